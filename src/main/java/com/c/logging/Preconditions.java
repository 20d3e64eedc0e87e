// Stand-in for the null check that the logger library (com.orhanobut.logger) keeps package-private.
package com.c.logging;

public class Preconditions {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
