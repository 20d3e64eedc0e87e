package com.gardavan.hifun.model;

import androidx.databinding.ObservableInt;

/**
 * A comment with its first replies (topReplys). sortType is the order the replies were last
 * loaded in.
 */
public class CommentData extends ReplyData {
    public long replyCnt;
    public ObservableInt sortType = new ObservableInt();
}
