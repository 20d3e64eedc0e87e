/*
 * Shows the text content of an article detail section as a collapsed preview that can be expanded
 * to the full text, one way only. bindData gets the text from the first row through getContent and
 * hides the whole container when that text is empty. Otherwise it shows either the preview with
 * its expand button or the full text, depending on the collapsed flag. The button's click listener
 * clears that flag, so later binds of this holder go straight to the full-text branch. After
 * layout, a posted check hides the button when the preview's last line is not ellipsized.
 */
package com.gardavan.hifun.ui.detail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.databinding.DetailVideoExpandTitleBinding;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.base.BaseRecyclerHolder;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.AppUtils;

import java.util.List;

/**
 * 视频标题ViewHolder
 */
public class DetailItemVideoContentVH
        extends BaseRecyclerHolder<ArticleDetailData.Horizontal, DetailViewModel, DetailVideoExpandTitleBinding> {

    private TextView collapsedText;
    private TextView fullText;
    private View container;
    private TextView expandButton;

    /**
     * Starts true and is cleared only by the expand click; no path sets it back to true. It lives
     * on the holder, not on the bound item.
     */
    private boolean collapsed = true;


    public DetailItemVideoContentVH(DetailVideoExpandTitleBinding binding) {
        super(binding);

        container = binding.avatarLayout;
        collapsedText = binding.expandText;
        expandButton = binding.titleText;
        fullText = binding.subtitleText;

        // Expanding only changes visibility; both text views already hold the content from
        // bindData.
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = false;
                fullText.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void bindData(ArticleDetailData.Horizontal data, DetailViewModel viewModel) {
        super.bindData(data, viewModel);
        String content = getContent(data);
        if (!TextUtils.isEmpty(content)) {
            container.setVisibility(View.VISIBLE);
            if (collapsed) {
                collapsedText.setText(content);
                // fullText gets the same content up front, so an expand click only has to change
                // visibility.
                fullText.setText(content);

                collapsedText.setVisibility(View.VISIBLE);
                // The button is shown provisionally; the posted check below decides after layout
                // whether it stays.
                expandButton.setVisibility(View.VISIBLE);
                fullText.setVisibility(View.GONE);

                // Posting defers the check until after layout, because getLayout and the ellipsis
                // counts are only meaningful once the lines have been measured.
                collapsedText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (collapsedText.getLayout().getEllipsisCount(collapsedText.getLineCount() - 1) > 0) {
                            expandButton.setVisibility(View.VISIBLE);
                        } else {
                            expandButton.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                fullText.setText(content);
                collapsedText.setVisibility(View.GONE);
                expandButton.setVisibility(View.GONE);
                fullText.setVisibility(View.VISIBLE);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when data is null or the row list is empty; only row 0's content is used.
     */
    private String getContent(ArticleDetailData.Horizontal data) {
        if (data != null) {
            List<ArticleDetailData.VerticalInRow> verticalInRow = data.verticalInRow;
            if (!AppUtils.isListEmpty(verticalInRow)) {
                return verticalInRow.get(0).content;
            }
        }
        return null;
    }
}
