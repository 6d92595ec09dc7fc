package com.pelvitix.hcollege.library;

public final class R {
    private R() {}

    public static final class anim {
        public static int activity_exit = 2130968588;
        public static int activity_show = 2130968589;

        private anim() {}
    }

    public static final class drawable {
        public static int icon = 2131230963;
        public static int share_btn_bg = 2131231043;
        public static int share_button_selector = 2131231044;
        public static int share_default = 2131231045;
        public static int share_grid_item_pressed = 2131231046;
        public static int share_more = 2131231047;
        public static int share_qq = 2131231048;
        public static int share_qzone = 2131231049;
        public static int share_wechat = 2131231050;
        public static int share_weibo = 2131231051;
        public static int share_weibo_btn_disabled = 2131231052;
        public static int share_weibo_btn_selector = 2131231053;
        public static int share_wxcircle = 2131231054;
        public static int weibosdk_dialog_bg = 2131231225;

        private drawable() {}
    }

    public static final class id {
        public static int btn_cancel = 2131361971;
        public static int cl_background = 2131362006;
        public static int image = 2131362210;
        public static int rv_share = 2131362557;
        public static int text = 2131362699;
        public static int title = 2131362729;
        public static int title_sep = 2131362734;

        private id() {}
    }

    public static final class layout {
        public static int activity_share_dialog = 2131558432;
        public static int share_activity_dialog = 2131558588;
        public static int share_gridview_item = 2131558589;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131951653;
        public static int share_cancel = 2131951924;
        public static int share_channel_more = 2131951925;
        public static int share_channel_none = 2131951926;
        public static int share_channel_qq = 2131951927;
        public static int share_channel_qzone = 2131951928;
        public static int share_channel_weibo = 2131951929;
        public static int share_channel_weixin_circle = 2131951930;
        public static int share_channel_weixin_friend = 2131951931;
        public static int share_empty_tip = 2131951932;
        public static int share_failed = 2131951933;
        public static int share_no_weibo_client = 2131951935;
        public static int share_no_weixin_client = 2131951936;
        public static int share_save_bitmap_failed = 2131951937;
        public static int share_save_bitmap_no_sdcard = 2131951938;
        public static int share_success = 2131951939;
        public static int share_to = 2131951941;
        public static int share_weibosdk_auth_canceled = 2131951944;
        public static int share_weibosdk_auth_failed = 2131951945;
        public static int share_weibosdk_auth_success = 2131951946;

        private string() {}
    }

    public static final class style {
        public static int AnimationActivity = 2132017165;

        public static int ShareDialogTheme = 2132017607;

        public static int anim_menu_bottom_bar = 2132018277;

        private style() {}
    }
}
