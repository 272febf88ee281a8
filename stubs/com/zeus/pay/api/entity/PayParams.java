package com.zeus.pay.api.entity;

/**
 * Stand-in for the pay SDK's order request.
 */
public class PayParams {

    public enum UNIT {
        RMB_YUAN
    }

    private String productId;
    private String productName;
    private String productDesc;
    private String productCategory;
    private UNIT unit;
    private int price;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
