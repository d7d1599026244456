/*
 * Groups resource ids by kind in four nested holders. Each field only copies the R value of the
 * same name, so renaming a resource means changing both sides of its line. R needs no import
 * because it resolves in this same package.
 */
package com.ixdelin.mobile.module.product;

/**
 * The product module's resources, taken from its R.
 */
public final class ProductResources {

    /**
     * String resource ids, read with getString or set on TextViews by id.
     */
    public static final class Strings {
        public static final int activity_txt_all = R.string.activity_txt_all;
        public static final int region_agent_order_list_title = R.string.region_agent_order_list_title;
        public static final int region_agent_balance_income = R.string.region_agent_balance_income;
        public static final int favor_item_product_price = R.string.favor_item_product_price;
        public static final int community_report_complete_unit = R.string.community_report_complete_unit;
        public static final int all_already_reach_bottom = R.string.all_already_reach_bottom;
        public static final int video_not_support = R.string.video_not_support;
    }

    /**
     * View ids. The ids from video_cover onward carry the same names as the ones
     * VideoPlayerActivity looks up in the shared cover-and-play layout, which is listed under
     * Layouts.
     */
    public static final class Ids {
        public static final int toolbar = R.id.toolbar;
        public static final int progress_bar = R.id.progress_bar;
        public static final int tv_empty = R.id.tv_empty;
        public static final int recycler_view = R.id.recycler_view;
        public static final int container = R.id.container;
        public static final int tv_address_area = R.id.tv_address_area;
        public static final int filter = R.id.filter;
        public static final int community_list = R.id.community_list;
        public static final int today_income = R.id.today_income;
        public static final int month_income = R.id.month_income;
        public static final int total_income = R.id.total_income;
        public static final int today_complete = R.id.today_complete;
        public static final int month_complete = R.id.month_complete;
        public static final int total_complete = R.id.total_complete;
        public static final int nick_name = R.id.nick_name;
        public static final int bill_num = R.id.bill_num;
        public static final int bill_money = R.id.bill_money;
        public static final int income = R.id.income;
        public static final int date = R.id.date;
        public static final int cover = R.id.cover;
        public static final int cover_play = R.id.cover_play;
        public static final int video_cover = R.id.video_cover;
        public static final int video_area = R.id.video_area;
        /**
         * This id keeps the player class's name exactly as the layout spells it.
         */
        public static final int PLVideoTextureView = R.id.PLVideoTextureView;
        /**
         * The mlive_playback_ ids have the same names VideoPlayerActivity uses, in its order, for
         * the seek bar, the played and total time texts, the play/pause button and the zoom-out
         * button.
         */
        public static final int mlive_playback_seekbar = R.id.mlive_playback_seekbar;
        public static final int mlive_playback_played_time = R.id.mlive_playback_played_time;
        public static final int mlive_playback_time = R.id.mlive_playback_time;
        public static final int mlive_playback_pause = R.id.mlive_playback_pause;
        public static final int mlive_playback_zoomOut = R.id.mlive_playback_zoomOut;
    }

    /**
     * Layout ids; mcommon_video_cover_and_play_layout has the same name as the layout that
     * VideoPlayerActivity inflates.
     */
    public static final class Layouts {
        public static final int morder_activity_region_address_filter = R.layout.morder_activity_region_address_filter;
        public static final int morder_activity_region_order_list = R.layout.morder_activity_region_order_list;
        public static final int morder_activity_region_order_report = R.layout.morder_activity_region_order_report;
        public static final int morder_item_region_order_report_head = R.layout.morder_item_region_order_report_head;
        public static final int morder_item_region_order_report = R.layout.morder_item_region_order_report;
        public static final int morder_fragment_region_order = R.layout.morder_fragment_region_order;
        public static final int view_listview_footer = R.layout.view_listview_footer;
        public static final int mcommon_video_cover_and_play_layout = R.layout.mcommon_video_cover_and_play_layout;
    }

    /**
     * Drawable ids. These names match the placeholder that ImageSlideViewerActivity uses and the
     * play and suspend icons of the full-screen player.
     */
    public static final class Drawables {
        public static final int def_item_details = R.drawable.def_item_details;
        public static final int ic_live_play = R.drawable.ic_live_play;
        public static final int ic_live_suspend = R.drawable.ic_live_suspend;
    }
}
