/*
 * Abstract frame that holds one ScrollWebView, assigned by subclasses, and wraps common operations
 * on it. Most wrappers do nothing once the view is null, for instance after removeWebview.
 * loadMethods resolves some WebView methods by reflection once per process into static fields, and
 * the doOn methods invoke them, doing nothing if lookup failed. loadOptions applies the shared
 * settings and has effect only after webView is set, and subclasses supply the client that refresh
 * delegates to.
 */
package com.gardavan.hifun.webview.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.Random;

public abstract class BaseWebView extends FrameLayout {

	public enum UrlOpenMethod {
		self, blank
	};

	/**
	 * Only stored and returned here; defaults to self.
	 */
	private UrlOpenMethod openMethod = UrlOpenMethod.self;
	protected ScrollWebView webView;
	/** tag */
	protected static final String TAG = "BaseWebView";
	/**
	 * Set once loadMethods has run, even when lookups failed, so failed lookups are never retried
	 * and those Method fields stay null.
	 */
	private static boolean mBoMethodsLoaded = false;
	private static Method mOnPauseMethod;
	private static Method mOnResumeMethod;
	private static Method mSetFindIsUp;
	private static Method mNotifyFindDialogDismissed;

	/**
	 * refresh delegates to this client; returning null makes refresh a no-op.
	 */
	public abstract BaseWebViewClient getBaseWebViewClient();

	public void destroy() {
	}

	public BaseWebView(Context context) {
		super(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHardawareAcc(boolean isUse) {
		// Passing true on KITKAT or later puts the web view on a software layer; false, or an
		// older release, leaves the layer unchanged.
		if (isUse && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			disableHardwareAcc();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void disableHardwareAcc() {
		if (webView != null) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public void cleanAllContent() {
		if (webView != null) {
			// Overwrites the current page with an empty document instead of loading a new URL.
			webView.loadUrl("javascript:document.write(\"\");");
		}

	}

	public void setWebViewBackgroundColor(int color) {
		if (webView != null) {
			webView.setBackgroundColor(color);
		}
	}

	public void reload() {
		if (webView != null) {
			webView.reload();
		}
	}

	public void refresh() {
		BaseWebViewClient wVClient = getBaseWebViewClient();
		if (wVClient != null) {
			// Passes the current web view, which is null after removeWebview.
			wVClient.refresh(getWebView());
		}
	}

	public void removeWebview() {
		if (webView != null) {
			// After this, the null-guarded wrappers become no-ops and getWebView returns null.
			removeView(webView);
			webView = null;
		}
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	public void setFixedFontSize() {
		if (webView != null) {
			// Text zoom is a percentage, so 100 keeps page text at its designed size whatever the
			// system font scale.
			webView.getSettings().setTextZoom(100);
		}
	}

	public void setWebViewCacheMode(int cacheMode) {
		// Unlike the other wrappers this has no null guard, so webView must be set first.
		webView.getSettings().setCacheMode(cacheMode);
	}

	public void doOnPause() {
		if (mOnPauseMethod != null) {
			try {
				// A null webView makes invoke throw; the catch prints it and carries on, as in the
				// sibling methods.
				mOnPauseMethod.invoke(webView);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	public void doOnResume() {
		if (mOnResumeMethod != null) {
			try {
				mOnResumeMethod.invoke(webView);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	public void doSetFindIsUp(boolean boolVal) {
		if (mSetFindIsUp != null) {
			try {
				mSetFindIsUp.invoke(webView, boolVal);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	public void doNotifyFindDialogDismissed() {
		if (mNotifyFindDialogDismissed != null) {
			try {
				mNotifyFindDialogDismissed.invoke(webView);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}
	}

	protected void loadMethods() {
		if (!mBoMethodsLoaded) {
			try {
				mOnPauseMethod = android.webkit.WebView.class
						.getMethod("onPause");
				mOnResumeMethod = android.webkit.WebView.class
						.getMethod("onResume");
			} catch (Exception ignored) {
				// Both are cleared together, so doOnPause and doOnResume either both work or both
				// do nothing.
				mOnPauseMethod = mOnResumeMethod = null;
				ignored.printStackTrace();
			}

			try {
				mSetFindIsUp = android.webkit.WebView.class.getMethod(
						"setFindIsUp", Boolean.TYPE);
				mNotifyFindDialogDismissed = android.webkit.WebView.class
						.getMethod("notifyFindDialogDismissed");
			} catch (Exception ignored) {
				// Same pairing for the find methods, but this failure is not printed.
				mSetFindIsUp = mNotifyFindDialogDismissed = null;
			}
			mBoMethodsLoaded = true;
		}
	}

	public ScrollWebView getWebView() {
		return webView;
	}

	protected void loadOptions() {
		if (webView == null) {
			return;
		}
		webView.setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直滚动条不显示

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);

		webSettings.setSaveFormData(true);

		webSettings.setSavePassword(true);

		CookieManager.getInstance().setAcceptCookie(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 当webview在一个https的页面上时，https的页面请求到的所有资源必须是https的，不能包含http的，
			// 不然就会导致webview显示该页面时出现问题。有时web端又不能让我们改变这种情况。
			// 那么Android端可以选择允许加载混合的内容，5.0以上会有这个设置，
			// 其默认是不允许加载混合内容的。
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setPluginState(WebSettings.PluginState.OFF);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);

		// These view flags apply to the frame itself, not to the inner web view.
		this.setLongClickable(true);
		this.setScrollbarFadingEnabled(true);
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		this.setDrawingCacheEnabled(true);
		// Cache, database and DOM storage are enabled, with the app cache in the app-private cache
		// directory and databases in a databases folder under the files directory.
		webSettings.setAppCacheEnabled(true);// 打开缓存功能
		webSettings.setDatabaseEnabled(true); // 数据库存储
		webSettings.setDomStorageEnabled(true); // 打开本地DOM存储
		webSettings.setAllowContentAccess(true); // 打开内容URL访问权限

		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		String appDir = getContext().getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appDir);
		webSettings.setDatabasePath(getContext().getFilesDir().getPath()
				+ "/databases/");
		// File URLs keep same-origin limits even though file and content access are on.
		webSettings.setAllowUniversalAccessFromFileURLs(false);// 不允许文件URL跨域请求
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		// 地理定位数据库路径设置
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(getContext().getFilesDir()
				.getPath());

	}

	public UrlOpenMethod getOpenMethod() {
		return openMethod;
	}

	public void setOpenMethod(UrlOpenMethod openMethod) {
		this.openMethod = openMethod;
	}

	private static String getNonce() {
		// Seeding with the current millisecond time makes two calls in the same millisecond return
		// the same value. The unsigned shift makes nextInt non-negative before the modulo, so
		// results fall in 0 to 9999999; e.g. nextInt -1 becomes 2147483647, giving 7483647.
		Random ran = new Random(System.currentTimeMillis());
		return String.valueOf((ran.nextInt() >>> 1) % 10000000);
	}
}
