/*
 * Parameters for a Ks3 token request: auth type, content digest and type, file suffix, HTTP verb,
 * canonicalized headers and a web flag.
 */
package com.gardavan.hifun.net.info;

public class Ks3TokenInfo {

    public int authType;
    public String contentMd5;
    public String contentType;
    public String suffix;
    public String httpVerb;
    public String canonicalizedHeaders;
    public int isWeb;

    /**
     * Wraps each string field in single quotes, so an empty value shows as '' and stands apart
     * from missing text.
     */
    @Override
    public String toString() {
        return "Ks3TokenInfo{" +
                "authType=" + authType +
                ", contentMd5='" + contentMd5 + '\'' +
                ", contentType='" + contentType + '\'' +
                ", suffix='" + suffix + '\'' +
                ", httpVerb='" + httpVerb + '\'' +
                ", canonicalizedHeaders='" + canonicalizedHeaders + '\'' +
                ", isWeb=" + isWeb +
                '}';
    }
}
