/*
 * Content for an app update prompt: showUpdate stores the upgrade result, sets the version title
 * and checks whether a matching APK has already been downloaded. Confirm then installs that APK,
 * or starts a download task on Wi-Fi, or on mobile data first shows a warning and starts the
 * download only on a second confirm. Cancel, install and download each dismiss the host dialog.
 */
package com.gardavan.hifun.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.model.UpgradeResult;
import com.gardavan.hifun.update.ApkInstaller;
import com.gardavan.hifun.update.UpgradeDownloadTask;
import com.gardavan.hifun.util.NetworkUtils;

public class UpdateDialogView extends BaseDialog implements View.OnClickListener {

    private TextView titleView;

    private TextView contentView;

    private TextView cancelView;

    private TextView confirmView;

    private UpgradeResult upgradeResult;

    /**
     * Computed once in showUpdate from the file size and version code; it is not checked again
     * when confirm is tapped.
     */
    private boolean apkReady;

    public UpdateDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UpdateDialogView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_knights_update, this);
        titleView = view.findViewById(R.id.update_title);
        contentView = view.findViewById(R.id.update_content);
        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
    }

    public void showUpdate(UpgradeResult upgradeResult) {
        // A null result leaves any earlier result in place, and taps stay inert if none was ever
        // set.
        if (upgradeResult == null) {
            return;
        }
        this.upgradeResult = upgradeResult;
        titleView.setText(getResources().getString(R.string.check_new_version, this.upgradeResult.versionNumber));
        apkReady = ApkInstaller.isDownloadedApkValid(Long.valueOf(this.upgradeResult.fileSize), this.upgradeResult.versionCode);

    }

    @Override
    public void onClick(View v) {
        // Both showUpdate and setDialog must have run first; until then every tap does nothing.
        if (upgradeResult == null || dialog == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.cancel:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.confirm:
                // Order matters: a ready APK is installed even offline, and with neither Wi-Fi nor
                // mobile data connected, confirm does nothing and the dialog stays open.
                if (apkReady) {
                    ApkInstaller.installApk(getContext());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (NetworkUtils.isWifiConnected()) {
                    startDownload();
                } else if (NetworkUtils.isMobileConnected()) {
                    // A second confirm while the mobile-data warning is shown starts the download
                    if (titleView.getText().toString().equals(getResources().getString(R.string.update_title_mobile))) {
                        startDownload();
                    }
                    // The title text itself records that the warning has been shown; the first
                    // confirm sets it here and leaves the dialog open.
                    titleView.setText(getResources().getString(R.string.update_title_mobile));
                    contentView.setText(getResources().getString(R.string.update_content_to_download));
                }
                break;
            default:
                break;
        }

    }

    private void startDownload() {
        // Shared by the Wi-Fi and mobile-data paths, so both close the prompt once the task has
        // been started.
        new UpgradeDownloadTask(upgradeResult).execute();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
