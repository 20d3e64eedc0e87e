/*
 * Helpers for upload metadata: building a content type from a file category code and a name,
 * extracting an extension, mapping an access-control string to the storage SDK's canned ACL, and
 * issuing increasing attachment ids. The methods share no state except the preference entry used
 * by nextAttachmentId.
 */
package com.gardavan.hifun.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ksyun.ks3.model.acl.CannedAccessControlList;

import java.util.HashMap;

public class FileTypeUtils {

    public static final int TYPE_DOCUMENT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_OTHER = 5;

    public static final String ACL_PRIVATE = "private";
    public static final String ACL_PUBLIC_READ = "public-read";
    public static final String ACL_PUBLIC_READ_WRITE = "public-read-write";
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_MEDIA_4 = 3;
    public static final int CODE_6 = 6;
    public static final int TYPE_AUDIO_ALT = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int TYPE_IMAGE_ALT = 13;
    public static final int CODE_54 = 54;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    private static final HashMap<String, String> sCache = new HashMap<>();

    /**
     * 根据类型和文件名获取 ContentType
     */
    public static String getMimeType(final int type, final String fileName) {
        // The fallback extension is taken after the last '.', or after the last '+' when there is
        // no dot, so "clip+mp4" gives "mp4". An empty or null name leaves it empty.
        int index = -1;
        String ext = "";
        if (!TextUtils.isEmpty(fileName)) {
            index = fileName.lastIndexOf('.');
            if (index < 0) {
                index = fileName.lastIndexOf("+");
            }
        }

        if (index < 0) {
            ext = "";
        } else {
            ext = fileName.substring(index + 1);
        }

        String subtype;
        // Only the image, audio and video codes, including the two alternate codes, produce a
        // type, and any other code returns an empty string. The extension from FileUtils is
        // preferred, and the local one is used only when that is empty.
        switch (type) {
            case TYPE_AUDIO:
                subtype = FileUtils.getFileExtension(fileName);
                return "audio/" + (TextUtils.isEmpty(subtype) ? ext : subtype);
            case TYPE_IMAGE:
                subtype = FileUtils.getFileExtension(fileName);
                return "image/" + (TextUtils.isEmpty(subtype) ? ext : subtype);
            case TYPE_VIDEO:
                subtype = FileUtils.getFileExtension(fileName);
                return "video/" + (TextUtils.isEmpty(subtype) ? ext : subtype);
            case TYPE_AUDIO_ALT:
                subtype = FileUtils.getFileExtension(fileName);
                return "audio/" + (TextUtils.isEmpty(subtype) ? ext : subtype);
            case TYPE_IMAGE_ALT:
                subtype = FileUtils.getFileExtension(fileName);
                return "image/" + (TextUtils.isEmpty(subtype) ? ext : subtype);
        }
        return "";
    }

    public static String getFileExtension(final String file) {
        String result = "";
        if (!TextUtils.isEmpty(file)) {
            int slash = file.lastIndexOf('/');
            int pos = file.lastIndexOf('.');
            // The dot must come after the last slash, so "/a.b/file" yields an empty string rather
            // than "b/file".
            if (pos > slash) {
                result = file.substring(pos + 1);
            }
        }
        return result;
    }

    public static CannedAccessControlList parseAcl(String acl) {
        // Empty and unrecognised values both fall back to public-read. Matching ignores case.
        if (TextUtils.isEmpty(acl)) {
            return CannedAccessControlList.PublicRead;
        }

        if (acl.equalsIgnoreCase(ACL_PRIVATE)) {
            return CannedAccessControlList.Private;
        }
        if (acl.equalsIgnoreCase(ACL_PUBLIC_READ_WRITE)) {
            return CannedAccessControlList.PublicReadWrite;
        }
        return CannedAccessControlList.PublicRead;
    }

    public synchronized static long nextAttachmentId() {
        SharedPreferences pref = PrefsStore.getPreferences();
        if (pref == null) {
            return 0;
        }
        long globalId = pref.getLong("pref_key_attachment_base_id", 10240);
        long currentId = System.currentTimeMillis();
        // Taking the larger of the clock and the stored value, plus one, keeps ids strictly
        // increasing even if the clock goes back: stored 1000 and now 900 gives 1001. Because the
        // method is synchronized, concurrent callers in the process cannot receive the same id.
        long nextId = Math.max(currentId, globalId) + 1;
        pref.edit().putLong("pref_key_attachment_base_id", nextId).apply();
        return nextId;
    }
}
