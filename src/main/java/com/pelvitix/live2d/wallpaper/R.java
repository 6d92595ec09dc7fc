package com.pelvitix.live2d.wallpaper;

public final class R {

    public static final class anim {
        public static int activity_exit = 2130968588;
        public static int activity_show = 2130968589;
        public static int cyc = 2130968615;
        public static int dialog_enter = 2130968620;
        public static int dialog_exit = 2130968621;
        public static int nav_default_enter_anim = 2130968643;
        public static int nav_default_exit_anim = 2130968644;
        public static int nav_default_pop_enter_anim = 2130968645;
        public static int nav_default_pop_exit_anim = 2130968646;
        public static int translate_shake = 2130968660;

        private anim() {
        }
    }

    public static final class attr {
        public static int allow_random_color = 2130772023;
        public static int big_shine_color = 2130772085;
        public static int btn_color = 2130772108;
        public static int btn_fill_color = 2130772109;
        public static int click_animation_duration = 2130772187;
        public static int enable_flashing = 2130772380;
        public static int myFont = 2130772814;
        public static int shine_animation_duration = 2130772961;
        public static int shine_count = 2130772962;
        public static int shine_distance_multiple = 2130772963;
        public static int shine_size = 2130772964;
        public static int shine_turn_angle = 2130772965;
        public static int siShape = 2130772991;
        public static int sl_cornerRadius = 2130772997;
        public static int sl_dx = 2130772998;
        public static int sl_dy = 2130772999;
        public static int sl_oval = 2130773000;
        public static int sl_shadowColor = 2130773001;
        public static int sl_shadowRadius = 2130773002;
        public static int small_shine_color = 2130773004;
        public static int small_shine_offset_angle = 2130773005;

        private attr() {
        }
    }

    public static final class color {
        public static int app_theme = 2131099677;
        public static int black_transp = 2131099682;
        public static int bottom_text_color = 2131099683;
        public static int colorAccent = 2131099703;
        public static int colorPrimary = 2131099704;
        public static int colorPrimaryDark = 2131099705;
        public static int default_shadow_color = 2131099708;
        public static int errorView = 2131099755;
        public static int pink = 2131100243;
        public static int secondary_theme_color = 2131100260;
        public static int shadow_color = 2131100261;
        public static int sl_tab_text = 2131100262;
        public static int tab_select_color = 2131100269;
        public static int tab_unSelect_color = 2131100270;
        public static int text_black = 2131100286;
        public static int transp = 2131100289;
        public static int transparent = 2131100290;
        public static int white = 2131100336;

        private color() {
        }
    }

