/*
 * Fills a three-column photo grid from a list of Photo items, optionally led by a camera entry,
 * and tracks which paths the user has picked. Picks live in selectedPaths, capped at maxCount,
 * while a Photo's checked flag marks the camera entry rather than a pick. setPreviewMode must run
 * before picking works, because it creates both the empty selection list and the click listener
 * that toggles it. Tapping a photo opens UploadPreviewActivity with allPaths, a parallel list of
 * paths, and PhotoActionListener hears about each pick change and each camera tap.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.ui.upload.UploadPreviewActivity;
import com.gardavan.hifun.ui.upload.photo.DisplayUtil;
import com.gardavan.hifun.ui.upload.model.Photo;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.SpannableUtils;
import com.gardavan.hifun.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    /**
     * getItemViewType returns this for any Photo whose checked flag is set, which is how the
     * camera placeholder is marked.
     */
    private final static int TYPE_CAMERA = 0;

    private final static int TYPE_PHOTO = 1;

    private Context context;

    private List<Photo> photos;

    private int itemWidth;
    private int maxCount;

    private PhotoActionListener listener;

    private View.OnClickListener selectClickListener;
    private List<String> selectedPaths;
    private List<String> allPaths;
    private boolean showCamera = false;

    /**
     * Passed through unchanged to UploadPreviewActivity.start.
     */
    private int previewMode = 0;

    public PhotoAdapter(Context mContext, List<Photo> photos) {
        // Default pick limit until setMaxCount changes it.
        this.maxCount = 9;
        this.photos = photos;
        this.context = mContext;
        int space = DisplayUtil.dpToPx(context, 4);
        // Cell width in pixels: a screen 1080px wide at density 3 has 4dp = 12px, giving (1080 -
        // 12) / 3 = 356.
        itemWidth = (DisplayUtil.getScreenWidth(context) - space) / 3;
        allPaths = new ArrayList<>();
        // photos must be non-null here; its paths are collected in list order.
        for (int i = 0; i < photos.size(); i++) {
            allPaths.add(photos.get(i).getPath());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getPhoto(position) != null && getPhoto(position).getChecked()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PHOTO;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public Photo getPhoto(int position) {
        if (photos == null || photos.size() == 0) {
            return null;
        } else {
            return photos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {

        return photos.get(position).getIndex();
    }

    public void setPhotos(List<Photo> photos) {
        // Replaces the list without rebuilding allPaths or refreshing the grid; updatePaths and
        // notifyDataSetChanged are separate calls.
        this.photos = photos;
    }

    public boolean isShowCamera() {

        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        // The placeholder is inserted into the caller's own list at index 0, and each call with
        // true inserts another one; false removes nothing.
        if (this.showCamera) {
            Photo photo = new Photo(null);
            photo.setChecked(true);
            photos.add(0, photo);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(List<String> selectedPaths) {
        // Replaces the selection list and redraws so the checkmarks match it; call this after
        // setPreviewMode, which would otherwise replace it with an empty list.
        this.selectedPaths = selectedPaths;
        notifyDataSetChanged();
    }

    public void setPreviewMode(int previewMode) {
        this.previewMode = previewMode;
        initSelectClickListener();
    }

    private void initSelectClickListener() {
        // Any earlier selection is discarded here.
        this.selectedPaths = new ArrayList<>();
        this.selectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.select_area) {
                    // v is the select area, and the checkmark inside it carries the photo path set
                    // in getView.
                    String path = v.findViewById(R.id.checkmark).getTag().toString();
                    if (selectedPaths.contains(path)) {
                        v.findViewById(R.id.checkmark).setSelected(false);
                        selectedPaths.remove(path);
                    } else {
                        // At the limit the pick is refused with a toast, and the listener is not
                        // told.
                        if (selectedPaths.size() < maxCount) {
                            selectedPaths.add(path);
                            v.findViewById(R.id.checkmark).setSelected(true);
                        } else {
                            Toast.makeText(context, SpannableUtils.getFormattedString(R.string.msg_maxi_capacity, maxCount), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Runs after each accepted add or remove.
                    if (listener != null) listener.initPageData();
                }
            }
        };

    }

    public void updatePaths(List<Photo> photos) {
        // Clears and refills the same list object rather than replacing it.
        allPaths.clear();
        for (int i = 0; i < photos.size(); i++) {
            allPaths.add(photos.get(i).getPath());
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.selectArea = (RelativeLayout) convertView.findViewById(R.id.select_area);
            viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.imageview_photo);
            viewHolder.checkmark = (ImageView) convertView.findViewById(R.id.checkmark);
            viewHolder.wrapLayout = (FrameLayout) convertView.findViewById(R.id.wrap_layout);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.timeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.photoImage.setImageResource(R.drawable.pic_corner_empty_dark);
        final Photo photo = getPhoto(position);

        viewHolder.photoImage.setOnClickListener(selectClickListener);
        viewHolder.checkmark.setVisibility(View.VISIBLE);
        // The click listener reads the path back from this tag to know which photo was toggled.
        viewHolder.checkmark.setTag(photo.getPath());
        viewHolder.selectArea.setOnClickListener(selectClickListener);
        // Set in both branches because a recycled cell may carry another photo's checkmark state.
        if (selectedPaths != null && selectedPaths.contains(photo.getPath())) {
            viewHolder.checkmark.setSelected(true);
        } else {
            viewHolder.checkmark.setSelected(false);
        }

        viewHolder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isListEmpty(photos)) {
                    // A photo without the checked flag opens the preview; the camera entry instead
                    // calls initAppConfig on the listener.
                    if (!photos.get(position).getChecked()) {
                        // With the camera shown, grid positions run one ahead of allPaths when
                        // allPaths was built without the camera entry, so tapping position 3 opens
                        // preview index 2.
                        if (isShowCamera())
                            UploadPreviewActivity.start(context, allPaths, selectedPaths, maxCount, position - 1, false, previewMode);
                        else
                            UploadPreviewActivity.start(context, allPaths, selectedPaths, maxCount, position, false, previewMode);
                    } else {
                        if (listener != null) listener.initAppConfig();
                    }
                }
            }
        });

        // The first item is the camera entry
        if (position == 0 && getPhoto(position).getChecked()) {
            viewHolder.photoImage.setImageResource(R.drawable.icon_camera);
            // Padding shrinks the camera icon inside the cell; the other branch resets it to 0
            // because a recycled cell may have held the camera.
            int padding_suggest = context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_100);
            viewHolder.photoImage.setPadding(padding_suggest, padding_suggest, padding_suggest, padding_suggest);
            // The camera entry cannot be picked, so its select area is hidden.
            viewHolder.selectArea.setVisibility(View.GONE);
        } else {
            viewHolder.selectArea.setVisibility(View.VISIBLE);
            viewHolder.photoImage.setPadding(0, 0, 0, 0);

            String imagePath = photo.getPath();
            if (imagePath == null) {
                viewHolder.photoImage.setImageResource(R.drawable.pic_corner_empty_dark);
            } else {
                ImageLoadListener loadListener = new ImageLoadListener(viewHolder.photoImage);
                // Decoded at itemWidth square, showing the placeholder until the file loads.
                ImageLoader.loadImageFile(viewHolder.photoImage.getContext(), viewHolder.photoImage, imagePath, R.drawable.pic_corner_empty_dark, loadListener,
                        itemWidth, itemWidth, null);
            }
            // A positive duration is shown through formatElapsed. Zero or less hides the label.
            if (photo.getDuration() > 0) {
                viewHolder.timeText.setText(TimeUtils.formatElapsed(photo.getDuration()));
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeText.setText("");
                viewHolder.timeLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView photoImage;
        private ImageView checkmark;
        private RelativeLayout selectArea;
        private FrameLayout wrapLayout;
        private TextView timeText;
        private RelativeLayout timeLayout;
    }

    /**
     * initPageData follows each change to the selection; initAppConfig follows a tap on the camera
     * entry.
     */
    public interface PhotoActionListener {
        void initPageData();

        void initAppConfig();
    }
}
