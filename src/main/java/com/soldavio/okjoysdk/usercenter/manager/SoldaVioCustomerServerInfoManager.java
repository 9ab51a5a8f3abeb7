/*
 * Fetches customer-service contact details from the network and hands them to the caller as a list
 * of title/content items. loadInfo sends the request through SoldaVioInterfaceUtil. On success,
 * the response's info string is parsed as a JSON object of string keys to string values, and each
 * pair becomes one item. An empty info string and a failed request both end in onFailure with a
 * message. A null listener is allowed, and then the result is simply dropped.
 */
package com.soldavio.okjoysdk.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavio.okjoysdk.entity.response.SoldaVioCustomServiceInfoResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.usercenter.model.SoldaVioCustomerServiceItemModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SoldaVioCustomerServerInfoManager {

    /**
     * onSuccess receives the list built from the parsed info map, and onFailure receives a
     * readable message for logging or display.
     */
    public interface LoadInfoListener {
        void onSuccess(ArrayList<SoldaVioCustomerServiceItemModel> customerServiceItemModels);
        void onFailure(String message);
    }

    public static void loadInfo(Context context, final LoadInfoListener listener) {

        SoldaVioInterfaceUtil.customerServiceInfoInterfaceRequest(context, new SoldaVioInterfaceListener<SoldaVioCustomServiceInfoResponseModel>() {
            @Override
            public void onSuccess(SoldaVioCustomServiceInfoResponseModel responseModel) {
                String info = responseModel.getData().getInfo();
                if (!TextUtils.isEmpty(info)) {
                    // The TypeToken keeps the generic HashMap<String, String> type for Gson. For
                    // example, info {"Phone":"123","Hours":"9-18"} gives a two-entry map and so
                    // two items.
                    HashMap<String, String> customerServiceInfo = new Gson().fromJson(info, new TypeToken<HashMap<String, String>>() {}.getType());
                    SoldaVioLogUtil.d(customerServiceInfo.toString());
                    ArrayList<SoldaVioCustomerServiceItemModel> list = new ArrayList<>();
                    // Items follow HashMap iteration order, so the list order need not match the
                    // key order in the JSON text.
                    for (Map.Entry<String, String> entry : customerServiceInfo.entrySet()) {
                        SoldaVioCustomerServiceItemModel item = new SoldaVioCustomerServiceItemModel();
                        item.setTitle(entry.getKey());
                        item.setContent(entry.getValue());
                        list.add(item);
                    }
                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                } else {
                    if (listener != null) {
                        // An empty info string means no contact details are configured on the
                        // server side, so it is reported as a failure rather than as an empty
                        // list.
                        String message = "客服信息未配置";
                        SoldaVioLogUtil.e(message);
                        listener.onFailure(message);
                    }
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Folds the request's error code and message into one string; %s prints the int
                // code in decimal.
                String errorMessage = String.format("客服信息获取失败：code = %s，message = %s", code, message);
                SoldaVioLogUtil.e(errorMessage);
                if (listener != null) {
                    listener.onFailure(errorMessage);
                }
            }
        });

    }

}
