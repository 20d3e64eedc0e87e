/*
 * Static helpers for Android runtime permissions. Call initPermissionMessages first:
 * requestPermissionsWithRationale only asks when some missing permission has a description in the
 * shared permissionMessages map. When the system dialog returns, handlePermissionResult maps the
 * request code to a granted or denied callback. If the first permission was denied and its
 * rationale is no longer shown, it also offers a dialog that leads to system settings. The other
 * methods check single permissions or the storage pair, either directly or with a check that
 * depends on the target SDK.
 */
package com.gardavan.hifun.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.gardavan.hifun.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 权限申请与处理工具类，都是静态方法；
 */
public class PermissionUtils2 {
	// 自定义类型，在处理权限时根据类型来区分情况来做相应处理
	public static final int TYPE_DEFAULT = 0;
	/**
	 * These values double as request codes. handlePermissionResult switches on them, and
	 * TYPE_EXTRA or any other value gets only onSecondAction.
	 */
	public static final int TYPE_CAMERA = 1;
	public static final int TYPE_UPLOAD = 2;
	public static final int TYPE_EXTRA = 3;

	// 本地存储读写权限
	public static final String READ_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
	public static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * Same value as TYPE_UPLOAD, so a result for this code passed to handlePermissionResult takes
	 * the upload (storage) branch.
	 */
	private static final int REQUEST_CODE_STORAGE = TYPE_UPLOAD;// 本地存储权限申请

	/**
	 * Static, and filled only by initPermissionMessages. Until that runs every lookup is null, so
	 * requestPermissionsWithRationale requests nothing and returns false.
	 */
	private static HashMap<String, String> permissionMessages = new HashMap<>();
	/**
	 * Requested together by requestStoragePermission.
	 */
	private static String[] storagePermissions = {
			PermissionUtils2.READ_STORAGE_PERMISSION,
			PermissionUtils2.WRITE_STORAGE_PERMISSION,
	};

	/**
	 * 初始化检查的权限与权限描述的对应，用于用户提示；
	 */
	public static void initPermissionMessages(Context context) {
		// Only these four permissions get descriptions, so no other permission is ever counted as
		// waiting.
		permissionMessages.put("android.permission.WRITE_EXTERNAL_STORAGE", context.getString(R.string.permission_write));
		permissionMessages.put("android.permission.READ_PHONE_STATE", context.getString(R.string.permission_state));
		permissionMessages.put("android.permission.CAMERA", context.getString(R.string.permission_camera));
		permissionMessages.put("com.android.launcher.permission.INSTALL_SHORTCUT", context.getString(R.string.permission_shortcut));
	}

	/**
	 * 申请一组权限；若其中有未获取且有描述的权限，则调用系统权限申请组件来申请整组权限；
	 *
	 * @param permissions 要申请的权限列表
	 * @param requestCode 请求码
	 * @return 是否发起了需要处理的权限申请
	 */
	public static boolean requestPermissions(Context context, String[] permissions, int requestCode) {
		return requestPermissionsWithRationale(context, permissions, requestCode, false);
	}

	/**
	 * 申请一组权限；若其中有未获取且有描述的权限，则调用系统权限申请组件来申请整组权限；
	 *
	 * @param permissions        要申请的权限列表
	 * @param requestCode        请求码
	 * @param ignoreDevicesOnlys 为true时，仅剩电话状态权限未获取也返回true
	 * @return 是否发起了需要处理的权限申请
	 */
	public static boolean requestPermissionsWithRationale(Context context, String[] permissions, int requestCode, boolean ignoreDevicesOnlys) {
		// Null or empty input returns false without touching the context.
		if (permissions == null || permissions.length == 0) {
			return false;
		}
		// 获取未授权，且有描述的权限；
		ArrayList<String> waitingPers = new ArrayList<String>();
		for (String per : permissions) {
			// hasPermission is false for a context that is not an Activity, so in that case every
			// described permission counts as waiting.
			if (!hasPermission(context, per, requestCode) && !TextUtils.isEmpty(permissionMessages.get(per))) {
				waitingPers.add(per);
			}
		}

		// 申请权限
		if (waitingPers.size() != 0) {
			// The whole input array is requested, including permissions already granted or without
			// a description, not only those in waitingPers.
			ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
		}
		// True when something is waiting, except when READ_PHONE_STATE is the only one waiting and
		// ignoreDevicesOnlys is false. Example: waiting [READ_PHONE_STATE] gives false by default
		// and true with the flag set; waiting [CAMERA] gives true either way.
		return waitingPers.size() != 0 && !(waitingPers.size() == 1 && waitingPers.contains(Manifest.permission.READ_PHONE_STATE) && !ignoreDevicesOnlys);
	}

	/**
	 * 检查权限是否已获取；上下文不是Activity时返回false；
	 *
	 * @param per         要检查的权限
	 * @param requestCode 请求码
	 * @return 该权限是否已获取
	 */
	public static boolean hasPermission(Context context, String per, int requestCode) {
		// 仅当上下文为Activity时才检查
		if (context != null && context instanceof Activity) {
			return ContextCompat.checkSelfPermission(context, per) == PackageManager.PERMISSION_GRANTED;
		}
		return false;
	}

