/*
 * Bridges events to the GDT conversion SDK through the reflective base class. init passes the
 * configured set id and secret from metadata and keeps the context for payEvent's weight lookup.
 * The other methods map to static logAction or setUserUniqueId calls.
 */
package com.soldavio.okjoysdk.function.marketad;

import android.app.Activity;
import android.content.Context;

import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioMetadataUtil;

import org.json.JSONObject;

/**
 * 广点通转化事件上报（反射调用）
 */
public class SoldaVioGDTActionSDKReflect extends SoldaVioCommonAdApi {

    public SoldaVioGDTActionSDKReflect() {
        super("com.qq.gdt.action.GDTAction");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // There is no hasSdk guard: call returns null when the SDK is absent, so the metadata
        // getters still run but nothing is sent.
        call("init", context, SoldaVioMetadataUtil.getGDTUserActionSetID(context), SoldaVioMetadataUtil.getGDTAppSecretKey(context));
    }

    @Override
    public void startApp(Activity activity) {
        call("logAction", "START_APP");
    }

    @Override
    public void setUserUniqueID(String userId) {
        call("setUserUniqueId", userId);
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
            int value = Integer.parseInt(amount) * SoldaVioMetadataUtil.getGDTPayWeights(mContext);
            // With amount "3" and a weight of 2, "value" is 6. A non-integer amount fails parsing
            // and is caught and logged below.
            call("logAction", "PURCHASE", new JSONObject().put("value", value));
        } catch (Exception e) {
            SoldaVioLogUtil.e("广点通支付上报失败：" + e);
        }
    }
}
