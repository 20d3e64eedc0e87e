/*
 * Builds one view per TagData for a FlowLayout, showing the tag name and a delete icon. Taps go to
 * an optional OnTagActionListener: the name reports the tag, and the icon reports its position.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.widget.flowlayout.BaseTagAdapter;
import com.gardavan.hifun.ui.widget.flowlayout.FlowLayout;

import java.util.List;

public class TagFlowAdapter extends BaseTagAdapter<TagData> {

    private OnTagActionListener listener;
    private LayoutInflater inflater;

    public void setListener(OnTagActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagData tag) {
        // A fresh view is inflated on each call, with no recycling.
        View v = inflater.inflate(R.layout.upload_item_add_tag, null);
        TextView tagName = v.findViewById(R.id.tag_tv);
        tagName.setText(tag.tagName);
        ImageView deleteTag = v.findViewById(R.id.iv_tag_del);
        tagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTagSelect(tag);
            }
        });
        deleteTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the view is built, so the listener gets the index as
                // of that build.
                if (listener != null) listener.onTagRemove(position);
            }
        });
        return v;
    }

    public TagFlowAdapter(Context context, List<TagData> datas) {
        super(datas);
        // getView relies on this inflater to build every tag view.
        inflater = LayoutInflater.from(context);
    }

    public interface OnTagActionListener {
        void onTagRemove(int position);
        void onTagSelect(TagData tagData);
    }
}
