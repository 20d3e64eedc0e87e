// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): how a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header moves down together with the content. */
    Translate
}
