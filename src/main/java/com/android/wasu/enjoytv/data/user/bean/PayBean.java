/*
 * Read-only holder of one payment record. Every field, including the amount and the date, is kept
 * as a String, so a caller must parse a value before doing any arithmetic on it.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

/**
 * One payment of the subscriber account (portal 9/919); amount in fen.
 */
public class PayBean implements Serializable {
    private String paymentNo;
    private String paymenDate;
    /**
     * Because the amount is in fen, a value of "1250" reads as 12.50 yuan once it is parsed and
     * divided by 100.
     */
    private String amount;
    private String payType;
    private String status;

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPaymenDate() {
        return paymenDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayType() {
        return payType;
    }

    public String getStatus() {
        return status;
    }
}
