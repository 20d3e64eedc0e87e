/*
 * Parameter objects for a multi-picture module. A module holds an ordered list of row items, and
 * each item has its own position, cover index, content type, content and picture type. A video
 * subtype adds the video details to an item, so it can sit in the same list as picture items.
 */
package com.gardavan.hifun.net.info;

import com.gardavan.hifun.model.VideoInfo;

import java.util.List;

/**
 * 多图模块参数
 */
public class HorizontalInfo extends BaseInfo{
    /**
     * 模块内容列表
     */
    public List<VerticalInRowInfo> verticalInRow;

    /**
     * Position of the module itself, separate from the positionIndex that each row item carries.
     */
    public int positionIndex;

    /**
     * 多图模块内容参数
     */
    public static class VerticalInRowInfo extends BaseInfo {

        /**
         * 封面图序号
         */
        public int picSummaryIdx;

        /**
         * 图片的顺序
         */
        public int positionIndex;

        /**
         * 内容类型
         */
        public int contentType;

        /**
         * 图片的内容
         */
        public String content;

        /**
         * 图片类型
         */
        public int picType;
    }

    /**
     * 视频模块内容参数
     */
    public static class VideoVerticalInRowInfo extends VerticalInRowInfo{
        /**
         * 视频信息
         */
        public VideoInfo videoInfo;
    }
}
