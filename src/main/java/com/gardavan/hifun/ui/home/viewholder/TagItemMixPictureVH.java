/*
 * Shows a feed item's pictures inside a container view and wires a click on each image to a
 * listener. The layout is one of six grids, picked by how many entries picList holds. The
 * constructors find the container from whichever of three binding types is given. bindPictures
 * clears the container, then inflates the matching layout once per holder and reuses it on later
 * binds. It binds the summary to that layout and maps each image view to a picture index. A click
 * passes the item, the picture URL, the container, the clicked view, the adapter position, the
 * index and the layout size.
 */
package com.gardavan.hifun.ui.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.FeedPictureBinding;
import com.gardavan.hifun.databinding.NewFollowFeedPictureBinding;
import com.gardavan.hifun.databinding.PictureView3Binding;
import com.gardavan.hifun.databinding.PictureView4Binding;
import com.gardavan.hifun.databinding.PictureView6Binding;
import com.gardavan.hifun.databinding.PictureView9Binding;
import com.gardavan.hifun.databinding.PictureViewOneBinding;
import com.gardavan.hifun.databinding.PictureViewTwoBinding;
import com.gardavan.hifun.databinding.TagFeedPictureBinding;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.base.feed.FeedAdapter.OnFeedItemActionListener;
import com.gardavan.hifun.ui.base.viewmodel.FeedViewModel;

import java.util.ArrayList;
import java.util.List;

public class TagItemMixPictureVH extends BaseRecyclerHolder<FeedItem, FeedViewModel, ViewDataBinding> {


    /**
     * Parent that receives the chosen picture layout. It is set from the binding in the
     * constructor, and bindPictures needs it to be non-null.
     */
    private FrameLayout container;

    /**
     * One inflated layout per grid size. Each is created the first time it is needed and kept, so
     * later binds of this holder reuse it instead of inflating again.
     */
    private View pictureView1;
    private View pictureView2;
    private View pictureView3;
    private View pictureView4;
    private View pictureView6;
    private View pictureView9;


    /**
     * Optional; when null, bindPictures shows the pictures without any click handlers.
     */
    private OnFeedItemActionListener clickListener;

    public TagItemMixPictureVH(ViewDataBinding binding) {
        super(binding);
        // The TagFeedPictureBinding check below is a separate if, not part of this chain. A
        // binding that matches none of the three types leaves container null.
        if (binding instanceof FeedPictureBinding) {
            FeedPictureBinding feedPictureBinding = (FeedPictureBinding) binding;
            container = feedPictureBinding.cardView;
        } else if (binding instanceof NewFollowFeedPictureBinding) {
            NewFollowFeedPictureBinding feedPictureBinding = (NewFollowFeedPictureBinding) binding;
            container = feedPictureBinding.cardView;
        }
        if (binding instanceof TagFeedPictureBinding) {
            TagFeedPictureBinding feedPictureBinding = (TagFeedPictureBinding) binding;
            container = feedPictureBinding.pictureBody;
        }
    }

    public TagItemMixPictureVH(ViewDataBinding binding, OnFeedItemActionListener clickListener) {
        this(binding);
        this.clickListener = clickListener;
    }

