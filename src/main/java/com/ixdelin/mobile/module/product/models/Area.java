/*
 * Gson model of one home-page area: its name and an optional config that carries the ad style.
 * Both stay null when the JSON lacks them, as AreaStylesTest's "{}" case shows.
 */
package com.ixdelin.mobile.module.product.models;

/**
 * 首页区域
 */
public class Area {
    private String recommendArea;   // 区域名称
    private Config config;

    public String getRecommendArea() {
        return recommendArea;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private int advStyle;   // 广告样式, 1 为轮播

        public int getAdvStyle() {
            return advStyle;
        }
    }
}
