/*
 * Requests the SDK backend's ad parameters for a channel code and delivers them as one
 * SoldaVioAdvParamsModel. On success the type, app id and app key are copied from the response
 * data, and the placement list, which arrives as a JSON string, is parsed with Gson. On failure
 * the error is logged and the code and message are forwarded unchanged. Nothing is cached, so
 * every call makes a new request.
 */
package com.soldavio.okjoysdk.ad.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavio.okjoysdk.ad.model.SoldaVioAdPlacementModel;
import com.soldavio.okjoysdk.ad.model.SoldaVioAdvParamsModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioAdvParamsResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告参数请求管理类
 *
 */
public class SoldaVioAdvParamsManager {

    /**
     * The result arrives only through the listener. The listener may be null; the request still
     * runs, but its outcome is then only logged on failure.
     */
    public static void loadParams(Context context, String channelCode, final LoadParamsListener listener) {
        SoldaVioInterfaceUtil.advParamsInterfaceRequest(context, channelCode, new SoldaVioInterfaceListener<SoldaVioAdvParamsResponseModel>() {
            @Override
            public void onSuccess(SoldaVioAdvParamsResponseModel model) {
                String placementListStr = model.getData().getList(); // 所有广告位对象列表（包括不同广告类型广告位）
                SoldaVioAdvParamsModel advParamsModel = new SoldaVioAdvParamsModel();
                advParamsModel.setType(model.getData().getType());
                advParamsModel.setAppId(model.getData().getAppId());
                advParamsModel.setAppKey(model.getData().getAppKey());
                // The TypeToken supplies the generic ArrayList<SoldaVioAdPlacementModel> type, so
                // Gson builds placement objects instead of untyped maps.
                List<SoldaVioAdPlacementModel> placementList = new Gson().fromJson(placementListStr, new TypeToken<ArrayList<SoldaVioAdPlacementModel>>(){}.getType());
                advParamsModel.setAdvPlacementModelList(placementList);

                // 将请求到的广告参数数据回调
                if (listener != null) {
                    listener.onSuccess(advParamsModel);
                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e("获取SDK后台广告参数失败：" + message);

                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public interface LoadParamsListener {

        void onSuccess(SoldaVioAdvParamsModel soldaVioAdvParamsModel);

        void onFailure(int code, String message);

    }

}
