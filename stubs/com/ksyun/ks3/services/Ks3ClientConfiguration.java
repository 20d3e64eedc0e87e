// Stand-in for the KS3 Android SDK (com.ksyun.ks3): the client's connection settings.
package com.ksyun.ks3.services;

public class Ks3ClientConfiguration {

    private int connectionTimeout = 30 * 1000;
    private int socketTimeout = 60 * 1000;

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
