/*
 * Gson model of one zone that the region agent may filter by, holding its code and its name. The
 * setters let code build an entry as well as Gson.
 */
package com.ixdelin.mobile.module.product.models;

/**
 * 区域运营商负责的区域
 */
public class RegionArea {
    private int zoneCode;       // 区域编码, 0 为全部
    private String zoneName;    // 区域名称

    public int getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(int zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
