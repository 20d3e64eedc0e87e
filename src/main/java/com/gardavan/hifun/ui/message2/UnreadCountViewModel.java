package com.gardavan.hifun.ui.message2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.event.UnreadCounterEvent;
import com.gardavan.hifun.model.UnReadMsgCounter;
import com.gardavan.hifun.paging.RequestObserver;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.PrefsStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread counter of the messages place (GET /msg/getUnreadMsgCounter): messages that arrived
 * after the place was last left. Each new count is also posted as an UnreadCounterEvent.
 */
public class UnreadCountViewModel extends RouteViewModel {

    private static final String KEY_READ_TS = "msg_read_ts";

    private final MutableLiveData<UnReadMsgCounter> counter = new MutableLiveData<>();

    public LiveData<UnReadMsgCounter> getCounter() {
        return counter;
    }

    public void loadUnreadCount() {
        long readTs = PrefsStore.getPreferences().getLong(KEY_READ_TS, 0);
        RetrofitClient client = RetrofitClient.getInstance();
        disposables.add(client.getApiService().getUnreadMsgCounter(readTs == 0 ? null : readTs)
                .compose(client.<UnReadMsgCounter>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RequestObserver<UnReadMsgCounter>(this, this::setCounter)));
    }

    /**
     * Everything that arrived until now counts as read.
     */
    public void markRead() {
        PrefsStore.getPreferences().edit().putLong(KEY_READ_TS, System.currentTimeMillis()).apply();
        setCounter(new UnReadMsgCounter());
    }

    private void setCounter(UnReadMsgCounter data) {
        counter.setValue(data);
        EventBus.getDefault().post(new UnreadCounterEvent(data));
    }
}
