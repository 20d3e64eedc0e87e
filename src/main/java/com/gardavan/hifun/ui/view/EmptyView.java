/*
 * Placeholder shown when there is no content: it inflates empty_view_layout into itself at
 * construction and lets callers set its image and text. Subclasses may override initView or
 * findViews to use another layout.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavan.hifun.R;

public class EmptyView extends LinearLayout {

    protected ImageView imageView = null;
    protected TextView textView = null;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    
    protected void initView(Context context) {
        View.inflate(context, R.layout.empty_view_layout, this);
        findViews();
    }

    protected void findViews() {
        imageView = (ImageView) findViewById(R.id.empty_view_image);
        textView = (TextView) findViewById(R.id.empty_view_text);
    }
    
    /**
     * Does nothing when findViews found no empty_view_image; setEmptyText likewise skips a missing
     * empty_view_text.
     */
    public void setEmptyDrawable(int resId){
		if (imageView != null){
			imageView.setImageResource(resId);
		}
    }
    
    public void setEmptyText(CharSequence text){
    	if (textView != null){
    		textView.setText(text);
    	}
    }

}
