/*
 * Holds one ordered product, with its id and name and two date strings kept exactly as set, with
 * no parsing or comparison.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String productId;
    private String productName;
    /**
     * Both dates are plain Strings, so comparing validity periods needs parsing by the caller, and
     * their format is not fixed by this class.
     */
    private String busiValidDate;
    private String busiExpriDate;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBusiValidDate() {
        return busiValidDate;
    }

    public void setBusiValidDate(String busiValidDate) {
        this.busiValidDate = busiValidDate;
    }

    public String getBusiExpriDate() {
        return busiExpriDate;
    }

    public void setBusiExpriDate(String busiExpriDate) {
        this.busiExpriDate = busiExpriDate;
    }

    /**
     * Prints under the label OrderInfo rather than the class name.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", busiValidDate='" + busiValidDate + '\'' +
                ", busiExpriDate='" + busiExpriDate + '\'' +
                '}';
    }
}
