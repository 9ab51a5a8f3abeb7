/*
 * Runs the purchase flow. It shows a progress dialog and places an order with the server. On
 * success it builds a pending-order record from the game's request and the server reply, stores
 * it, and starts the payment-status query. On failure the dialog closes, a toast shows the
 * message, and the game's registered pay listener, if any, is told. The dialog must be closed on
 * both paths because the request completes asynchronously.
 */
package com.soldavio.okjoysdk.pay.Manager;

import android.app.Activity;
import android.widget.Toast;

import com.soldavio.okjoysdk.api.manager.SoldaVioSdkCallBackManager;
import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.api.model.response.SoldaVioSdkPayCallBackModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioPayOrderResponseModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.pay.model.SoldaVioVerifyOrderModel;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.view.widget.SoldaVioCustomProgressDialog;

/**
 * 支付：下单，记录待验证订单，再查询订单的支付状态
 */
public class SoldaVioPayManager {

    /**
     * @param userId 用户id（游戏传入的登录用户id）
     */
    public static void pay(final Activity activity, final String userId, final SoldaVioSdkPayModel payModel) {
        // Created per call and captured by the callback, which cancels it only if it is still
        // showing.
        final SoldaVioCustomProgressDialog dialog = new SoldaVioCustomProgressDialog(activity);
        dialog.setText("下单中...").show();
        // The empty third argument is passed as is; the product, game order and role fields come
        // straight from the game's pay model.
        SoldaVioInterfaceUtil.payOrderInterfaceRequest(activity, userId, "", payModel.getProductId(), payModel.getOrderId(),
                payModel.getRoleId(), payModel.getRoleName(), payModel.getServerId(), payModel.getServerName(),
                payModel.getRoleLevel(), payModel.getExtraInfo(), new SoldaVioInterfaceListener<SoldaVioPayOrderResponseModel>() {
                    @Override
                    public void onSuccess(SoldaVioPayOrderResponseModel response) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        SoldaVioLogUtil.d("下单成功");
                        SoldaVioVerifyOrderModel orderModel = new SoldaVioVerifyOrderModel();
                        orderModel.setUserId(userId);
                        // The sdk order id, product name and price come from the server reply,
                        // while the game order and product ids come from the request, so both
                        // sides can be matched later.
                        orderModel.setSdkOrderId(response.getData().getSdkOrderId());
                        orderModel.setGameOrderId(payModel.getOrderId());
                        orderModel.setProductId(payModel.getProductId());
                        orderModel.setProductName(response.getData().getProductName());
                        orderModel.setPrice(response.getData().getPrice());
                        orderModel.setPayType("");
                        // 记录订单，未支付的订单在下次登录后继续查询
                        SoldaVioVerifyOrderDBManager.insert(activity, orderModel);
                        // Runs after the insert, so the order is already stored whatever the
                        // query's outcome.
                        SoldaVioVerifyOrderManager.requestPayStatus(activity, orderModel);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                        String msg = "下单失败：" + message;
                        SoldaVioLogUtil.d(msg);
                        // The same prefixed message goes to the log, the toast and the game's
                        // failure callback.
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        if (null != SoldaVioSdkCallBackManager.payListener) {
                            SoldaVioSdkCallBackManager.payListener.onFailure(new SoldaVioSdkPayCallBackModel(payModel.getOrderId(), payModel.getProductId(), msg));
                        }
                    }
                });
    }
}
