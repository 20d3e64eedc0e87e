/*
 * Full-screen publish panel that animates its content in and out and routes taps to picture or
 * video upload. Picture and video taps need a logged-in account, or they open the login screen.
 * When logged in, the tap records the chosen kind in pickType, then either launches the upload
 * flow or shows a shared storage-permission dialog. Those taps then hide the panel, and hiding
 * applies GONE and calls the closed listener only when its animation ends. Permission results
 * forwarded to onRequestPermissionsResult relaunch the flow matching pickType.
 */
package com.gardavan.hifun.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.ui.login.LoginActivity;
import com.gardavan.hifun.ui.upload.PhotoPickerActivity;
import com.gardavan.hifun.ui.upload.UploadPictureActivity;
import com.gardavan.hifun.ui.upload.UploadVideoActivity;
import com.gardavan.hifun.ui.view.BaseDialog2;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.Callback;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ToastUtils;

public class PublishView extends RelativeLayout {
    private LinearLayout contentLayout;
    private ImageView closeButton;
    /**
     * Called once a hide animation finishes; null means no one is told.
     */
    private OnClosedListener closedListener;
    /**
     * Built lazily by whichever of the picture or video taps first needs it, then reused for both,
     * so its button handlers come from that first builder; the agree handlers therefore branch on
     * pickType rather than on which tap built the dialog.
     */
    private BaseDialog2 permissionDialog;
    /**
     * 1 for picture and 2 for video, set before any permission check and read later by the dialog
     * and permission-result callbacks to choose which flow to launch.
     */
    private int pickType;
    /**
     * Passed to the photo picker in both flows; stays null unless setChallengeData is called.
     */
    private ChallengeData challengeData;

