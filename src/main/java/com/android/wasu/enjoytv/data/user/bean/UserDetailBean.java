/*
 * Holds one customer's code, name, mobile number and address, a totalNum count and the list of
 * subscriber boxes. Only the subscriber list, and each box's status, can be changed through
 * setters.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Customer detail (portal 9/915) and the subscribers (boxes) on the account.
 */
public class UserDetailBean implements Serializable {
    private String customerCode;
    private String customerName;
    private String mobile;
    private String address;
    /**
     * An int sent next to the list. Nothing here keeps it equal to the size of subscriberInfos.
     */
    private int totalNum;
    private List<SubscriberInfo> subscriberInfos;

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<SubscriberInfo> getSubscriberInfos() {
        return subscriberInfos;
    }

    /**
     * Replaces the whole list reference. The caller's list is stored as given, not copied, so
     * later changes to that list show here too.
     */
    public void setSubscriberInfos(List<SubscriberInfo> subscriberInfos) {
        this.subscriberInfos = subscriberInfos;
    }

    /**
     * One subscriber (box) of the customer; status "1" is in service.
     */
    public static class SubscriberInfo implements Serializable {
        private String resourceNo;
        private String subscriberName;
        private String status;

        public String getResourceNo() {
            return resourceNo;
        }

        public String getSubscriberName() {
            return subscriberName;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Lets a caller change one box's status, for example to "1" to show it in service. No
         * value is checked.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
