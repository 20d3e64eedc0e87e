/*
 * Edit field that embeds challenge topics as "#title#" tokens, colors them, treats each token as
 * one unit for the cursor and the delete key, and tells a listener when '#' is typed and whether
 * the post may be enabled. The challenges list is the shared state. setObject adds an entry and
 * inserts its token, applySpans colors tokens after every change, and onSelectionChanged and the
 * key listener find each token by the first indexOf match of its title. getObjects and
 * getChallengeDatasList strip '#' from the stored titles in place. Touch handling also stops the
 * parent from taking drags while the text itself can scroll.
 */
package com.gardavan.hifun.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gardavan.hifun.model.ChallengeData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class EditTextWithScrollView extends EditText {

    public static final String TOPIC_MARK = "#";
    /**
     * Set true by setObject and false on each delete key press; when the text becomes empty while
     * it is false, applySpans drops every challenge.
     */
    private boolean keepSpans = true;
    private static final int defaultTopicColor = Color.parseColor("#FF8C00");
    private int topicTextColor = defaultTopicColor;
    private static final int defaultHighlightColor = Color.parseColor("#FFDEAD");//背景
    private int topicBackgroundColor = defaultHighlightColor;
    private List<ChallengeData> challenges = new ArrayList<>();
    /**
     * Total text lengths recorded before and after each change, used to detect growth by exactly
     * one character.
     */
    private int afterLength, beforeLength;
    private int scrollRange;

    public interface OnChallengeListener {
        void onInsert();
        void onEnableChanged(boolean enable);
    }

    private OnChallengeListener challengeListener;

    public void setOnInsertChallengeListener(OnChallengeListener challengeListener) {
        this.challengeListener = challengeListener;
    }


    public EditTextWithScrollView(Context context) {
        super(context);
        initListeners();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    /**
     * Number of uploaded items; afterTextChanged reports enabled only when it is above zero.
     */
    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    private int uploadNum;

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // A cursor strictly inside a token, or at its end, is moved to the token's end. For
        // example, in "hi #run# x" the token spans 3 to 8, so a cursor at 5 jumps to 8, while a
        // cursor at 3 stays before the '#'.
        super.onSelectionChanged(selStart, selEnd);
        if (challenges == null || challenges.size() == 0) {
            return;
        }
        for (int i = 0; i < challenges.size(); i++) {
            String topic_temp = challenges.get(i).topicTitle;
            int start = getText().toString().indexOf(topic_temp);
            int end = start + topic_temp.length();
            if (start != -1 && selStart > start && selStart <= end) {
                setSelection(end);
            }
        }
    }


    private void initListeners() {


        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterLength = s.length();
                // Fires only on net growth of exactly one character, and it checks the last
                // character of the whole text, not the one inserted. Typing '#' at the end of "go"
                // gives "go#" and calls onInsert, but a '#' typed mid-text does not.
                int length = afterLength - beforeLength;
                if (length == 1) {
                    if (s.length() > 0) {
                        char last = s.charAt(s.length() - 1);
                        if (last == '#') {
                            if (challengeListener != null) {
                                challengeListener.onInsert();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colors are reapplied after every edit because the token positions may have
                // shifted.
                applySpans(s.toString());
                // Trimmed text of at least five characters is needed: "  abcd " trims to four and
                // reports false. The listener hears the result on every change, not only when it
                // flips.
                if (uploadNum > 0 && !TextUtils.isEmpty(getText().toString()) && getText().toString().trim().length() >= 5) {
                    if (challengeListener != null) {
                        challengeListener.onEnableChanged(true);
                    }
                } else {
                    if (challengeListener != null) {
                        challengeListener.onEnableChanged(false);
                    }
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keepSpans = false;

                    int start = getSelectionStart();
                    int end = getSelectionEnd();
                    // With a range selected, challenges whose title equals the selected text
                    // exactly are dropped, and returning false lets the editor delete the range
                    // normally.
                    if (start != end) {
                        String selectText = getText().toString().substring(start, end);
                        for (int i = 0; i < challenges.size(); i++) {
                            ChallengeData challenge = challenges.get(i);
                            if (selectText.equals(challenge.topicTitle)) {
                                challenges.remove(challenge);
                            }
                        }
                        return false;
                    }
                    Editable editable = getText();
                    // Search offset, so each title is looked for after the end of the previous
                    // one's match.
                    int form = 0;
                    for (int i = 0; i < challenges.size(); i++) {
                        String topic_temp = challenges.get(i).topicTitle;
                        int indexTo = getText().toString().indexOf(topic_temp, form);
                        // With the cursor inside or at the end of a token, and not at position 0,
                        // the first delete press selects the whole token, highlights its
                        // background and consumes the key. The next press then takes the range
                        // branch above. For example, in "a #run# " a cursor at 7 selects 2 to 7.
                        if (indexTo != -1 && start != 0 && start > indexTo && start <= (indexTo + topic_temp.length())) {
                            setSelection(indexTo, (indexTo + topic_temp.length()));
                            editable.setSpan(new BackgroundColorSpan(topicBackgroundColor), indexTo, indexTo + topic_temp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            return true;
                        }
                        form = indexTo + topic_temp.length();
                    }
                }
                return false;
            }
        });

    }

    //更改文字颜色
    private void applySpans(String s) {
        // With no challenges there is nothing to color or clear.
        if (challenges.size() == 0) {
            return;
        }

        // Text emptied through the delete key discards all challenges, since none of their tokens
        // remain.
        if (TextUtils.isEmpty(s) && !keepSpans) {
            challenges.clear();
            return;
        }

        Editable editable = getText();
        for (int i = 0; i < challenges.size(); i++) {
            String topic = challenges.get(i).topicTitle;
            // Only the first occurrence of each title is colored.
            int indexFrom = s.indexOf(topic);
            if (indexFrom != -1) {
                editable.setSpan(new ForegroundColorSpan(topicTextColor), indexFrom, indexFrom + topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setObject(ChallengeData challenge) {

        if (challenge == null) {
            return;
        }

        String object = challenge.topicTitle;

        if (TextUtils.isEmpty(object) || TextUtils.isEmpty(TOPIC_MARK)) {
            return;
        }
        // Wraps the title in '#' on both ends and writes it back into the caller's object, so
        // "run" becomes "#run#".
        object = TOPIC_MARK + object + TOPIC_MARK;
        challenge.topicTitle = object;

        challenges.add(challenge);

        int index = getSelectionStart();
        Editable editable = getText();
        if (index >= 0) {
            keepSpans = true;
            // Removes the one character before the cursor, whatever it is, so a '#' typed just
            // before the cursor is replaced by the token.
            if ((index - 1) >= 0) {
                editable.delete(index - 1, index);
            }
            // Each insert at the cursor leaves the cursor after the inserted text, so the space
            // lands after the token and the cursor ends after the space.
            editable.insert(getSelectionStart(), object);
            editable.insert(getSelectionStart(), " ");
            setSelection(getSelectionStart());
        }
    }

    /**
     * Returns the same objects held in challenges, with every '#' removed from their titles in
     * place; after a call, the token lookups in this view no longer match the text.
     */
    public List<ChallengeData> getObjects() {
        List<ChallengeData> result = new ArrayList<>();
        if (challenges != null && challenges.size() > 0){
            for (int i = 0; i < challenges.size(); i++){
                ChallengeData data = challenges.get(i);
                //因为编辑时在名字两端加了井号，所以在获取的时候要去掉
                data.topicTitle = data.topicTitle.replace("#", "");
                result.add(data);
            }
        }
        return result;
    }
    /**
     * Uses id when it is nonzero and topicId otherwise; an entry with id 0 and topicId 42 yields
     * 42.
     */
    public List<Long> getChallengeIdList() {
        List<Long> topicIdList = new ArrayList<>();
        if (challenges != null && challenges.size() > 0){
            for (int i = 0; i < challenges.size(); i++) {
                ChallengeData data = challenges.get(i);
                if (data.id != 0) {
                    topicIdList.add(data.id);
                } else {
                    topicIdList.add(data.topicId);

                }
            }
        }
        return topicIdList;
    }

    /**
     * 获取数据
     */
    public List<ChallengeData> getChallengeDatasList() {
        List<ChallengeData> CDList = new ArrayList<>();
        for (int i = 0; i < challenges.size(); i++) {
            ChallengeData data = challenges.get(i);
            data.topicTitle = data.topicTitle.replace("#", "");
            CDList.add(data);
        }
        return CDList;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After normal handling, the parent is told not to intercept while the text can scroll, so
        // a drag inside the field scrolls the text rather than an enclosing scroll view.
        boolean consumed = super.onTouchEvent(event);
        if (canScroll()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return consumed;
    }

    /**
     * EditText可滚动返回true 不可滚动返回false
     */
    private boolean canScroll() {
        int scrollY = getScrollY();
        // Text layout height minus the visible content height: a 600 px layout in a 400 px view
        // with 20 px top and bottom padding gives 600 - 360 = 240.
        scrollRange = getLayout().getHeight() -
                (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0) return false;

        // With range 240, scrollY 0 gives true because 0 < 239. Shorter text makes the range
        // negative, so the result is false unless scrollY is above zero.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }


}
