/*
 * Order-creation response parsed with Gson names: the JSON key cno maps to sdkOrderId and
 * productname maps to productName. price keeps its own name.
 */
package com.soldavio.okjoysdk.entity.response;

import com.google.gson.annotations.SerializedName;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * 下单接口返回
 */
public class SoldaVioPayOrderResponseModel extends SoldaVioBaseResponseModel {

    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public class SoldaVioDataModel extends SoldaVioBaseDataModel {
        @SerializedName("cno")
        private String sdkOrderId;
        /**
         * Stored as a float, so a value like 0.1 is held only approximately, and a missing price
         * reads as 0.
         */
        private float price;
        @SerializedName("productname")
        private String productName;

        public String getSdkOrderId() {
            return sdkOrderId;
        }

        public float getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }
    }
}
