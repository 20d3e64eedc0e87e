/*
 * Receives MediaLoader results: albums keyed by directory path, or an empty-state signal by media
 * type.
 */
package com.gardavan.hifun.ui.upload.view2;

import com.gardavan.hifun.ui.upload.model.PhotoAlbum;

import java.util.Map;

public interface UploadView {

    void showFolders(Map<String, PhotoAlbum> albumMap);

    void showEmptyView(int mediaType);

}
