// Stand-in for the KS3 Android SDK (com.ksyun.ks3, Kingsoft Cloud object storage client; not served
// by any registry): the signer the client asks for the Authorization of each request.
package com.ksyun.ks3.services;

public interface AuthListener {

    AuthResult onCalculateAuth(String httpMethod, String contentMd5, String contentType, String date,
                               String canonicalizedKssHeaders, String canonicalizedResource);
}
