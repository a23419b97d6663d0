/*
 * Read-only holder of one subscriber account: the customer code and name, the account id, ossCode
 * and the balance, all kept as strings.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;

/**
 * Subscriber account of a box (portal 9/903); totalFreeAmt (balance) in fen.
 */
public class UserBean implements Serializable {
    private String customerCode;
    private String customerName;
    private String accountId;
    private String ossCode;
    /**
     * A String in fen: a value of "500" reads as 5.00 yuan once it is parsed and divided by 100.
     */
    private String totalFreeAmt;

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOssCode() {
        return ossCode;
    }

    public String getTotalFreeAmt() {
        return totalFreeAmt;
    }
}