    public static final class dimen {
        public static int TabText = 2131165184;
        public static int action_center_padding = 2131165267;
        public static int action_group_item_padding = 2131165268;
        public static int action_icon = 2131165269;
        public static int action_margin = 2131165270;
        public static int action_padding = 2131165271;
        public static int action_pic_size = 2131165272;
        public static int action_text = 2131165273;
        public static int action_text_size = 2131165274;
        public static int barHeight = 2131165276;
        public static int cardCorner = 2131165279;
        public static int cardElevation = 2131165280;
        public static int cardMargin = 2131165281;
        public static int commentsText = 2131165286;
        public static int default_corner_radius = 2131165296;
        public static int default_shadow_radius = 2131165298;
        public static int design_bottom_navigation_active_text_size = 2131165304;
        public static int design_bottom_navigation_text_size = 2131165313;
        public static int dynamicImageHeightSize = 2131165355;
        public static int dynamicImageWidthSize = 2131165356;
        public static int dynamic_image_size = 2131165357;
        public static int dynamic_userpage_height = 2131165358;
        public static int grid_expected_size = 2131165397;
        public static int head_portraits_size = 2131165398;
        public static int image_landscape_height = 2131165406;
        public static int image_landscape_width = 2131165407;
        public static int image_portrait_height = 2131165408;
        public static int image_portrait_width = 2131165409;
        public static int lineItemMarginEnd = 2131165413;
        public static int maxDescriptionHeight = 2131165607;
        public static int nickName_size = 2131165803;
        public static int recycleView_item_margin = 2131165826;
        public static int searchBar = 2131165827;
        public static int split_line = 2131165832;
        public static int statusBar = 2131165833;
        public static int suitForTitle = 2131165834;
        public static int tabLayout_height = 2131165835;
        public static int tap_text = 2131165836;
        public static int titleMargin = 2131165850;
        public static int toolbarHeight = 2131165851;
        public static int toolbar_button_height = 2131165852;
        public static int toolbar_button_width = 2131165853;
        public static int toolbar_elevation = 2131165854;
        public static int toolbar_margin = 2131165855;
        public static int userPage_head = 2131165886;
        public static int userPage_layout_margin = 2131165887;
        public static int userPage_textMargin = 2131165888;
        public static int userPage_textgroup_Margin = 2131165889;
        public static int user_background_height = 2131165890;
        public static int videoIconSize = 2131165891;
        public static int video_page_action_area_height = 2131165892;
        public static int video_page_action_area_width = 2131165893;
        public static int video_page_action_item_margin = 2131165894;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int arrow_back = 2131230806;
        public static int back_white = 2131230809;
        public static int bg_corner_10 = 2131230810;
        public static int bg_feedback_button = 2131230811;
        public static int bg_green_corner_16 = 2131230812;
        public static int bg_grey_button_right_bottom_corner_10 = 2131230813;
        public static int bg_grey_corner_16 = 2131230814;
        public static int bg_grey_corner_22 = 2131230815;
        public static int bg_indicator = 2131230816;
        public static int bg_pink_border = 2131230818;
        public static int bg_pink_border_5 = 2131230819;
        public static int bg_pink_button_corner_10 = 2131230820;
        public static int bg_pink_button_left_bottom_corner_10 = 2131230821;
        public static int bg_pink_circle = 2131230822;
        public static int bg_pink_coner_8 = 2131230823;
        public static int bg_pink_corner_10 = 2131230824;
        public static int bg_pink_corner_15 = 2131230825;
        public static int bg_pink_corner_7 = 2131230826;
        public static int bg_red_corner_16 = 2131230827;
        public static int bg_tab_select = 2131230828;
        public static int bg_tab_unselect = 2131230829;
        public static int bg_white_bottom_corner_10 = 2131230830;
        public static int bg_white_bottom_corner_5 = 2131230831;
        public static int bg_white_corner_10 = 2131230832;
        public static int bg_white_corner_20 = 2131230833;
        public static int bg_white_corner_8 = 2131230834;
        public static int bg_white_corner_pink_15 = 2131230835;
        public static int bg_white_top_corner_10 = 2131230836;
        public static int cycle_black_tran = 2131230849;
        public static int dialog_privacy_bg = 2131230855;
        public static int error_view = 2131230856;
        public static int favorite_light = 2131230936;
        public static int heart = 2131230938;
        public static int heart_empty = 2131230939;
        public static int home_day = 2131230940;
        public static int ic_ai_button = 2131230941;
        public static int ic_close = 2131230950;
        public static int ic_launcher_background = 2131230952;
        public static int ic_launcher_foreground = 2131230953;
        public static int ic_launcher_round = 2131230954;
        public static int icon = 2131230963;
        public static int indicator = 2131230964;
        public static int indictor_selector = 2131230965;
        public static int menu_dark = 2131230986;
        public static int menu_white = 2131230987;
        public static int metal = 2131230988;
        public static int mine_day = 2131230989;
        public static int more = 2131230990;
        public static int outline_white = 2131231016;
        public static int placeholder = 2131231022;
        public static int point_hand = 2131231023;
        public static int progress_bar_states = 2131231025;
        public static int publish = 2131231026;
        public static int rectangle_black_tran = 2131231028;
        public static int retangle_black = 2131231029;
        public static int round_button_background = 2131231033;
        public static int round_button_background_secondary = 2131231034;
        public static int search_dark = 2131231037;
        public static int search_white = 2131231038;
        public static int selected = 2131231039;
        public static int selected_r = 2131231040;
        public static int selected_red = 2131231041;
        public static int share = 2131231042;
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
        public static int sl_check = 2131231055;
        public static int sl_favourite = 2131231056;
        public static int sl_pink_grey = 2131231057;
        public static int text_transp_bg = 2131231156;
        public static int weibosdk_dialog_bg = 2131231225;

        private drawable() {
        }
    }

