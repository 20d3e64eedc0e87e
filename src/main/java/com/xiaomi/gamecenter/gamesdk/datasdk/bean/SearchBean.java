/*
 * Holds the search context attached to a page: keyword, keyword type, the position the search came
 * from and a timestamp. Type and timestamp are set as numbers but stored as decimal strings, and
 * equals and hashCode compare all four string fields.
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import android.text.TextUtils;

public class SearchBean extends BaseEntity {
    private String keyWord;
    /**
     * Stays "-1" until setKeyWordType is called.
     */
    private String keyWordType = "-1";
    private String fromPos;
    private String ts;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getFromPos() {
        return fromPos;
    }

    public void setFromPos(String fromPos) {
        this.fromPos = fromPos;
    }

    public String getKeyWordType() {
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        // An int such as 3 becomes "3"; this setter cannot put the type back to null.
        this.keyWordType = keyWordType + "";
    }

    public void setTs(long ts) {
        // Example: 1500 becomes "1500"; ts stays null until this is called.
        this.ts = ts + "";
    }

    public String getTs() {
        return ts;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof SearchBean)) {
            return false;
        } else {
            SearchBean o = (SearchBean) obj;
            if (TextUtils.equals(o.fromPos, fromPos) && TextUtils.equals(o.keyWord, keyWord) && TextUtils.equals(o.keyWordType, keyWordType)
                    && TextUtils.equals(o.ts, ts)) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the order fromPos, keyWord, keyWordType, ts, skipping null or empty
        // ones.
        int code = 0;
        if (!TextUtils.isEmpty(fromPos)) {
            code += fromPos.hashCode();
        }
        if (!TextUtils.isEmpty(keyWord)) {
            code = code * 31 + keyWord.hashCode();
        }
        if (!TextUtils.isEmpty(keyWordType)) {
            code = code * 31 + keyWordType.hashCode();
        }
        if (!TextUtils.isEmpty(ts)) {
            code = code * 31 + ts.hashCode();
        }
        return code;
    }
}
