/*
 * Drives a grid of up to nine picked pictures followed by an add button, which is an UploadPicData
 * with status -2 shown with view type -1. pics holds only the pictures, while mData, the base
 * adapter's list, holds the pictures plus the trailing button whenever fewer than nine exist.
 * Removals and moves are passed on to the lifecycle owner, and delete taps are ignored while the
 * owner reports an upload in progress.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.UploadAddPictureBinding;
import com.gardavan.hifun.databinding.UploadAddPictureBtnBinding;
import com.gardavan.hifun.model.UploadPicData;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.PictureArticleViewModel;
import com.gardavan.hifun.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadPicAdapter extends BaseRecyclerAdapter<UploadPicData, PictureArticleViewModel> {
    private OnPicDeleteListener deleteListener;

    private List<UploadPicData> pics = new ArrayList<>();

    public UploadPicAdapter(Context mContext) {
        super(mContext);
        // An empty grid starts with just the add button.
        mData.add(new UploadPicData("", -2));
    }


    public void setDeleteListener(OnPicDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public void setData(List<UploadPicData> data) {
        pics.clear();
        pics.addAll(data);
        if (pics.size() > 9) {
            // With more than nine, pics takes the new list but the grid keeps its old rows and is
            // not refreshed.
            return;
        }
        mData.clear();
        mData.addAll(pics);
        // Three pictures give four rows; exactly nine give nine rows with no add button.
        if (pics.size() < 9) {
            mData.add(new UploadPicData("", -2));
        }
        notifyDataSetChanged();
    }

    public int getPicCount() {
        return pics.size();
    }

    public List<UploadPicData> getPics() {
        return pics;
    }

    @Override
    protected void onBindBinding(ViewDataBinding binding, int position) {
        super.onBindBinding(binding, position);
        RelativeLayout parent = null;
        if (binding instanceof UploadAddPictureBinding) {
            parent = ((UploadAddPictureBinding) binding).rlImage;
            ((UploadAddPictureBinding) binding).ivSelect.setOnClickListener((v) -> onDeleteClick(position,v));
        } else if (binding instanceof UploadAddPictureBtnBinding) {
            parent = ((UploadAddPictureBtnBinding) binding).rlAddButton;
        }
        if (parent != null) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            // Square cell side: the screen width minus the view_dimen_180 size, divided by three.
            rl.width = (ScreenUtils.getScreenWidth() - parent.getResources().getDimensionPixelSize(R.dimen.view_dimen_180)) / 3;
            rl.height = rl.width;
            parent.requestLayout();
        }
    }

    private void onDeleteClick(int position,View v) {
        if (!mLifecycleOwner.isUploading())
                removePic(position);
    }

    public void removePic(int position) {

        // Positions at or past the picture count, such as the add button's, are ignored.
        if (position>= pics.size())return;

        pics.remove(position);
        mData.remove(position);

        // Removing position 4 from nine pictures leaves eight, none of them the button, so the
        // button is appended and mData is back to nine.
        if (mData.size() < 9 && ( mData.get(mData.size() - 1).status.get()!=-2)) {
            mData.add(new UploadPicData("", -2));
        }

        notifyItemRemoved(position);
        // The add button appended above is announced too, so the grid's count stays right.
        if (mData.size() == 9) {
            notifyItemInserted(8);
        }
        if (position != mData.size()) {
            // Rebinds the rows after the removed one so their captured delete positions shift
            // down.
            notifyItemRangeChanged(position, mData.size() - position);
        }
        mLifecycleOwner.removePic(position);
        if (deleteListener != null) {
            deleteListener.onPicDeleted(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).status.get() == -2) {
            return -1;//-1 是添加按钮type
        }
        return 0;
    }

    public void movePic(int from, int to) {
        // The move happens only when the target has status 2. This method reorders neither list
        // here; it only sends the notification and calls the owner.
        if (mData.get(to).status.get() == 2) {
            notifyItemMoved(from, to);
            mLifecycleOwner.movePic(from, to);
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case -1:
                return R.layout.upload_item_add_picture_btn;
            default:
                return R.layout.upload_item_add_picture;
        }
    }

    public interface OnPicDeleteListener {
        void onPicDeleted(int position);
    }


}