    public PublishView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClosedLisener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only once inflation finishes, so they are looked up here; setVisibility
        // animates contentLayout and closeButton and relies on this having run.
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this::onCloseClick);

        findViewById(R.id.ll_picture).setOnClickListener(this::onPictureClick);
        findViewById(R.id.ll_video).setOnClickListener(this::onVideoClick);
        // Audio has no upload flow here; tapping it only shows a toast and leaves the panel open.
        findViewById(R.id.ll_audio).setOnClickListener(PublishView::showPleaseForwardToast);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

    }

    /**
     * Goes through the overridden setVisibility, so closing plays the hide animation and then
     * notifies the closed listener.
     */
    private void onCloseClick(View view) {
        setVisibility(GONE);
    }

    private void onPictureClick(View view) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            pickType = 1;
            // Both read and write storage must already be granted to skip the dialog; if either is
            // missing, the dialog is shown instead.
            if(PermissionUtils2.checkPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionUtils2.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                launchPictureUpload();
            }else{
                if(permissionDialog == null){
                    permissionDialog = new BaseDialog2.Builder(getContext())
                            .setDescCentered(getContext().getString(R.string.read_and_write_desc),false)
                            .setCancelButton(getContext().getString(R.string.cancel), PublishView::onPermissionCancel)
                            .setOkButton(getContext().getString(R.string.agree), this::onPicturePermissionAgreed)
                            .setImage((Integer) null)
                            .setClickToDismiss(true)
                            .build();
                }
                permissionDialog.show();
            }
        } else {
            ActivityUtils.startActivityByClass(getContext(), LoginActivity.class);
        }
        // Runs in every branch, so the panel starts its hide animation even while the permission
        // dialog or login screen is opening.
        setVisibility(GONE);
    }

    private static void onPermissionCancel(View view, BaseDialog2 baseDialog2) {
        baseDialog2.dismiss();
    }

    /**
     * Handles agree when the shared dialog was built by a picture tap; a later video tap reuses
     * this dialog, so pickType decides the flow, e.g. pickType 2 launches video.
     */
    private void onPicturePermissionAgreed(View view, BaseDialog2 baseDialog2) {
        baseDialog2.dismiss();
        if (pickType == 2) {
            launchVideoUpload();
        } else {
            launchPictureUpload();
        }
    }


    private void onVideoClick(View view) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            pickType = 2;
            if(PermissionUtils2.checkPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionUtils2.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                launchVideoUpload();
            }else{
                if(permissionDialog == null){
                    permissionDialog = new BaseDialog2.Builder(getContext())
                            .setDescCentered(getContext().getString(R.string.read_and_write_desc),false)
                            .setCancelButton(getContext().getString(R.string.cancel), this::onVideoPermissionCancel)
                            .setOkButton(getContext().getString(R.string.agree), this::onVideoPermissionAgreed)
                            .setImage((Integer) null)
                            .setClickToDismiss(true)
                            .build();
                }
                permissionDialog.show();
            }
        }else {
            ActivityUtils.startActivityByClass(getContext(), LoginActivity.class);
        }
        setVisibility(GONE);
    }
    /**
     * Dismisses the shared permissionDialog field, null-checked, rather than the dialog argument.
     */
    private  void onVideoPermissionCancel(View view, BaseDialog2 baseDialog2) {
        if(permissionDialog != null){
            permissionDialog.dismiss();
        }
    }
    /**
     * Mirror of onPicturePermissionAgreed for a dialog built by a video tap: pickType 1 launches
     * pictures, any other value launches video.
     */
    private void onVideoPermissionAgreed(View view, BaseDialog2 baseDialog2) {
        if(permissionDialog != null){
            permissionDialog.dismiss();
        }
        if (pickType == 1) {
            launchPictureUpload();
        } else {
            launchVideoUpload();
        }
    }

    private static void showPleaseForwardToast(View view) {
        ToastUtils.show(R.string.please_forward);
    }

    /**
     * When requestPermissions returns true the method stops here; otherwise an empty stored
     * picture value opens the photo picker with 1, 9 and the challenge data, and a non-empty value
     * opens UploadPictureActivity directly.
     */
    public void launchPictureUpload() {
        String[] mPermissionsContacts = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(PermissionUtils2.requestPermissions(getContext(), mPermissionsContacts, PermissionUtils2.TYPE_UPLOAD)){
            return;
        }
            if (PrefsStore.getStringOrDefault("param_local_article_picture", "").equals("")){
                PhotoPickerActivity.startWithChallenge(getContext(), 1, 9, this.challengeData);
            }else{
                Intent intent = new Intent(getContext(), UploadPictureActivity.class);
                ActivityUtils.startActivitySafely(getContext(), intent);
            }
    }

    /**
     * Same shape as launchPictureUpload, but it reads the video key, passes 2 and 1 to the picker,
     * and opens UploadVideoActivity for a non-empty stored value.
     */
    public void launchVideoUpload() {
        String[] mPermissionsContacts = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if(PermissionUtils2.requestPermissions(getContext(), mPermissionsContacts, PermissionUtils2.TYPE_UPLOAD)){
            return;
        }
            if (PrefsStore.getStringOrDefault("param_local_article_video", "").equals("")) {
                PhotoPickerActivity.startWithChallenge(getContext(), 2, 1, this.challengeData);
            } else {
                Intent intent = new Intent(getContext(), UploadVideoActivity.class);
                ActivityUtils.startActivitySafely(getContext(), intent);
            }
    }

    @Override
    public void setVisibility(int visibility) {
        switch (visibility) {
            case VISIBLE:
                super.setVisibility(visibility);
                // Content rises 255 pixels to its resting place while fading in, and the close
                // button turns from -45 to 0 degrees, all together over 300 ms on an
                // anticipate-overshoot curve.
                ObjectAnimator translationYShow = ObjectAnimator.ofFloat(contentLayout, "translationY", 255, 0f);
                ObjectAnimator alphaShow = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
                ObjectAnimator rotationShow = ObjectAnimator.ofFloat(closeButton, "rotation", -45f, 0f);
                AnimatorSet animatorSetShow = new AnimatorSet();
                animatorSetShow.setInterpolator(new AnticipateOvershootInterpolator());
                animatorSetShow.playTogether(translationYShow, alphaShow, rotationShow);
                animatorSetShow.setDuration(300);
                animatorSetShow.start();
                break;
            case GONE:
                ObjectAnimator translationY = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, 255);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
                ObjectAnimator rotationHide = ObjectAnimator.ofFloat(closeButton, "rotation", 0f, -45f);
                AnimatorSet animatorSetHide = new AnimatorSet();
                animatorSetHide.setInterpolator(new AnticipateOvershootInterpolator());
                animatorSetHide.playTogether(translationY, alpha, rotationHide);
                animatorSetHide.setDuration(300);
                animatorSetHide.start();
                // Only after the animation ends does the view actually become GONE and the closed
                // listener fire, so the listener never sees the panel mid-animation.
                animatorSetHide.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        PublishView.super.setVisibility(visibility);
                        if (null != PublishView.this.closedListener) {
                            PublishView.this.closedListener.OnClosed();
                        }
                    }
                });
                break;
            default:
                super.setVisibility(visibility);
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity context) {
        // Ignores malformed results: null or empty arrays, or a grant count that differs from the
        // permission count.
        if (permissions == null || permissions.length == 0 || grantResults == null || grantResults.length != permissions.length) {
            return;
        }
        // PermissionUtils2 decides which callback runs; onFirstAction asks for storage again and,
        // when that call returns false, relaunches the flow pickType names (2 for video, anything
        // else for pictures); onSecondAction does nothing.
        PermissionUtils2.handlePermissionResult(requestCode, permissions, grantResults, context, new Callback() {
            @Override
            public void onFirstAction() {
                String[] mPermissionsContacts = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if(PermissionUtils2.requestPermissions(getContext(), mPermissionsContacts, PermissionUtils2.TYPE_UPLOAD)){
                    return;
                }
                if (pickType == 2) {
                    launchVideoUpload();
                } else {
                    launchPictureUpload();
                }
            }

            @Override
            public void onSecondAction() {

            }
        });
    }

    public interface OnClosedListener {
        void OnClosed();
    }

    /**
     * Must be set before a tap for the picker to receive it.
     */
    public void setChallengeData(ChallengeData data) {
        this.challengeData = data;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
