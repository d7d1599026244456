/*
 * A plain mutable bean for one row of a regional operator's order report. It holds the buyer's
 * details, the operator and the zone, the order amount and the commission, the settlement state,
 * and the order identifiers and times. It has one getter and one setter for each field and no
 * other logic, so every value comes straight from whoever fills it in.
 */
package com.ixdelin.mobile.module.product.models;

/**
 * 区域运营商订单报表
 * 月报表/每日明细表
 */
public class RegionOrderReport {
    private String id;  // 表编号

    private String nickName;    // 用户名
    private String memberId;    // 用户id
    private String icon;        // 用户头像

    private String agentMemberId;   // 区域运营商id
    /**
     * Defaults to 0 until it is set; the class gives no mapping from these codes to regions.
     */
    private int zoneCode;           // 区域运营商负责区域

    /**
     * Both amounts are whole long numbers with no fractional part, and the class fixes no unit for
     * them. It does not check that income stays at or below billMoney.
     */
    private long billMoney;     // 订单消费金额
    private long income;        // 区域运营商，订单所能获得的佣金数量
    /**
     * Like createdAt and updatedAt, this is 0 while unset. Callers should treat 0 as "no time"
     * rather than as a real timestamp.
     */
    private long incomeAt;      // 佣金发放日期 Timestamp

    /**
     * The class defines no constants for this code, so what each value means is up to the code
     * that fills it in.
     */
    private int status;         // 区域运营商结算状态
    /**
     * Has no comment of its own and defaults to false, so an object that was never filled in reads
     * as disabled.
     */
    private boolean enable;

    /**
     * The class defines no constants for orderType either. orderId and billNum are two separate
     * identifiers for the same order.
     */
    private int orderType;  // 订单类型
    private String orderId; // 订单id
    private String billNum; // 订单编号

    private long createdAt; // Timestamp
    private long updatedAt; // Timestamp

    public String getAgentMemberId() {
        return agentMemberId;
    }

    public long getBillMoney() {
        return billMoney;
    }

    public String getBillNum() {
        return billNum;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public long getIncome() {
        return income;
    }

    public long getIncomeAt() {
        return incomeAt;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getZoneCode() {
        return zoneCode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAgentMemberId(String agentMemberId) {
        this.agentMemberId = agentMemberId;
    }

    public void setBillMoney(long billMoney) {
        this.billMoney = billMoney;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public void setIncomeAt(long incomeAt) {
        this.incomeAt = incomeAt;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setZoneCode(int zoneCode) {
        this.zoneCode = zoneCode;
    }
}
