package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.upload.viewmodel.UploadBaseViewModel;

/**
 * Shows picture paths with the picture layout and every other path with the video layout.
 */
public class UploadPreviewAdapter extends BaseRecyclerAdapter<String,UploadBaseViewModel>{

    public UploadPreviewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        String path=getItem(position);
        String[] type=path.split("\\.");
        // Only the text after the last dot is checked, and the check ignores case. "a.png",
        // "a.JPG" and "a.jpeg" give 0, but "a.mp4" and a path with no dot give 1.
        if ((type.length>0) &&
                ((!type[type.length-1].equalsIgnoreCase("jpg") )&&(!type[type.length-1].equalsIgnoreCase("jpeg"))&&(!type[type.length-1].equalsIgnoreCase("png")))){
            return 1;
        }
        return 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType){
            case 1:
                return R.layout.upload_preview_item_video;
            default:
                return R.layout.upload_preview_item_picture;
        }
    }
}
