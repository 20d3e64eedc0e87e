/*
 * Turns a list of past search strings into tag views for a flow layout and reports a tapped tag's
 * text to a single optional listener.
 */
package com.gardavan.hifun.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.flowlayout.BaseTagAdapter;
import com.gardavan.hifun.ui.widget.flowlayout.FlowLayout;

import java.util.List;

public class HistoryAdapter extends BaseTagAdapter<String> {
    private LayoutInflater inflater;
    private OnClickItemListener listener;

    public HistoryAdapter(Context context, List<String> data) {
        super(data);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        // A fresh view is inflated on every call, with no parent, and the click handler below
        // captures this item's string.
        View convertView = inflater.inflate(R.layout.search_item_history, null);
        TextView textView = convertView.findViewById(R.id.history_tv);
        textView.setText(item);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click fires, so one set after the views are built
                // still receives clicks; with none set, taps do nothing.
                if (listener != null) {
                    listener.onClickItem(item);
                }
            }
        });
        return convertView;
    }

    public interface OnClickItemListener {
        void onClickItem(String keyword);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

}
