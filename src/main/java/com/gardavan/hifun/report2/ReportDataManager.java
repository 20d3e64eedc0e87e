/*
 * Sends a one-off exposure report for a data item to the play-count endpoint and logs the server's
 * reply. reportExposure packs dataId and type into the data JSON, runs the request on the IO
 * scheduler, and handles the result on the main thread through RequestObserver.
 */
package com.gardavan.hifun.report2;

import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.paging.RequestObserver;
import com.gardavan.hifun.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataManager {

    private static final String TAG = "ReportDataManager";

    /**
     * Report an exposure event to the server.
     */
    public static void reportExposure(String dataId, int type) {
        ApiService apiService = RetrofitClient.getInstance().getApiService();
        JSONObject data = new JSONObject();
        try {
            data.put("dataId", dataId);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only a response handler is given to RequestObserver; its first argument is null.
        apiService.reportPlayCount(data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CommonResponse>(null, response -> {
                    onReportResult(dataId, response);
                }));
    }

    /**
     * Only logs code and msg; a nonzero code triggers no retry or other action.
     */
    private static void onReportResult(String dataId, CommonResponse response) {
        LogUtils.logDebug(TAG + " addExposureEvent dataId=" + dataId + ",code=" + response.code + ",msg=" + response.msg);
    }
}
