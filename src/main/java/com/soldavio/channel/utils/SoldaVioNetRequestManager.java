/*
 * Sends the three fusion calls, for init, login and order creation, as POST requests to fixed URLs
 * and turns each JSON reply into a typed model. Each method subclasses SoldaVioBaseRequestData to
 * supply the URL. The login and order methods also add their own fields on top of the map from
 * super.buildRequestParams(). postRequest, inherited from SoldaVioBaseNetworkUtil, hands back the
 * raw reply. A code of 0 goes to listener.onSuccess, and any other code goes to listener.onFail,
 * as a transport failure does. With a null listener every outcome is dropped without notice.
 */
package com.soldavio.channel.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.soldavio.channel.model.SoldaVioFusionInitResponseModel;
import com.soldavio.channel.model.SoldaVioFusionLoginResponseModel;
import com.soldavio.channel.model.SoldaVioFusionOrderResponseModel;
import com.soldavio.okjoysdk.entity.request.SoldaVioBaseRequestData;
import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.network.util.SoldaVioBaseNetworkUtil;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;

public class SoldaVioNetRequestManager extends SoldaVioBaseNetworkUtil {

    /**
     * fusionInit
     * @param context context
     * @param listener 事件回调
     */
    public static void fusionInitInterfaceRequest(Context context, SoldaVioInterfaceListener<SoldaVioFusionInitResponseModel> listener) {
        // Only the URL is overridden, so this request adds no fields of its own to the base
        // parameters.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.gamesdk.example/common/?ct=system&ac=fusionInit";
            }
        };
        // The URL and the parameter map are both taken from the subclass before sending, so any
        // override of buildRequestParams is already applied here.
        postRequest(baseRequestData.getRequestUrl(),
                baseRequestData.getRequestParams(),
                new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String response) {
                // Gson returns null for an empty body, and then getCode throws; a body that is not
                // valid JSON makes fromJson throw. Neither case is caught in this method.
                SoldaVioFusionInitResponseModel fusionInitResponseModel = new Gson().fromJson(response, SoldaVioFusionInitResponseModel.class);
                // Only code 0 counts as success. For example, a reply with code 1001 and msg "x"
                // reaches listener.onFail(1001, "x").
                if(fusionInitResponseModel.getCode() == 0) {
                    if(listener != null)
                        listener.onSuccess(fusionInitResponseModel);
                } else {
                    if(listener != null)
                        listener.onFail(fusionInitResponseModel.getCode(), fusionInitResponseModel.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Network failures arrive through the same onFail as server error codes, so the
                // listener sees only the code and message either way.
                if(listener != null)
                    listener.onFail(errorCode, errorMsg);
            }
        });

    }

    /**
     * 融合登录接口
     * @param context context
     * @param token token
     * @param userId 用户id
     * @param userName 昵称
     * @param listener 事件回调
     */
    public static void fusionLoginInterfaceRequest(Context context,
                                                   String token,
                                                   String userId,
                                                   String userName,
                                                   SoldaVioInterfaceListener<SoldaVioFusionLoginResponseModel> listener) {
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                // Starting from the super map keeps the common parameters; the three puts below
                // add the login fields to it.
                SoldaVioRequestMap soldaVioRequestParams = super.buildRequestParams();
                soldaVioRequestParams.putParameter("token", token);
                // The userId argument is sent under the key uid, while the order request sends the
                // same kind of value as rid.
                soldaVioRequestParams.putParameter("uid", userId);
                soldaVioRequestParams.putParameter("username", userName);
                return soldaVioRequestParams;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.gamesdk.example/common/?ct=user&ac=fusionLogin";
            }
        };
        postRequest(baseRequestData.getRequestUrl(),
                baseRequestData.getRequestParams(),
                new SoldaVioBaseNetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Same parsing and code-0 rule as in fusionInit, now into the login model.
                        SoldaVioFusionLoginResponseModel userResponseModel = new Gson().fromJson(response, SoldaVioFusionLoginResponseModel.class);
                        if(userResponseModel.getCode() == 0) {
                            if(listener != null)
                                listener.onSuccess(userResponseModel);
                        } else {
                            if(listener != null)
                                listener.onFail(userResponseModel.getCode(), userResponseModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if(listener != null)
                            listener.onFail(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 创建订单接口
     * @param context context
     * @param userId 用户id
     * @param productId 商品id
     * @param gameOrderId 游戏方订单id
     * @param roleId 游戏角色id
     * @param roleName 游戏角色昵称
     * @param roleLevel 游戏角色等级
     * @param serverId 游戏服务器id
     * @param serverName 游戏服务器名
     * @param extraData 额外参数
     * @param listener 事件回调
     */
    public static void fusionOrderInterfaceRequest(Context context,
                                                   String userId,
                                                   String productId,
                                                   String gameOrderId,
                                                   String roleId,
                                                   String roleName,
                                                   String roleLevel,
                                                   String serverId,
                                                   String serverName,
                                                   String extraData,
                                                   SoldaVioInterfaceListener<SoldaVioFusionOrderResponseModel> listener) {
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap soldaVioRequestParams = super.buildRequestParams();
                // userId goes out under the key rid here, not uid as in login.
                soldaVioRequestParams.putParameter("rid", userId);
                soldaVioRequestParams.putParameter("productid", productId);
                // The game's order id is sent as gamecno; the reply returns the SDK's own order
                // number under cno, read by getSdkOrderId.
                soldaVioRequestParams.putParameter("gamecno", gameOrderId);
                soldaVioRequestParams.putParameter("roleid", roleId);
                soldaVioRequestParams.putParameter("rolename", roleName);
                // Every value, role level included, is passed as a String, so the caller must turn
                // numbers into text before calling.
                soldaVioRequestParams.putParameter("rolelevel", roleLevel);
                soldaVioRequestParams.putParameter("serverid", serverId);
                soldaVioRequestParams.putParameter("servername", serverName);
                // extraData is sent as given, with no encoding or parsing in this method.
                soldaVioRequestParams.putParameter("extradata", extraData);
                return soldaVioRequestParams;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.gamesdk.example/common/?ct=pay&ac=fusionOrder";
            }
        };
        postRequest(baseRequestData.getRequestUrl(),
                baseRequestData.getRequestParams(),
                new SoldaVioBaseNetworkListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Parsing and the code-0 split work as in the other two methods; on
                        // success the listener gets the full model, whose getData holds the order
                        // fields.
                        SoldaVioFusionOrderResponseModel orderResponseModel = new Gson().fromJson(response, SoldaVioFusionOrderResponseModel.class);
                        if(orderResponseModel.getCode() == 0) {
                            if(listener != null)
                                listener.onSuccess(orderResponseModel);
                        } else {
                            if(listener != null)
                                listener.onFail(orderResponseModel.getCode(), orderResponseModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // As in the other calls, a transport failure passes the network layer's
                        // errorCode and errorMsg through unchanged.
                        if(listener != null)
                            listener.onFail(errorCode, errorMsg);
                    }
                });
    }
}
