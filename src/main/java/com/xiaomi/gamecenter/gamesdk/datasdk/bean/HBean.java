/*
 * Gathers device attributes through setters and turns them into a JSON object in toString. Only
 * fields set to a non-null value appear, each under a key spelled like its field name.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device information sent along with the events.
 */
public class HBean {
  /**
   * The JSON key of each field is the literal string in toString, so renaming a field alone leaves
   * the output unchanged.
   */
  private String android;
  private String os;
  private String oaid;
  private String lang;
  private String region;
  private String timeZone;
  private String imeiMd5;
  private String imeiSha1;
  private String imeiSha2;
  private String macMd5;
  private String ua;
  private String clientVersion;
  private String unionId;
  private String deviceType;

  public HBean() {
  }

  public void setAndroid(String android) {
    this.android = android;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setOaid(String oaid) {
    this.oaid = oaid;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setTimeZone(String timeZone) {
    this.timeZone = timeZone;
  }

  public void setImeiMd5(String imeiMd5) {
    this.imeiMd5 = imeiMd5;
  }

  public void setImeiSha1(String imeiSha1) {
    this.imeiSha1 = imeiSha1;
  }

  public void setImeiSha2(String imeiSha2) {
    this.imeiSha2 = imeiSha2;
  }

  public void setMacMd5(String macMd5) {
    this.macMd5 = macMd5;
  }

  public void setUa(String ua) {
    this.ua = ua;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public void setUnionId(String unionId) {
    this.unionId = unionId;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  /**
   * JSON object with the non-null fields.
   */
  @Override
  public String toString() {
    // putOpt skips a null value, so an unset field adds no key rather than a JSON null: after only
    // setOs("x"), the result is {"os":"x"}.
    JSONObject json = new JSONObject();
    // The names are fixed literals and the values are strings, so the JSONException path is not
    // expected; if it is taken, the keys put so far are still returned.
    try {
      json.putOpt("android", android);
      json.putOpt("os", os);
      json.putOpt("oaid", oaid);
      json.putOpt("lang", lang);
      json.putOpt("region", region);
      json.putOpt("timeZone", timeZone);
      json.putOpt("imeiMd5", imeiMd5);
      json.putOpt("imeiSha1", imeiSha1);
      json.putOpt("imeiSha2", imeiSha2);
      json.putOpt("macMd5", macMd5);
      json.putOpt("ua", ua);
      json.putOpt("clientVersion", clientVersion);
      json.putOpt("unionId", unionId);
      json.putOpt("deviceType", deviceType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }
}
