/*
 * Initialises the mdid library through direct MdidSdkHelper calls, saves the OAID delivered to its
 * callback and logs the returned code by value.
 */
package com.soldavio.okjoysdk.utils.mdid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.soldavio.okjoysdk.utils.mine.SoldaVioLogUtil;
import com.soldavio.okjoysdk.utils.mine.SoldaVioOaidUtil;

/**
 * Binds at compile time to the MdidSdkHelper API, so those classes must be on the classpath,
 * unlike the reflective SoldaVioMdidSdkImp.
 */
public class SoldaVioMdidUtil {

    private Context mContext;

    /**
     * 获取oaid
     */
    static public void initSdk(Context context){
        // A -1 means callInitSdk caught an exception. That value, and any code not listed such as
        // 1008610, falls to the last branch.
        int result = callInitSdk(context);
        SoldaVioLogUtil.e("SoldaVioMdidUtil initSdk result: code = " + result);
        if (result == 1008611) {
            SoldaVioLogUtil.e("不支持的厂商");
        } else if (result == 1008612) { //获取失败 不支持
            SoldaVioLogUtil.e("不支持的设备");
        } else if (result == 1008613) {
            SoldaVioLogUtil.e("加载配置文件失败");
        } else if (result == 1008614) {
            SoldaVioLogUtil.e("信息将会延迟返回，获取数据可能在异步线程，取决于设备");
        } else if (result == 1008615) {
            SoldaVioLogUtil.e("反射调用失败");
        } else if (result == 1008616) {
            SoldaVioLogUtil.e("配置文件不匹配");
        } else {
            SoldaVioLogUtil.e("未知错误");
        }
    }

    static private int callInitSdk(final Context context) {
        try {
            // Only the OAID is saved; VAID and AAID are fetched and discarded, and a null supplier
            // ends the callback early. isSupport is not checked, so an empty or null OAID still
            // reaches saveOaid.
            return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    if (_supplier == null) {
                        return;
                    }
                    String oaid = _supplier.getOAID();
                    _supplier.getVAID();
                    _supplier.getAAID();
                    SoldaVioLogUtil.d("SoldaVioMdidUtil OnSupport oaid == " + oaid);
                    SoldaVioOaidUtil.saveOaid(context, oaid);
                }
            });

        } catch (Exception ex) {
            // Any Exception thrown by InitSdk is printed, and the method falls through to return
            // -1.
            ex.printStackTrace();
        }
        return -1;
    }

}
