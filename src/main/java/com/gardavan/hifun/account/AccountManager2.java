/*
 * Holds the signed-in user as a process-wide singleton and keeps it in step with the local
 * database and the server. initAsync restores, on a background thread, the DB row whose uuid is
 * stored in PrefsStore. requestAccountInfo fetches the profile for that stored uuid; a code-0
 * reply with a nickname replaces the current user and rewrites the DB row. logout clears the
 * field, the user table and the stored session. isLoggedIn, getUuid and the URL builders all read
 * the shared currentUser field, so they report no user (uuid 0) until one of the load paths has
 * run.
 */
package com.gardavan.hifun.account;

import android.text.TextUtils;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.model.UserNetData;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ObjectCloneUtils;
import com.gardavan.hifun.util.PrefsStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AccountManager2 {

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so another thread
     * never sees a reference to a partly built instance.
     */
    private static volatile AccountManager2 instance;

    /**
     * Written from background threads (DB load, logout) and from the main thread (server result),
     * and read from any thread; volatile makes each write visible without locking.
     */
    private volatile UserModel currentUser;

    /**
     * Set inside the background task once the DB load has run; until then initAsync does not skip.
     */
    private boolean initialized = false;

    private AccountManager2() {
    }

    /**
     * Checks once without the lock for the common case, then again under the class lock, so two
     * threads racing on the first call create only one instance.
     */
    public static AccountManager2 getInstance() {
        if (instance == null) {
            synchronized (AccountManager2.class) {
                if (instance == null) {
                    instance = new AccountManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the cached user from the DB on a background thread, once.
     */
    public void initAsync() {
        if (initialized) return;
        BackgroundExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loadUserFromDb();
                // Set after loadUserFromDb returns, so a failed query (caught inside
                // queryUserFromDb, which then yields null) still counts as initialized and is not
                // retried.
                initialized = true;
            }
        });
    }

    /**
     * Fetch fresh account info from server and cache it locally.
     * The request is added to the given disposable container.
     */
    public void requestAccountInfo(CompositeDisposable disposable) {
        ApiService apiService = RetrofitClient.getInstance().getApiService();
        // The uuid comes from the stored preferences, not from currentUser, so this works before
        // initAsync has loaded the cached user; a value of 0 or less means no session, and no
        // request is made.
        long uuid = PrefsStore.getUuid();
        if (uuid <= 0) return;
        // The request runs on the IO scheduler and both callbacks run on the main thread; adding
        // it to the caller's container lets the caller dispose it, which drops the callbacks.
        disposable.add(apiService.getUserInfo(String.valueOf(uuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userNetData -> onAccountInfoResult(userNetData),
                        throwable -> onAccountInfoError(throwable)
                ));
    }

    private void onAccountInfoResult(UserNetData userNetData) {
        if (userNetData == null) {
            LogUtils.logDebug("initAccountInfo get userinfo result is null");
            return;
        }
        // Only code 0 is treated as success; any other code leaves the current user unchanged and
        // logs nothing.
        if (userNetData.code == 0) {
            LogUtils.logDebug("initAccountInfo  successfully");
            UserModel userModel = userNetData.data.userInfo;
            // A profile without a nickname is not accepted, so the cached user stays in place; an
            // accepted one is passed with valid=true so it is also written to the DB.
            if (userModel != null && !TextUtils.isEmpty(userModel.nickname)) {
                setCurrentUser(userModel, true);
            }
        }
    }

    private static void onAccountInfoError(Throwable throwable) {
        LogUtils.logDebug("initAccountInfo err: " + throwable.getMessage());
    }

    /** Logout: clear local session on background thread */
    public void logout() {
        // The clearing, including the DB delete, runs on the background executor; until that task
        // runs, isLoggedIn still returns true and getUuid still returns the old uuid.
        BackgroundExecutor.getInstance().post(() -> clearLocalUser());
    }

    private void clearLocalUser() {
        // The field is cleared first, so readers see no user even while the DB and prefs are still
        // being cleared.
        this.currentUser = null;
        HiFunDb.getInstance().userDao().deleteAllUsers();
        PrefsStore.clearSession();
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public long getUuid() {
        // Returns 0 when no user is loaded.
        return currentUser != null ? currentUser.uuid : 0;
    }

    public String getMyUserInfoUrl() {
        // Formats R.string.user_info_url with the uuid and the fixed suffix "my"; with no user
        // loaded the uuid argument is 0.
        return HiFunApp.getAppContext().getString(R.string.user_info_url, getUuid(), "my");
    }

    public String getUserInfoUrl(long uuid) {
        // Picks the page variant by comparing against the loaded user's uuid. For example, with
        // user 42 loaded, uuid 42 gets "my&form=pageDetail" and uuid 7 gets "Other"; with no user
        // loaded getUuid is 0, so only uuid 0 would match.
        if (getUuid() == uuid) {
            return HiFunApp.getAppContext().getString(R.string.user_info_url, uuid, "my&form=pageDetail");
        }
        return HiFunApp.getAppContext().getString(R.string.user_info_url, uuid, "Other");
    }

    /**
     * valid=true also persists the user, as for a server result; the DB load passes false because
     * the row is already stored. A null user is ignored rather than clearing the session, which
     * only clearLocalUser does.
     */
    public void setCurrentUser(UserModel userModel, boolean valid) {
        if (userModel == null) return;
        this.currentUser = userModel;
        if (valid) {
            saveUserToDb();
        }
    }

    public UserModel getCurrentUser() {
        return currentUser;
    }

    public UserModel getCurrentUserCopy() {
        // Hands out a deep copy, so callers can edit it without changing the shared user.
        return (UserModel) ObjectCloneUtils.deepCopy(currentUser);
    }

    private void loadUserFromDb() {
        UserModel user = queryUserFromDb();
        if (user != null) {
            setCurrentUser(user, false);
        }
    }

    /**
     * Looks up the row whose uuid matches the stored preference; returns null when no uuid above 0
     * is stored or the query throws.
     */
    private static UserModel queryUserFromDb() {
        UserModel userModel = null;
        try {
            long myUuid = PrefsStore.getUuid();
            if (myUuid > 0) {
                userModel = HiFunDb.getInstance().userDao().getUserByUuid(myUuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userModel;
    }

    private void saveUserToDb() {
        // Snapshots the field into a final local, so the posted task writes the user that was
        // current at call time even if currentUser changes or is cleared before the task runs.
        final UserModel user = currentUser;
        if (user == null) return;
        try {
            BackgroundExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Deleting all rows before the insert keeps only this one user row in the
                    // table.
                    HiFunDb.getInstance().userDao().deleteAllUsers();
                    HiFunDb.getInstance().userDao().insertUsers(user);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
