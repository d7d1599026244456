/*
 * Plain JUnit tests pin how AreaStyles maps home-page areas to style numbers. getAreaStyle reads
 * an Area's name and its config's ad style. getStyle matches a name's family whatever number it
 * ends in, and getGroupStyle sorts names into group styles.
 */
package com.ixdelin.mobile.module.product.area;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.product.models.Area;

import org.junit.Test;

public class AreaStylesTest {

    private static Area area(String json) {
        return new Gson().fromJson(json, Area.class);
    }

    @Test
    public void advertisingStylesFollowTheConfig() {
        // rollAdvertising gives 7 even with advStyle 2, advertising_3 with advStyle 1 gives 7,
        // plain advertising gives 6 with advStyle 2 or with no config, and "{}", with no name,
        // gives 0.
        assertEquals(7, AreaStyles.getAreaStyle(area("{recommendArea:'rollAdvertising',config:{advStyle:2}}")));
        assertEquals(7, AreaStyles.getAreaStyle(area("{recommendArea:'advertising_3',config:{advStyle:1}}")));
        assertEquals(6, AreaStyles.getAreaStyle(area("{recommendArea:'advertising',config:{advStyle:2}}")));
        assertEquals(6, AreaStyles.getAreaStyle(area("{recommendArea:'advertising'}")));
        assertEquals(0, AreaStyles.getAreaStyle(area("{}")));
    }

    @Test
    public void numberedNamesTakeTheirFamilysStyle() {
        assertEquals(2, AreaStyles.getStyle("home_area_12"));
        assertEquals(3, AreaStyles.getStyle("home_area_article_3"));
        // The most specific family wins: home_area_article_item_2 is 8, not the article family's 3
        // or home_area's 2.
        assertEquals(8, AreaStyles.getStyle("home_area_article_item_2"));
        assertEquals(4, AreaStyles.getStyle("x_banner_2"));
        assertEquals(5, AreaStyles.getStyle("quick_1"));
        assertEquals(9, AreaStyles.getStyle("home_channel_4"));
        assertEquals(0, AreaStyles.getStyle("unknown"));
    }

    @Test
    public void groupStylesSetOnlyPanicAndGroupApart() {
        assertEquals(101, AreaStyles.getGroupStyle("home_area_panic"));
        assertEquals(102, AreaStyles.getGroupStyle("home_area_group"));
        // Any name other than panic or group falls back to 100.
        assertEquals(100, AreaStyles.getGroupStyle("home_area_5"));
    }
}
