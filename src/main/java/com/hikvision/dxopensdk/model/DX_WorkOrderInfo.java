/*
 * Describes a work order with its type, status, urgency, people and timestamps, and can be passed
 * as a Serializable. A nested enum maps numeric status ids to Chinese display names, and its
 * lookup falls back to an empty string.
 */
package com.hikvision.dxopensdk.model;

import java.io.Serializable;

/**
 * 工单实体类
 */

public class DX_WorkOrderInfo implements Serializable {

    // 工单编号
    public String orderNo;
    // 工单id
    public Integer orderId;
    // 工单类型：0 建设类工单、1 维修类工单
    public Integer orderType;
    // 工单标题
    public String title;
    // 工单内容
    public String orderContent;
    // 工单状态：0未完成、1已完成
    public Integer orderStatus;
    // 创建时间
    public Long createTime;
    // 紧急程度：0 不紧急、1紧急
    public Integer isEmerg;
    // 地址
    public String address;
    // 创建者
    public String creator;
    // 联系人姓名
    public String contactName;
    // 执行者
    public String executor;
    // 验收者
    public String checker;
    // 验收结果
    public String checkResult;
    // 完成时间
    public Long finishTime;
    // 完成内容描述
    public String finishDesc;
    // 拒绝原因
    public String refuseReason;
    // 图片
    public String[] imageList;
    // 联系方式
    public String contact;
    // 更新时间
    public Long updateTime;
    // 结束时间
    public Long endTime;


    /**
     * Values for orderType; the orderStatus constants below use only 0 and 1, separate from the
     * seven ids in the nested enum.
     */
    public static final int ORDER_TYPE_CONSTRUCT = 0;
    public static final int ORDER_TYPE_REPAIR = 1;

    public static final int EMERG_NO = 0;
    public static final int EMERG_YES = 1;

    public static final int ORDER_STATUS_NOT_FINISH = 0;
    public static final int ORDER_STATUS_ALREADY_FINISH = 1;

    /**
     * True only when isEmerg equals 1; 0 or any other number means not urgent.
     */
    public boolean isOrderEmergency() {
        return isEmerg == EMERG_YES;
    }

    /**
     * Each constant pairs a status id from 0 to 6 with its display name.
     */
    public enum DX_WorkOrderStatus {
        CREATE(0, "已创建"),
        PENDING(1, "待处理"),
        REFUSE(2, "被拒收"),
        PROCESS(3, "处理中"),
        CHECK(4, "待验收"),
        FINISH(5, "已完成"),
        CHECK_FAIL(6, "验收不通过");


        private int id;
        private String name;

        DX_WorkOrderStatus(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Scans the constants in declaration order and returns the name of the first one whose id
         * matches. For example, 3 gives "处理中", while 7 or -1 match nothing and yield "".
         */
        public static String getStatusName(int statusId) {
            for (DX_WorkOrderStatus wos : DX_WorkOrderStatus.values()) {
                if (wos.id == statusId) {
                    return wos.name;
                }
            }
            return "";
        }
    }
}
