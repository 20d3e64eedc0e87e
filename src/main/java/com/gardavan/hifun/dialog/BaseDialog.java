/*
 * Base view for dialog content: a LinearLayout holding the AlertDialog that shows it and a
 * listener for positive, negative and dismiss events, both read by subclasses when they handle
 * clicks.
 */
package com.gardavan.hifun.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseDialog extends LinearLayout {

    protected AlertDialog dialog;

    protected OnDialogClickListener clickListener;

    public interface OnDialogClickListener {
        void onPositive();

        void onNegative();

        void onDismissed();
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any dismiss listener the dialog already had, so each later dismissal calls
     * onDismissed; a null dialog is simply stored, and subclasses check for it before dismissing.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(dialogInterface -> onDismiss(dialogInterface));

        }
    }

    private void onDismiss(DialogInterface dialog) {
        if (clickListener != null) {
            clickListener.onDismissed();
        }
    }

}
