/*
 * Maps home-page area names to integer style codes, from exact names or numbered variants such as
 * banner_2, with advertising areas split by the area's ad style.
 */
package com.ixdelin.mobile.module.product.area;

import com.ixdelin.mobile.module.product.models.Area;

import java.util.regex.Pattern;

public class AreaStyles {

    /**
     * area must not be null; a null area name becomes an empty string and maps to 0. Without a
     * config the ad style defaults to 3, so an advertising area gets 6; rollAdvertising is forced
     * to ad style 1 and gets 7.
     */
    public static int getAreaStyle(Area area) {
        String name = area.getRecommendArea() != null ? area.getRecommendArea() : "";
        int advStyle = area.getConfig() != null ? area.getConfig().getAdvStyle() : 3;
        if ("rollAdvertising".equals(area.getRecommendArea())) {
            advStyle = 1;
        }
        return getStyle(name, advStyle);
    }

    public static int getStyle(String name) {
        return getStyle(name, 3);
    }

    /**
     * Checks run in order and use find, which matches the pattern anywhere in the name, so
     * shop_banner_1 also gets 4. home_area_article_item_3 fails the article pattern because item
     * follows the underscore, and gets 8. name must not be null; unmatched names give 0.
     */
    private static int getStyle(String name, int adStyle) {
        if (name.equals("home_area_panic")
                || name.equals("home_area_group")
                || name.equals("home_product")
                || Pattern.compile("home_area_\\d+").matcher(name).find()
                || name.equals("home_bottom")) { //精选商品列表
            return 2;
        } else if (name.equals("home_area_article") || Pattern.compile("home_area_article_\\d+").matcher(name).find()) { //文章列表
            return 3;
        } else if (name.equals("home_area_article_item") || Pattern.compile("home_area_article_item_\\d+").matcher(name).find()) {
            return 8;
        } else if (name.equals("advertising") || name.equals("rollAdvertising") || Pattern.compile("advertising_\\d+").matcher(name).find()) { //广告区域
            return adStyle == 1 ? 7 : 6;
        } else if (name.equals("banner") || name.equals("topBanner") || Pattern.compile("banner_\\d+").matcher(name).find()) {
            return 4;
        } else if (name.equals("quick") || name.equals("quickMenu") || Pattern.compile("quick_\\d+").matcher(name).find()) {
            return 5;
        } else if (name.equals("home_channel") || Pattern.compile("home_channel_\\d+").matcher(name).find()) {
            return 9;
        }
        return 0;
    }

    /**
     * Gives 101 for home_area_panic, 102 for home_area_group and 100 for every other name.
     */
    public static int getGroupStyle(String name) {
        int style = 100;
        if (name.equals("home_area_panic")) {
            style = 101;
        } else if (name.equals("home_area_group")) {
            style = 102;
        } else {
            // the match result is not used; numbered areas keep the default style
            Pattern.compile("home_area_\\d+").matcher(name).find();
        }
        return style;
    }
}
