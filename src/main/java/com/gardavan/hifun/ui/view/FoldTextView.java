/*
 * Text block that shows its content cut to collapsedLines, with a label that expands it to
 * expandedLines and collapses it again on each tap. Line counts, content and labels come from the
 * styleable attributes in the constructor, or later from setData. updateView hides the label when
 * the content fits and installs the toggle. onMeasure replaces the collapsed text with an
 * ellipsized version once per data set, tracked by measured.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavan.hifun.AppStyleable;
import com.gardavan.hifun.R;
import com.gardavan.hifun.util.AppStringUtils;

public class FoldTextView extends RelativeLayout {
    private TextView contentText;
    private TextView detailText;
    private boolean folded = true;
    private boolean measured;
    private int expandedLines;
    private int collapsedLines;
    private String content;
    private String collapseLabel;
    private String expandLabel;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_fold_textview, this, true);
        contentText = (TextView) findViewById(R.id.tv_content);
        detailText = (TextView) findViewById(R.id.tv_detail);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleable.PlayerStyleables.FoldTextView);
        // Styleable indices: 0 expand label, 1 collapse label, 2 expanded lines, 3 collapsed
        // lines, 4 content. The default expanded value becomes 100 + 1 = 101, while setData stores
        // its value without adding one.
        expandedLines = ta.getInteger(2, 100) + 1;
        collapsedLines = ta.getInteger(3, 3);
        content = ta.getString(4);
        collapseLabel = ta.getString(1);
        expandLabel = ta.getString(0);
        ta.recycle();
    }

    public void setData(int expandedLines, int collapsedLines, String content, String collapseLabel, String expandLabel) {
        // Clearing the flag makes the next onMeasure ellipsize the new content.
        measured = false;
        this.expandedLines = expandedLines;
        this.collapsedLines = collapsedLines;
        this.content = content;
        this.collapseLabel = collapseLabel;
        this.expandLabel = expandLabel;
        updateView();
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when this view is itself inflated from XML, and applies the max line count of
        // the current state.
        contentText = (TextView) findViewById(R.id.tv_content);
        detailText = (TextView) findViewById(R.id.tv_detail);
        if (folded) {
            contentText.setMaxLines(collapsedLines);
        } else {
            contentText.setMaxLines(expandedLines);
        }
        updateView();
    }

    private void updateView() {
        // With empty content the label keeps whatever visibility it had before.
        if (!TextUtils.isEmpty(content)) {
            // The detail label is hidden when the content fits in the collapsed lines, and
            // shown otherwise.
            if (AppStringUtils.getLineCount(contentText, content) <= collapsedLines) {
                detailText.setVisibility(GONE);
            } else {
                detailText.setVisibility(VISIBLE);
            }
        }
        contentText.setText(content);
        // The label names the next action: folded shows expandLabel and expanded shows
        // collapseLabel.
        detailText.setText(folded ? expandLabel : collapseLabel);
        detailText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expanding shows the full content through formatDisplayText; collapsing
                // ellipsizes it at collapsedLines. folded flips only after the text is set.
                if (folded) {
                    contentText.setMaxLines(expandedLines);
                    contentText.setText(AppStringUtils.formatDisplayText(getContext(), content));
                    detailText.setText(collapseLabel);
                } else {
                    contentText.setMaxLines(collapsedLines);
                    // The ellipsized text is cut at collapsedLines lines.
                    contentText.setText(AppStringUtils.getEllipsizedText(contentText, content, collapsedLines));
                    detailText.setText(expandLabel);
                }
                folded = !folded;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measure after the data is set changes the text; later measures keep the
        // text set by the toggle.
        if (!measured && content != null) {
            measured = true;
            if (folded) {
                contentText.setText(AppStringUtils.getEllipsizedText(contentText, content, collapsedLines));
            }
        }
    }
}
