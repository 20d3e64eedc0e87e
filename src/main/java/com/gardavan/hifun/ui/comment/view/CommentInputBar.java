/*
 * Implements the comment input bar: it inflates its layout, then wires the edit field, the send
 * and close views, and an @ button. A private TextWatcher keeps the character counter current and
 * prunes the @-mention map when a large edit happens. It forwards every text event to the watcher
 * set by the caller. addAtUsers inserts mention spans and records their ids, which getUserIdList
 * returns when a reply is sent. setInputMode and dismiss toggle the bar's visibility together with
 * the soft keyboard.
 */
package com.gardavan.hifun.ui.comment.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.gardavan.hifun.R;
import com.gardavan.hifun.util.SpannableUtils;
import com.gardavan.hifun.util.KeyboardUtils;
import com.gardavan.hifun.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentInputBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CommentInputBar";

    private TextView replyToView;
    private TextView closeBtn;
    private EditText inputEdit;
    private Button sendBtn;
    private TextView replyTipsView;
    /**
     * Set only by showKeyboard and hideKeyboard, so it tracks those calls rather than whether the
     * keyboard is actually on screen.
     */
    private boolean keyboardShown = false;
    /**
     * Caller-supplied watcher; each event reaches it after this bar's own handling for that event.
     */
    private TextWatcher textWatcher;

    private ImageView atBtn;

    private TextView textNumTv;

    /**
     * Maps mentioned user id to name. A ConcurrentHashMap lets onTextChanged remove keys while
     * iterating keySet without a ConcurrentModificationException.
     */
    private Map<Long, String> atUserMap = new ConcurrentHashMap<>();

    // minimum number of replaced chars that triggers a recount of the @-mentions
    private int atFilterThreshold = 10;
    /**
     * Counts regex matches or added mentions and gates the @ button; it can differ from
     * atUserMap.size(), which getAtUserCnt reports.
     */
    private int atUserCount = 0;

    public CommentInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.comment_bar, this);
        replyToView = findView(R.id.reply_to);
        closeBtn = findView(R.id.close);
        inputEdit = findView(R.id.input_edit);
        atBtn = findView(R.id.at_btn);
        sendBtn = findView(R.id.send);
        replyTipsView = findView(R.id.reply_tips);
        setOnClickListenerSafe(atBtn, this);

        atBtn = findView(R.id.at_btn);

        textNumTv = findView(R.id.text_num_tv);

        atBtn.setOnClickListener(this);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != textWatcher){
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an edit replacing at least 10 chars triggers a recount, so deleting one
                // character never does; a mention is text such as "@Ann<42>", with an id that does
                // not start with 0.
                if (before >= atFilterThreshold) {
                    Pattern pattern = Pattern.compile("@(.+?)<[1-9][0-9]*>");
                    Matcher matcher = pattern.matcher(s.toString());
                    String userIds = "";
                    int matchCnt = 0;
                    while (matcher.find()) {
                        matchCnt++;
                        userIds += matcher.group(0);
                    }

                    atUserCount = matchCnt;
                    // A key survives when its decimal digits appear anywhere in the concatenated
                    // matched text, e.g. id 42 stays while "@Ann<42>" remains.
                    for (Long uuid : atUserMap.keySet()) {
                        if (userIds.contains(uuid.toString())) continue;
                        atUserMap.remove(uuid);
                    }
                }

                if (null != textWatcher){
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != textWatcher){
                    textWatcher.afterTextChanged(s);
                }
                String mes = s.toString();
                // Example: 12 characters show "12/140".
                textNumTv.setText(mes.length() + "/140");
            }
        });

    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(@IdRes int id) {
        // Unchecked cast: a mismatched target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (V) findViewById(id);
    }

    private void setOnClickListenerSafe(View view, View.OnClickListener lisn) {
        if (view != null) {
            view.setOnClickListener(lisn);
        }
    }

    public EditText getEditTextView() {
        return inputEdit;
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.at_btn) {
            // At 3 or more mentions a toast is shown and the click returns early.
            if (atUserCount >= 3) {
                Toast.makeText(getContext(), R.string.at_user_cnt_overmax, Toast.LENGTH_SHORT).show();
                return;
            }
        }

    }

    public void setTextWatcher(TextWatcher tw){
        this.textWatcher = tw;
    }
    public TextView getSendBtn() {
        return sendBtn;
    }
    public TextView getCloseBtn(){
        return closeBtn;
    }
    public String getText() {
        return inputEdit.getText().toString();
    }

    public void setText(CharSequence text) {
        inputEdit.setText(text);
    }

    public void setTextHint(CharSequence str){
        inputEdit.setHint(str);
    }

    public void clearText() {
        inputEdit.setText("");
    }

    public void setText(int res) {
        inputEdit.setText(res);
    }

    public void setHint(int res) {
        inputEdit.setHint(res);
    }

    public void setHint(CharSequence hint) {
        inputEdit.setHint(hint);
    }

    /**
     * Reports the map size, which can differ from atUserCount.
     */
    public int getAtUserCnt() {
        return atUserMap.size();
    }


    public List<Long> getUserIdList() {
        if (atUserMap != null) {
            return new ArrayList<>(atUserMap.keySet());
        }
        return new ArrayList<>();
    }

    /**
     * atUserCount grows by the number of entries before any span is inserted; the map is merged
     * only after every span is in the text.
     */
    public void addAtUsers(Map<Long, String> atUsers) {
        if (atUsers != null && atUsers.size() > 0) {
            atUserCount += atUsers.size();
            for (Long uuid : atUsers.keySet()) {
                Editable editable = inputEdit.getEditableText();
                int start = inputEdit.getSelectionStart();
                SpannableStringBuilder span = SpannableUtils.buildMentionSpan(atUsers.get(uuid), uuid);
                // The cursor is re-read for each user; no cursor (-1) or a cursor at the end
                // appends, otherwise the span is inserted at the cursor.
                if (start < 0 || start >= editable.length()) {
                    editable.append(span);
                } else {
                    editable.insert(start, span);
                }
            }
            atUserMap.putAll(atUsers);
        }
    }

    public void setReplyTo(String user) {
        replyToView.setText(user);
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void showKeyboard() {
        LogUtils.logDebug(TAG, "showKeyboard");
        keyboardShown = true;
        inputEdit.requestFocus();
        KeyboardUtils.showKeyboard(getContext(), inputEdit);
    }

    public void hideKeyboard() {
        LogUtils.logDebug(TAG, "hideKeyboard");
        keyboardShown = false;
        KeyboardUtils.hideKeyboard(getContext(), inputEdit);
    }
    public void setInputMode(String hint)
    {
        // The two fixed hint strings are shown as the tip and clear the reply-to name; any other
        // value becomes the reply-to name under the reply tip. The bar and keyboard are shown in
        // every case.
        switch (hint) {
            case "发布评论":
                replyTipsView.setText(hint);
                setReplyTo("");
                break;
            case "回复楼主":
                replyTipsView.setText(hint);
                setReplyTo("");
                break;
            default:
                replyTipsView.setText(getContext().getString(R.string.reply));
                setReplyTo(hint);
                break;
        }
        setVisibility(VISIBLE);
        showKeyboard();
    }
    public void dismiss() {
        setVisibility(GONE);
        hideKeyboard();
    }

}
