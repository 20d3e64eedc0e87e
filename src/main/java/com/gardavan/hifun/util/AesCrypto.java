/*
 * Encrypts and decrypts strings with AES using a 16-character key, and converts between bytes and
 * hex. encrypt turns a UTF-8 string into Base64 ciphertext with AES/ECB/PKCS5Padding, and decrypt
 * reverses it with the same key. The one-argument forms use the class's built-in key.
 */
package com.gardavan.hifun.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    // 默认密钥
    private final static String defaultKey = "YOUR_16_CHAR_KEY";

    /**
     * 加密函数，使用默认密钥
     *
     * @param value
     *            待加密字符串
     * @return 加密后的Base64字符串
     * @throws Exception
     *            加密失败时抛出
     */
    public static String encrypt(final String value) throws Exception {
        return encrypt(value, defaultKey);
    }

    public static String encrypt(final String value, String key) throws Exception {
        // Every failure, including the key checks below, is caught and rethrown wrapped, so
        // callers see one message with the cause attached.
        try {
            if (key == null) {
                throw new Exception("Key为空null");
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                throw new Exception("Key长度不是16位");
            }
            // The length check counts characters, not bytes. Sixteen ASCII characters give 16
            // bytes, an AES-128 key, while non-ASCII characters produce more bytes.
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));

            // PKCS5 padding fills whole 16-byte blocks. A 5-byte input becomes 16 bytes and 24
            // Base64 characters; a 16-byte input becomes 32 bytes and 44 characters. NO_WRAP keeps
            // the output on one line.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new Exception("AES加密错误", e);
        }
    }

    /**
     * 解密函数，使用默认密钥
     *
     * @param value
     *            待解密字符串
     * @return 解密后的字符串
     * @throws Exception
     *            解密失败时抛出
     */
    public static String decrypt(String value) throws Exception {
        return decrypt(value, defaultKey);
    }

    public static String decrypt(String value, String secretKey) throws Exception {
        try {
            // 判断Key是否为空
            if (secretKey == null) {
                System.out.print("Key为空null");
                throw new Exception("Key为空null");
            }
            // 判断Key是否为16位
            if (secretKey.length() != 16) {
                throw new Exception("Key长度不是16位");
            }
            // Expects the single-line Base64 that encrypt produces. A wrong key usually fails the
            // padding check in doFinal and is wrapped like any other error.
            byte[] decoded = Base64.decode(value, Base64.NO_WRAP);
            byte[] raw = secretKey.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(decoded);
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Exception("AES解密错误", e);
        }
    }

    public static byte[] hexToBytes(String str){
        // Null or odd-length input returns null rather than throwing.
        if(str==null)
            return null;
        else if(str.length()%2==1)
            return null;
        else
        {
            byte[] b=new byte[str.length()/2];
            for(int i=0;i!=str.length()/2;i++)
            {
                // Each two-character pair is parsed in base 16 and narrowed to a byte: "0AFF"
                // gives 10 and -1. A non-hex pair throws NumberFormatException.
                b[i]=(byte)Integer.parseInt(str.substring(i*2,i*2+2),16);
            }
            return b;
        }
    }

    public static String bytesToHex(byte[] bt){
        String a="";
        for(int i=0;i!=bt.length;i++)
        {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff". Single digits get
            // a leading zero, so {10, -1} gives "0AFF" after upper-casing.
            String hex=Integer.toHexString(bt[i] & 0XFF);
            if(hex.length()==1)
                a+="0"+hex;
            else
                a+=hex;
        }
        return a.toUpperCase(Locale.US);
    }
}
