package com.zeus.pay.api.entity;

/**
 * Stand-in for the pay SDK's paid order.
 */
public class PayOrderInfo {

    private final String productId;

    public PayOrderInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
