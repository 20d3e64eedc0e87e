/*
 * Callback that receives the Uri of an image the user picked.
 */
package com.gardavan.hifun.ui.login;

import android.net.Uri;

public interface AvatarPickListener {
    void onImagePicked(Uri uri);
}
