/*
 * Polls the backend for the payment status of an SDK order and reports the outcome to a
 * VerifyResultInterface on the main thread. Each request looks up the locally stored verify record
 * for the order, then either finishes or schedules a retry. A finish deletes the record and may
 * call the handler; a retry bumps a counter in that record. Retries sleep on a fresh background
 * thread and then post the next request to the main looper, so only one request per order is in
 * flight at a time. orderVerify uses a stepped backoff for unpaid orders and a linear one for
 * failed requests. orderStatusCheck allows only one retry per outcome.
 */
package com.soldavio.okjoysdk.fusion.pay.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.soldavio.okjoysdk.entity.response.SoldaVioPayStatusResponseModel;
import com.soldavio.okjoysdk.fusion.pay.model.SoldaVioFusionOrderVerifyModel;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceListener;
import com.soldavio.okjoysdk.network.util.SoldaVioInterfaceUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;

public class SoldaVioFusionOrderVerifyManager {

    /**
     * Callback for the final result. Both methods are invoked from a Runnable posted to the main
     * looper, and the model passed is the record as read from the database before it was deleted.
     */
    public interface VerifyResultInterface {

        public void onSuccess(SoldaVioFusionOrderVerifyModel verifyModel);

        /**
         * msg is either the fixed unpaid text or the formatted failure text built from the
         * request's code and message.
         */
        public void onFailed(SoldaVioFusionOrderVerifyModel verifyModel, String msg);


    }

    // 最大验证次数
    private static int MAX_VERIFY_TIME = 6;
    // 最大失败次数
    private static int MAX_FAILED_TIME = 3;
    // 失败后下次查订单状态时间
    private static int FAILED_RETRY_DURATION = 5;


    /**
     * Maps a 1-based verify count to a wait in seconds: 1→3, 2→5, 3→10, 4→30, 5→60, 6→90.
     * orderVerify only passes counts from 1 to MAX_VERIFY_TIME, so a record starting at 0 waits
     * 3+5+10+30+60+90 = 198 seconds across six re-queries.
     */
    public static int getDurationWithVerifyTime(int verifyTime) {

        int mDuration = 5;

        if (verifyTime == 1) {
            mDuration = 3;
        } else if (verifyTime == 2) {
            mDuration = 5;
        } else if (verifyTime == 3) {
            mDuration = 10;
        } else if (verifyTime == 4) {
            mDuration = 30;
        } else if (verifyTime == 5) {
            mDuration = 60;
        } else if (verifyTime == 6) {
            mDuration = 90;
        } else {
            // Any count outside 1..6, including 0 or negative values, falls through to 180
            // seconds.
            mDuration = 180;
        }

        return mDuration;
    }

