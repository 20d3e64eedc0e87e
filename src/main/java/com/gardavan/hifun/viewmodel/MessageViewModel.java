/*
 * Pages message items, handing the value in resultLiveData to the data source as the message type,
 * and forwards follow requests for a message item.
 */
package com.gardavan.hifun.viewmodel;

import com.gardavan.hifun.model.MessageItemData;
import com.gardavan.hifun.model.followData;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.paging.PagedViewModel;
import com.gardavan.hifun.ui.message.data.MessageListDataSource;

public class MessageViewModel extends PagedViewModel<MessageItemData, MessageListDataSource, Integer> {

    public MessageViewModel(MessageListDataSource dataSource){
        super(dataSource);
    }

    @Override
    protected void bindSource(MessageListDataSource source1) {
        source1.setMsgType(resultLiveData.getValue());
    }

    /**
     * Calls followUser on the source with the given item and the caller's callback; it loads no
     * messages.
     */
    public void loadMessage(MessageItemData data, RequestMultiplyCallback<followData> callback) {
        source.followUser(data, callback);
    }
}
