package com.support;

public final class R {

    public static final class layout {
        public static final int norvaro_recycle_view = 2130969012;
    }

    public static final class attr {
        public static final int radius = 2130772169;
        public static final int topLeftRadius = 2130772341;
        public static final int topRightRadius = 2130772342;
        public static final int bottomLeftRadius = 2130772343;
        public static final int bottomRightRadius = 2130772344;
        public static final int round = 2130771978;
        public static final int circularImageViewDefault = 2130772172;
        public static final int progress = 2130772190;
        public static final int icolor = 2130772191;
        public static final int text = 2130772192;
        public static final int borderColor = 2130771970;
        public static final int barColor = 2130772288;
        public static final int barSpinCycleTime = 2130772292;
        public static final int fillRadius = 2130772294;
        public static final int progressIndeterminate = 2130772287;
        public static final int reverseLayout = 2130772327;
        public static final int stackFromEnd = 2130772328;
        public static final int layoutManager = 2130772325;
        public static final int isOpaque = 2130772234;
        public static final int rimColor = 2130772289;
        public static final int rimWidth = 2130772290;
        public static final int barWidth = 2130772295;
        public static final int gifSource = 2130772233;
        public static final int spinSpeed = 2130772291;
        public static final int circleRadius = 2130772293;
        public static final int spanCount = 2130772326;
        public static final int direction = 2130772392;
        public static final int titles = 2130772441;
        public static final int freezesAnimation = 2130772235;
        public static final int foreColor = 2130772442;
        public static final int ibgColor = 2130772443;
        public static final int pressColor = 2130772444;
    }

    public static final class mipmap {
        public static final int norvaro_loading_1 = 2130903249;
        public static final int norvaro_loading_2 = 2130903250;
        public static final int norvaro_loading_3 = 2130903251;
        public static final int norvaro_loading_4 = 2130903252;
        public static final int norvaro_loading_5 = 2130903253;
        public static final int norvaro_loading_6 = 2130903254;
        public static final int norvaro_loading_7 = 2130903255;
        public static final int norvaro_loading_8 = 2130903256;
        public static final int norvaro_loading_9 = 2130903257;
        public static final int norvaro_more_loading_1 = 2130903269;
        public static final int norvaro_more_loading_2 = 2130903270;
        public static final int norvaro_more_loading_3 = 2130903271;
        public static final int norvaro_more_loading_4 = 2130903272;
        public static final int norvaro_more_loading_5 = 2130903273;
        public static final int norvaro_more_loading_6 = 2130903274;
        public static final int norvaro_more_loading_7 = 2130903275;
        public static final int norvaro_more_loading_8 = 2130903276;
        public static final int norvaro_more_loading_9 = 2130903277;
        public static final int norvaro_refrash_img_01 = 2130903286;
        public static final int norvaro_refrash_img_02 = 2130903287;
        public static final int norvaro_refrash_img_03 = 2130903288;
        public static final int norvaro_refrash_img_04 = 2130903289;
        public static final int norvaro_refrash_img_05 = 2130903290;
        public static final int norvaro_refrash_img_06 = 2130903291;
        public static final int norvaro_refrash_img_07 = 2130903292;
        public static final int norvaro_refrash_img_08 = 2130903293;
        public static final int norvaro_refrash_img_09 = 2130903294;
        public static final int norvaro_refrash_img_10 = 2130903295;
        public static final int norvaro_refrash_img_11 = 2130903296;
        public static final int norvaro_refrash_img_12 = 2130903297;
        public static final int norvaro_refrash_img_13 = 2130903298;
    }

    public static final class id {
        public static final int recycler_view = 2131560224;
        public static final int item_touch_helper_previous_elevation = 2131558412;
        public static final int both = 2131558486;
        public static final int bottom = 2131558459;
        public static final int top = 2131558468;
    }

    public static final class drawable {
        public static final int drop_down_refresh_gif = 2130837877;
        public static final int norvaro_loading = 2130838104;
        public static final int norvaro_more_loading = 2130838115;
        public static final int sel_edittext_clear = 2130838480;
        public static final int search_clear_normal = 2130838466;
        public static final int search_clear_pressed = 2130838467;
        public static final int sel_click_bg = 2130838478;
        public static final int downbutton_corne = 2130837875;
        public static final int exception_image = 2130837920;
    }

    public static final class color {
        public static final int default_bg_light = 2131493025;
        public static final int white = 2131493477;
        public static final int default_bg_dark = 2131493024;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165363;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165364;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165365;
    }

    public static final class styleable {
        public static final int[] FlowLayout = new int[]{16842927, 16842948, 2130772227, 2130772228, 2130772229};
        public static final int[] FlowLayout_Layout = new int[]{16842931};
        public static final int FlowLayout_android_gravity = 0;
        public static final int[] RecyclerView = new int[]{16842948, 16842993, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int FlowLayout_Layout_android_layout_gravity = 0;
        public static final int[] GifTextureView = new int[]{R.attr.gifSource, R.attr.isOpaque};
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView = new int[]{R.attr.freezesAnimation};
        public static final int GifView_freezesAnimation = 0;
        public static final int[] ProgressWheel = new int[]{R.attr.progressIndeterminate, R.attr.barColor, R.attr.rimColor, R.attr.rimWidth, R.attr.spinSpeed, R.attr.barSpinCycleTime, R.attr.circleRadius, R.attr.fillRadius, R.attr.barWidth,
                2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305};
        public static final int ProgressWheel_barColor = 1;
        public static final int ProgressWheel_barSpinCycleTime = 5;
        public static final int ProgressWheel_barWidth = 8;
        public static final int ProgressWheel_circleRadius = 6;
        public static final int ProgressWheel_fillRadius = 7;
        public static final int ProgressWheel_progressIndeterminate = 0;
        public static final int ProgressWheel_rimColor = 2;
        public static final int ProgressWheel_rimWidth = 3;
        public static final int ProgressWheel_spinSpeed = 4;
        public static final int[] RoundFrameLayout = new int[]{R.attr.radius, R.attr.topLeftRadius, R.attr.topRightRadius, R.attr.bottomLeftRadius, R.attr.bottomRightRadius};
        public static final int RoundFrameLayout_radius = 0;
        public static final int RoundFrameLayout_topLeftRadius = 1;
        public static final int RoundFrameLayout_topRightRadius = 2;
        public static final int RoundFrameLayout_bottomLeftRadius = 3;
        public static final int RoundFrameLayout_bottomRightRadius = 4;
        public static final int[] ColorProgressBar = new int[]{R.attr.borderColor, R.attr.round, R.attr.progress, R.attr.icolor, R.attr.text};
        public static final int ColorProgressBar_borderColor = 0;
        public static final int ColorProgressBar_round = 1;
        public static final int ColorProgressBar_progress = 2;
        public static final int ColorProgressBar_icolor = 3;
        public static final int ColorProgressBar_text = 4;
        public static final int[] CircularImageViewStyle = new int[]{R.attr.circularImageViewDefault};
        public static final int CircularImageViewStyle_circularImageViewDefault = 0;
        public static final int[] SwipeLayout = new int[]{R.attr.direction};
        public static final int SwipeLayout_direction = 0;
        public static final int[] TabView = new int[]{R.attr.borderColor, R.attr.round, R.attr.titles, R.attr.foreColor, R.attr.ibgColor, R.attr.pressColor};
        public static final int TabView_borderColor = 0;
        public static final int TabView_round = 1;
        public static final int TabView_titles = 2;
        public static final int TabView_foreColor = 3;
        public static final int TabView_ibgColor = 4;
        public static final int TabView_pressColor = 5;
    }
}
