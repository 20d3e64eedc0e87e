/*
 * Turns image paths into scaled image URLs by appending a fixed scaling suffix and a width
 * parameter. getScaledUrl first builds the full URL through AppUtils.buildImageUrl and adds the
 * suffix only when the URL path starts with an upic or pic segment. appendScale adds just the
 * width parameter to any non-empty URL. Width parameters come from a table of size indexes, and
 * unknown indexes pass through as a raw width.
 */
package com.gardavan.hifun.imageload;

import android.net.Uri;
import android.text.TextUtils;

import com.gardavan.hifun.util.AppUtils;

public class ImageUrls {

    /**
     * Appended verbatim, and it ends with '&', so the width parameter follows it directly.
     */
    public static final String SCALE_SUFFIX = "@base@tag=imgScale&r=1&q=80&F=webp&";

    /**
     * These are indexes into scaleParam, not widths, and they are not in size order: SIZE_100 is
     * 7. SIZE_ORIGINAL yields an empty width value.
     */
    public static final int SIZE_ORIGINAL = 0;
    public static final int SIZE_160      = 1;
    public static final int SIZE_200      = 2;
    public static final int SIZE_240      = 3;
    public static final int SIZE_320      = 4;
    public static final int SIZE_480      = 5;
    public static final int SIZE_640      = 6;
    public static final int SIZE_100      = 7;
    public static final int SIZE_900      = 8;
    public static final int SIZE_1000     = 9;

    /**
     * Matched against the path after its leading slash. Both are needed, since "upic" does not
     * start with "pic".
     */
    public static final String UPIC_PREFIX = "upic";
    public static final String PIC_PREFIX  = "pic";

    public static String getScaledUrl(String url) {
        // Defaults to SIZE_1000, which gives w=1000.
        return getScaledUrl(url, SIZE_1000);
    }

    public static String getScaledUrl(String url, int sizeIndex) {
        String httpUrl = AppUtils.buildImageUrl(url);
        // Example: a built URL with path /pic/x.jpg and SIZE_320 becomes that URL, then
        // SCALE_SUFFIX, then w=320. Other or empty URLs are returned unchanged.
        if (!TextUtils.isEmpty(httpUrl) && isPicPath(httpUrl)) {
            return new StringBuilder(httpUrl).append(SCALE_SUFFIX).append(scaleParam(sizeIndex)).toString();
        }
        return httpUrl;
    }

    private static boolean isPicPath(String url) {
        boolean isPic;
        String path = Uri.parse(url).getPath();
        // Drops the leading slash so the prefix test starts at the first path segment.
        path = path.substring(1);
        isPic = path.startsWith(UPIC_PREFIX) || path.startsWith(PIC_PREFIX);
        return isPic;
    }

    public static String appendScale(String url, int sizeIndex) {
        if (!TextUtils.isEmpty(url)) {
            // Appends only the width parameter, without SCALE_SUFFIX, so the URL must already end
            // where a parameter can follow.
            return url + scaleParam(sizeIndex);
        }
        return url;
    }

    private static String scaleParam(int sizeIndex) {
        String sizeParam;
        switch (sizeIndex) {
            case SIZE_ORIGINAL:
                sizeParam = widthParam(0);
                break;
            case SIZE_160:
                sizeParam = widthParam(160);
                break;
            case SIZE_200:
                sizeParam = widthParam(200);
                break;
            case SIZE_240:
                sizeParam = widthParam(240);
                break;
            case SIZE_320:
                sizeParam = widthParam(320);
                break;
            case SIZE_480:
                sizeParam = widthParam(480);
                break;
            case SIZE_640:
                sizeParam = widthParam(640);
                break;
            case SIZE_100:
                sizeParam = widthParam(100);
                break;
            case SIZE_900:
                sizeParam = widthParam(900);
                break;
            case SIZE_1000:
                sizeParam = widthParam(1000);
                break;
            default:
                // An unknown index is used as a literal width; for example, 750 gives w=750. A
                // width equal to an index, such as 4, is read as SIZE_320 instead.
                sizeParam = "w=" + sizeIndex;
                break;
        }
        return sizeParam;
    }

    private static String widthParam(int width) {
        // Width 0 leaves the value empty, giving just "w=".
        return new StringBuilder("w=").append(width == 0 ? "" : String.valueOf(width)).toString();
    }
}
