// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the HTTP verb of a request.
package com.ksyun.ks3.model;

public enum HttpMethod {
    PUT
}
