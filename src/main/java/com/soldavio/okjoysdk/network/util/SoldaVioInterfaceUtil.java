/*
 * Sends each SDK call as one POST and reports the outcome through a typed
 * SoldaVioInterfaceListener. Every method except the two anti-addiction ones builds an anonymous
 * SoldaVioBaseRequestData. Its getRequestUrl names the endpoint, and its buildRequestParams, when
 * overridden, adds call-specific fields on top of the superclass map. The URL and the parameters
 * then go to the inherited postRequest. Gson parses the raw body that postRequest returns: code 0
 * leads to a success callback, and any other code leads to onFail with the server's code and msg.
 * The anti-addiction calls build their own map and serialize it with paramsString.
 */
package com.soldavio.okjoysdk.network.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkRoleModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;
import com.soldavio.okjoysdk.entity.request.SoldaVioBaseRequestData;
import com.soldavio.okjoysdk.entity.request.SoldaVioRequestMap;
import com.soldavio.okjoysdk.entity.response.SoldaVioActivationResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioAdvParamsResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioAntiAdditionHeartResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioAntiAdditionRemainTimeResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioCustomServiceInfoResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioGameExtendsResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioGameUpdateResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioInitResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioLoginResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioNoticeResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioOnlineVerifyResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioPayOrderResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioPayStatusResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioProductInfoResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioProtocolResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioRealNameResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioRealNameStateResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioTipsInfoResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioUserInfoResponseModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioUserTotalPayResponseModel;
import com.soldavio.okjoysdk.function.tips.SoldaVioTipsInfoModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioDeviceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

import java.util.ArrayList;

/**
 * 接口工具类
 */
public class SoldaVioInterfaceUtil extends SoldaVioBaseNetworkUtil {

