/*
 * Flow-layout tag adapter that inflates one detail_item_tag_list view per TagData, shows its
 * tagName and forwards clicks on that text to an optional listener. The listener field is read at
 * click time, so a listener set after the views are built still receives clicks, and with none set
 * a click does nothing.
 */
package com.gardavan.hifun.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.widget.flowlayout.BaseTagAdapter;
import com.gardavan.hifun.ui.widget.flowlayout.FlowLayout;

import java.util.List;

public class TagFlowAdapter extends BaseTagAdapter<TagData> {

    private TagClickListener tagClickListener;
    private LayoutInflater inflater;

    public TagFlowAdapter(Context context, List<TagData> list) {
        super(list);
        inflater = LayoutInflater.from(context);
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public View getView(FlowLayout parent, int position, final TagData tag) {//创建view
        // The view is inflated without a parent, so its root gets no layout params from the XML.
        View view = inflater.inflate(R.layout.detail_item_tag_list, null);
        TextView textView = view.findViewById(R.id.tag_tv);
        textView.setText(tag.tagName);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击监听
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(tag);
                }
            }
        });
        return view;
    }

    /**
     * Receives the data of the clicked tag.
     */
    public interface TagClickListener {
        public void onTagClick(TagData tagData);
    }

}