	/**
	 * 检查权限是否已获取；targetSdkVersion低于23(Android6.0)或系统低于6.0时，使用PermissionChecker兼容检查。
	 */
	public static Boolean checkPermission(Context context, String permission) {
		boolean result;
		// Both conditions are needed: context.checkSelfPermission exists only from API 23. An app
		// targeting below 23, or one whose target could not be read (0), goes through
		// PermissionChecker, which also consults app-ops. Example: target 22 on an API 30 device
		// takes the else branch.
		if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//如果app在6.0及其以上的手机上,且targetSdkVersion >= 23
			result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		} else {
			result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
		}
		return result;
	}

	/**
	 * 获取应用的targetSdkVersion，获取失败时返回0；
	 *
	 * @param context 上下文
	 * @return targetSdkVersion
	 */
	private static int getTargetSdkVersion(Context context) {
		int targetSdkVersion = 0;
		try {
			final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stays 0 when the package lookup fails, which sends checkPermission down the
		// PermissionChecker branch.
		return targetSdkVersion;
	}

	/**
	 * 权限请求结果处理函数，根据请求类型回调结果；权限被拒绝且不再提示时，显示前往系统权限设置页的对话框；
	 *
	 * @param requestCode  请求类型
	 * @param permissions  权限列表；
	 * @param grantResults 授权结果；
	 * @param activity     上下文
	 * @param callback     结果回调
	 */
	public static void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults,
											  Activity activity, Callback callback) {
		// Results must pair one to one with permissions. An empty or mismatched result, as when a
		// request is interrupted, triggers no callback at all.
		if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length != permissions.length) {
			return;
		}
		StringBuilder sb = null;
		// Default title, which the camera and upload branches replace.
		String title = activity.getString(R.string.permission_title);
		switch (requestCode) {
			case TYPE_DEFAULT:
				// Only the first permission's result picks the branch. Example: the storage pair
				// answered [GRANTED, DENIED] under TYPE_UPLOAD calls onFirstAction.
				if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
					sb = new StringBuilder(activity.getString(R.string.permission_default_conent));
					sb.append("\n\n");
					sb.append(activity.getString(R.string.permission_name));
					sb.append(activity.getString(R.string.permission_state));
					// The denial callback runs before the settings-dialog decision below, so it
					// fires whether or not the dialog appears.
					callback.onSecondAction();
				} else {
					callback.onFirstAction();
					// Granted branches return here, so the rationale check below runs only after a
					// denial in a known type.
					return;
				}
				break;
			case TYPE_CAMERA:
				if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
					sb = new StringBuilder(activity.getString(R.string.permission_camera_content));
					sb.append("\n\n");
					sb.append(activity.getString(R.string.permission_name));
					sb.append(activity.getString(R.string.permission_camera));
					title = activity.getString(R.string.permission_camera_title);
					callback.onSecondAction();
				} else {
					callback.onFirstAction();
					return;
				}
				break;
			case TYPE_UPLOAD:
				if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
					sb = new StringBuilder(activity.getString(R.string.permission_upload_content));
					sb.append("\n\n");
					sb.append(activity.getString(R.string.permission_name));
					sb.append(activity.getString(R.string.permission_write));
					title = activity.getString(R.string.permission_upload_title);
					callback.onSecondAction();
				} else {
					callback.onFirstAction();
					return;
				}
				break;

			default:
				// Unknown codes report denial without reading grantResults and show no dialog.
				callback.onSecondAction();
				return;
		}
		// 检查是否有对应权限不再提示的选项，若有，则进行用户至系统权限设置页的提醒；
		boolean shouldRationale = true;
		try {
			// False after a denial means the system will no longer show the prompt, which is when
			// only the settings page can grant the permission.
			shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// sb is always set when this is reached, because every path that leaves it null returns
		// earlier.
		if (!shouldRationale && !TextUtils.isEmpty(sb)) {
			// 显示前往系统权限设置页的对话框
			DialogUtils.showConfirmDialog(activity, title, sb.toString(),
					StorageUtils.getSettingsIntent(activity), null);
		}
	}


	/**
	 * 针对本地存储，如图片获取，上传请求权限申请封装；
	 *
	 * @param activity 要回调的Activity
	 */
	public static void requestStoragePermission(Activity activity) {
		try {
			// Only the write permission is checked; if it is granted, no request is made, even for
			// read.
			int hasStoragePermission = ActivityCompat.checkSelfPermission(activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_CODE_STORAGE);
			}
		} catch (Exception e) {
			// Exceptions from the check or the request are printed and swallowed, so the caller
			// gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * 单一权限检查
	 *
	 * @param permission 要检查的权限，参考系统权限系列 Manifest.permission.*
	 * @param activity   Activity上下文
	 * @return 该权限是否已获取
	 */
	public static boolean isGranted(String permission, Activity activity) {
		// Unlike hasPermission, there is no Activity check; the argument is passed straight to
		// ContextCompat.
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 检查本地存储设备读写权限是否都已开启，用于读取和上传等本地存储相关的操作，如图片上传；
	 *
	 * @param activity Activity上下文
	 * @return 是否已获取本地存储设备读写权限
	 */
	public static boolean hasStoragePermissions(Activity activity) {
		// Short-circuits, so if read is missing, write is not checked. The result is true only
		// when both are granted.
		return isGranted(READ_STORAGE_PERMISSION, activity) &&
				isGranted(WRITE_STORAGE_PERMISSION, activity);
	}

}
