/*
 * Binds TagData rows for tag picking and uses one layout for all rows. On top of the base binding,
 * each row's binding also gets the adapter-wide tags list of strings.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.tag.viewmodel.TagViewModel;

import java.util.List;

public class TagSelectAdapter extends BaseRecyclerAdapter<TagData, TagViewModel> {

    private List<String> tags;

    public TagSelectAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected void onBindBinding(ViewDataBinding binding, int position) {
        super.onBindBinding(binding, position);
        // The list is set again on each bind, so a row sees the tags list current at its last
        // bind.
        binding.setVariable(9, tags);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setTags(List<String> tags) {
        // setTags itself triggers no redraw, so only rows bound afterward see the new list.
        this.tags = tags;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.tag_select_item;
    }
}