    /**
     * Uses fullPicList when it has entries and falls back to picList otherwise. The layout is
     * still chosen by picList size, while click indexes read from the chosen list.
     */
    public void bindPictures(FeedItem item, FeedViewModel model, int position) {
        super.bind(item, model);
        final List<String> pictures;
        if (item.summary.fullPicList != null && item.summary.fullPicList.size() > 0) {
            pictures = item.summary.fullPicList;
        } else {
            pictures = item.summary.picList;
        }
        // Cleared before the empty check, so a recycled holder never keeps the previous item's
        // pictures.
        container.removeAllViews();
        // Returns on a null chosen list or an empty picList, leaving the container empty.
        if (pictures == null || item.summary.picList.isEmpty()) {
            return;
        }
        // picList size picks the layout: 1, 2 and 3 each get their own layout, 4 or 5 use the
        // four-image grid, 6 to 8 the six-image grid, and 9 or more the nine-image grid. For
        // example, 5 pictures show the four-image grid, and only indexes 0 to 3 are clickable.
        if (item.summary.picList.size() == 1) {
            if (pictureView1 == null) {
                // Inflated with a null parent and attached by addView below. Because the same view
                // object is added on every bind, the removeAllViews call above must run first.
                pictureView1 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_1, null);
            }
            container.addView(pictureView1);
            // DataBindingUtil.bind returns the binding for the inflated view, and setSummaryInfo
            // gives the layout the summary it displays.
            PictureViewOneBinding vb = DataBindingUtil.bind(pictureView1);
            vb.setSummaryInfo(item.summary);

            if (clickListener != null) {
                vb.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A plain click calls onItemLongClick with picture index 0 and layout size
                        // 1.
                        clickListener.onItemLongClick(item, pictures.get(0), container, view, position, 0, 1);
                    }
                });
            }

        } else if (item.summary.picList.size() == 2) {
            if (pictureView2 == null) {
                pictureView2 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_2, null);
            }
            container.addView(pictureView2);
            PictureViewTwoBinding vb = DataBindingUtil.bind(pictureView2);
            vb.setSummaryInfo(item.summary);

            if (clickListener != null) {

                // List order fixes the index: the view in slot i opens pictures.get(i).
                List<ImageView> views = new ArrayList<>();
                views.add(vb.coverImage);
                views.add(vb.secondImage);

                for (int i = 0; i < views.size(); i++) {
                    // finalI copies the loop counter so each anonymous listener captures its own
                    // fixed index.
                    int finalI = i;
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemLongClick(item, pictures.get(finalI), container, view, position, finalI, 2);
                        }
                    });
                }
            }
        } else if (item.summary.picList.size() == 3) {
            if (pictureView3 == null) {
                pictureView3 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_3, null);
            }
            container.addView(pictureView3);
            PictureView3Binding vb = DataBindingUtil.bind(pictureView3);
            vb.setSummaryInfo(item.summary);
            if (clickListener != null) {

                List<ImageView> views = new ArrayList<>();
                // The order image1, image3, image2 means image3 opens the second picture and
                // image2 opens the third.
                views.add(vb.image1);
                views.add(vb.image3);
                views.add(vb.image2);

                for (int i = 0; i < views.size(); i++) {
                    int finalI = i;
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemLongClick(item, pictures.get(finalI), container, view, position, finalI, 3);

                        }
                    });
                }
            }
        } else if (item.summary.picList.size() < 6) {
            if (pictureView4 == null) {
                pictureView4 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_4, null);
            }
            container.addView(pictureView4);
            PictureView4Binding vb = DataBindingUtil.bind(pictureView4);
            vb.setSummaryInfo(item.summary);
            if (clickListener != null) {
                List<ImageView> views = new ArrayList<>();
                // image2 opens picture 0, image4 opens 1, image3 opens 2 and image1 opens 3.
                views.add(vb.image2);
                views.add(vb.image4);
                views.add(vb.image3);
                views.add(vb.image1);

                for (int i = 0; i < views.size(); i++) {
                    int finalI = i;
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Layout size 4 is passed even when the item has 5 pictures.
                            clickListener.onItemLongClick(item, pictures.get(finalI), container, view, position, finalI, 4);

                        }
                    });
                }
            }
        } else if (item.summary.picList.size() < 9) {
            if (pictureView6 == null) {
                pictureView6 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_6, null);
            }
            container.addView(pictureView6);
            PictureView6Binding vb = DataBindingUtil.bind(pictureView6);
            vb.setSummaryInfo(item.summary);

            if (clickListener != null) {
                List<ImageView> views = new ArrayList<>();
                // image3 opens picture 0, image6 opens 1, image5 opens 2, image2 opens 3, image1
                // opens 4 and image4 opens 5.
                views.add(vb.image3);
                views.add(vb.image6);
                views.add(vb.image5);
                views.add(vb.image2);
                views.add(vb.image1);
                views.add(vb.image4);

                for (int i = 0; i < views.size(); i++) {
                    int finalI = i;
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Layout size 6 is passed for any item with 6 to 8 pictures, and only
                            // indexes 0 to 5 get a view.
                            clickListener.onItemLongClick(item, pictures.get(finalI), container, view, position, finalI, 6);

                        }
                    });
                }
            }
        } else {
            if (pictureView9 == null) {
                pictureView9 = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_picture_view_9, null);
            }
            container.addView(pictureView9);
            PictureView9Binding vb = DataBindingUtil.bind(pictureView9);
            vb.setSummaryInfo(item.summary);

            if (clickListener != null) {
                List<ImageView> views = new ArrayList<>();
                // picture5 opens picture 0 and the order continues through picture4, which opens
                // picture 8. Pictures after the ninth have no view.
                views.add(vb.picture5);
                views.add(vb.picture9);
                views.add(vb.picture8);
                views.add(vb.picture3);
                views.add(vb.picture2);
                views.add(vb.picture7);
                views.add(vb.picture6);
                views.add(vb.picture1);
                views.add(vb.picture4);

                for (int i = 0; i < views.size(); i++) {
                    int finalI = i;
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onItemLongClick(item, pictures.get(finalI), container, view, position, finalI, 9);

                        }
                    });
                }
            }
        }


    }

}
