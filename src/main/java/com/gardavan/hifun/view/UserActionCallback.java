/*
 * Callback reporting an action on a user, with its source, id and status.
 */
package com.gardavan.hifun.view;

import com.gardavan.hifun.model.db.UserModel;

public interface UserActionCallback {
    void onUserAction(UserModel author, String from, boolean isOperateCampaignData, CharSequence id, int status);
}
