/*
 * Unread message counts per category, with a total and a readable toString.
 */
package com.gardavan.hifun.model;

import com.gardavan.hifun.model.base.BaseData;

public class UnReadMsgCounter extends BaseData{
    public int at;
    public int like;
    public int relation;
    public int reply;
    public int sys;


    /**
     * Sums all five categories; for example, at 2, like 3, reply 1 and the rest 0 gives 6.
     */
    public int getCount(){
        return at+like+relation+reply+sys;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UnReadMsgCounter{");
        sb.append("at=").append(at);
        sb.append(", like=").append(like);
        sb.append(", relation=").append(relation);
        sb.append(", reply=").append(reply);
        sb.append(", sys=").append(sys);
        sb.append('}');
        return sb.toString();
    }
}