    public static final class id {
        public static int DIN_TYPEFACE = 2131361800;
        public static int FUTURA_TYPEFACE = 2131361802;
        public static int FZDB1_TYPEFACE = 2131361803;
        public static int FZLL_TYPEFACE = 2131361804;
        public static int LOBSTER_TYPEFACE = 2131361805;
        public static int back_button = 2131362906;
        public static int back_iv = 2131361913;
        public static int background = 2131361914;
        public static int bottom_nav = 2131362907;
        public static int btn_all = 2131361970;
        public static int btn_back = 2131362908;
        public static int btn_cancel = 2131361971;
        public static int btn_commit = 2131362909;
        public static int btn_confirm = 2131361972;
        public static int btn_enter = 2131361973;
        public static int btn_exit = 2131361974;
        public static int btn_feedback = 2131362910;
        public static int btn_focus = 2131362911;
        public static int btn_link = 2131361975;
        public static int btn_lock = 2131361976;
        public static int btn_login = 2131362988;
        public static int btn_main = 2131361977;
        public static int btn_skip = 2131361978;
        public static int btn_view = 2131361979;
        public static int button = 2131362912;
        public static int check_progress = 2131362913;
        public static int cl_view = 2131362007;
        public static int close_button = 2131362914;
        public static int container = 2131362026;
        public static int cover = 2131362915;
        public static int errorView = 2131362094;
        public static int et_contact_information = 2131362916;
        public static int et_feedback = 2131362917;
        public static int exo_player = 2131362127;
        public static int favorite_container = 2131362918;
        public static int favorite_count = 2131362919;
        public static int fl_splash = 2131362168;
        public static int flash_img = 2131362170;
        public static int generate_button = 2131362920;
        public static int gl_view_1 = 2131362921;
        public static int group = 2131362185;
        public static int group_bottom = 2131362922;
        public static int group_empty = 2131362187;
        public static int group_share = 2131362923;
        public static int home = 2131362195;
        public static int homePage2 = 2131362197;
        public static int iBtn_more = 2131362924;
        public static int iBtn_return = 2131362925;
        public static int iBtn_set = 2131362926;
        public static int ic_robot = 2131362927;
        public static int imageView = 2131362928;
        public static int imageView11 = 2131362929;
        public static int imageView16 = 2131362211;
        public static int imageView18 = 2131362212;
        public static int imageView4 = 2131362213;
        public static int imageView5 = 2131362930;
        public static int img = 2131362219;
        public static int img_favor_empty = 2131362220;
        public static int img_horcrux = 2131362931;
        public static int img_myfavor = 2131362932;
        public static int img_privacy = 2131362933;
        public static int img_report = 2131362934;
        public static int include2 = 2131362225;
        public static int include3 = 2131362935;
        public static int include4 = 2131362226;
        public static int iv_ad = 2131362248;
        public static int iv_app_name = 2131362250;
        public static int iv_audio = 2131362936;
        public static int iv_audio_close = 2131362937;
        public static int iv_author_background = 2131362938;
        public static int iv_ba = 2131362939;
        public static int iv_bottom = 2131362940;
        public static int iv_close = 2131362251;
        public static int iv_delete = 2131362941;
        public static int iv_effect = 2131362942;
        public static int iv_favourite = 2131362943;
        public static int iv_flash_back = 2131362255;
        public static int iv_flash_title = 2131362256;
        public static int iv_login = 2131362944;
        public static int iv_never_show = 2131362259;
        public static int iv_never_show_check = 2131362260;
        public static int iv_pic = 2131362262;
        public static int iv_point = 2131362945;
        public static int iv_preview = 2131362946;
        public static int iv_push = 2131362947;
        public static int iv_push_close = 2131362948;
        public static int iv_qr_code = 2131362264;
        public static int iv_share = 2131362949;
        public static int iv_share_img = 2131362950;
        public static int iv_share_text = 2131362951;
        public static int iv_show_preview = 2131362952;
        public static int iv_time = 2131362953;
        public static int keyword = 2131362954;
        public static int landscapeSplashRootView = 2131362295;
        public static int left_iv = 2131362305;
        public static int lv_dislike_custom = 2131362329;
        public static int message = 2131362358;
        public static int mine = 2131362362;
        public static int nav_host_container = 2131362955;
        public static int pb = 2131362439;
        public static int pb_progress = 2131362956;
        public static int point_hand = 2131362454;
        public static int portraitSplashRootView = 2131362480;
        public static int preview = 2131362957;
        public static int progress = 2131362495;
        public static int publish_button = 2131362958;
        public static int recycle_view_viewPage = 2131362516;
        public static int recycler_view = 2131362517;
        public static int right_iv = 2131362546;
        public static int right_tv = 2131362548;
        public static int rlv_view = 2131362550;
        public static int scrollView = 2131362568;
        public static int settings = 2131362959;
        public static int share_button = 2131362960;
        public static int splash_container = 2131362617;
        public static int splash_container_half_size = 2131362618;
        public static int splash_half_size_image = 2131362619;
        public static int splash_half_size_layout = 2131362620;
        public static int swipeFlash = 2131362650;
        public static int swipeLayout = 2131362651;
        public static int tab_layout = 2131362654;
        public static int textView = 2131362706;
        public static int text_favor_empty = 2131362708;
        public static int title = 2131362729;
        public static int title_tv = 2131362737;
        public static int top_lines = 2131362744;
        public static int top_rel = 2131362745;
        public static int tv_PrivacyTips = 2131362771;
        public static int tv_audio = 2131362961;
        public static int tv_author = 2131362962;
        public static int tv_content = 2131362781;
        public static int tv_effect_text = 2131362963;
        public static int tv_error_contact = 2131362964;
        public static int tv_error_feedback = 2131362965;
        public static int tv_favourite_text = 2131362966;
        public static int tv_full_ad = 2131362787;
        public static int tv_half_ad = 2131362793;
        public static int tv_info = 2131362795;
        public static int tv_information = 2131362796;
        public static int tv_login = 2131362967;
        public static int tv_name = 2131362968;
        public static int tv_never_text = 2131362797;
        public static int tv_personalize_prompt = 2131362802;
        public static int tv_preview_text = 2131362969;
        public static int tv_set_wallpaper = 2131362970;
        public static int tv_share_text = 2131362971;
        public static int tv_soul = 2131362972;
        public static int tv_status = 2131362805;
        public static int tv_title = 2131362809;
        public static int v_about_us = 2131362973;
        public static int v_agreement = 2131362974;
        public static int v_audio = 2131362975;
        public static int v_check_version = 2131362976;
        public static int v_clean = 2131362977;
        public static int v_click = 2131362978;
        public static int v_dialog = 2131362879;
        public static int v_empty = 2131362880;
        public static int v_feedback = 2131362979;
        public static int v_follow = 2131362980;
        public static int v_login = 2131362981;
        public static int v_problem = 2131362982;
        public static int v_push = 2131362983;
        public static int v_secret = 2131362984;
        public static int v_share_filter = 2131362985;
        public static int v_soul = 2131362986;
        public static int v_text = 2131362881;
        public static int view5 = 2131362888;
        public static int view6 = 2131362889;
        public static int vp_detail = 2131363008;
        public static int vp_home = 2131362987;
        public static int vp_list = 2131362901;
        public static int webView = 2131362905;

