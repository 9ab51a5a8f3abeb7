/*
 * Shows the common layout through the base class and reads the pay request and product info that
 * the launcher put in the intent as the serializable extras payModel and productInfo.
 */
package com.soldavio.okjoysdk.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.soldavio.okjoysdk.api.model.request.SoldaVioSdkPayModel;
import com.soldavio.okjoysdk.entity.response.SoldaVioProductInfoResponseModel;

public class SoldaVioPayActivity extends SoldaVioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从启动方获取数据
        Intent intent = getIntent();
        SoldaVioSdkPayModel payModel = (SoldaVioSdkPayModel) intent.getSerializableExtra("payModel");
        SoldaVioProductInfoResponseModel productInfoModel = (SoldaVioProductInfoResponseModel) intent.getSerializableExtra("productInfo");

    }

}
