/*
 * Carries one bill response: a list of per-item bill details plus a total amount, all
 * serializable. BillDetail rows hold every amount as a string, while the total is a long.
 * BillChild is a separate name and value pair. Each class only stores fields and prints them in
 * toString.
 */
package com.android.wasu.enjoytv.user.bean;

import java.io.Serializable;
import java.util.List;

public class BillDetailJson implements Serializable{
    /**
     * May be null if never set, and toString then prints "null" for it.
     */
    private List<BillDetail> billDtlInfo;

    /**
     * Kept as a long, unlike the string amounts inside each BillDetail, so comparing it with row
     * amounts means parsing those strings first.
     */
    private long totalAmt;

    public List<BillDetail> getBillDtlInfo() {
        return billDtlInfo;
    }

    public void setBillDtlInfo(List<BillDetail> billDtlInfo) {
        this.billDtlInfo = billDtlInfo;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(long totalAmt) {
        this.totalAmt = totalAmt;
    }

    @Override
    public String toString() {
        return "BillDetailJson{" +
                "billDtlInfo=" + billDtlInfo +
                ", totalAmt=" + totalAmt +
                '}';
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to an enclosing
     * BillDetailJson and can only be created through one. Serializing a BillDetail on its own
     * therefore also serializes that outer object.
     */
    public class BillDetail implements Serializable {
        private String cycleHistId;
        private String subscriberId;
        private String chgItemName;
        /**
         * Amounts are strings, so any arithmetic on them needs parsing first, and a null or
         * non-numeric value fails at that point rather than here.
         */
        private String totalCharge; //计费总金额

        private String totalThisCharge; //本期计费产生总费用

        private String totalUnpayCharge;
        private String totalAjustment;

        private String cashChargeChargeOff;

        private String yearChargeChargeOff;

        private String freePointChargeOff; //免费时长抵扣冲减费用

        public String getCycleHistId() {
            return cycleHistId;
        }

        public void setCycleHistId(String cycleHistId) {
            this.cycleHistId = cycleHistId;
        }

        public String getSubscriberId() {
            return subscriberId;
        }

        public void setSubscriberId(String subscriberId) {
            this.subscriberId = subscriberId;
        }

        public String getChgItemName() {
            return chgItemName;
        }

        public void setChgItemName(String chgItemName) {
            this.chgItemName = chgItemName;
        }

        public String getTotalCharge() {
            return totalCharge;
        }

        public void setTotalCharge(String totalCharge) {
            this.totalCharge = totalCharge;
        }

        public String getTotalThisCharge() {
            return totalThisCharge;
        }

        public void setTotalThisCharge(String totalThisCharge) {
            this.totalThisCharge = totalThisCharge;
        }

        public String getTotalUnpayCharge() {
            return totalUnpayCharge;
        }

        public void setTotalUnpayCharge(String totalUnpayCharge) {
            this.totalUnpayCharge = totalUnpayCharge;
        }

        public String getTotalAjustment() {
            return totalAjustment;
        }

        public void setTotalAjustment(String totalAjustment) {
            this.totalAjustment = totalAjustment;
        }

        public String getCashChargeChargeOff() {
            return cashChargeChargeOff;
        }

        public void setCashChargeChargeOff(String cashChargeChargeOff) {
            this.cashChargeChargeOff = cashChargeChargeOff;
        }

        public String getYearChargeChargeOff() {
            return yearChargeChargeOff;
        }

        public void setYearChargeChargeOff(String yearChargeChargeOff) {
            this.yearChargeChargeOff = yearChargeChargeOff;
        }

        public String getFreePointChargeOff() {
            return freePointChargeOff;
        }

        public void setFreePointChargeOff(String freePointChargeOff) {
            this.freePointChargeOff = freePointChargeOff;
        }

        @Override
        public String toString() {
            return "BillDetail{" +
                    "cycleHistId=" + cycleHistId +
                    ", subscriberId=" + subscriberId +
                    ", chgItemName='" + chgItemName + '\'' +
                    ", totalCharge=" + totalCharge +
                    ", totalThisCharge=" + totalThisCharge +
                    ", totalUnpayCharge=" + totalUnpayCharge +
                    ", totalAjustment=" + totalAjustment +
                    ", cashChargeChargeOff=" + cashChargeChargeOff +
                    ", yearChargeChargeOff=" + yearChargeChargeOff +
                    ", freePointChargeOff=" + freePointChargeOff +
                    '}';
        }
    }
    /**
     * Static, unlike BillDetail, so it can be built and serialized without an outer
     * BillDetailJson.
     */
    public static class BillChild implements Serializable{
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "BillChild{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
