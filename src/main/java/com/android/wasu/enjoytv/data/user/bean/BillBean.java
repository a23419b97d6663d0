/*
 * Models a bill reply as a list of per-item BillDetail rows plus a totalAmt held as a long, while
 * every per-item amount in BillDetail is kept as an unparsed String. BillChild is a separate name
 * and value pair with no link to the other types here. Nothing in the file computes or checks that
 * the rows add up to totalAmt, so callers that need sums must parse the strings themselves.
 */
package com.android.wasu.enjoytv.data.user.bean;

import java.io.Serializable;
import java.util.List;

public class BillBean implements Serializable {

    /**
     * Stays null until set, and toString then prints null for it. Otherwise toString prints each
     * BillDetail through its own toString.
     */
    private List<BillDetail> billDtlInfo;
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
        // The label printed is BillDetailJson rather than the class name, which matters when
        // searching logs for this object.
        return "BillDetailJson{" +
                "billDtlInfo=" + billDtlInfo +
                ", totalAmt=" + totalAmt +
                '}';
    }

    /**
     * Static nested, so it can be created and serialized without a BillBean instance, unlike
     * BillDetail.
     */
    public static class BillChild implements Serializable {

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

    /**
     * Inner rather than static, so each BillDetail holds a hidden reference to the BillBean that
     * created it. It must be built as outer.new BillDetail(), and Java serialization of a
     * BillDetail also writes out that enclosing BillBean and its whole list.
     */
    public class BillDetail implements Serializable {

        /**
         * All ten fields are Strings, including the charge and charge-off amounts, so values are
         * stored exactly as set and no numeric check happens here.
         */
        private String cycleHistId;
        private String subscriberId;
        private String chgItemName;
        private String totalCharge;
        private String totalThisCharge;
        private String totalUnpayCharge;
        private String totalAjustment;
        private String cashChargeChargeOff;
        private String yearChargeChargeOff;
        private String freePointChargeOff;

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

        /**
         * Only chgItemName is wrapped in quotes here, and the other string fields print bare, so
         * an empty value shows as nothing between the separators.
         */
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

}
