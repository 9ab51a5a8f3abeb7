/*
 * Checks with the server whether a created order has been paid, and reports the result to the game
 * through the shared pay listener. When requestPayStatus starts with a duration of 0, it queries
 * twice, five seconds apart, while a shared progress dialog is shown. If the order is still unpaid
 * or both queries fail, it saves the duration on the stored order record and reports failure.
 * Later, reRequestPayStatus loads a user's saved records and starts one polling chain per order,
 * and pollingRequest widens the wait until the order is paid or dropped. Retries are posted on the
 * main looper, so the dialog and toast calls run on the UI thread.
 */
package com.soldavio.okjoysdk.pay.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.app.SoldaVioSdkApplication;
import com.soldavio.okjoysdk.entity.response.SoldaVioPayStatusResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.pay.model.SoldaVioVerifyOrderModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoldaVioVerifyOrderManager {
    /**
     * 对订单状态再次进行验证的时间（单位秒）
     */
    private final static int DEF_JOY_RETRY_30 = 30;
    /**
     * With the 30-second value above, these form the polling ladder: each unpaid poll moves a
     * duration of 30, 60, 120 or 300 one step up, and reaching 360 ends polling instead of waiting
     * again.
     */
    private final static int DEF_JOY_RETRY_60 = 60;
    private final static int DEF_JOY_RETRY_120 = 120;
    private final static int DEF_JOY_RETRY_300 = 300;
    private final static int DEF_JOY_RETRY_360 = 360;

    /**
     * Shared across calls: a new dialog is created only while this is null, so the five-second
     * retry reuses the first query's dialog. It is reset to null only if it is still showing when
     * the query ends.
     */
    private static SoldaVioCustomProgressDialog dialog;

    /**
     * Orders whose polling chain is running, so a later reRequestPayStatus starts no second chain.
     */
    private static final Set<String> pollingOrderIds = new HashSet<>();

    /**
     * 创建订单之后，对订单的状态再次进行查询验证
     */
    public static void requestPayStatus(final Context context, final SoldaVioVerifyOrderModel model) {
        if (null == dialog) {
            dialog = new SoldaVioCustomProgressDialog(context);
            dialog.setText("查询中...").show();
        }

        SoldaVioInterfaceUtil.payStatusInterfaceRequest(context, model.getSdkOrderId(), new SoldaVioInterfaceListener<SoldaVioPayStatusResponseModel>() {
            @Override
            public void onSuccess(SoldaVioPayStatusResponseModel responseModel) {
                // A status of "2" is the only value treated as paid; any other status goes down
                // the unpaid branch.
                if (responseModel.getData().getStatus().equals("2")) {
                    SoldaVioLogUtil.d("支付状态：已支付");
                    if (dialog.isShowing()) {
                        dialog.cancel();
                        dialog = null;
                    }

                    // 删除这条数据
                    SoldaVioVerifyOrderDBManager.delete(context, model.getSdkOrderId());

                    // 对接广告
                    int price = (int) model.getPrice();
                    // The cast to int drops any fractional part of the price before it is sent to
                    // the ad API as text.
                    if (null != SoldaVioSdkApplication.commonAdApi) {
                        SoldaVioSdkApplication.commonAdApi.payEvent(String.valueOf(price));
                    }

                    Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                    if (null != SoldaVioSdkCallBackManager.payListener) {
                        // 回调支付状态给客户端游戏
                        SoldaVioSdkPayCallBackModel callBackModel = new SoldaVioSdkPayCallBackModel(model.getGameOrderId(), model.getProductId(), "支付成功");
                        SoldaVioSdkCallBackManager.payListener.onSuccess(callBackModel);
                    }
                } else {
                    SoldaVioLogUtil.d("支付状态：未支付");

                    // A duration of 0 marks the first query of this call. The retry sets it to 30
                    // before querying again, so a second unpaid result lands in the else branch
                    // and this method stops retrying.
                    if (model.getDuration() == 0) {
                        // 延迟5秒后查询订单的状态
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                model.setDuration(DEF_JOY_RETRY_30);
                                requestPayStatus(context, model);
                            }
                        }, 5000);
                    } else {
                        SoldaVioLogUtil.d("两次查询结果：用户未支付");

                        // Saves the duration, normally 30 after the retry, so that
                        // reRequestPayStatus can later resume this record from the bottom of the
                        // ladder.
                        SoldaVioVerifyOrderDBManager.updateDuration(context, model.getSdkOrderId(), model.getDuration());
                        if (dialog.isShowing()) {
                            dialog.cancel();
                            dialog = null;
                        }

                        Toast.makeText(context, "用户未支付", Toast.LENGTH_SHORT).show();

                        if (null != SoldaVioSdkCallBackManager.payListener) {
                            // 回调支付状态给客户端游戏
                            SoldaVioSdkPayCallBackModel callBackModel = new SoldaVioSdkPayCallBackModel(model.getGameOrderId(), model.getProductId(), "用户未支付");
                            SoldaVioSdkCallBackManager.payListener.onFailure(callBackModel);
                        }
                    }
                }
            }

            @Override
            public void onFail(int reason, String msg) {
                String message = "支付状态获取出错：" + msg;
                SoldaVioLogUtil.d(message);
                // Failed requests follow the same two-step rule as an unpaid status: the first
                // failure retries after five seconds, and the second saves the duration and passes
                // the error message to the game.
                if (model.getDuration() == 0) {
                    // 延迟5秒后查询订单的状态
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.setDuration(DEF_JOY_RETRY_30);
                            requestPayStatus(context, model);
                        }
                    }, 5000);
                } else {
                    SoldaVioLogUtil.d("再次查询订单状态出错");

                    SoldaVioVerifyOrderDBManager.updateDuration(context, model.getSdkOrderId(), model.getDuration());
                    if (dialog.isShowing()) {
                        dialog.cancel();
                        dialog = null;
                    }

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    if (null != SoldaVioSdkCallBackManager.payListener) {
                        // 回调支付状态给客户端游戏
                        SoldaVioSdkPayCallBackModel callBackModel = new SoldaVioSdkPayCallBackModel(model.getGameOrderId(), model.getProductId(), message);
                        SoldaVioSdkCallBackManager.payListener.onFailure(callBackModel);
                    }
                }
            }
        });
    }

    /**
     * 重新开始支付状态验证请求
     */
    public static void reRequestPayStatus(String userId) {
        Context context = SoldaVioSdkApplication.getAppContext();
        List<SoldaVioVerifyOrderModel> modelArray = SoldaVioVerifyOrderDBManager.queryWithUserId(context, userId);
        // A null or empty result means there is nothing to resume, so the method returns before
        // starting any polling.
        if (null == modelArray || modelArray.size() == 0) {
            SoldaVioLogUtil.d("当前用户不存在需要补单的订单记录");
            return;
        }

        for (SoldaVioVerifyOrderModel model : modelArray) {
            // 开始轮询订单的上的状态
            if (pollingOrderIds.add(model.getSdkOrderId())) {
                pollingRequest(context, model);
            }
        }
    }

    /**
     * 对二次验证未通过的订单进行多次轮询
     * @param model 二次验证未通过的订单数据
     */
    private static void pollingRequest(final Context context, final SoldaVioVerifyOrderModel model) {
        // Unlike requestPayStatus, polling shows no dialog or toast and sends no ad event; only
        // the pay listener hears about a late payment.
        SoldaVioInterfaceUtil.payStatusInterfaceRequest(context, model.getSdkOrderId(), new SoldaVioInterfaceListener<SoldaVioPayStatusResponseModel>() {
            @Override
            public void onSuccess(SoldaVioPayStatusResponseModel responseModel) {
                if (responseModel.getData().getStatus().equals("2")) {
                    // 只有在存在回调接口的情况才需要进行游戏的加币，如果没有回调接口，只进行订单记录的删除
                    SoldaVioVerifyOrderDBManager.delete(context, model.getSdkOrderId());
                    // Removing the id lets a later reRequestPayStatus start this order again. Each
                    // path that ends the chain (paid, top of the ladder, or a failed request)
                    // removes it.
                    pollingOrderIds.remove(model.getSdkOrderId());

                    if (null != SoldaVioSdkCallBackManager.payListener) {
                        // 回调支付状态给客户端游戏
                        SoldaVioSdkPayCallBackModel callBackModel = new SoldaVioSdkPayCallBackModel(model.getGameOrderId(), model.getProductId(), "支付成功");
                        SoldaVioSdkCallBackManager.payListener.onSuccess(callBackModel);
                    }
                } else {
                    // Example starting from a saved 30: unpaid results at 0 s, 60 s and 180 s
                    // schedule waits of 60, 120 and 300 seconds. The fourth unpaid result, at 480
                    // s, moves to 360 and deletes the record. A duration outside the ladder is
                    // left unchanged and reused as the next delay.
                    if (model.getDuration() == DEF_JOY_RETRY_30)
                        model.setDuration(DEF_JOY_RETRY_60);
                    else if (model.getDuration() == DEF_JOY_RETRY_60)
                        model.setDuration(DEF_JOY_RETRY_120);
                    else if (model.getDuration() == DEF_JOY_RETRY_120)
                        model.setDuration(DEF_JOY_RETRY_300);
                    else if (model.getDuration() == DEF_JOY_RETRY_300)
                        model.setDuration(DEF_JOY_RETRY_360);

                    if (model.getDuration() == DEF_JOY_RETRY_360) {
                        // 达到最长间隔后，直接删除订单记录
                        SoldaVioVerifyOrderDBManager.delete(context, model.getSdkOrderId());
                        pollingOrderIds.remove(model.getSdkOrderId());
                    } else {
                        // The advanced duration lives only on this in-memory model and is not
                        // written back through updateDuration, so a restarted chain begins from
                        // whatever the saved record holds.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pollingRequest(context, model);
                            }
                        }, model.getDuration() * 1000);
                    }
                }
            }

            @Override
            public void onFail(int reason, String msg) {
                SoldaVioLogUtil.d(msg);
                // A failed request ends the chain but keeps the record, so the order can be polled
                // again on a later reRequestPayStatus.
                pollingOrderIds.remove(model.getSdkOrderId());
            }
        });
    }

}
