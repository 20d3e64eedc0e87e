/*
 * Carries the authorization string, date, file info and reusable value returned for an upload
 * signing request, and prints all four in toString.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class Ks3Auth extends BaseData {

    public String authorization;
    public String date;
    public FileInfo fileInfo;
    public String reusable;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while fileInfo is printed through its own
        // toString; null fields print as null.
        final StringBuilder sb = new StringBuilder("Ks3Auth{");
        sb.append("authorization='").append(authorization).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", fileInfo=").append(fileInfo);
        sb.append(", reusable='").append(reusable).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
