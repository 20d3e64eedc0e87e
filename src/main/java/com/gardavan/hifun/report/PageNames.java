/*
 * String constants naming the app's pages for reporting; each value is its constant name written
 * in upper camel case.
 */
package com.gardavan.hifun.report;

public class PageNames {

    public final static String commendPage = "CommendPage";

    public final static String homeTagPage = "HomeTagPage";

    public final static String immersivePage = "ImmersivePage";

    public final static String detailPage = "DetailPage";

    /**
     * Tag detail has two names, one for each sort order: hot and time.
     */
    public final static String tagDetailHotPage = "TagDetailHotPage";

    public final static String tagDetailTimePage = "TagDetailTimePage";

    public final static String searchPicturePage = "SearchPicturePage";

    public final static String searchVideoPage = "SearchVideoPage";

    public final static String followPage = "FollowPage";
}
