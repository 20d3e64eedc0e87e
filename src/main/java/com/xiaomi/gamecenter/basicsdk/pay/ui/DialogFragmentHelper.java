/*
 * Keeps one shared TextConfirmDialogFragment and the listener last passed in, both in static
 * fields. This lets a visible dialog be dismissed and rebuilt with that same listener after a
 * configuration change.
 */
package com.xiaomi.gamecenter.basicsdk.pay.ui;

import androidx.fragment.app.FragmentManager;

public class DialogFragmentHelper {

    private static TextConfirmDialogFragment sDialogFramgment;
    private static TextConfirmDialogFragment.OnConfirmListner sCurrentListener;

    public static void showTextDialog(FragmentManager fm, TextConfirmDialogFragment.OnConfirmListner listener) {
        if (sDialogFramgment == null) {
            synchronized (DialogFragmentHelper.class) {
                if (sDialogFramgment == null) {
                    sDialogFramgment = new TextConfirmDialogFragment();
                }
            }
        }
        sCurrentListener = listener;
        sDialogFramgment.setOnConfirmListener(listener);
        sDialogFramgment.show(fm, "");
    }

    public static void onConfigChanged(FragmentManager fm) {
        if (sDialogFramgment == null || !sDialogFramgment.isVisible()) {
            return;
        }
        sDialogFramgment.dismiss();

        // Nulling the field makes showTextDialog build a new fragment instead of reusing the
        // dismissed one.
        sDialogFramgment = null;
        showTextDialog(fm, sCurrentListener);
    }

}
