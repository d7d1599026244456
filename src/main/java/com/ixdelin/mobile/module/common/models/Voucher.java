/*
 * Carries the data of one voucher. The int fields are codes whose meaning the field notes give, so
 * screens choose a text by comparing them with those numbers. Only the two taken flags and the
 * validity periods can change after the object is built.
 */
package com.ixdelin.mobile.module.common.models;

import java.util.List;

/**
 * 优惠券. Amounts are in cents (1250 is 12.50).
 */
public class Voucher {
    private String objectId;
    private String name;                    // 名称
    private int voucherType;                // 0 面值券, 1 折扣券
    private long faceValue;                 // 面值
    private String discountStr;             // 折扣
    private boolean manJian;                // 满减券
    /**
     * In cents like faceValue: 10000 means the voucher needs a spend of 100.00.
     */
    private long manJianMoney;              // 满多少可用
    private int useType;                    // 1 全场通用
    private int voucherEffectiveDateType;   // 1 领取后按天有效
    private int effectiveDays;              // 领取后有效天数
    private List<EffectiveTime> effectiveTimes;
    private String mallId;                  // 店铺id
    private int giveSource;                 // 2 平台发放
    /**
     * get and received are separate flags with separate setters; only get can be read back.
     */
    private boolean get;                    // 已领取
    private boolean received;

    /**
     * One validity period; a voucher can list several in effectiveTimes.
     */
    public static class EffectiveTime {
        private long begin; // Timestamp
        private long end;   // Timestamp

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }
    }

    public String getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    public int getVoucherType() {
        return voucherType;
    }

    public long getFaceValue() {
        return faceValue;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public boolean isManJian() {
        return manJian;
    }

    public long getManJianMoney() {
        return manJianMoney;
    }

    public int getUseType() {
        return useType;
    }

    public int getVoucherEffectiveDateType() {
        return voucherEffectiveDateType;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public List<EffectiveTime> getEffectiveTimes() {
        return effectiveTimes;
    }

    /**
     * Stores the list as given, without a copy, so later changes to that list show through
     * getEffectiveTimes.
     */
    public void setEffectiveTimes(List<EffectiveTime> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public String getMallId() {
        return mallId;
    }

    public int getGiveSource() {
        return giveSource;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
