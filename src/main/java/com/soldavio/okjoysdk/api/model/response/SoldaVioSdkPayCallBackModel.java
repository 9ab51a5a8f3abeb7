/*
 * Payment result holding order id, product id and message. All three are fixed at construction
 * because there are no setters, and any of them may be null.
 */
package com.soldavio.okjoysdk.api.model.response;

public class SoldaVioSdkPayCallBackModel extends SoldaVioSdkBaseCallBackModel {
    protected String orderId;
    protected String productId;

    public SoldaVioSdkPayCallBackModel(String orderId, String productId, String message) {
        super(message);
        this.orderId = orderId;
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }
}
