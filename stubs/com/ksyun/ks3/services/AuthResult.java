// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the Authorization header and the Date it was
// signed for, as an AuthListener returns them.
package com.ksyun.ks3.services;

public class AuthResult {

    private final String authorization;
    private final String date;

    public AuthResult(String authorization, String date) {
        this.authorization = authorization;
        this.date = date;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getDate() {
        return date;
    }
}