        private id() {
        }
    }

    public static final class integer {
        public static int config_navAnimTime = 2131427333;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_ad = 2131558428;
        public static int activity_feedback = 2131558706;
        public static int activity_intelligence = 2131558707;
        public static int activity_intelligence_result = 2131558708;
        public static int activity_lingye_splash = 2131558430;
        public static int activity_live2d_preview = 2131558709;
        public static int activity_login = 2131558724;
        public static int activity_splash = 2131558433;
        public static int activity_splash_landscape = 2131558434;
        public static int activity_splash_portrait = 2131558435;
        public static int activity_wallpaper_detail = 2131558736;
        public static int activity_wallpaper_setting = 2131558710;
        public static int activity_webview = 2131558436;
        public static int dialog_about_us = 2131558711;
        public static int dialog_custom = 2131558712;
        public static int dialog_image_wallpaper = 2131558456;
        public static int dialog_privacy = 2131558457;
        public static int dialog_privacy_moe = 2131558458;
        public static int dialog_set_wallpaper_audio = 2131558459;
        public static int dlg_dislike_custom = 2131558460;
        public static int error_view = 2131558461;
        public static int error_view_layout = 2131558462;
        public static int exo_seek_bar = 2131558466;
        public static int flash = 2131558476;
        public static int footer = 2131558477;
        public static int fragment_common_list = 2131558478;
        public static int fragment_content_for_vp = 2131558479;
        public static int fragment_empty = 2131558480;
        public static int fragment_favorite = 2131558481;
        public static int fragment_home = 2131558713;
        public static int fragment_more = 2131558714;
        public static int fragment_mypage = 2131558715;
        public static int fragment_wallpaper_list = 2131558716;
        public static int fragment_workshop = 2131558484;
        public static int homepage = 2131558717;
        public static int item_description = 2131558489;
        public static int item_img = 2131558490;
        public static int item_keyword_image = 2131558718;
        public static int item_live2d_img = 2131558719;
        public static int layout_intelligence_loading_view = 2131558720;
        public static int layout_tab_button = 2131558491;
        public static int layout_title_bar = 2131558492;
        public static int menu_feed_back = 2131558721;
        public static int mfr_message_layout = 2131558511;
        public static int preview = 2131558722;
        public static int progress_layout = 2131558574;
        public static int view_common_dialog = 2131558704;
        public static int view_empty = 2131558723;
        public static int view_share = 2131558705;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;
        public static int bottom_nav = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int bg1 = 2131689472;
        public static int bg2 = 2131689473;
        public static int bg_privacy = 2131689474;
        public static int flash = 2131689475;
        public static int hide = 2131689476;
        public static int home_back = 2131689477;
        public static int home_dark = 2131689478;
        public static int home_light = 2131689479;
        public static int ic_about_us = 2131689480;
        public static int ic_about_us_decorate = 2131689481;
        public static int ic_ad_example = 2131689482;
        public static int ic_ad_logo = 2131689483;
        public static int ic_agreement = 2131689484;
        public static int ic_aoki_qrcode = 2131689485;
        public static int ic_app_name = 2131689486;
        public static int ic_author_background = 2131689487;
        public static int ic_background = 2131689488;
        public static int ic_banner = 2131689489;
        public static int ic_bottom_black_filter = 2131689490;
        public static int ic_check = 2131689491;
        public static int ic_check_version = 2131689492;
        public static int ic_clean = 2131689493;
        public static int ic_close = 2131689494;
        public static int ic_code_background = 2131689495;
        public static int ic_companion_text = 2131689496;
        public static int ic_copy_btn = 2131689497;
        public static int ic_detail_bottom = 2131689498;
        public static int ic_dialog_title = 2131689499;
        public static int ic_download = 2131689500;
        public static int ic_effect = 2131689501;
        public static int ic_error = 2131689502;
        public static int ic_favor_empty = 2131689503;
        public static int ic_favorite = 2131689504;
        public static int ic_favorite_select = 2131689505;
        public static int ic_filter_sliding = 2131689506;
        public static int ic_flash_back = 2131689507;
        public static int ic_flash_background = 2131689508;
        public static int ic_flash_center = 2131689509;
        public static int ic_flash_logo = 2131689510;
        public static int ic_flash_name_text = 2131689511;
        public static int ic_follow = 2131689512;
        public static int ic_frame = 2131689513;
        public static int ic_gift = 2131689514;
        public static int ic_guide = 2131689515;
        public static int ic_horcrux = 2131689516;
        public static int ic_img_error = 2131689517;
        public static int ic_launch = 2131689518;
        public static int ic_launch_circle = 2131689519;
        public static int ic_launch_google = 2131689520;
        public static int ic_left_arrow = 2131689521;
        public static int ic_left_arrow_black = 2131689522;
        public static int ic_login = 2131689523;
        public static int ic_login_check = 2131689524;
        public static int ic_login_logo = 2131689525;
        public static int ic_logout = 2131689526;
        public static int ic_moe_launcher = 2131689527;
        public static int ic_moe_wallpaper_circle = 2131689528;
        public static int ic_moe_wallpaper_icon = 2131689529;
        public static int ic_moe_wallpapper_icon = 2131689530;
        public static int ic_telneza_name_logo = 2131689531;
        public static int ic_more = 2131689532;
        public static int ic_more_feedback = 2131689533;
        public static int ic_new_point = 2131689534;
        public static int ic_pink_button_select = 2131689535;
        public static int ic_pink_button_unselect = 2131689536;
        public static int ic_preview = 2131689537;
        public static int ic_problem = 2131689538;
        public static int ic_push = 2131689539;
        public static int ic_push_close = 2131689540;
        public static int ic_qrcode = 2131689541;
        public static int ic_return = 2131689542;
        public static int ic_robot_text_a0 = 2131689581;
        public static int ic_robot_text_a1 = 2131689582;
        public static int ic_robot_text_a2 = 2131689583;
        public static int ic_robot_text_a3 = 2131689584;
        public static int ic_robot_text_a4 = 2131689585;
        public static int ic_robot_text_a5 = 2131689586;
        public static int ic_robot_text_b1 = 2131689587;
        public static int ic_robot_text_b2 = 2131689588;
        public static int ic_robot_text_b3 = 2131689589;
        public static int ic_robot_text_b4 = 2131689590;
        public static int ic_robot_text_b5 = 2131689591;
        public static int ic_robot_text_b6 = 2131689592;
        public static int ic_robot_text_b7 = 2131689593;
        public static int ic_robot_text_b8 = 2131689594;
        public static int ic_robot_text_b9 = 2131689595;
        public static int ic_robot_text_b10 = 2131689596;
        public static int ic_robot_text_b11 = 2131689597;
        public static int ic_robot_text_b12 = 2131689598;
        public static int ic_robot_text_b13 = 2131689599;
        public static int ic_robot_text_b14 = 2131689600;
        public static int ic_robot_text_b15 = 2131689601;
        public static int ic_robot_text_b16 = 2131689602;
        public static int ic_robot_text_b17 = 2131689603;
        public static int ic_robot_text_b18 = 2131689604;
        public static int ic_robot_text_b19 = 2131689605;
        public static int ic_robot_text_b20 = 2131689606;
        public static int ic_robot_text_b21 = 2131689607;
        public static int ic_robot_text_b22 = 2131689543;
        public static int ic_robot_text_b23 = 2131689608;
        public static int ic_robot_text_b24 = 2131689609;
        public static int ic_robot_text_b25 = 2131689544;
        public static int ic_secret = 2131689545;
        public static int ic_set_all = 2131689546;
        public static int ic_set_home = 2131689547;
        public static int ic_set_lock = 2131689548;
        public static int ic_set_wallpaper = 2131689549;
        public static int ic_share = 2131689550;
        public static int ic_share_guide = 2131689551;
        public static int ic_soul = 2131689552;
        public static int ic_soul_btn = 2131689553;
        public static int ic_top_banner = 2131689554;
        public static int ic_top_black_filter = 2131689555;
        public static int ic_uncheck = 2131689556;
        public static int ic_wallpaper_audio = 2131689557;
        public static int ic_wallpaper_audio_close = 2131689558;
        public static int ic_wallpaper_delete = 2131689559;
        public static int img1 = 2131689560;
        public static int img2 = 2131689561;
        public static int img_favor_off = 2131689562;
        public static int img_favor_on = 2131689563;
        public static int img_favorempty = 2131689564;
        public static int launch = 2131689565;
        public static int mine_dark = 2131689568;
        public static int mine_light = 2131689569;
        public static int pick = 2131689570;
        public static int pickup = 2131689571;
        public static int share = 2131689572;
        public static int share_bg = 2131689573;
        public static int share_friend = 2131689574;
        public static int share_qq = 2131689575;
        public static int share_qzone = 2131689576;
        public static int share_weibo = 2131689577;
        public static int share_weixin = 2131689578;
        public static int show = 2131689579;
        public static int symbol_idol = 2131689580;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int home = 2131755008;

