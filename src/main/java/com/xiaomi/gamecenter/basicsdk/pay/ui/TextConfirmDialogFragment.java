/*
 * Shows a confirm dialog with two reminder lines and one button, looking up its layout, strings,
 * ids and dimensions by name through ResourceUtils at run time. The lines are filled from the
 * Alipay single and daily limits that InitConfigManager returns. The size is fixed from dimension
 * resources on each resume. Both the button and a back-key release call the listener given to
 * setOnConfirmListener and then dismiss the dialog. Touches outside the dialog do not close it.
 */
package com.xiaomi.gamecenter.basicsdk.pay.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xiaomi.gamecenter.basicsdk.pay.utils.InitConfigManager;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class TextConfirmDialogFragment extends DialogFragment implements OnClickListener {
    public static final String MGSDK_DIALOG_FRAGMENT_TEXT_CONFIRM = "mgsdk_dialog_fragment_text_confirm";

    public static final String TV_REMIND_1 = "tv_remind_1";
    public static final String TV_REMIND_2 = "tv_remind_2";
    public static final String BTN_IKNOW = "btn_iknow";

    public static final String MGSDK_TEXT_ALIPAY_REMIND_1 = "mgsdk_text_alipay_remind_1";
    public static final String MGSDK_TEXT_ALIPAY_REMIND_2 = "mgsdk_text_alipay_remind_2";

    OnConfirmListner mOnConfirmListener;

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The window size comes from the two named dimension resources, converted to pixels,
            // not from the screen metrics.
            int width = getResources().getDimensionPixelSize(ResourceUtils.readDimen(getActivity(), "mgsdk_dialog_width"));
            int height = getResources().getDimensionPixelSize(ResourceUtils.readDimen(getActivity(), "mgsdk_dialog_heigth"));
            dialog.getWindow().setLayout(width,height);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.readLayout(getActivity(), MGSDK_DIALOG_FRAGMENT_TEXT_CONFIRM), container);
        // The limits are divided by 100 below before formatting, so a single limit of 10000
        // becomes the float 100.0 and a daily limit of 50000 becomes 500.0.
        final int singleDayLimit = InitConfigManager.getInstance().getAlipaySingleDayLimit();
        final int singleLimit = InitConfigManager.getInstance().getAlipaySingleLimit();

        int line2StrId = ResourceUtils.readString(getActivity(), MGSDK_TEXT_ALIPAY_REMIND_1);
        int line3StrId = ResourceUtils.readString(getActivity(), MGSDK_TEXT_ALIPAY_REMIND_2);

        // Both lines get the same two arguments, single limit first and daily limit second; each
        // format string decides which of them it shows.
        String line2 = getString(line2StrId, (float)singleLimit/100, (float)singleDayLimit/100);
        String line3 = getString(line3StrId, (float)singleLimit/100, (float)singleDayLimit/100);

        int line2Id = ResourceUtils.readId(getActivity(), TV_REMIND_1);
        int line3Id = ResourceUtils.readId(getActivity(), TV_REMIND_2);
        TextView tvLine2 = (TextView) rootView.findViewById(line2Id);
        TextView tvLine3 = (TextView) rootView.findViewById(line3Id);
        Button btnIKowId = (Button) rootView.findViewById(ResourceUtils.readId(getActivity(), BTN_IKNOW));
        btnIKowId.setOnClickListener(this);
        tvLine2.setText(line2);
        tvLine3.setText(line3);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, so this runs right
        // after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                // Acting only on the key's release means one back press calls onBack once rather
                // than on both down and up. Returning true consumes the event, so the default
                // cancel does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (mOnConfirmListener != null) {
                        mOnConfirmListener.onBack();
                    }
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListner listner) {
        mOnConfirmListener = listner;
    }

    @Override
    public void onClick(View v) {
        // The button's id is resolved by name again here and compared, matching how it was found
        // in onCreateView.
        if (v.getId() == ResourceUtils.readId(getActivity(), BTN_IKNOW)) {
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * onConfirm follows a press on the button and onBack a back-key release; dismiss is called
     * after either.
     */
    public interface OnConfirmListner {
        void onConfirm();
        void onBack();
    }
}
