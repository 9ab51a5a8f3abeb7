/*
 * Forwards lifecycle, register and purchase events to the Baidu conversion SDK through the
 * reflective base class. init must run first, because it stores the context that payEvent needs
 * for the weight lookup. Every call silently does nothing when the SDK class is absent.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

import org.json.JSONObject;

/**
 * 百度转化事件上报（反射调用）
 */
public class SoldaVioBaiDuActionSDKReflect extends SoldaVioCommonAdApi {

    public SoldaVioBaiDuActionSDKReflect() {
        super("com.baidu.mobads.action.BaiduAction");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (!hasSdk()) {
            return;
        }
        try {
            // Long.parseLong throws NumberFormatException on a null, empty or non-numeric id, and
            // only that case is caught here, so a bad id skips init and is logged.
            long actionSetId = Long.parseLong(SoldaVioMetadataUtil.getBaiDuActionSetId(context));
            call("init", context, actionSetId, SoldaVioMetadataUtil.getBaiDuSecretKey(context));
        } catch (NumberFormatException e) {
            SoldaVioLogUtil.e("百度转化 BAIDU_ACTION_SET_ID 配置错误");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // There is no hasSdk check here, because call already returns null when the SDK is
        // missing.
        call("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }

    @Override
    public void registerEvent(Activity activity) {
        call("logAction", "REGISTER");
    }

    @Override
    public void payEvent(String amount) {
        if (!hasSdk()) {
            return;
        }
        try {
            // 上报金额 = 支付金额 × 加权值
            int value = Integer.parseInt(amount) * SoldaVioMetadataUtil.getBaiDuPayWeights(mContext);
            // With amount "6" and a weight of 10, value is 60. An amount such as "6.50" fails
            // Integer.parseInt, and that failure is caught and logged below.
            call("logAction", "PURCHASE", new JSONObject().put("purchase_money", value));
        } catch (Exception e) {
            SoldaVioLogUtil.e("百度支付上报失败：" + e);
        }
    }
}
