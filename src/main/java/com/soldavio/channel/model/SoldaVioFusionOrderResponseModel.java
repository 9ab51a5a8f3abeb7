/*
 * Gson model for the fusionOrder reply. It holds the inherited code and msg plus a nested data
 * object with the SDK order number, price, product name and an order-info string. The JSON keys
 * cno, productname and aligamesinfo map onto renamed fields, while price keeps its own name.
 */
package com.soldavio.channel.model;

import com.google.gson.annotations.SerializedName;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseDataModel;
import com.soldavio.okjoysdk.entity.base.SoldaVioBaseResponseModel;

/**
 * This is the fusionOrder reply. SoldaVioNetRequestManager reads getCode and getMsg, which are
 * inherited, and treats code 0 as success.
 */
public class SoldaVioFusionOrderResponseModel extends SoldaVioBaseResponseModel {

    /**
     * Left null by Gson when the reply has no data key, for example on an error reply, so callers
     * should check before reading it.
     */
    private SoldaVioDataModel data;

    public SoldaVioDataModel getData() {
        return data;
    }

    public void setData(SoldaVioDataModel data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so instances are tied to an outer response object; Gson fills it
     * from the data object of the same reply.
     */
    public class SoldaVioDataModel extends SoldaVioBaseDataModel {

        /** sdk 订单号 **/
        @SerializedName("cno")
        private String sdkOrderId;
        /** 商品价格 **/
        private float price;
        /** 商品名 **/
        @SerializedName("productname")
        private String productName;
        /** 订单信息 **/
        @SerializedName("aligamesinfo")
        private String aligamesOrderInfo;

        /**
         * Order number issued by the SDK server, read from cno, as opposed to the game's own order
         * id that the request sends as gamecno.
         */
        public String getSdkOrderId() {
            return sdkOrderId;
        }

        public void setSdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * Raw string from aligamesinfo, passed on unparsed; its format is set by the server.
         */
        public String getAligamesOrderInfo() {
            return aligamesOrderInfo;
        }

        public void setAligamesOrderInfo(String aligamesOrderInfo) {
            this.aligamesOrderInfo = aligamesOrderInfo;
        }
    }
}