    /**
     * 初始化接口请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void initInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioInitResponseModel> listener) {
        // Init sends only the common parameters from SoldaVioBaseRequestData; this subclass overrides
        // only the URL. The parsed SoldaVioInitResponseModel is passed on when the call succeeds.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                // This string is the only thing that fixes the endpoint for init. The postRequest
                // call below reads it through getRequestUrl on the same object, so renaming or
                // moving the endpoint means editing this return and nothing else.
                return "https://sdk.vendor.example/common/?ct=system&ac=init";
            }
        };

        // Both arguments are evaluated on the calling thread before postRequest starts. The URL
        // and the parameter set are therefore fixed at that point, and later changes to anything
        // the request object reads do not reach this request. The listener passed here is the only
        // route by which the result gets back to the caller.
        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The body is parsed into the init model even when the call fails at the server.
                // code and msg live on the same object, and the failure branch below needs them.
                SoldaVioInitResponseModel initResponseModel = new Gson().fromJson(result, SoldaVioInitResponseModel.class);
                // A code of 0 is the success marker in every handler in this file. Any other
                // value, positive or negative, counts as a refusal by the server and is passed on
                // to the listener without change.
                if (initResponseModel.getCode() == 0) {
                    // A null listener is accepted. The request is still sent and its outcome is
                    // dropped. Every success and failure path in this file repeats the same guard
                    // before calling back, so passing null works as fire and forget for any of
                    // these methods.
                    if (null != listener) {
                        listener.onSuccess(initResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(initResponseModel.getCode(), initResponseModel.getMsg());
                    }
                }
            }

            // onFailure is the transport path from the network layer. Its errorCode reaches
            // listener.onFail through the same argument as the server codes from the branch above,
            // so a caller that branches on errorCode sees both kinds of code mixed and can tell
            // them apart only by value.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 激活SDK请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void activateInterfaceRequest(Context context, final SoldaVioInterfaceListener<Void> listener) {
        // Activation sends only the common parameters, because this subclass overrides the URL
        // alone. The listener is typed Void and receives null on success, so the callback signals
        // only that the server answered with code 0.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=system&ac=activate";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Only code and msg matter for this call, so the reply is parsed into the base
                // response model and no dedicated type is needed. Gson skips fields in the JSON
                // that the model does not declare, so extra data the server adds does not break
                // parsing.
                SoldaVioBaseResponseModel baseResponseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (baseResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(baseResponseModel.getCode(), baseResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * login接口（激活）请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void loginActivateInterfaceRequest(Context context, final SoldaVioInterfaceListener<Void> listener) {
        // Same shape as activateInterfaceRequest: common parameters only, a Void listener, and
        // null on success. The two methods differ only in the endpoint returned below, so the
        // caller chooses which activation path runs by choosing the method.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=system&ac=activateLogin";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with the base model because no field beyond code and msg is read here.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 注册上报接口请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void registerReportInterfaceRequest(Context context, final SoldaVioInterfaceListener<Void> listener) {
        // Registration report. No caller data is attached and the request carries only the common
        // parameters. Success is reported to the Void listener as null, and a non-zero code comes
        // back through onFail like every other call here.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=registerReport";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {

            @Override
            public void onSuccess(String result) {
                SoldaVioBaseResponseModel baseResponseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (baseResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(baseResponseModel.getCode(), baseResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 广告上报接口请求
     *
     * @param context
     * @param adType
     * @param eventType
     * @param extend
     * @param listener
     * @return void
     */
    public static void adReportInterfaceRequest(Context context, final String adType, final String eventType, final String extend, final SoldaVioInterfaceListener<Void> listener) {
        // Ad event report. adType, eventType and extend are captured by the anonymous subclass,
        // which is why they are declared final, and are read when buildRequestParams runs, not
        // when this object is constructed.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                // Each buildRequestParams override in this file starts from the map that
                // super.buildRequestParams() returns and appends to it. That keeps the common
                // parameters, and the three ad fields go on top under the keys adtype, eventtype
                // and extend.
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("adtype", adType);
                requestMap.putParameter("eventtype", eventType);
                // extend is passed on as given. Nothing here checks its format or whether it is
                // empty, so its meaning is left to the server.
                requestMap.putParameter("extend", extend);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=system&ac=adReport";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The reply to an ad report carries no payload that this code reads, so only the
                // base model is parsed and the Void listener gets null on code 0.
                SoldaVioBaseResponseModel baseResponseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (baseResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(baseResponseModel.getCode(), baseResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 设备登录接口请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void openLoginInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Device login takes no credentials from the caller. Its only extra field is the openid
        // built below, and on success the listener gets the same SoldaVioLoginResponseModel type as
        // the other login paths.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                // The same superclass-first pattern as the other overrides: the common parameters
                // come first, and openid is added after them.
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                // openid is computed by SoldaVioDeviceUtil.getDeviceId(context) when the parameters are
                // built, not passed in by the caller.
                requestMap.putParameter("openid", SoldaVioDeviceUtil.getDeviceId(context));

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=openLogin";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The device login reply is parsed into the login model. On code 0 the whole model
                // is forwarded, not just part of it, so fields the caller needs are read from that
                // object.
                SoldaVioLoginResponseModel openLoginResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (openLoginResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(openLoginResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(openLoginResponseModel.getCode(), openLoginResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 账号注册接口请求
     *
     * @param context
     * @param userName
     * @param password
     * @param listener
     * @return void
     */
    public static void accountRegisterInterfaceRequest(Context context, final String userName, final String password, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Account registration. It sends the same username and password fields as account login
        // and differs only in endpoint. Success yields an SoldaVioLoginResponseModel, the same type
        // as the login calls.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                // Registration starts from the common parameter map like every other subclass
                // here, so the account fields travel alongside the shared ones.
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                // userName and password go into the map exactly as passed. No trimming or empty
                // check happens here, so the caller or the server must reject bad input, and the
                // server's refusal arrives through onFail.
                requestMap.putParameter("username", userName);
                requestMap.putParameter("password", password);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=register";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioLoginResponseModel accountRegisterResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (accountRegisterResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(accountRegisterResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(accountRegisterResponseModel.getCode(), accountRegisterResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 用户rid失效接口请求
     *
     * @param context
     * @param userId
     * @param listener
     * @return void
     */
    public static void userInvalidInterfaceRequest(Context context, final String userId, final SoldaVioInterfaceListener<Void> listener) {
        // Marks a user rid as no longer valid. Every method in this file that takes a userId sends
        // it under the key rid, so a server-side rename of that key would touch each of them.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=invalid";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The invalidation reply is checked only for code 0. Success is then signalled to
                // the Void listener with null.
                SoldaVioBaseResponseModel baseResponseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (baseResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(baseResponseModel.getCode(), baseResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 账号登录接口请求
     *
     * @param context
     * @param userName
     * @param password
     * @param listener
     * @return void
     */
    public static void accountLoginInterfaceRequest(Context context, final String userName, final String password, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Password login. Its result type, SoldaVioLoginResponseModel, is shared with device,
        // phone-code, token and third-party login and with registration, so one success handler
        // can serve all six entry points.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("username", userName);
                requestMap.putParameter("password", password);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=login";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The login reply is forwarded whole on code 0. A non-zero code, such as a
                // rejected password, comes back with the server's msg through onFail.
                SoldaVioLoginResponseModel accountLoginResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (accountLoginResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(accountLoginResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(accountLoginResponseModel.getCode(), accountLoginResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 获取验证码接口请求
     *
     * @param context
     * @param phone
     * @param type
     * @param listener
     * @return void
     */
    public static void getCodeInterfaceRequest(Context context, final String phone, final String type, final SoldaVioInterfaceListener<SoldaVioBaseResponseModel> listener) {
        // Requests an SMS verification code for phone. type is forwarded without checks, and only
        // the server gives it meaning. The phone-code login, binding, unbinding and password edit
        // calls send their verifyCode argument under the key verify.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("phone", phone);
                requestMap.putParameter("type", type);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=sms&ac=send";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The reply to the code request is parsed only to read code and msg.
                SoldaVioBaseResponseModel getCodeResponseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (getCodeResponseModel.getCode() == 0) {
                    if (null != listener) {
                        // The listener is typed SoldaVioBaseResponseModel, but success always passes
                        // null here. Callers may only use the callback as a success signal and
                        // must not dereference its argument.
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(getCodeResponseModel.getCode(), getCodeResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 手机验证码登录接口请求
     *
     * @param context
     * @param phone
     * @param verifyCode
     * @param listener
     * @return void
     */
    public static void phoneCodeLoginInterfaceRequest(Context context, final String phone, final String verifyCode, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Logs in with a phone number and an SMS code. The code goes out under verify, not code.
        // The key code belongs to third-party login and activation-code verification, so mixing up
        // the two keys would send the value where the server does not look for it.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("phone", phone);
                requestMap.putParameter("verify", verifyCode);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=freeLogin";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // On code 0 the full login model is forwarded, the same type the other login paths
                // deliver.
                SoldaVioLoginResponseModel phoneCodeLoginResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (phoneCodeLoginResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(phoneCodeLoginResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(phoneCodeLoginResponseModel.getCode(), phoneCodeLoginResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * token登录接口请求
     *
     * @param context
     * @param token
     * @param userName
     * @param listener
     * @return void
     */
    public static void tokenLoginInterfaceRequest(Context context, final String token, final String userName, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Token login sends token together with username. Neither is checked here, and either
        // value is handed to putParameter as it stands, null included.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("token", token);
                requestMap.putParameter("username", userName);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=tokenLogin";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // A non-zero code, for example a rejected token, reaches the caller as onFail with
                // the server's code and msg. On code 0 the login model is forwarded.
                SoldaVioLoginResponseModel tokenLoginResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (tokenLoginResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(tokenLoginResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(tokenLoginResponseModel.getCode(), tokenLoginResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 第三方登录接口请求
     *
     * @param context
     * @param type
     * @param code
     * @param listener
     * @return void
     */
    public static void thirdLoginInterfaceRequest(Context context, final String type, final String code, final SoldaVioInterfaceListener<SoldaVioLoginResponseModel> listener) {
        // Third-party login. type and code are forwarded exactly as received, and success yields
        // SoldaVioLoginResponseModel.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                // These keys are shared with other calls. type also appears in the SMS-code and
                // ad-params requests, and code in activation-code verification, so each endpoint
                // reads them in its own way.
                requestMap.putParameter("type", type);
                requestMap.putParameter("code", code);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=thirdLogin";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioLoginResponseModel loginResponseModel = new Gson().fromJson(result, SoldaVioLoginResponseModel.class);
                if (loginResponseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(loginResponseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(loginResponseModel.getCode(), loginResponseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 用户协议，获取接口请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void getUserProtocolInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioProtocolResponseModel> listener) {
        // User agreement request. It shares SoldaVioProtocolResponseModel with the privacy policy
        // request, and the two differ only in endpoint.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=protocol";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed with the same model as the privacy policy reply, so any change to that
                // model's fields affects both calls at once.
                SoldaVioProtocolResponseModel responseModel = new Gson().fromJson(result, SoldaVioProtocolResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 隐私政策，获取接口请求
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void getPrivacyPolicyInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioProtocolResponseModel> listener) {
        // Privacy policy request with no extra parameters. On code 0 the listener gets the full
        // protocol model, exactly as in the user agreement call.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=policy";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Uses the protocol model here as well, so both documents arrive in the same
                // structure.
                SoldaVioProtocolResponseModel responseModel = new Gson().fromJson(result, SoldaVioProtocolResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 查询实名信息，获取接口请求
     *
     * @param context
     * @param userId
     * @param listener
     * @return void
     */
    public static void getRealNameStateInterfaceRequest(Context context, final String userId, final SoldaVioInterfaceListener<SoldaVioRealNameStateResponseModel> listener) {
        // Queries the real-name state for the user given as rid. The state model is forwarded
        // whole, so reading its fields is left to the caller.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=realNameState";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Only the code decides the branch. The content of the state model is not
                // inspected here.
                SoldaVioRealNameStateResponseModel responseModel = new Gson().fromJson(result, SoldaVioRealNameStateResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 实名认证，获取接口请求
     *
     * @param context
     * @param userId
     * @param name
     * @param idcard
     * @param listener
     * @return void
     */
    public static void realNameInterfaceRequest(Context context, final String userId, final String name, final String idcard, final SoldaVioInterfaceListener<SoldaVioRealNameResponseModel> listener) {
        // Submits real-name details: rid, with the name under cname and the identity number under
        // idcard. The three values are placed into the map exactly as received, with no format or
        // length check.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("cname", name);
                requestMap.putParameter("idcard", idcard);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=realName";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // On code 0 the real-name reply model is forwarded. On any other code the server's
                // msg reaches onFail.
                SoldaVioRealNameResponseModel responseModel = new Gson().fromJson(result, SoldaVioRealNameResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 角色信息上报，获取接口请求
     *
     * @param context
     * @param userId
     * @param model
     * @param listener
     * @return void
     */
    public static void roleInfoInterfaceRequest(Context context, final String userId, final SoldaVioSdkRoleModel model, final SoldaVioInterfaceListener<Void> listener) {
        // Role report. One method serves three endpoints: the role model's scene picks the URL in
        // getRequestUrl, and buildRequestParams sends the same six fields whichever endpoint is
        // chosen.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {

            @Override
            public String getRequestUrl() {
                // model is read with no null check, here and in buildRequestParams, so callers
                // must pass a non-null role model. gamePointInterfaceRequest is the call in this
                // file that accepts a null model.
                String roleScene = model.getScene();
                String requestUrl = "";
                // equals is called on the constant, so a null scene does not throw and falls
                // through to the last branch. Example: scene create selects the create endpoint,
                // scene login the login endpoint, and any other value, null included, selects the
                // level endpoint.
                if ("create".equals(roleScene)) {
                    SoldaVioLogUtil.d("创建角色：" + roleScene);
                    requestUrl = "https://sdk.vendor.example/common/?ct=role&ac=create";
                } else if ("login".equals(roleScene)) {
                    SoldaVioLogUtil.d("角色登录：" + roleScene);
                    requestUrl = "https://sdk.vendor.example/common/?ct=role&ac=login";
                } else {
                    // The fallback branch also covers values that are neither create nor login, so
                    // a misspelled scene is reported as a level change rather than rejected.
                    SoldaVioLogUtil.d("角色升级：" + roleScene);
                    requestUrl = "https://sdk.vendor.example/common/?ct=role&ac=level";
                }

                return requestUrl;
            }

            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                // rid and five role fields are sent for every scene. None of them is checked, so a
                // model with null fields still produces a request, with those values handed to
                // putParameter as they are.
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("roleid", model.getRoleId());
                requestMap.putParameter("rolename", model.getRoleName());
                requestMap.putParameter("rolelevel", model.getRoleLevel());
                requestMap.putParameter("serverid", model.getServerId());
                requestMap.putParameter("viplevel", model.getVipLevel());

                return requestMap;
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // A role report returns nothing the caller uses, so the base model is parsed and
                // the Void listener gets null on code 0.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 绑定手机号，获取接口请求
     *
     * @param context
     * @param userId
     * @param phone
     * @param verifyCode
     * @param listener
     * @return void
     */
    public static void bindingPhoneInterfaceRequest(Context context, final String userId, final String phone, final String verifyCode, final SoldaVioInterfaceListener<SoldaVioBaseResponseModel> listener) {
        // Binds phone to the user rid, confirmed by the SMS code sent as verify.
        // unbindingPhoneInterfaceRequest sends the same three keys, and the endpoint is the only
        // difference.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("phone", phone);
                requestMap.putParameter("verify", verifyCode);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=bind";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The binding reply is parsed into the base model just to read code and msg.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        // As with the code request, the listener's type says
                        // SoldaVioBaseResponseModel, but success passes null.
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 解绑手机，获取接口请求
     *
     * @param context
     * @param userId
     * @param phone
     * @param verifyCode
     * @param listener
     * @return void
     */
    public static void unbindingPhoneInterfaceRequest(Context context, final String userId, final String phone, final String verifyCode, final SoldaVioInterfaceListener<SoldaVioBaseResponseModel> listener) {
        // Unbinding mirrors binding: rid, phone and verify go to a separate endpoint, and the
        // three values pass through unchanged.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                requestMap.putParameter("phone", phone);
                requestMap.putParameter("verify", verifyCode);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=unbind";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Only code and msg are read from the unbinding reply.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        // Success passes null despite the listener's SoldaVioBaseResponseModel type,
                        // the same as in binding.
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 根据用户名，获取用户信息，获取接口请求
     *
     * @param context
     * @param userName
     * @param listener
     * @return void
     */
    public static void userInfoInterfaceRequest(Context context, final String userName, final SoldaVioInterfaceListener<SoldaVioUserInfoResponseModel> listener) {
        // Looks up a user by username rather than by rid. The other user queries here (real-name
        // state, total pay, online verification, activation check) key on rid. The whole user info
        // model is forwarded on code 0.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("username", userName);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=info";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The user info model is parsed in full and passed on. No field of it is read
                // here.
                SoldaVioUserInfoResponseModel responseModel = new Gson().fromJson(result, SoldaVioUserInfoResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 修改密码，获取接口请求
     *
     * @param context
     * @param userId
     * @param phone
     * @param verifyCode
     * @param password
     * @param repassword
     * @param listener
     * @return void
     */
    public static void editPasswordInterfaceRequest(Context context, final String userId, final String phone, final String verifyCode, final String password, final String repassword, final SoldaVioInterfaceListener<SoldaVioBaseResponseModel> listener) {
        // Password change sends rid, phone, verify, password and repassword. Both password fields
        // are forwarded as given and never compared here, so a mismatch can only be reported by
        // the server through onFail.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                requestMap.putParameter("phone", phone);
                requestMap.putParameter("verify", verifyCode);
                requestMap.putParameter("password", password);
                requestMap.putParameter("repassword", repassword);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=editPassword";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed into the base model, which is then handed on whole on
                // success.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        // Unlike binding, unbinding and the code request, this one hands the
                        // parsed SoldaVioBaseResponseModel to onSuccess, so the argument is non-null
                        // here.
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 根据商品id获取商品信息，获取接口请求
     *
     * @param context
     * @param productId
     * @param listener
     * @return void
     */
    public static void productInfoInterfaceRequest(Context context, final String productId, final SoldaVioInterfaceListener<SoldaVioProductInfoResponseModel> listener) {
        // Product lookup. Only productid is added, and the parsed SoldaVioProductInfoResponseModel is
        // passed on when the call succeeds.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("productid", productId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=pay&ac=product";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The product model is handed over as parsed. This file reads none of its fields,
                // so the caller decides which product data it uses.
                SoldaVioProductInfoResponseModel responseModel = new Gson().fromJson(result, SoldaVioProductInfoResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 商品下单接口，获取接口请求
     *
     * @param context
     * @param userId
     * @param payType
     * @param productId
     * @param gameOrderId
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param roleLevel
     * @param extraInfo
     * @param listener
     * @return void
     */
    public static void payOrderInterfaceRequest(Context context, final String userId, final String payType, final String productId, final String gameOrderId, final String roleId, final String roleName, final String serverId, final String serverName, final String roleLevel, final String extraInfo, final SoldaVioInterfaceListener<SoldaVioPayOrderResponseModel> listener) {
        // Places a store order. The arguments map to server keys as follows: userId to rid,
        // productId to productid, payType to paytype, gameOrderId to gamecno, extraInfo to
        // extradata, and the role and server arguments to keys of the same name in lower case.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("productid", productId);
                requestMap.putParameter("paytype", payType);
                requestMap.putParameter("gamecno", gameOrderId);

                requestMap.putParameter("roleid", roleId);
                requestMap.putParameter("rolename", roleName);
                requestMap.putParameter("serverid", serverId);
                requestMap.putParameter("servername", serverName);
                requestMap.putParameter("rolelevel", roleLevel);
                // extraInfo is sent under extradata without any change, so its format is settled
                // between the game and the server.
                requestMap.putParameter("extradata", extraInfo);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=pay&ac=order";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // On code 0 the order model is forwarded whole, and nothing from it is read here.
                SoldaVioPayOrderResponseModel responseModel = new Gson().fromJson(result, SoldaVioPayOrderResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 认证下单接口，获取接口请求
     *
     * @param context
     * @param userId
     * @param productId
     * @param gameOrderId
     * @param roleId
     * @param roleName
     * @param serverId
     * @param serverName
     * @param roleLevel
     * @param extraInfo
     * @param listener
     * @return void
     */
    public static void authenticationOrderInterfaceRequest(Context context, final String userId, final String productId, final String gameOrderId, final String roleId, final String roleName, final String serverId, final String serverName, final String roleLevel, final String extraInfo, final SoldaVioInterfaceListener<SoldaVioPayOrderResponseModel> listener) {
        // Authentication order. It sends the same fields as the store order except paytype, to a
        // separate endpoint, and returns the same SoldaVioPayOrderResponseModel.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                // Keys and the order of the puts match payOrderInterfaceRequest line for line,
                // apart from paytype. A field added to one order request has to be added to the
                // other for the two to stay in step.
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("productid", productId);
                requestMap.putParameter("gamecno", gameOrderId);

                requestMap.putParameter("roleid", roleId);
                requestMap.putParameter("rolename", roleName);
                requestMap.putParameter("serverid", serverId);
                requestMap.putParameter("servername", serverName);
                requestMap.putParameter("rolelevel", roleLevel);
                requestMap.putParameter("extradata", extraInfo);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=pay&ac=authenticationOrder";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed into the same order model as the store order, so one result handler can
                // serve both.
                SoldaVioPayOrderResponseModel responseModel = new Gson().fromJson(result, SoldaVioPayOrderResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 查询订单状态，获取接口请求
     *
     * @param context
     * @param sdkOrderId
     * @param listener
     * @return void
     */
    public static void payStatusInterfaceRequest(Context context, final String sdkOrderId, final SoldaVioInterfaceListener<SoldaVioPayStatusResponseModel> listener) {
        // Queries an order by the SDK-side order id, sent as cno. The game's own order id is a
        // different value, which the two order calls send as gamecno.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("cno", sdkOrderId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=pay&ac=status";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The status model is forwarded as parsed on code 0.
                SoldaVioPayStatusResponseModel responseModel = new Gson().fromJson(result, SoldaVioPayStatusResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求用户总金额接口
     *
     * @param context
     * @param userId
     * @param listener
     * @return void
     */
    public static void userTotalPayInterfaceRequest(Context context, final String userId, final SoldaVioInterfaceListener<String> listener) {
        // The listener here is typed String rather than a model. Only the totalpay value from the
        // reply's data object is passed on, and the rest of the response is dropped after parsing.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=detail";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioUserTotalPayResponseModel responseModel = new Gson().fromJson(result, SoldaVioUserTotalPayResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        // getData() is dereferenced with no check, so a success reply must include
                        // a data object. totalpay reaches the caller as the string the model
                        // holds, with no numeric parsing or formatting here.
                        listener.onSuccess(responseModel.getData().getTotalpay());
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求小贴士接口
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void tipsInfoInterfaceRequest(Context context, final SoldaVioInterfaceListener<ArrayList<SoldaVioTipsInfoModel>> listener) {
        // Fetches tips with only the common parameters. The reply holds its tip list as a JSON
        // string inside data.content, so the body is parsed twice: once for the envelope and once
        // for that inner string.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=sdkContent";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // One Gson instance is kept in a local variable because the envelope and the inner
                // content below are both parsed with it.
                Gson gson = new Gson();
                SoldaVioTipsInfoResponseModel responseModel = gson.fromJson(result, SoldaVioTipsInfoResponseModel.class);

                if (responseModel.getCode() == 0) {
                    // The list starts empty, so a success reply whose content is null or an empty
                    // string still yields an empty list. Example: content holding a JSON array of
                    // three objects gives a list of size 3, and missing content gives size 0.
                    ArrayList<SoldaVioTipsInfoModel> infoModels = new ArrayList<>();
                    if (!TextUtils.isEmpty(responseModel.getData().getContent())) {
                        // The anonymous TypeToken subclass keeps the element type
                        // ArrayList<SoldaVioTipsInfoModel> at runtime, which a plain Class argument
                        // cannot express after generic erasure. Without it, the elements would not
                        // be read as SoldaVioTipsInfoModel.
                        infoModels = gson.fromJson(responseModel.getData().getContent(), new TypeToken<ArrayList<SoldaVioTipsInfoModel>>() {
                        }.getType());
                    }

                    // The listener receives the list itself. The response model is not passed on,
                    // so other fields of data are not available to the caller.
                    if (null != listener) {
                        listener.onSuccess(infoModels);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求广告参数接口
     *
     * @param context
     * @param type
     * @param listener
     * @return void
     */
    public static void advParamsInterfaceRequest(Context context, final String type, final SoldaVioInterfaceListener<SoldaVioAdvParamsResponseModel> listener) {
        // Fetches ad parameters for the given type, sent under the key type. The full params model
        // is forwarded on success. Reporting ad events back is the job of
        // adReportInterfaceRequest.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("type", type);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=advParams";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed into the ad params model and forwarded unchanged when the code is 0.
                SoldaVioAdvParamsResponseModel responseModel = new Gson().fromJson(result, SoldaVioAdvParamsResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求客服信息接口
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void customerServiceInfoInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioCustomServiceInfoResponseModel> listener) {
        // Customer service info needs only the common parameters. The model is forwarded whole on
        // code 0, and a non-zero code reaches onFail with the server's msg.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=customerService";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioCustomServiceInfoResponseModel responseModel = new Gson().fromJson(result, SoldaVioCustomServiceInfoResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求在线验证接口
     *
     * @param context
     * @param userId
     * @param listener
     * @return void
     */
    public static void onlineVerifyInterfaceRequest(Context context, final String userId, final SoldaVioInterfaceListener<SoldaVioOnlineVerifyResponseModel> listener) {
        // Online verification. Only rid is added, and the whole SoldaVioOnlineVerifyResponseModel is
        // forwarded when the call succeeds.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=onlineVerify";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The verification model is parsed in full, though only its code is checked here.
                SoldaVioOnlineVerifyResponseModel responseModel = new Gson().fromJson(result, SoldaVioOnlineVerifyResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求游戏拓展接口
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void gameExtendsInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioGameExtendsResponseModel> listener) {
        // Game extension settings, fetched with common parameters only. Like init and the update
        // check, this request carries no caller data.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=system&ac=gameExtends";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The extension model is forwarded as parsed. No field of it is read here.
                SoldaVioGameExtendsResponseModel responseModel = new Gson().fromJson(result, SoldaVioGameExtendsResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求游戏更新的接口
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void gameUpdateInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioGameUpdateResponseModel> listener) {
        // Update check. Only the common parameters are sent, and the answer comes back in
        // SoldaVioGameUpdateResponseModel.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=forceUpdate";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The update model is parsed and passed on, and its fields are left to the caller
                // to act on.
                SoldaVioGameUpdateResponseModel responseModel = new Gson().fromJson(result, SoldaVioGameUpdateResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求游戏公告的接口
     *
     * @param context
     * @param listener
     * @return void
     */
    public static void noticeInterfaceRequest(Context context, final SoldaVioInterfaceListener<SoldaVioNoticeResponseModel> listener) {
        // Notice request with common parameters only. On success the notice model goes to the
        // listener as parsed.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=info&ac=notice";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioNoticeResponseModel responseModel = new Gson().fromJson(result, SoldaVioNoticeResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求是否需要激活码的接口
     *
     * @param context
     * @param userId
     * @param listener
     * @return void
     */
    public static void needActivationInterfaceRequest(Context context, String userId, final SoldaVioInterfaceListener<SoldaVioActivationResponseModel> listener) {
        // Asks whether the user needs an activation code, sending rid. userId is not declared
        // final but is captured by the anonymous subclass, which Java allows only while it stays
        // effectively final, so assigning to it anywhere in this method would stop it compiling.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=activation";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // The activation model is forwarded whole, so the caller reads from it whether a
                // code is required.
                SoldaVioActivationResponseModel responseModel = new Gson().fromJson(result, SoldaVioActivationResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求验证激活码的接口
     *
     * @param context
     * @param userId
     * @param code
     * @param listener
     * @return void
     */
    public static void verifyActivationInterfaceRequest(Context context, String userId, String code, final SoldaVioInterfaceListener<Void> listener) {
        // Submits code for rid. Both parameters are effectively final captures, as in
        // needActivationInterfaceRequest. The Void listener gets null on code 0, and any other
        // code arrives through onFail with the server's msg.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("rid", userId);
                requestMap.putParameter("code", code);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=user&ac=activationCode";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Only code and msg are needed to tell acceptance from refusal, so the base model
                // is enough.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 游戏时间点日志上报接口
     *
     * @param context
     * @param userId
     * @param model
     * @param point
     * @param ext
     * @param listener
     * @return void
     */
    public static void gamePointInterfaceRequest(Context context, final String userId, final SoldaVioSdkRoleModel model, final String point, final String ext, final SoldaVioInterfaceListener<Void> listener) {
        // Game time-point log. Unlike roleInfoInterfaceRequest, this call treats userId and model
        // as optional and leaves out their fields when they are absent.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();

                // TextUtils.isEmpty is true for null and for an empty string, so rid is left out
                // in both cases rather than sent blank. Example: userId null sends no rid key, and
                // userId 1001 sends rid=1001.
                if (!TextUtils.isEmpty(userId)) {
                    requestMap.putParameter("rid", userId);
                }

                // With a null model none of the five role keys is added. With a model all five are
                // added, whatever their values, including nulls the model returns.
                if (null != model) {
                    requestMap.putParameter("roleid", model.getRoleId());
                    requestMap.putParameter("rolename", model.getRoleName());
                    requestMap.putParameter("rolelevel", model.getRoleLevel());
                    requestMap.putParameter("serverid", model.getServerId());
                    requestMap.putParameter("viplevel", model.getVipLevel());
                }

                // point and ext are always passed to putParameter, even when null. Every
                // time-point request therefore attempts to carry them, while rid and the role
                // fields come and go.
                requestMap.putParameter("point", point);
                requestMap.putParameter("ext", ext);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=message&ac=timePoint";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // A time-point log returns no payload. The Void listener gets null on code 0.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 异常日志上报接口
     *
     * @param context
     * @param message
     * @param listener
     * @return void
     */
    public static void submitCrashInfoInterfaceRequest(Context context, String message, final SoldaVioInterfaceListener<Void> listener) {
        // Crash report. message is the only field added, captured as an effectively final
        // parameter. Its length is not limited here, so a long text goes out in full.
        SoldaVioBaseRequestData baseRequestData = new SoldaVioBaseRequestData(context) {
            @Override
            protected SoldaVioRequestMap buildRequestParams() {
                SoldaVioRequestMap requestMap = super.buildRequestParams();
                requestMap.putParameter("message", message);

                return requestMap;
            }

            @Override
            public String getRequestUrl() {
                return "https://sdk.vendor.example/common/?ct=system&ac=crash";
            }
        };

        SoldaVioInterfaceUtil.postRequest(baseRequestData.getRequestUrl(), baseRequestData.getRequestParams(), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Only the code is checked, and success carries null to the Void listener.
                SoldaVioBaseResponseModel responseModel = new Gson().fromJson(result, SoldaVioBaseResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(null);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求防沉迷心跳接口
     *
     * @param context
     * @param userId
     * @param real
     * @param adult
     * @param verifyCode
     * @param listener
     * @return void
     */
    public static void antiAddictionHeartBeatInterfaceRequest(Context context, String userId, String real, String adult, String verifyCode, final SoldaVioInterfaceListener<SoldaVioAntiAdditionHeartResponseModel> listener) {
        // This map is built by hand rather than through SoldaVioBaseRequestData. The request
        // therefore carries only rid, real, adult and verify, and none of the common parameters
        // the other calls here get from buildRequestParams.
        SoldaVioRequestMap requestMap = new SoldaVioRequestMap();
        requestMap.putParameter("rid", userId);
        requestMap.putParameter("real", real);
        requestMap.putParameter("adult", adult);
        // verify here carries the caller's verifyCode. The remaining-time request sends the same
        // rid, real and adult but leaves verify out.
        requestMap.putParameter("verify", verifyCode);

        // The endpoint is on a separate host and the body comes from paramsString below, so the
        // key=value pairs joined by & apply. No SoldaVioBaseRequestData hook is involved, and
        // nothing from context is added to the request.
        SoldaVioInterfaceUtil.postRequest("https://real.vendor.example/index.php", paramsString(requestMap), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                // Parsed as the heartbeat model, which exposes code and msg for the same zero
                // check as every other call.
                SoldaVioAntiAdditionHeartResponseModel responseModel = new Gson().fromJson(result, SoldaVioAntiAdditionHeartResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求防沉迷剩余时间接口
     *
     * @param context
     * @param userId
     * @param real
     * @param adult
     * @param listener
     * @return void
     */
    public static void antiAddictionRemainTimeInterfaceRequest(Context context, String userId, String real, String adult, final SoldaVioInterfaceListener<SoldaVioAntiAdditionRemainTimeResponseModel> listener) {
        // Built by hand like the heartbeat: rid, real and adult only, with no common parameters
        // and no verify. Example: rid 7, real 1 and adult 0 produce a body such as
        // rid=7&real=1&adult=0, in whatever order the map's keySet returns.
        SoldaVioRequestMap requestMap = new SoldaVioRequestMap();
        requestMap.putParameter("rid", userId);
        requestMap.putParameter("real", real);
        requestMap.putParameter("adult", adult);

        // Posted to a different path on the same host as the heartbeat. The reply model is
        // forwarded whole on code 0.
        SoldaVioInterfaceUtil.postRequest("https://real.vendor.example/time.php", paramsString(requestMap), new SoldaVioBaseNetworkListener() {
            @Override
            public void onSuccess(String result) {
                SoldaVioAntiAdditionRemainTimeResponseModel responseModel = new Gson().fromJson(result, SoldaVioAntiAdditionRemainTimeResponseModel.class);
                if (responseModel.getCode() == 0) {
                    if (null != listener) {
                        listener.onSuccess(responseModel);
                    }
                } else {
                    if (null != listener) {
                        listener.onFail(responseModel.getCode(), responseModel.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (null != listener) {
                    listener.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 请求参数字符串
     *
     * @param map
     * @return String
     */
    public static String paramsString(SoldaVioRequestMap map) {
        // Serializes a request map into key=value pairs joined by &. A null or empty map returns
        // an empty string rather than null, so the result can always be passed straight to
        // postRequest.
        String paramString = "";
        if (null == map || map.size() == 0) {
            return paramString;
        }

        // The keys are copied into a list so the loop index can tell the first pair from the rest.
        // Pairs come out in whatever order keySet yields for SoldaVioRequestMap, so the receiving
        // side should not depend on field order unless that map keeps one.
        ArrayList<String> keys = new ArrayList<>(map.keySet());
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Each value is joined by string concatenation, so a null value becomes the text null,
            // for example rid=null. Values are copied as stored, with no encoding added here.
            String value = map.get(key);

            // The first pair gets no leading separator. Trace for keys rid and real with values 5
            // and 1: i=0 gives rid=5, and i=1 appends &real=1, for the result rid=5&real=1.
            if (i == 0) {
                paramString = paramString + key + "=" + value;
            } else {
                paramString = paramString + "&" + key + "=" + value;
            }
        }

        return paramString;
    }
}
