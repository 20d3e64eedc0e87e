// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the canned ACLs, sent as the x-kss-acl header.
package com.ksyun.ks3.model.acl;

public enum CannedAccessControlList {
    PublicRead("public-read"),
    Private("private"),
    PublicReadWrite("public-read-write");

    private final String headerValue;

    CannedAccessControlList(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public String toString() {
        return headerValue;
    }
}
