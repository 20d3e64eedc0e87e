/*
 * Builds and shows the app's modal dialogs on top of a platform AlertDialog. Most show methods
 * first check that the context can still host a window. They then create an AlertDialog, pass it
 * to a custom dialog view through setDialog, call show(), swap the dialog's content for that view
 * and restyle its window. Bottom sheets (select, three-option, share) are pinned to the bottom at
 * full width, while normal and update dialogs share applyCenterDialogStyle. The login prompt is
 * the exception: it goes through BaseDialog2's builder instead.
 */
package com.gardavan.hifun.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.dialog.BaseDialog;
import com.gardavan.hifun.dialog.BottomSelectDialogView;
import com.gardavan.hifun.dialog.BottomThreeDialogView;
import com.gardavan.hifun.dialog.NormalDialogView;
import com.gardavan.hifun.dialog.ShareDialogView;
import com.gardavan.hifun.dialog.UpdateDialogView;
import com.gardavan.hifun.model.UpgradeResult;
import com.gardavan.hifun.ui.login.LoginActivity;
import com.gardavan.hifun.ui.view.BaseDialog2;

public class DialogUtils {

    /**
     * A null context fails the check, and so does an Activity that is destroyed or finishing; any
     * other non-null Context, such as the application context, passes. Every show method except
     * showLoginPrompt returns early on false, so no dialog is attached to an activity that is
     * going away.
     */
    private static boolean isContextAlive(Context context) {
        boolean isContextValid = true;
        if (context == null) {
            isContextValid = false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            isContextValid = !activity.isDestroyed() && !activity.isFinishing();
        }
        return isContextValid;
    }

