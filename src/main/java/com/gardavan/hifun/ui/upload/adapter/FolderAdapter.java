/*
 * Supplies rows for an adapter view that lists photo albums. Each row shows the album name, its
 * photo count, a marker when the album is selected, and a cover taken from the album's first
 * photo. Rows are recycled through a ViewHolder stored in the row's tag, so getView clears the
 * marker and image before binding each album. Covers are loaded at a fixed square size computed
 * once from 90dp.
 */
package com.gardavan.hifun.ui.upload.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoadListener;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.ui.upload.photo.DisplayUtil;
import com.gardavan.hifun.ui.upload.model.PhotoAlbum;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    List<PhotoAlbum> folders;
    int itemSize;
    Context context;

    public FolderAdapter(Context context, List<PhotoAlbum> folders) {
        this.folders = folders;
        this.context = context;
        // Pixel size of 90dp on this device, used as both the target width and the target height
        // when a cover is loaded.
        itemSize = DisplayUtil.dpToPx(context, 90);
    }

    @Override
    public int getCount() {
        // A null album list counts as zero rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public PhotoAlbum getFolder(int i) {
        // Returns null for a null or empty list; otherwise i must be a valid index into folders.
        if (folders == null || folders.size() == 0) {
            return null;
        }
        return folders.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_layout, null);
            viewHolder.folderImage = (ImageView) convertView.findViewById(R.id.imageview_folder_img);
            viewHolder.folderName = (TextView) convertView.findViewById(R.id.textview_folder_name);
            viewHolder.photoCount = (TextView) convertView.findViewById(R.id.textview_photo_num);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.imageview_folder_select);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PhotoAlbum folder = getFolder(position);
        if (folder == null) {
            return convertView;
        }

        // A recycled row may still show the previous album's marker and cover, so both are reset
        // before binding.
        viewHolder.selectIcon.setVisibility(View.GONE);
        viewHolder.folderImage.setImageResource(R.drawable.image_empty);

        if (folder.isSelected()) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        }
        viewHolder.folderName.setText(folder.getName());

        // A folder without photos has no cover, so the row is returned without binding a cover.
        if (folder.getPhotos() == null || folder.getPhotos().size() == 0) {
            viewHolder.photoCount.setText(0 + "张");
            return convertView;
        }
        viewHolder.photoCount.setText(folder.getPhotos().size() + "张");
        String coverPath = folder.getPhotos().get(0).getPath();

        // A cover photo with no path gets the placeholder instead of a load.
        if (coverPath == null) {
            viewHolder.folderImage.setImageResource(R.drawable.pic_corner_empty_dark);
        } else {
            ImageLoadListener loadListener = new ImageLoadListener(viewHolder.folderImage);
            // Loads the file into the row's image, showing the placeholder meanwhile and decoding
            // at itemSize by itemSize.
            ImageLoader.loadImageFile(viewHolder.folderImage.getContext(), viewHolder.folderImage, coverPath, R.drawable.pic_corner_empty_dark, loadListener,
                    itemSize, itemSize, null);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView folderImage;
        private ImageView selectIcon;
        private TextView folderName;
        private TextView photoCount;
    }
}
