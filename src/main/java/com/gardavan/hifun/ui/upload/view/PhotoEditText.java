/*
 * An EditText that mixes text with image placeholders and caps the total character count. addPics
 * gives each url a random id, records it in picMap and builds the spans on a background task. The
 * spans are then inserted on their own lines at the cursor. onTextChanged drops ids whose tags
 * were deleted, and getInput splits the text on the tag and maps ids back to urls.
 */
package com.gardavan.hifun.ui.upload.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.SpannableUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持插入图片占位的输入框, 有字数限制
 */
public class PhotoEditText extends EditText
    implements InputFilter, TextWatcher {
  public static final String PIC_TAG = "<pic>";
  public static final String PIC_TAG_END = "<pic>";
  public static final int MAX_PIC_COUNT = 20;
  /**
   * Matches a tag, a ten-digit number starting with 1, then the tag again, which is the shape of
   * the ids from generateUniquePicId.
   */
  private final String PIC_PATTERN_REGEX = PIC_TAG + "[1][0-9]{9}" + PIC_TAG_END;
  private final int maxPicCount = MAX_PIC_COUNT;
  /**
   * Ids fall in ID_BASE to ID_BASE + 9999, so each is ten digits and a tagged id is 20 characters.
   */
  private static final int ID_BASE = 1000000000;
  private static final int RANDOM_BOUND = 10000;
  private int maxTextCount = 3000;
  private Random random = new Random();
  /**
   * Maps an id to its url. A ConcurrentHashMap lets onTextChanged remove keys while iterating
   * keySet.
   */
  private Map<String, String> picMap = new ConcurrentHashMap<>();

  public PhotoEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initListeners();
  }

  private void initListeners() {
    addTextChangedListener(this);
    // setFilters replaces the whole filter array, so any filter set earlier, such as one from XML,
    // is dropped and only this view's own filter applies.
    setFilters(new InputFilter[] { this });
  }

  public void addPics(List<String> picUrls) {
    // A LinkedHashMap keeps the urls in the given order, and a url given twice gets two distinct
    // ids.
    Map<String, String> picSpanMap = new LinkedHashMap<>();
    for (String url : picUrls) {
      picSpanMap.put(generateUniquePicId(), url);
    }
    // Ids are recorded before their spans exist, so they count against getAvailableCnt while the
    // task runs.
    picMap.putAll(picSpanMap);
    new PicLoadTask(picSpanMap, this).execute();
  }

  /**
   * Each span goes on its own line. If the cursor is out of range it is appended. Otherwise a
   * newline is added first when the previous character isn't one. A newline always follows.
   */
  private void insertSpans(List<SpannableStringBuilder> spans) {
    Editable editable = getEditableText();
    for (SpannableStringBuilder ssb : spans) {
      int curLineStart = getSelectionStart();
      if (curLineStart < 0 || curLineStart > editable.length()) {
        // 如果光标不在已有文本中, 则直接插入尾部
        editable.append(ssb);
      } else {
        if (curLineStart != 0 && !TextUtils.equals("\n", editable.subSequence(curLineStart - 1, curLineStart))) {
          // 如果光标不在最开头并且前面的字符不是换行符, 则先插入换行
          editable.insert(curLineStart, new SpannableString("\n"));
          // Reads the cursor again instead of reusing curLineStart, because the insertion may have
          // moved it.
          curLineStart = getSelectionStart();
        }
        editable.insert(curLineStart, ssb);
      }
      // 无论如何都在光标处插入换行
      editable.insert(getSelectionStart(), new SpannableString("\n"));
    }
  }

  /**
   * 获取EditText字数
   */
  public int getTextCnt() {
    return getText().toString().length();
  }

  public List<String> getInput() {
    List<String> input = new ArrayList();
    // Start and end tags are the same, so splitting "abc\n<pic>1000000042<pic>\ndef" gives
    // "abc\n", "1000000042" and "\ndef". The id segment becomes its url, and empty or lone "\n"
    // segments are dropped.
    String[] floors = getText().toString().split(PIC_TAG);
    for (int i = 0; i < floors.length; i++) {
      if (!TextUtils.isEmpty(floors[i]) && !TextUtils.equals(floors[i], "\n")) {
        if (picMap.containsKey(floors[i])) {
          input.add(picMap.get(floors[i]));
        } else {
          input.add(floors[i]);
        }
      }
    }
    return input;
  }

  /**
   * @return 当前已选中的图片列表
   */
  public List<String> getPicList() {
    // Returns a new list, so callers can't change picMap through it.
    return new ArrayList<>(picMap.values());
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 如果删除的是图片, 移除对应映射
    if (before >= 20) {
      List<String> picUrls = new ArrayList<>();
      Pattern pattern = Pattern.compile(PIC_PATTERN_REGEX);
      Matcher matcher = pattern.matcher(s.toString());
      while (matcher.find()) {
        String key = matcher.group(0);
        // Strips the five-character tag from each end, so "<pic>1000000042<pic>" yields
        // "1000000042".
        picUrls.add(key.substring(5, key.length() - 5));
      }
      // A mapping is removed only when the number of ids found differs from picMap's size.
      if (picUrls.size() != picMap.size()) {
        for (String key : picMap.keySet()) {
          if (!picUrls.contains(key)) {
            picMap.remove(key);
          }
        }
      }
    }
  }

  /**
   * @return 当前可选中的图片数目
   */
  public int getAvailableCnt() {
    return maxPicCount - picMap.size();
  }

  /**
   * 设置输入框字数限制
   */
  public void setMaxTextCnt(int cnt) {
    maxTextCount = cnt;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                             int dstart, int dend) {
    // keep is the room left once the replaced range is gone. For example, with a limit of 3000,
    // 2995 existing characters, nothing replaced and 10 typed, keep is 5 and only the first 5 are
    // accepted.
    int keep = maxTextCount - (dest.length() - (dend - dstart));
    if (keep <= 0) {
      // 已达字数上限, 不接受输入
      return "";
    } else if (keep >= end - start) {
      // By the InputFilter contract, null accepts the source unchanged and "" rejects it.
      return null; // keep original
    } else {
      keep += start;
      // Cuts one character sooner when the last kept char is a high surrogate, so a surrogate pair
      // is never split.
      if (Character.isHighSurrogate(source.charAt(keep - 1))) {
        --keep;
        if (keep == start) {
          // 起始就是高替代项
          return "";
        }
      }
      return source.subSequence(start, keep);
    }
  }

  public boolean hasRoomForPic() {
    // Requires strictly more than maxPicCount (20) characters left, so exactly 20 left is not
    // enough.
    return maxTextCount - getText().toString().length() > maxPicCount;
  }

  /**
   * 生成图片唯一的标识
   */
  private String generateUniquePicId() {
    // Draws again until the id is unused in picMap, which keeps keys unique.
    while (true) {
      String id = String.valueOf(random.nextInt(RANDOM_BOUND) + ID_BASE);
      if (!picMap.containsKey(id)) {
        return id;
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  /**
   * Holds the view through a WeakReference, so the pending task does not keep the view alive.
   */
  private static class PicLoadTask extends AsyncTask<Void, Void, List<SpannableStringBuilder>> {
    private Map<String, String> picMap;
    private WeakReference<PhotoEditText> viewRef;

    public PicLoadTask(Map<String, String> map, PhotoEditText photoEditText) {
      this.picMap = map;
      this.viewRef = new WeakReference<>(photoEditText);
    }

    @Override
    protected List<SpannableStringBuilder> doInBackground(Void... aVoid) {
      // Builds the spans off the UI thread. Urls whose span comes back null are skipped, and an
      // empty result becomes null.
      if (picMap != null && picMap.size() > 0) {
        List<SpannableStringBuilder> placeholders = new ArrayList<>();
        for (String key : picMap.keySet()) {
          SpannableStringBuilder ssb = SpannableUtils.buildImageSpan(picMap.get(key), key);
          if (ssb != null) {
            placeholders.add(ssb);
          }
        }
        return AppUtils.isListEmpty(placeholders) ? null : placeholders;
      }
      return null;
    }

    @Override
    protected void onPostExecute(List<SpannableStringBuilder> holders) {
      super.onPostExecute(holders);
      // If the view has been collected, the spans are discarded, although their ids stay in the
      // view's picMap.
      if (viewRef.get() == null) {
        return;
      }
      if (holders != null) {
        viewRef.get().insertSpans(holders);
      }
    }
  }
}
