/*
 * Holds the channel-signed order fields (amount, order id, account, sign type, sign) returned by
 * the fusion server. Only getters exist, so the class itself never sets them.
 */
package com.soldavio.channel;

/**
 * 融合服返回的渠道签名订单信息（aligamesinfo），原样传给渠道支付
 */
public class SoldaVioAligamesSignOrderModel {
    private String amount;
    private String cpOrderId;
    private String accountId;
    private String signType;
    private String sign;

    public String getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSignType() {
        return signType;
    }

    public String getSign() {
        return sign;
    }
}
