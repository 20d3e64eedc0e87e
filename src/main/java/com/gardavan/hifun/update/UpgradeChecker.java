/*
 * Asks the server for a newer app version on a background thread. Back on the main thread, it
 * shows an update dialog or, when asked to, a "latest version" toast. checkUpgrade sends device
 * and version parameters as an AES-encrypted JSON body, decrypts the reply and maps its vn block
 * into an UpgradeResult, which handleResult acts on. A null result means either "no update" or
 * "failure", and the failed flag, set in the background and read afterwards, tells them apart.
 */
package com.gardavan.hifun.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.model.UpgradeResult;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.Base64Utils;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.NetworkUtils;
import com.gardavan.hifun.util.PhoneInfo;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

public class UpgradeChecker extends AsyncTask<Void, Void, UpgradeResult> {

    /**
     * Used both to encrypt the request and to decrypt the reply, so it must match the server's
     * key.
     */
    private static final String secretKey = "YOUR_SECRET_KEY_";

    /**
     * Held weakly so a pending check does not keep an Activity alive.
     */
    private WeakReference<Context> contextRef;
    /**
     * When true, a successful check that finds no update shows a toast.
     */
    private boolean notifyIfLatest = false;
    /**
     * Set only when the request or the reply handling fails. A null result with this still false
     * means the server reported no update.
     */
    private boolean failed = false;

    public UpgradeChecker(Context context, boolean notifyIfLatest) {
        contextRef = new WeakReference<>(context);
        this.notifyIfLatest = notifyIfLatest;
    }

    @Override
    protected UpgradeResult doInBackground(Void... params) {
        return this.checkUpgrade(params);
    }

    @Override
    protected void onPostExecute(UpgradeResult result) {
        this.handleResult(result);
    }

    /**
     * 请求升级信息，无更新信息或出错时返回null
     */
    protected UpgradeResult checkUpgrade(Void... params) {
        // The account uuid is sent as both uid and fuid.
        final long uuid = AccountManager2.getInstance().getUuid();
        HttpConnection connection = new HttpConnection(ApiPaths.UPGRADE_URL);
        connection.setGetMethod(false);
        connection.addParam("msgType", "WlClientVersionUpdateService");
        connection.addParam("uid", String.valueOf(uuid));
        connection.addParam("imei", PhoneInfo.imeiMd5);
        connection.addParam("bid", "901");
        connection.addParam("cid", "default");
        connection.addParam("vn", AppUtils.getVersionName());
        connection.addParam("ua", PhoneInfo.deviceSignature);
        connection.addParam("la", Locale.getDefault().getLanguage());
        connection.addParam("co", Locale.getDefault().getCountry());
        connection.addParam("upgradeMethod", "1");
        connection.addParam("fuid", String.valueOf(uuid));
        connection.addParam("versionCode", AppUtils.getVersionCode() + "");
        try {
            // All parameters go as one encrypted JSON object in the request body. Any result other
            // than OK falls through to the failure path.
            HttpConnection.ResultCode2 resultCode2 = connection.doRequest(AesCrypto.encrypt(connection.toJsonParams().toString(), secretKey));
            if (resultCode2 == HttpConnection.ResultCode2.OK) {
                String responseBody = connection.getResponseBody();
                try {
                    String decrypt = AesCrypto.decrypt(responseBody, secretKey);
                    JSONObject responseJson = new JSONObject(decrypt);
                    LogUtils.logDebug("VersionCheck" + responseJson.toString());
                    LogUtils.logDebug("upgrade errCode=" + responseJson.optInt("status"));
                    JSONObject vnObject = responseJson.optJSONObject("vn");
                    // A reply without vn or downloadFile returns null without setting failed, so
                    // it counts as up to date.
                    if (vnObject == null) {
                        return null;
                    }
                    String message = vnObject.optString("message");
                    String messagePage = vnObject.optString("messagePage");
                    String versionNumber = vnObject.optString("versionNumber");
                    JSONObject downloadFile = vnObject.optJSONObject("downloadFile");
                    if (downloadFile == null) {
                        return null;
                    }
                    UpgradeResult upgradeResult = new UpgradeResult();
                    upgradeResult.versionNumber = versionNumber;
                    // Missing download fields become empty strings or 0 through the opt getters.
                    upgradeResult.downloadPath = downloadFile.optString("downloadPath");
                    upgradeResult.fileMD5 = downloadFile.optString("fileMd5");
                    upgradeResult.fileSize = downloadFile.optLong("fileSize");
                    if (!TextUtils.isEmpty(message)) {
                        // Title and content arrive Base64-encoded and are turned into text with
                        // the platform default charset.
                        upgradeResult.title = new String(Base64Utils.decode(message));
                    }
                    if (!TextUtils.isEmpty(messagePage)) {
                        upgradeResult.content = new String(Base64Utils.decode(messagePage));
                    }
                    return upgradeResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a non-OK result or on any exception.
        failed = true;
        return null;
    }

    protected void handleResult(UpgradeResult result) {
        super.onPostExecute(result);
        if (result == null) {
            // The toast appears only for a requested check that did not fail.
            if (notifyIfLatest && !failed) {
                ToastUtils.showToast(R.string.already_new_version);
            }
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            // Stores the check time in milliseconds only when a network is available.
            PrefsStore.setLong("upgrade_check_day", System.currentTimeMillis());
        }
        Context context = contextRef.get();
        // If the caller's Context has been collected, the application context is used for the
        // dialog.
        if (context == null) {
            context = HiFunApp.getAppContext();
        }
        DialogUtils.showUpdateDialog(context, result);
    }
}
