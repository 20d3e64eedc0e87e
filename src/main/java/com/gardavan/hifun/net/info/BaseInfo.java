/*
 * Common parent for parameter objects; its protected constructor limits creation to subclasses and
 * classes in the same package.
 */
package com.gardavan.hifun.net.info;

public class BaseInfo {

    protected BaseInfo() {
        super();
    }
}
