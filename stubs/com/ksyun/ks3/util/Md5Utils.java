// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the Content-MD5 of a file (Base64 of its MD5).
package com.ksyun.ks3.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5AsBase64(File file) throws IOException {
        return Base64.encodeToString(computeMD5Hash(file), Base64.NO_WRAP);
    }

    public static byte[] computeMD5Hash(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        return digest.digest();
    }
}