        private navigation() {
        }
    }

    public static final class raw {
        public static int fragment_20 = 2131886080;
        public static int fragment_30 = 2131886081;
        public static int ic_flash = 2131886082;
        public static int vertex_20 = 2131886083;
        public static int vertex_30 = 2131886084;

        private raw() {
        }
    }

    public static final class string {
        public static int AudioClose = 2131951616;
        public static int AudioOpen = 2131951617;
        public static int Cleaning = 2131951618;
        public static int Horcrux = 2131951619;
        public static int about_text = 2131951647;
        public static int about_us = 2131951648;
        public static int about_us_text = 2131951649;
        public static int agree = 2131951650;
        public static int all = 2131951651;
        public static int app_name = 2131951653;
        public static int app_name_companion = 2131951654;
        public static int app_name_moe_wallpaper = 2131951655;
        public static int app_name_wallpaper = 2131951656;
        public static int bottomtab1 = 2131951660;
        public static int bottomtab2 = 2131951661;
        public static int cancel = 2131951669;
        public static int check_update = 2131951673;
        public static int clean_success = 2131951675;
        public static int clear_cache = 2131951676;
        public static int commit_feedback = 2131951678;
        public static int companion_privacy_content = 2131951679;
        public static int confirm = 2131951680;
        public static int connection_error = 2131951681;
        public static int connection_timeout = 2131951682;
        public static int contact_information = 2131951683;
        public static int contact_information_hint = 2131951684;
        public static int copy_group_code = 2131951686;
        public static int copy_social_code = 2131951687;
        public static int copy_success = 2131951688;
        public static int data_error = 2131951690;
        public static int data_exception = 2131951691;
        public static int dialog_companion_title = 2131951692;
        public static int dialog_moe_title = 2131951693;
        public static int dialog_title = 2131951694;
        public static int disagree = 2131951695;
        public static int download_failed = 2131951696;
        public static int download_success = 2131951697;
        public static int dynamic = 2131951698;
        public static int effect = 2131951699;
        public static int feedback = 2131951761;
        public static int feedback2 = 2131951762;
        public static int feedback_first_title = 2131951763;
        public static int feedback_hint = 2131951764;
        public static int feedback_success = 2131951765;
        public static int help = 2131951766;
        public static int helpText = 2131951767;
        public static int help_content = 2131951768;
        public static int help_text = 2131951769;
        public static int help_title = 2131951770;
        public static int img_tag = 2131951782;
        public static int like = 2131951784;
        public static int live2d = 2131951785;
        public static int loading = 2131951790;
        public static int loading_error = 2131951791;
        public static int login = 2131951792;
        public static int login_usage_agree_hint = 2131951794;
        public static int logout = 2131951795;
        public static int moe_privacy_content = 2131951841;
        public static int mylist1 = 2131951878;
        public static int mylist2 = 2131951879;
        public static int mylist3 = 2131951880;
        public static int mylist4 = 2131951881;
        public static int network_error = 2131951884;
        public static int network_timeout = 2131951885;
        public static int never_show = 2131951886;
        public static int no_new = 2131951887;
        public static int no_wallpaper = 2131951888;
        public static int open_wallpaper_setting_fault = 2131951890;
        public static int opt_privacy = 2131951891;
        public static int opt_terms = 2131951892;
        public static int permission_update_text = 2131951898;
        public static int preview = 2131951907;
        public static int privacy_agree = 2131951908;
        public static int privacy_cancel = 2131951909;
        public static int privacy_exit = 2131951910;
        public static int privacy_policy = 2131951911;
        public static int privacy_sure = 2131951912;
        public static int privacycontent = 2131951913;
        public static int privacytitle = 2131951914;
        public static int problem_feedback = 2131951915;
        public static int quit_hint = 2131951918;
        public static int set_wallpaper = 2131951920;
        public static int setting = 2131951921;
        public static int setting_success = 2131951922;
        public static int share = 2131951923;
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
        public static int share_live2d = 2131951934;
        public static int share_no_weibo_client = 2131951935;
        public static int share_no_weixin_client = 2131951936;
        public static int share_save_bitmap_failed = 2131951937;
        public static int share_save_bitmap_no_sdcard = 2131951938;
        public static int share_success = 2131951939;
        public static int share_text = 2131951940;
        public static int share_to = 2131951941;
        public static int share_unable_hint = 2131951942;
        public static int share_video = 2131951943;
        public static int share_weibosdk_auth_canceled = 2131951944;
        public static int share_weibosdk_auth_failed = 2131951945;
        public static int share_weibosdk_auth_success = 2131951946;
        public static int sharing = 2131951947;
        public static int sina_weibo_key = 2131951948;
        public static int skin_code = 2131951949;
        public static int static_text = 2131951950;
        public static int taptapLogin = 2131951983;
        public static int tencent_qq_appid = 2131951984;
        public static int unknown_error = 2131952062;
        public static int update_text = 2131952063;
        public static int user_agreement = 2131952064;
        public static int video_tag = 2131952067;
        public static int weixin_key = 2131952068;