    /**
     * Runs a status check that tolerates one retry per outcome. It reads the same verifyTime and
     * failedRetryTime counters that orderVerify writes, so a record whose counter is already above
     * 0 skips the retry and fails at once. Unlike orderVerify, it always reports a failure to the
     * handler and shows a Toast.
     */
    public static void orderStatusCheck(final Activity activity, final String sdkOrderId, final VerifyResultInterface handler) {

        SoldaVioInterfaceUtil.payStatusInterfaceRequest(activity, sdkOrderId, new SoldaVioInterfaceListener<SoldaVioPayStatusResponseModel>() {
            @Override
            public void onSuccess(SoldaVioPayStatusResponseModel soldaVioPayStatusResponseModel) {
                // A status string of "2" is treated as paid; every other value, including unknown
                // ones, goes down the unpaid branch.
                if (soldaVioPayStatusResponseModel.getData().getStatus().equals("2")) {
                    // 支付成功
                    SoldaVioLogUtil.d("融合渠道订单状态查询结果：支付成功");

                    // 查询数据库
                    final SoldaVioFusionOrderVerifyModel verifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);
                    // The record is read before it is deleted, so the model handed to onSuccess
                    // still holds the order's stored fields.
                    SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, sdkOrderId);

                    // Posting to the main looper keeps the handler callback on the UI thread
                    // whatever thread the network listener runs on.
                    final Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onSuccess(verifyModel);
                            }
                        }
                    });
                } else {
                    // 未支付
                    SoldaVioLogUtil.d("融合渠道订单状态查询结果：未支付");

                    // 查询数据库
                    final SoldaVioFusionOrderVerifyModel verifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);
                    // Only a fresh record (count 0) earns a retry. The count is set to 1 in memory
                    // and in the database first, so the next unpaid result takes the else branch
                    // and fails.
                    if (verifyModel.getVerifyTime() == 0) {

                        int newVerifyTime = verifyModel.getVerifyTime() + 1;
                        verifyModel.setVerifyTime(newVerifyTime);
                        SoldaVioFusionOrderVerifyDBManager.updateVerifyTime(activity, verifyModel.getSdkOrderId(), newVerifyTime);

                        // Sleeping on a separate thread avoids blocking the thread that delivered
                        // the response. The next request is posted back to the main looper.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SoldaVioLogUtil.d(String.format("%s 秒后重试", 5));
                                    Thread.sleep(5 * 1000);
                                } catch (InterruptedException e1) {
                                    // An interrupted sleep is only logged, and the retry is still
                                    // posted, just earlier than 5 seconds.
                                    e1.printStackTrace();
                                }

                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        orderStatusCheck(activity, sdkOrderId, handler);
                                    }
                                });
                            }
                        }).start();

                    } else {
                        // 删除本地对应数据
                        SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, sdkOrderId);

                        // The Toast and onFailed run inside the main-looper Runnable because a
                        // Toast needs a thread with a Looper.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "用户未支付", Toast.LENGTH_LONG).show();
                                if (handler != null) {
                                    handler.onFailed(verifyModel, "用户未支付");
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onFail(int code, String message) {
                // The same text is logged, shown in the Toast, and passed to onFailed if the retry
                // is not granted.
                final String failedMsg = String.format("订单状态查询失败：code = %s message = %s", code, message);
                SoldaVioLogUtil.e(failedMsg);

                final SoldaVioFusionOrderVerifyModel verifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);
                // Mirrors the unpaid branch, using failedRetryTime instead: one retry after 5
                // seconds, then deletion and onFailed on the second failure.
                if (verifyModel.getFailedRetryTime() == 0) {
                    int newFailedRetryTime = verifyModel.getFailedRetryTime() + 1;
                    verifyModel.setFailedRetryTime(newFailedRetryTime);
                    SoldaVioFusionOrderVerifyDBManager.updateFailedRetryTime(activity, verifyModel.getSdkOrderId(), newFailedRetryTime);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SoldaVioLogUtil.d(String.format("%s 秒后重试", 5));
                                Thread.sleep(5 * 1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    orderStatusCheck(activity, sdkOrderId, handler);
                                }
                            });
                        }
                    }).start();
                } else {
                    // 删除本地对应数据
                    SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, sdkOrderId);

                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, failedMsg, Toast.LENGTH_LONG).show();
                            if (handler != null) {
                                handler.onFailed(verifyModel, failedMsg);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Verifies an order with bounded backoff. Unpaid results retry up to MAX_VERIFY_TIME times
     * with getDurationWithVerifyTime delays, and request failures retry up to MAX_FAILED_TIME
     * times. When either limit is reached, the record is deleted and the handler is not called;
     * only a paid result produces a callback.
     */
    public static void orderVerify(final Activity activity, final String sdkOrderId, final VerifyResultInterface handler) {

        // 进行状态验证
        SoldaVioInterfaceUtil.payStatusInterfaceRequest(activity, sdkOrderId, new SoldaVioInterfaceListener<SoldaVioPayStatusResponseModel>() {
            @Override
            public void onSuccess(SoldaVioPayStatusResponseModel soldaVioPayStatusResponseModel) {
                if (soldaVioPayStatusResponseModel.getData().getStatus().equals("2")) {
                    // 支付成功
                    SoldaVioLogUtil.d("融合渠道订单状态查询结果：支付成功");

                    // 查询数据库
                    final SoldaVioFusionOrderVerifyModel verifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);

                    // 删除本地对应数据
                    SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, sdkOrderId);

                    // As in orderStatusCheck, onSuccess receives the model read before deletion
                    // and is delivered on the main thread.
                    final Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onSuccess(verifyModel);
                            }
                        }
                    });
                } else {
                    // 未支付
                    SoldaVioLogUtil.d("融合渠道订单状态查询结果：未支付");

                    final SoldaVioFusionOrderVerifyModel orderVerifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);
                    // With MAX_VERIFY_TIME = 6, a record starting at 0 gets six more queries
                    // (counts 1 through 6). The seventh unpaid result lands here and only removes
                    // the record.
                    if (orderVerifyModel.getVerifyTime() >= MAX_VERIFY_TIME) {
                        // 删除本地对应数据
                        SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, orderVerifyModel.getSdkOrderId());
                    } else {
                        // 需要继续验证
                        int newVerifyTime = orderVerifyModel.getVerifyTime() + 1;
                        orderVerifyModel.setVerifyTime(newVerifyTime);
                        SoldaVioFusionOrderVerifyDBManager.updateVerifyTime(activity, orderVerifyModel.getSdkOrderId(), newVerifyTime);

                        // Example: a stored count of 2 becomes 3, so the wait is 10 seconds before
                        // orderVerify runs again.
                        final int duration = getDurationWithVerifyTime(newVerifyTime);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SoldaVioLogUtil.d(String.format("%s 秒后再次查询", duration));
                                    // The duration is in seconds and converted to milliseconds; an
                                    // interrupted sleep still posts the re-query.
                                    Thread.sleep(duration * 1000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }

                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        SoldaVioLogUtil.d(String.format("再次验证：sdkorderId = %s", orderVerifyModel.getSdkOrderId()));
                                        orderVerify(activity, sdkOrderId, handler);
                                    }
                                });
                            }
                        }).start();
                    }


                }
            }

            @Override
            public void onFail(int code, String message) {
                SoldaVioLogUtil.e(String.format("融合渠道订单状态查询失败 code = %s message = %s", code, message));

                // Code 100000 retries every 8 seconds without reading or updating any counter, so
                // repeated 100000 responses keep retrying with no upper bound.
                if (code == 100000) {
                    // 8秒后重试
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SoldaVioLogUtil.d(String.format("%s 秒后重试", 8));
                                Thread.sleep(8 * 1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    orderVerify(activity, sdkOrderId, handler);
                                }
                            });
                        }
                    }).start();

                    // Returning here keeps this code from also consuming a failure retry below.
                    return;
                }

                // 对接口调用失败问题进行重试验证（最多 MAX_FAILED_TIME 次）
                final SoldaVioFusionOrderVerifyModel orderVerifyModel = SoldaVioFusionOrderVerifyDBManager.queryWithSdkOrderId(activity, sdkOrderId);
                // With MAX_FAILED_TIME = 3, three failure retries are allowed. The fourth
                // non-100000 failure deletes the record without notifying the handler.
                if (orderVerifyModel.getFailedRetryTime() >= MAX_FAILED_TIME) {
                    // 删除本地对应数据
                    SoldaVioFusionOrderVerifyDBManager.deleteWithSdkOrder(activity, orderVerifyModel.getSdkOrderId());
                } else {
                    // 可以触发重试机制
                    int newFailedTime = orderVerifyModel.getFailedRetryTime() + 1;
                    orderVerifyModel.setFailedRetryTime(newFailedTime);
                    SoldaVioFusionOrderVerifyDBManager.updateFailedRetryTime(activity, sdkOrderId, newFailedTime);

                    // The delay grows linearly with the failure count: counts 1, 2 and 3 wait 5,
                    // 10 and 15 seconds.
                    final int duration = newFailedTime * FAILED_RETRY_DURATION;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SoldaVioLogUtil.d(String.format("%s 秒后重试", duration));
                                Thread.sleep(duration * 1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SoldaVioLogUtil.d(String.format("失败重试验证：sdkorderId = %s", orderVerifyModel.getSdkOrderId()));
                                    orderVerify(activity, sdkOrderId, handler);
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }
}
