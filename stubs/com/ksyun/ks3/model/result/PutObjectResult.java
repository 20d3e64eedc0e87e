// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the result of a PUT Object (its ETag).
package com.ksyun.ks3.model.result;

public class PutObjectResult {

    private final String eTag;

    public PutObjectResult(String eTag) {
        this.eTag = eTag;
    }
}