        private string() {
        }
    }

    public static final class style {
        public static int AnimationActivity = 2132017165;
        public static int AppTheme = 2132017166;
        public static int Com_MVVM_Light = 2132017439;
        public static int Com_MVVM_Light_FullScreen = 2132017440;
        public static int Com_TravelCommunity_Dark = 2132017441;
        public static int Com_TravelCommunity_Transparent = 2132017442;
        public static int FullScreen = 2132017487;
        public static int LaunchTheme = 2132017488;
        public static int LoadingDialog = 2132017489;
        public static int PrivacyThemeDialog = 2132017556;
        public static int ShareDialogTheme = 2132017607;
        public static int TabLayoutTextStyle = 2132017610;
        public static int ToolbarTheme = 2132017928;
        public static int TypeTabLayoutTextStyle = 2132017929;
        public static int anim_menu_bottom_bar = 2132018277;
        public static int sheet_dialog_animation = 2132018283;
        public static int sheet_dialog_style = 2132018284;

        private style() {
        }
    }

    public static final class styleable {
        public static int PorterImageView_siShape = 0;
        public static int ShadowLayout_sl_cornerRadius = 0;
        public static int ShadowLayout_sl_dx = 1;
        public static int ShadowLayout_sl_dy = 2;
        public static int ShadowLayout_sl_oval = 3;
        public static int ShadowLayout_sl_shadowColor = 4;
        public static int ShadowLayout_sl_shadowRadius = 5;
        public static int ShineButton_allow_random_color = 0;
        public static int ShineButton_big_shine_color = 1;
        public static int ShineButton_btn_color = 2;
        public static int ShineButton_btn_fill_color = 3;
        public static int ShineButton_click_animation_duration = 4;
        public static int ShineButton_enable_flashing = 5;
        public static int ShineButton_shine_animation_duration = 6;
        public static int ShineButton_shine_count = 7;
        public static int ShineButton_shine_distance_multiple = 8;
        public static int ShineButton_shine_size = 9;
        public static int ShineButton_shine_turn_angle = 10;
        public static int ShineButton_small_shine_color = 11;
        public static int ShineButton_small_shine_offset_angle = 12;
        public static int TFTextView_myFont = 0;
        public static int[] PorterImageView = {com.pelvitix.live2d.wallpaper.R.attr.siShape};
        public static int[] ShadowLayout = {com.pelvitix.live2d.wallpaper.R.attr.sl_cornerRadius, com.pelvitix.live2d.wallpaper.R.attr.sl_dx, com.pelvitix.live2d.wallpaper.R.attr.sl_dy, com.pelvitix.live2d.wallpaper.R.attr.sl_oval, com.pelvitix.live2d.wallpaper.R.attr.sl_shadowColor, com.pelvitix.live2d.wallpaper.R.attr.sl_shadowRadius};
        public static int[] ShineButton = {com.pelvitix.live2d.wallpaper.R.attr.allow_random_color, com.pelvitix.live2d.wallpaper.R.attr.big_shine_color, com.pelvitix.live2d.wallpaper.R.attr.btn_color, com.pelvitix.live2d.wallpaper.R.attr.btn_fill_color, com.pelvitix.live2d.wallpaper.R.attr.click_animation_duration, com.pelvitix.live2d.wallpaper.R.attr.enable_flashing, com.pelvitix.live2d.wallpaper.R.attr.shine_animation_duration, com.pelvitix.live2d.wallpaper.R.attr.shine_count, com.pelvitix.live2d.wallpaper.R.attr.shine_distance_multiple, com.pelvitix.live2d.wallpaper.R.attr.shine_size, com.pelvitix.live2d.wallpaper.R.attr.shine_turn_angle, com.pelvitix.live2d.wallpaper.R.attr.small_shine_color, com.pelvitix.live2d.wallpaper.R.attr.small_shine_offset_angle};
        public static int[] TFTextView = {com.pelvitix.live2d.wallpaper.R.attr.myFont};

        private styleable() {
        }
    }

    public static final class transition {
        public static int fade = 2132148224;

        private transition() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132213760;
        public static int gdt_file_path = 2132213764;
        public static int livewallpaperlive2d = 2132213766;
        public static int network_security_config = 2132213767;
        public static int setting_view = 2132213768;

        private xml() {
        }
    }

    private R() {
    }
}
