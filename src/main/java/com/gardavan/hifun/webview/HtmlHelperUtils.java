/*
 * Sends a message to page JavaScript by Base64-encoding it into a javascript: URL call to
 * JsBridge._handleMessageFromClient.
 */
package com.gardavan.hifun.webview;

import android.webkit.WebView;

import com.gardavan.hifun.util.Base64Utils;

public class HtmlHelperUtils {

	/**
	 * 统一执行html中的js的工具方法
	 * 
	 * @param webView
	 * @param api
	 */
	public static void excecuteJavaScript(WebView webView, final String api) {
		try {
			if (webView != null) {
				// Base64 output has no quotes, so the message cannot end the single-quoted
				// literal; a null view is skipped and any throw, such as from a null api, is
				// printed and swallowed.
				webView.loadUrl("javascript:JsBridge._handleMessageFromClient('"
						+ Base64Utils.encode(api.getBytes()) + "');");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
