/*
 * Computes MD5 digests of byte arrays in three forms: the raw 16 bytes, 32 lowercase hex
 * characters, or the middle 16 of those characters. compare checks two byte arrays for
 * element-wise equality. The digest methods return null when the input is null or MD5 is
 * unavailable.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

  /**
   * 获取一个消息的摘要，返回16位小写十六进制字符串
   *
   * @param message 需要进行摘要运算的信息
   * @return 最终得到的摘要，16位小写十六进制字符串
   */
  public static String getMD5_16(byte[] message) {
    if (message != null) {
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(message);
        StringBuffer sb = new StringBuffer();
        byte md[] = md5.digest();
        for (int i = 0; i < md.length; i++) {
          int t = md[i];
          // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, byte
          // 0xAB is -85, which becomes 171 and then "ab".
          if (t < 0) {
            t += 256;
          }
          // Padding single-digit values, such as 10 to "0a", keeps exactly two characters per
          // byte.
          if (t < 16) {
            sb.append("0");
          }
          sb.append(Integer.toHexString(t));
        }
        // The 16 digest bytes yield 32 characters. substring(8, 24) keeps characters 8 through 23,
        // which are the hex of digest bytes 4 to 11.
        return sb.toString().substring(8, 24);
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * 获取一个消息的摘要，返回原样的二进制流
   *
   * @param message 需要进行摘要运算的信息
   * @return 最终得到的摘要
   */
  public static byte[] getMD5_bin(byte[] message) {
    if (message != null) {
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(message);
        return md5.digest();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return null;

  }

  /**
   * 获得一个消息的摘要，返回32位的小写十六进制字符串，<br> 输入为null或摘要算法出错时返回null.
   *
   * @param message the original message.
   * @return the message digest.
   */
  public static String getMD5(byte[] message) {
    if (message != null) {
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(message);
        StringBuffer sb = new StringBuffer();
        byte md[] = md5.digest();
        for (int i = 0; i < md.length; i++) {
          int t = md[i];
          if (t < 0) {
            t += 256;
          }
          if (t < 16) {
            sb.append("0");
          }
          sb.append(Integer.toHexString(t));
        }
        return sb.toString();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Returns false if either array is null, even when both are, and stops at the first differing
   * byte.
   */
  public static boolean compare(byte[] src, byte[] dst) {
    if (src == null || dst == null) {
      return false;
    }
    int size = src.length;
    if (size != dst.length) {
      return false;
    }
    for (int i = 0; i < size; i++) {
      if (src[i] != dst[i]) {
        return false;
      }
    }
    return true;
  }
}
