package com.gardavan.hifun;

/**
 * Generated glue: the ids of the binding variables. The bindings compare these numbers as literals,
 * and several variable names share one id (a binding has at most one variable per id).
 */
public class BR {
    public static final int _all = 0;
    public static final int comment = 1;
    public static final int feedItem = 2;
    public static final int summaryInfo = 2;
    public static final int articleDetail = 2;
    public static final int reply = 2;
    public static final int data = 2;
    public static final int picData = 2;
    public static final int challengeData = 2;
    public static final int feedData = 2;
    public static final int tagData = 2;
    public static final int replyDetail = 2;
    public static final int messageItem = 2;
    public static final int user = 2;
    public static final int article = 2;
    public static final int challengeDetail = 2;
    public static final int operationCount = 2;
    public static final int fansData = 2;
    public static final int replyData = 2;
    public static final int imagePath = 2;
    public static final int challenge = 2;
    public static final int replies = 2;
    public static final int relatedWords = 2;
    public static final int userInfo = 2;
    public static final int handler = 3;
    public static final int presenter = 3;
    public static final int viewModel = 3;
    public static final int listener = 3;
    public static final int clickHandler = 3;
    public static final int callback = 3;
    public static final int item = 3;
    public static final int challengeHandler = 3;
    public static final int tagPresenter = 3;
    public static final int commentViewModel = 3;
    public static final int detail = 3;
    public static final int lifecycleOwner = 3;
    public static final int itemPresenter = 3;
    public static final int uploadData = 3;
    public static final int agreement = 4;
    public static final int pageData = 5;
    public static final int position = 6;
    public static final int index = 6;
    public static final int avatarUri = 7;
    public static final int contentText = 8;
    public static final int tags = 9;
    public static final int tagNames = 9;
    public static final int tagList = 9;
    public static final int keywords = 9;
    public static final int imageUrls = 9;
}
