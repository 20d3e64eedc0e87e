// Stand-in for the KS3 Android SDK (com.ksyun.ks3): one PUT Object of a local file into a bucket.
package com.ksyun.ks3.services.request;

import com.ksyun.ks3.model.HttpMethod;
import com.ksyun.ks3.model.acl.CannedAccessControlList;

import java.io.File;

public class PutObjectRequest {

    private final String bucketname;
    private final String objectkey;
    private final File file;
    private CannedAccessControlList cannedAcl;
    private HttpMethod httpMethod = HttpMethod.PUT;
    private String contentType;
    private volatile boolean aborted;

    public PutObjectRequest(String bucketname, String objectkey, File file) {
        this.bucketname = bucketname;
        this.objectkey = objectkey;
        this.file = file;
    }

    public void setCannedAcl(CannedAccessControlList cannedAcl) {
        this.cannedAcl = cannedAcl;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** Stops the transfer; the handler then gets onTaskCancel instead of a result. */
    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getObjectkey() {
        return objectkey;
    }

    public File getFile() {
        return file;
    }

    public CannedAccessControlList getCannedAcl() {
        return cannedAcl;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getContentType() {
        return contentType;
    }
}