    public static void showBottomSelectDialog(final Context context, int top, int bottom,
                                              BottomSelectDialogView.OnSelectClickListener listener) {
        if (!isContextAlive(context)) {
            return;
        }
        // Inflated with a null parent, so it is not attached to any view yet; the cast requires
        // the layout's root element to be a BottomSelectDialogView.
        BottomSelectDialogView bottomSelectDialogView = (BottomSelectDialogView)
                LayoutInflater.from(context).inflate(R.layout.dialog_bottom_select_view, null);
        bottomSelectDialogView.setSelectDialogListener(listener);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        bottomSelectDialogView.setDialog(dialog);
        bottomSelectDialogView.setTopViewText(top);
        bottomSelectDialogView.setBottomViewText(bottom);
        // show() must run before setContentView and the window styling: AlertDialog installs its
        // own content when it is first shown, and that would replace a view set earlier.
        dialog.show();
        dialog.setContentView(bottomSelectDialogView);

        // Dims the background by 0.8, removes decor padding, paints the decor black and anchors
        // the window at the bottom. setAttributes is needed for the MATCH_PARENT width to take
        // effect, so the sheet spans the screen.
        Window window = dialog.getWindow();
        window.setDimAmount(0.8f);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundResource(R.color.black);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Follows the same steps as showBottomSelectDialog, with a third, middle option text; the
     * inflated layout's root must be a BottomThreeDialogView.
     */
    public static void showBottomThreeDialog(final Context context, int top, int middle, int bottom,
                                             BottomThreeDialogView.OnThreeSelectClickListener listener) {
        if (!isContextAlive(context)) {
            return;
        }
        BottomThreeDialogView bottomSelectDialogView = (BottomThreeDialogView)
                LayoutInflater.from(context).inflate(R.layout.dialog_bottom_three_view, null);
        bottomSelectDialogView.setSelectDialogListener(listener);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        bottomSelectDialogView.setDialog(dialog);
        bottomSelectDialogView.setTopViewText(top);
        bottomSelectDialogView.setMiddleViewText(middle);
        bottomSelectDialogView.setBottomViewText(bottom);
        dialog.show();
        dialog.setContentView(bottomSelectDialogView);

        Window window = dialog.getWindow();
        window.setDimAmount(0.8f);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundResource(R.color.black);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * Uses the platform OK and Cancel labels, a centered description and a cancelable dialog.
     */
    public static void showConfirmDialog(final Context context, String title, String desc, Intent intent,
                                         BaseDialog.OnDialogClickListener listener) {
        showNormalDialog(context, title, desc, context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel), true, intent, listener, true);
    }

    /**
     * Text rules: a null or empty title hides the title. A null okText hides the OK button, ""
     * keeps it with whatever text the view already has, and any other value replaces it;
     * cancelText follows the same rules.
     */
    public static void showNormalDialog(final Context context, String title, String desc,
                                        String okText, String cancelText, boolean showCenter,
                                        Intent intent, BaseDialog.OnDialogClickListener listener, boolean cancelable) {
        if (!isContextAlive(context)) {
            return;
        }
        NormalDialogView view = new NormalDialogView(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        view.setIntent(intent);
        if (TextUtils.isEmpty(title)) {
            view.hideTitle();
        } else {
            view.setTitle(title);
        }
        if (!showCenter) {
            view.alignDescLeft();
        }
        view.setDesc(desc);
        // For example, passing null for okText hides OK entirely, while passing "" leaves OK
        // visible and unchanged; the length check is what separates these two cases.
        if (okText == null) {
            view.hideOk();
        } else if (okText.length() > 0) {
            view.setOkText(okText);
        }
        if (cancelText == null) {
            view.hideCancel();
        } else if (cancelText.length() > 0) {
            view.setCancelText(cancelText);
        }

        // When cancelable is true the AlertDialog defaults stay in place, so back and outside
        // touches can dismiss it.
        if (!cancelable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        view.setDialog(dialog);
        view.setOnDialogClickListener(listener);
        dialog.show();
        dialog.setContentView(view);
        // Runs after setContentView so the centered style applies to the window that now holds the
        // custom view.
        applyCenterDialogStyle(dialog);

    }


    public static void showShareDialog(final Context context, String imgPath, String title,
                                       String content, String url,
                                       int shareType) {

        if (!isContextAlive(context)) {
            return;
        }

        // The inflated layout's root must be a ShareDialogView; the image, text, URL and share
        // type are all set on the view before the dialog is shown.
        ShareDialogView view = (ShareDialogView)
                LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        view.setDialog(dialog);
        view.setImagePath(imgPath);
        view.setSummary(content);
        view.setTitle(title);
        view.setWebUrl(url);
        view.setShareType(shareType);
        dialog.show();
        dialog.setContentView(view);
        // Share sheets use a lighter 0.6 dim and a transparent decor, so the view's own background
        // shows through. They also slide using the DialogBottomInOut window animation, set through
        // windowAnimations before setAttributes.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogBottomInOut;
        window.setAttributes(lp);
    }

    /**
     * Unlike the other methods, this one has no isContextAlive check. The OK button starts
     * LoginActivity from the given context and then dismisses the dialog; cancel only dismisses
     * it.
     */
    public static void showLoginPrompt(final Context context) {
        new BaseDialog2.Builder(context)
                .setDesc(context.getString(R.string.tip_to_login))
                .setClickToDismiss(true)
                .setOkButton(context.getString(R.string.tip_to_login_sure), ((v, dialog) -> {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    dialog.dismiss();
                }))
                .setCancelButton(context.getString(R.string.tip_to_login_cancel), ((v, dialog) -> {
                    dialog.dismiss();
                }))
                .build()
                .show();
    }

    /**
     * 用来展示收藏的底部对话框
     */
    public static void showCollectShareDialog(final Context context, String imgUrl, String title,
                                              String desc, String actionUrl, int type,
                                              boolean collected, ShareDialogView.OnCollectListener listener) {

        if (!isContextAlive(context)) {
            return;
        }
        ShareDialogView view = (ShareDialogView)
                LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        view.setDialog(dialog);
        view.setImagePath(imgUrl);
        view.setSummary(desc);
        view.setTitle(title);
        view.setWebUrl(actionUrl);
        view.setShareType(type);
        // The collect listener and the current collected state are set before show(), so the view
        // has both when it first appears; otherwise this matches showShareDialog.
        view.setOnClickShareDialogListener(listener);
        view.setCollect(collected);
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogBottomInOut;
        window.setAttributes(lp);
    }

    /**
     * Null-safe on the dialog. Centers the window at full width with a 0.8 dim, a transparent
     * decor and no padding; callers invoke it after setContentView.
     */
    private static void applyCenterDialogStyle(AlertDialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setDimAmount(0.8f);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Returns the view, or null when the context is not alive. Outside touches cannot dismiss the
     * dialog, but setCancelable is left at its default, so the back key still can.
     */
    public static UpdateDialogView showUpdateDialog(final Context context, UpgradeResult result) {
        if (!isContextAlive(context)) {
            return null;
        }
        UpdateDialogView dialogView = new UpdateDialogView(context);
        dialogView.closeDialog();
        dialogView.showUpdate(result);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialogView.setDialog(dialog);
        // A failing show() is logged and swallowed; the method still sets the content view,
        // applies the style and returns the view.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("showUpdateDialog",e.toString());
        }
        dialog.setContentView(dialogView);
        applyCenterDialogStyle(dialog);
        return dialogView;
    }
}
