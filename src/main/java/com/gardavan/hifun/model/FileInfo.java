package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

/**
 * Where an upload goes: the KS3 endpoint url, bucket and object key, with its access control.
 */
public class FileInfo extends BaseData {
    public String url;
    public String bucket;
    public String objectKey;
    public String acl;
}
