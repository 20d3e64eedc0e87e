/*
 * Shared constants for the app: paging and request timeout, upgrade and download settings, feed
 * sort orders, media and image-source codes, temporary image file names, and the legal-page
 * addresses. The language suffix of those addresses is fixed when the class loads.
 */
package com.gardavan.hifun;

import java.util.Locale;

public class Constants {

    public static final int MILINK_APP_ID = BuildConfig.MILINK_APP_ID;

    public static final String UPGRADE_URL = "http://oss.example/ossv2/upgrade";
    public static final String UPGRADE_APP_ID = "901";

    /**
     * Sort-order codes: ORDER_HOT through ORDER_TOP take 1 to 5, and ORDER_EXTRA follows as 6.
     */
    public static final int ORDER_EXTRA = 6;
    public static final String PIC_HOST = "http://pic.example";
    public static final String HINT_POST_COMMENT = "发布评论";
    public static final String HINT_REPLY_HOST = "回复楼主";
    public static final int MAX_TEXT_LENGTH = 32;
    public static final int DEFAULT_PAGE = 1;
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    public static final String KEY_NEW_APK_PATH = "new_apk_local_file_path";
    public static final String KEY_NEW_APK_VERSION_CODE = "new_apk_local_file_VERSIONCODE";
    public static final int FIRST_PAGE = 1;
    public static final int MAX_DOWNLOAD_RETRIES = 3;
    public static final int PAGE_SIZE = 10;
    public static final int REQUEST_TIMEOUT_MS = 4000;
    public static final int MIN_API_LEVEL = 17;

    public static final String AUTO_START_ANIM_KEY = "auto_start_anim_gc";
    public static final String T1_HOST = "http://t1.example";
    public static final String DOWNLOAD_DIR = "download";
    public static final String FILE_PROVIDER_AUTHORITY = "com.gardavan.hifun.fileProvider";
    public static final int POOL_SIZE = 8;
    /**
     * Image-source codes: camera is 0 and gallery is 1.
     */
    public static final int SOURCE_CAMERA = 0x0;
    public static final int SOURCE_GALLERY = 0x1;
    /**
     * These names begin with a slash, so they join directly onto a directory path string that has
     * no trailing separator.
     */
    public static final String CAMERA_TMP_FILE = "/tmp_camera.jpg";
    public static final String GALLERY_TMP_FILE = "/tmp_gallery.jpg";
    public static final String CROP_TMP_FILE = "/tmp_crop.jpg";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_AUDIO = 3;
    public static final int ORDER_HOT = 1;
    public static final int ORDER_NEW = 2;
    public static final int ORDER_FOLLOW = 3;
    public static final int ORDER_ALL = 4;
    public static final int ORDER_TOP = 5;
    public static final int PAGE_LIMIT = 99;

    /**
     * Evaluated once when the class initializes: a default language of zh gives zh_CN, and any
     * other gives en_US. A later locale change does not alter the two addresses below.
     */
    private static final String LANG_SUFFIX = Locale.getDefault().getLanguage().equals("zh") ? "zh_CN" : "en_US";
    public static final String EULA_URL = "http://legal.example/res/doc/eula.html?lang=" + Constants.LANG_SUFFIX;
    public static final String PRIVACY_URL = "http://legal.example/res/doc/privacy.html?lang=" + Constants.LANG_SUFFIX;

    /**
     * The only non-final field, so any code can change it at run time. It starts at 5, separate
     * from the final MAX_DOWNLOAD_RETRIES of 3.
     */
    public static int maxRetries = 5;

}
