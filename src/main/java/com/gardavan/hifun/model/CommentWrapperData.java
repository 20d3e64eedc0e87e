/*
 * Reply body that holds a single comment under reply.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class CommentWrapperData extends BaseData {
    public CommentData reply;
}
