package com.gardavan.hifun;

/**
 * Generated glue: the binding variable ids. The bindings compare their variables' ids as literals;
 * only the id that stands for all variables is named.
 */
public class BR {
    public static final int _all = 0;
}
