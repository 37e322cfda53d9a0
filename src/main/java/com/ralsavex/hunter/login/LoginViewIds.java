/*
 * Holds int identifiers keyed by name, as public static final fields of one final class that has
 * no methods. Most fields are constant variables set from literals, so javac copies their values
 * into every class that reads them at compile time. The rest are blank finals given their values
 * by the static initializer at the end of the class; these are read at run time and trigger
 * initialization of this class. Values rise in declaration order, with runs of unused numbers
 * between some neighbours, and each value assigned late fills a gap left for it in that sequence.
 */
package com.ralsavex.hunter.login;

/**
 * Declared final so no subclass can add or shadow fields. Every member is static, so callers read
 * the fields through the class name. There is no constructor logic and no instance state.
 */
public final class LoginViewIds {

    /**
     * The literal initializer makes this a constant variable under the Java language rules. javac
     * folds 2131361792 directly into any class that reads ALT, so changing the number here has no
     * effect on such a class until that class is recompiled as well.
     */
    public static final int ALT = 2131361792;

    public static final int BOTTOM_END = 2131361793;

    public static final int BOTTOM_START = 2131361794;

    public static final int CTRL = 2131361795;

    /**
     * CropOverlayView (…796) sorts after CTRL (…795) because uppercase 'T' has a lower character
     * code than lowercase 'r'. Its value follows the same order, which keeps the run of
     * uppercase-led names rising one by one from ALT to ZZTextView.
     */
    public static final int CropOverlayView = 2131361796;

    public static final int FUNCTION = 2131361797;

    public static final int ImageView_image = 2131361798;

    public static final int META = 2131361799;

    public static final int NO_DEBUG = 2131361800;

    public static final int SHIFT = 2131361801;

    public static final int SHOW_ALL = 2131361802;

    public static final int SHOW_PATH = 2131361803;

    public static final int SHOW_PROGRESS = 2131361804;

    public static final int SYM = 2131361805;

    public static final int SingleTouchView = 2131361806;

    public static final int TOP_END = 2131361807;

    public static final int TOP_START = 2131361808;

    public static final int ZZImageView = 2131361809;

    public static final int ZZTextView = 2131361810;

    /**
     * The sequence skips from ZZTextView at 2131361810 to 2131361815 here, so 2131361811 through
     * 2131361814 are not used by any field of this class.
     */
    public static final int accelerate = 2131361815;

    public static final int accept_button = 2131361817;

    public static final int accessibility_action_clickable_span = 2131361818;

    public static final int accessibility_custom_action_0 = 2131361819;

    public static final int accessibility_custom_action_1 = 2131361820;

    /**
     * accessibility_custom_action_10 (…821) comes directly after _1 (…820) and before _2 (…831)
     * because the names sort as text rather than as numbers. The values follow that text order, so
     * they do not step in the order of the trailing digits.
     */
    public static final int accessibility_custom_action_10 = 2131361821;

    public static final int accessibility_custom_action_11 = 2131361822;

    public static final int accessibility_custom_action_12 = 2131361823;

    public static final int accessibility_custom_action_13 = 2131361824;

    public static final int accessibility_custom_action_14 = 2131361825;

    public static final int accessibility_custom_action_15 = 2131361826;

    public static final int accessibility_custom_action_16 = 2131361827;

    public static final int accessibility_custom_action_17 = 2131361828;

    public static final int accessibility_custom_action_18 = 2131361829;

    public static final int accessibility_custom_action_19 = 2131361830;

    public static final int accessibility_custom_action_2 = 2131361831;

    public static final int accessibility_custom_action_20 = 2131361832;

    public static final int accessibility_custom_action_21 = 2131361833;

    public static final int accessibility_custom_action_22 = 2131361834;

    public static final int accessibility_custom_action_23 = 2131361835;

    public static final int accessibility_custom_action_24 = 2131361836;

    public static final int accessibility_custom_action_25 = 2131361837;

    public static final int accessibility_custom_action_26 = 2131361838;

    public static final int accessibility_custom_action_27 = 2131361839;

    public static final int accessibility_custom_action_28 = 2131361840;

    public static final int accessibility_custom_action_29 = 2131361841;

    public static final int accessibility_custom_action_3 = 2131361842;

    public static final int accessibility_custom_action_30 = 2131361843;

    public static final int accessibility_custom_action_31 = 2131361844;

    public static final int accessibility_custom_action_4 = 2131361845;

    public static final int accessibility_custom_action_5 = 2131361846;

    public static final int accessibility_custom_action_6 = 2131361847;

    public static final int accessibility_custom_action_7 = 2131361848;

    public static final int accessibility_custom_action_8 = 2131361849;

    public static final int accessibility_custom_action_9 = 2131361850;

    /**
     * The numbers jump from 2131361850 for accessibility_custom_action_9 to 2131361857 here,
     * leaving six values unused in between.
     */
    public static final int action0 = 2131361857;

    /**
     * actionDown (…858) comes before action_bar (…861) because 'D' has a lower character code than
     * '_'. Mixed-case names are therefore interleaved by character code, not grouped by case.
     */
    public static final int actionDown = 2131361858;

    public static final int actionDownUp = 2131361859;

    public static final int actionUp = 2131361860;

    public static final int action_bar = 2131361861;

    public static final int action_bar_activity_content = 2131361862;

    public static final int action_bar_container = 2131361863;

    public static final int action_bar_root = 2131361864;

    public static final int action_bar_spinner = 2131361865;

    public static final int action_bar_subtitle = 2131361866;

    public static final int action_bar_title = 2131361867;

    public static final int action_btn_0 = 2131361868;

    public static final int action_btn_1 = 2131361869;

    public static final int action_container = 2131361870;

    public static final int action_context_bar = 2131361871;

    public static final int action_divider = 2131361872;

    public static final int action_image = 2131361873;

    public static final int action_menu_divider = 2131361874;

    public static final int action_menu_presenter = 2131361875;

    public static final int action_mode_bar = 2131361876;

    public static final int action_mode_bar_stub = 2131361877;

    public static final int action_mode_close_button = 2131361878;

    public static final int action_text = 2131361879;

    public static final int actionbar = 2131361880;

    public static final int actions = 2131361881;

    public static final int activity_chooser_view_content = 2131361883;

    public static final int activity_name = 2131361884;

    public static final int activity_tip = 2131361885;

    public static final int adapter_goods_footer_progress = 2131361887;

    public static final int adapter_pic_selected_state_sdv = 2131361888;

    public static final int adapter_pic_selected_state_sdv_layout = 2131361889;

    public static final int adapter_pic_show_sdv = 2131361890;

    public static final int adapter_take_photo_sdv = 2131361891;

    public static final int add = 2131361892;

    public static final int add_text_color_picker_recycler_view = 2131361895;

    public static final int add_text_done_tv = 2131361896;

    public static final int add_text_edit_text = 2131361897;

    public static final int adjacent = 2131361904;

    public static final int adjust_height = 2131361905;

    public static final int adjust_width = 2131361906;

    public static final int af_bottom_publish_dialog_layout_title_container = 2131361907;

    public static final int album = 2131361909;

    public static final int alertTitle = 2131361910;

    public static final int aligned = 2131361928;

    public static final int all = 2131361929;

    public static final int allStates = 2131361930;

    public static final int all_layout = 2131361931;

    public static final int always = 2131361932;

    public static final int alwaysAllow = 2131361933;

    public static final int alwaysDisallow = 2131361934;

    public static final int amount = 2131361935;

    public static final int androidx_window_activity_scope = 2131361936;

    public static final int anim_layout = 2131361937;

    public static final int animateToEnd = 2131361938;

    public static final int animateToStart = 2131361939;

    public static final int animation = 2131361940;

    public static final int antiClockwise = 2131361941;

    public static final int anticipate = 2131361942;

    public static final int appear_new_msg = 2131361943;

    public static final int ar_scan_hint_img = 2131361944;

    public static final int ar_scan_hint_text = 2131361945;

    public static final int ar_tab_guide = 2131361946;

    public static final int arc = 2131361947;

    public static final int arrowRadioButton = 2131361954;

    public static final int asConfigured = 2131361955;

    public static final int aspect_ratio = 2131361956;

    public static final int async = 2131361957;

    public static final int auto = 2131361968;

    public static final int autoComplete = 2131361969;

    public static final int autoCompleteToEnd = 2131361970;

    public static final int autoCompleteToStart = 2131361971;

    public static final int auto_focus = 2131361972;

    public static final int auto_video_play_status = 2131361973;

    public static final int automatic = 2131361974;

    public static final int back = 2131361978;

    public static final int back_btn = 2131361979;

    /**
     * A blank final: it has no initializer, and the static block assigns 2131361980. That value
     * fits between back_btn at 2131361979 and back_iv at 2131361981. Because the field is not a
     * constant variable, it cannot serve as a switch case label or an annotation element value.
     * Each read is a getstatic on this class, so a changed value reaches callers without
     * recompiling them.
     */
    public static final int back_img;

    public static final int back_iv = 2131361981;

    public static final int background = 2131361983;

    public static final int backoff = 2131361984;

    public static final int ban_reason = 2131361985;

    public static final int banned_tip_view = 2131361986;

    public static final int bar_bottom = 2131361994;

    public static final int barrier = 2131361995;

    public static final int barrier_xray_top_content_bottom = 2131361996;

    public static final int baseline = 2131361998;

    public static final int bbox_first_guide_camera = 2131361999;

    public static final int bbox_guide_banner = 2131362000;

    public static final int bbox_guide_drag_me = 2131362001;

    public static final int bbox_overlay_camera = 2131362002;

    public static final int beautifyContainer = 2131362003;

    public static final int beautifyIcon = 2131362004;

    public static final int beautifyText = 2131362005;

    public static final int beauty = 2131362006;

    public static final int beauty_setting_panel = 2131362007;

    public static final int beginning = 2131362010;

    public static final int bestChoice = 2131362011;

    public static final int bestow_video = 2131362012;

    public static final int bg_card = 2131362013;

    public static final int bg_first_pic = 2131362014;

    public static final int bg_item = 2131362015;

    public static final int bg_poster_share_xcx = 2131362016;

    public static final int bg_xr = 2131362017;

    public static final int bg_xr_2 = 2131362018;

    public static final int big = 2131362019;

    public static final int bigImage = 2131362020;

    public static final int big_appendage_layout = 2131362021;

    public static final int big_title = 2131362022;

    public static final int blocking = 2131362030;

    public static final int blur_bg = 2131362034;

    public static final int bold = 2131362035;

    public static final int both = 2131362037;

    public static final int bottom = 2131362038;

    public static final int bottomDivider = 2131362039;

    public static final int bottomToTop = 2131362040;

    public static final int bottom_button_layout = 2131362048;

    public static final int bottom_container = 2131362050;

    public static final int bottom_key_board_place_holder = 2131362051;

    public static final int bottom_layout = 2131362052;

    public static final int bottom_layout_content = 2131362053;

    public static final int bottom_layout_layer_2 = 2131362054;

    public static final int bottom_line = 2131362056;

    public static final int bottom_menu = 2131362057;

    public static final int bottom_selected_item = 2131362059;

    public static final int bottom_selected_item_sub_text = 2131362060;

    public static final int bottom_selected_item_text = 2131362061;

    public static final int bottom_text = 2131362062;

    public static final int bounce = 2131362065;

    public static final int brushContainer = 2131362069;

    public static final int brushIcon = 2131362070;

    public static final int brushRadioButton = 2131362071;

    public static final int brushText = 2131362072;

    /**
     * A blank final that the static block sets to 2131362073. That is one more than brushText at
     * 2131362072 and one less than bt_check, so the sequence has no gap here. A read from another
     * class runs this class's static initialization first, if it has not already run.
     */
    public static final int bt_bind;

    /**
     * Left blank here and set to 2131362074 in the static block. That sits directly below
     * bt_load_original_image at 2131362075. Since javac does not inline the value, code that
     * compares against this field always sees the number assigned at class initialization.
     */
    public static final int bt_check;

    public static final int bt_load_original_image = 2131362075;

    /**
     * Set later to 2131362076, between bt_load_original_image (…075) and bt_verify (…078). Number
     * 2131362077 is left unused. This field cannot label a case in a switch statement, because a
     * case label needs a constant expression and a blank final is not one.
     */
    public static final int bt_login;

    public static final int bt_verify = 2131362078;

    public static final int btn = 2131362079;

    public static final int btn_box_edit = 2131362083;

    public static final int btn_call = 2131362084;

    public static final int btn_call_phone = 2131362085;

    public static final int btn_cancel = 2131362087;

    public static final int btn_cannot_scan = 2131362088;

    public static final int btn_container = 2131362104;

    public static final int btn_dial = 2131362105;

    public static final int btn_download = 2131362106;

    public static final int btn_empty_button = 2131362107;

    public static final int btn_jump = 2131362108;

    public static final int btn_later = 2131362109;

    public static final int btn_middle_divider = 2131362111;

    public static final int btn_more = 2131362112;

    public static final int btn_more_view = 2131362113;

    public static final int btn_negative = 2131362114;

    public static final int btn_new_message = 2131362115;

    public static final int btn_no_more_button = 2131362116;

    /**
     * A blank final that receives 2131362117 in the static block. That falls exactly between
     * btn_no_more_button (…116) and btn_open (…118). Any switch over ids that needs this value
     * must use an if-else comparison, because a case label requires a constant expression.
     */
    public static final int btn_ok;

    public static final int btn_open = 2131362118;

    public static final int btn_positive = 2131362119;

    public static final int btn_red_btn = 2131362121;

    public static final int btn_red_packet = 2131362122;

    public static final int btn_retake_video = 2131362124;

    public static final int btn_save = 2131362126;

    public static final int btn_send = 2131362128;

    public static final int btn_send_reply = 2131362129;

    public static final int bubble_editor = 2131362134;

    public static final int bubble_list = 2131362135;

    public static final int button = 2131362136;

    public static final int buttonDivider1 = 2131362137;

    public static final int buttonDivider2 = 2131362138;

    public static final int buttonPanel = 2131362139;

    public static final int button_layout = 2131362142;

    public static final int button_part_line = 2131362143;

    public static final int buy_now_btn = 2131362144;

    public static final int callMeasure = 2131362147;

    public static final int call_icon = 2131362148;

    public static final int camera = 2131362149;

    public static final int camera_preview = 2131362150;

    public static final int camera_recommend_area = 2131362151;

    public static final int camera_recommend_area_text = 2131362152;

    public static final int camera_setting_container = 2131362153;

    public static final int camera_template_recommend_area = 2131362154;

    public static final int cancel = 2131362155;

    public static final int cancelButton = 2131362156;

    public static final int cancel_action = 2131362157;

    public static final int cancel_button = 2131362158;

    public static final int cancel_text = 2131362159;

    public static final int capturePhoto = 2131362160;

    public static final int capture_button = 2131362161;

    public static final int capture_count = 2131362162;

    public static final int capture_photo = 2131362163;

    public static final int card_labels = 2131362164;

    public static final int carryVelocity = 2131362165;

    public static final int cart_title = 2131362166;

    public static final int cate_name = 2131362171;

    public static final int center = 2131362175;

    public static final int centerCrop = 2131362176;

    public static final int centerInside = 2131362177;

    public static final int center_guide = 2131362179;

    public static final int center_horizontal = 2131362180;

    public static final int center_replay = 2131362183;

    public static final int center_start = 2131362184;

    public static final int center_vertical = 2131362185;

    public static final int chain = 2131362186;

    public static final int chain2 = 2131362187;

    public static final int chains = 2131362188;

    /**
     * Assigned 2131362189 in the static block. Its neighbours are chains at 2131362188 and
     * character at 2131362191, so 2131362190 stays unused. Reading this field is a runtime field
     * access rather than an inlined literal.
     */
    public static final int change_type;

    public static final int character = 2131362191;

    public static final int chat_switcher_view = 2131362192;

    public static final int checkbox = 2131362195;

    public static final int checked = 2131362196;

    public static final int chip = 2131362197;

    public static final int chip1 = 2131362198;

    public static final int chip2 = 2131362199;

    public static final int chip3 = 2131362200;

    public static final int chip_group = 2131362201;

    public static final int choose_list = 2131362203;

    public static final int choose_media = 2131362204;

    public static final int choose_media_complete = 2131362205;

    public static final int choose_media_item_bg = 2131362206;

    public static final int choose_media_item_check = 2131362207;

    public static final int choose_media_item_check_click_zone = 2131362208;

    public static final int choose_media_item_pic = 2131362209;

    public static final int choose_media_item_time = 2131362210;

    public static final int choose_media_pics = 2131362211;

    public static final int choose_media_sel_item_close = 2131362212;

    public static final int choose_media_sel_item_pic = 2131362213;

    public static final int choose_media_selected_pics = 2131362214;

    public static final int choose_media_selected_pics_tip = 2131362215;

    public static final int choose_text = 2131362216;

    public static final int chronometer = 2131362217;

    public static final int circle = 2131362218;

    public static final int circle_center = 2131362220;

    public static final int clTopicLayout = 2131362223;

    public static final int cl_bottom = 2131362225;

    public static final int cl_container_title_content = 2131362226;

    public static final int cl_coupon_number_container = 2131362227;

    public static final int cl_feedback = 2131362229;

    public static final int cl_image_preview_info_new = 2131362230;

    public static final int cl_item = 2131362231;

    public static final int cl_item_chanel = 2131362232;

    public static final int cl_personal_share_layout_container = 2131362235;

    public static final int cl_personal_share_layout_poster_container = 2131362236;

    public static final int cl_personal_share_layout_poster_root = 2131362237;

    public static final int cl_poster_share_bitmap = 2131362238;

    public static final int cl_poster_share_four_shop = 2131362239;

    public static final int cl_poster_share_shop = 2131362240;

    public static final int cl_poster_share_three_shop = 2131362241;

    public static final int cl_root = 2131362242;

    public static final int cl_tips = 2131362243;

    public static final int cl_top_img = 2131362244;

    public static final int cl_xray_footer = 2131362247;

    public static final int cl_xray_main = 2131362248;

    public static final int clear_search = 2131362255;

    public static final int clear_text = 2131362256;

    public static final int clickPT = 2131362257;

    public static final int clickPV = 2131362258;

    public static final int clickRate = 2131362259;

    public static final int clickUV = 2131362260;

    public static final int clip_horizontal = 2131362262;

    public static final int clip_vertical = 2131362263;

    public static final int clockwise = 2131362264;

    public static final int close = 2131362265;

    public static final int close_btn = 2131362266;

    public static final int close_icon = 2131362267;

    public static final int close_page = 2131362268;

    public static final int closest = 2131362269;

    public static final int collapseActionView = 2131362270;

    public static final int color_picker = 2131362271;

    public static final int color_picker_view = 2131362272;

    public static final int column = 2131362273;

    public static final int column_reverse = 2131362274;

    public static final int comment_area = 2131362275;

    public static final int comment_cover_view = 2131362276;

    public static final int common = 2131362277;

    public static final int common_dialog_background = 2131362278;

    public static final int common_dialog_bg_image = 2131362279;

    public static final int common_dialog_btn_middle_divider = 2131362280;

    public static final int common_dialog_close_btn = 2131362281;

    public static final int common_dialog_content_layout = 2131362282;

    public static final int common_dialog_content_text = 2131362283;

    public static final int common_dialog_linear_layout = 2131362284;

    public static final int common_dialog_operate_left_btn = 2131362285;

    public static final int common_dialog_operate_one_btn = 2131362286;

    public static final int common_dialog_operate_right_btn = 2131362287;

    public static final int common_dialog_operate_two_btn = 2131362288;

    public static final int common_dialog_title_image = 2131362289;

    public static final int common_dialog_title_text = 2131362290;

    public static final int common_dialog_top_image = 2131362291;

    public static final int common_picture_select_layout = 2131362294;

    public static final int common_picture_select_title_left_btn = 2131362295;

    public static final int common_picture_select_title_text = 2131362296;

    public static final int compatible = 2131362297;

    public static final int complete = 2131362298;

    public static final int confirmButton = 2131362300;

    public static final int confirm_btn = 2131362301;

    public static final int confirm_button = 2131362303;

    public static final int confirm_pics = 2131362304;

    public static final int constraint = 2131362313;

    public static final int constraintLayout = 2131362314;

    public static final int container = 2131362315;

    public static final int content = 2131362316;

    public static final int contentPanel = 2131362317;

    public static final int content_capture = 2131362318;

    public static final int content_container = 2131362319;

    public static final int content_layout = 2131362320;

    public static final int content_placeholder = 2131362321;

    public static final int content_text = 2131362322;

    public static final int content_title = 2131362323;

    public static final int contentview = 2131362324;

    public static final int contiguous = 2131362325;

    public static final int continuous = 2131362326;

    public static final int continuousVelocity = 2131362327;

    public static final int control_bottom = 2131362328;

    public static final int coordinator = 2131362329;

    public static final int cos = 2131362330;

    public static final int countdown_btn_confirm = 2131362333;

    public static final int countdown_layout_content = 2131362334;

    public static final int countdown_layout_price = 2131362335;

    public static final int countdown_sdv_img = 2131362336;

    public static final int countdown_tv_countdown = 2131362337;

    public static final int countdown_tv_old_price = 2131362338;

    public static final int countdown_tv_pre = 2131362339;

    public static final int countdown_tv_price = 2131362340;

    public static final int countdown_tv_suf = 2131362341;

    public static final int countdown_tv_title = 2131362342;

    public static final int counter_tv = 2131362343;

    public static final int counterclockwise = 2131362344;

    public static final int cover_bottom = 2131362345;

    public static final int cover_list = 2131362347;

    public static final int cover_mark = 2131362348;

    public static final int cover_preview = 2131362349;

    public static final int cover_preview_video = 2131362350;

    public static final int cover_top = 2131362351;

    public static final int cover_view = 2131362352;

    public static final int cropContainer = 2131362353;

    public static final int cropIcon = 2131362354;

    public static final int cropText = 2131362355;

    public static final int crop_content = 2131362356;

    public static final int currentState = 2131362357;

    public static final int custom = 2131362358;

    public static final int customPanel = 2131362359;

    public static final int custom_icon = 2131362360;

    public static final int custom_title = 2131362361;

    public static final int cut = 2131362362;

    public static final int dark = 2131362363;

    public static final int dataBinding = 2131362364;

    public static final int date_picker_actions = 2131362365;

    public static final int decelerate = 2131362366;

    public static final int decelerateAndComplete = 2131362367;

    public static final int decode = 2131362368;

    public static final int decode_failed = 2131362369;

    public static final int decode_img = 2131362370;

    public static final int decode_img_failed = 2131362371;

    public static final int decode_img_succeeded = 2131362372;

    public static final int decode_succeeded = 2131362373;

    public static final int decor_content_parent = 2131362374;

    public static final int default_activity_button = 2131362375;

    public static final int default_value = 2131362376;

    public static final int del_big_preview = 2131362377;

    public static final int del_pic = 2131362378;

    public static final int delete = 2131362379;

    public static final int delete_icon = 2131362380;

    public static final int delete_video_clip = 2131362381;

    public static final int delete_video_clip_layout = 2131362382;

    public static final int delete_video_clip_tip = 2131362383;

    public static final int deliver_line = 2131362384;

    public static final int deltaRelative = 2131362385;

    public static final int desc = 2131362387;

    public static final int desc_price = 2131362388;

    public static final int description_text = 2131362392;

    public static final int design_bottom_sheet = 2131362393;

    public static final int design_menu_item_action_area = 2131362394;

    public static final int design_menu_item_action_area_stub = 2131362395;

    public static final int design_menu_item_text = 2131362396;

    public static final int design_navigation_view = 2131362397;

    public static final int dialog_bg = 2131362398;

    public static final int dialog_button = 2131362399;

    public static final int dialog_judge_button_divider_line = 2131362405;

    public static final int dialog_judge_content = 2131362406;

    public static final int dialog_judge_content_container = 2131362407;

    public static final int dialog_judge_divider_line = 2131362408;

    public static final int dialog_judge_left_button = 2131362409;

    public static final int dialog_judge_result_ico = 2131362410;

    public static final int dialog_judge_result_title = 2131362411;

    public static final int dialog_judge_result_title_box = 2131362412;

    public static final int dialog_judge_right_button = 2131362413;

    public static final int dialog_judge_single_button = 2131362414;

    public static final int dialog_judge_title = 2131362415;

    public static final int dialog_judge_top_buttons = 2131362416;

    public static final int dialog_qrcode_tips_content = 2131362418;

    public static final int dialog_qrcode_tips_content_container = 2131362420;

    public static final int dialog_qrcode_tips_divider_line = 2131362421;

    public static final int dialog_qrcode_tips_single_button = 2131362422;

    public static final int dialog_qrcode_tips_title = 2131362423;

    public static final int dialog_style_layout_content_container = 2131362424;

    public static final int dialog_url = 2131362425;

    public static final int dialog_view = 2131362426;

    public static final int dialog_zzcommand_close = 2131362427;

    public static final int dialog_zzcommand_content = 2131362428;

    public static final int dialog_zzcommand_recognize_qr_code = 2131362429;

    public static final int dialog_zzcommand_recognize_url = 2131362430;

    public static final int dialog_zzcommand_recognize_url_iv = 2131362431;

    public static final int dialog_zzcommand_recognize_url_tv = 2131362432;

    public static final int dialog_zzcommand_tips = 2131362433;

    public static final int dialog_zzcommand_title = 2131362434;

    public static final int dimensions = 2131362436;

    public static final int direct = 2131362437;

    public static final int disableHome = 2131362438;

    public static final int disabled = 2131362442;

    public static final int disjoint = 2131362443;

    public static final int divider = 2131362444;

    public static final int draft = 2131362446;

    public static final int dragAnticlockwise = 2131362447;

    public static final int dragClockwise = 2131362448;

    public static final int dragDown = 2131362449;

    public static final int dragEnd = 2131362450;

    public static final int dragLeft = 2131362451;

    public static final int dragRight = 2131362452;

    public static final int dragStart = 2131362453;

    public static final int dragUp = 2131362454;

    public static final int dropdown_menu = 2131362456;

    public static final int during_time = 2131362457;

    public static final int easeIn = 2131362459;

    public static final int easeInOut = 2131362460;

    public static final int easeOut = 2131362461;

    public static final int east = 2131362462;

    public static final int edit_counter = 2131362463;

    public static final int edit_layout = 2131362464;

    public static final int edit_query = 2131362465;

    public static final int edit_txt = 2131362467;

    public static final int editer_fl_video = 2131362468;

    public static final int editer_rl_video_progress = 2131362469;

    public static final int editor_container = 2131362470;

    public static final int effect_container = 2131362471;

    public static final int effect_tip = 2131362472;

    public static final int effects_state = 2131362473;

    public static final int elastic = 2131362474;

    public static final int enableState = 2131362477;

    public static final int enableZPMHeat = 2131362478;

    public static final int enable_service_text = 2131362479;

    public static final int end = 2131362480;

    public static final int endDateTextView = 2131362481;

    public static final int endToStart = 2131362482;

    public static final int end_padder = 2131362483;

    public static final int enterAlways = 2131362484;

    public static final int enterAlwaysCollapsed = 2131362485;

    public static final int error = 2131362486;

    public static final int error_close = 2131362487;

    public static final int error_message = 2131362488;

    public static final int error_reload = 2131362489;

    public static final int error_tip = 2131362490;

    public static final int error_title = 2131362491;

    public static final int error_widget = 2131362492;

    /**
     * A blank final filled with 2131362499 during class initialization. The value sits between
     * error_widget at 2131362492 and et_custom_answers at 2131362500, leaving 2131362493 to
     * 2131362498 unused.
     */
    public static final int et_captcha;

    public static final int et_custom_answers = 2131362500;

    public static final int et_custom_answers_container = 2131362501;

    public static final int et_input = 2131362506;

    /**
     * Receives 2131362510 from the static block. That places it between et_input (…506) and
     * et_number (…511). Other classes load the value at run time, so they pick up a renumbering as
     * soon as this class is rebuilt.
     */
    public static final int et_mobile;

    public static final int et_number = 2131362511;

    /**
     * Set to 2131362512 in the static block, directly above et_number at 2131362511 and below
     * et_reply_text at 2131362514. Because it is a blank final, this class must assign it exactly
     * once, and it does so at the same point as every other blank final here.
     */
    public static final int et_password;

    public static final int et_reply_text = 2131362514;

    public static final int et_search = 2131362515;

    public static final int et_text = 2131362516;

    public static final int etv_emoji = 2131362517;

    public static final int ev_add_comment = 2131362518;

    public static final int example_video = 2131362520;

    public static final int exitUntilCollapsed = 2131362521;

    public static final int exo_ad_overlay = 2131362522;

    public static final int exo_artwork = 2131362523;

    public static final int exo_buffering = 2131362524;

    public static final int exo_content_frame = 2131362525;

    public static final int exo_controller = 2131362526;

    public static final int exo_controller_placeholder = 2131362527;

    public static final int exo_dialog_video_guide_player = 2131362528;

    public static final int exo_duration = 2131362529;

    public static final int exo_error_message = 2131362530;

    public static final int exo_ffwd = 2131362531;

    public static final int exo_next = 2131362532;

    public static final int exo_overlay = 2131362533;

    public static final int exo_pause = 2131362534;

    public static final int exo_play = 2131362535;

    public static final int exo_position = 2131362536;

    public static final int exo_prev = 2131362537;

    public static final int exo_progress = 2131362538;

    public static final int exo_progress_placeholder = 2131362539;

    public static final int exo_repeat_toggle = 2131362540;

    public static final int exo_rew = 2131362541;

    public static final int exo_shuffle = 2131362542;

    public static final int exo_shutter = 2131362543;

    public static final int exo_subtitles = 2131362544;

    public static final int exo_track_selection_view = 2131362545;

    public static final int exo_vr = 2131362546;

    public static final int expand = 2131362547;

    public static final int expand_activities_button = 2131362548;

    public static final int expanded_menu = 2131362550;

    public static final int expanding_box_view = 2131362551;

    public static final int exposureClickRate = 2131362552;

    public static final int exposurePT = 2131362553;

    public static final int exposurePV = 2131362554;

    public static final int exposureRate = 2131362555;

    public static final int exposureUV = 2131362556;

    public static final int fab_add = 2131362557;

    public static final int fade = 2131362558;

    public static final int feed_view_exposure_data = 2131362560;

    public static final int file_list = 2131362561;

    public static final int files_container = 2131362562;

    public static final int fill = 2131362563;

    public static final int fillCenter = 2131362564;

    public static final int fillEnd = 2131362565;

    public static final int fillStart = 2131362566;

    public static final int fill_horizontal = 2131362567;

    public static final int fill_vertical = 2131362568;

    public static final int filled = 2131362569;

    public static final int filter_icon = 2131362582;

    public static final int filter_icon_bg = 2131362583;

    public static final int filter_icon_cotent = 2131362584;

    public static final int filter_layout = 2131362585;

    public static final int filter_name = 2131362586;

    public static final int filter_setting_panel = 2131362589;

    public static final int filter_template = 2131362592;

    public static final int first_star = 2131362594;

    public static final int fit = 2131362595;

    public static final int fitBottomStart = 2131362596;

    public static final int fitCenter = 2131362597;

    public static final int fitEnd = 2131362598;

    public static final int fitStart = 2131362599;

    public static final int fitXY = 2131362601;

    public static final int fixed = 2131362606;

    public static final int fixed_height = 2131362607;

    public static final int fixed_width = 2131362608;

    public static final int fl_close = 2131362612;

    public static final int fl_hot_word_container = 2131362616;

    public static final int fl_inner = 2131362618;

    public static final int fl_poster_share_four_shop_four = 2131362621;

    public static final int fl_poster_share_shop = 2131362622;

    public static final int fl_root_view = 2131362625;

    public static final int fl_search = 2131362626;

    public static final int flash_light = 2131362628;

    public static final int flashlight = 2131362629;

    public static final int flex_end = 2131362630;

    public static final int flex_start = 2131362631;

    public static final int flexbox_appearance_labels = 2131362633;

    public static final int flexbox_function_labels = 2131362634;

    public static final int flip = 2131362636;

    public static final int floating = 2131362637;

    public static final int flow_item = 2131362638;

    public static final int flow_item_chanel = 2131362639;

    public static final int focusCrop = 2131362641;

    public static final int focusMarkerContainer = 2131362642;

    public static final int focus_mark = 2131362643;

    public static final int focus_point_view = 2131362644;

    public static final int folder_show_arrow = 2131362645;

    public static final int foreground = 2131362646;

    public static final int forever = 2131362647;

    public static final int fragmentContainer = 2131362648;

    /**
     * Assigned 2131362649 later, one above fragmentContainer (…648) and one below
     * fragment_container_view_tag (…650). Two names here differ only in case and underscores, and
     * they map to different numbers. Code that confuses them will compare against the wrong value.
     */
    public static final int fragment_container;

    public static final int fragment_container_view_tag = 2131362650;

    public static final int fragment_selected_pic_show_layout = 2131362667;

    public static final int frameLayout = 2131362668;

    public static final int frmBorder = 2131362669;

    public static final int front = 2131362670;

    public static final int frost = 2131362671;

    public static final int func_img_0 = 2131362672;

    public static final int func_img_1 = 2131362673;

    public static final int func_img_2 = 2131362674;

    public static final int func_img_3 = 2131362675;

    public static final int func_img_4 = 2131362676;

    public static final int func_img_5 = 2131362677;

    public static final int func_img_6 = 2131362678;

    public static final int func_img_7 = 2131362679;

    public static final int func_layout_0 = 2131362680;

    public static final int func_layout_1 = 2131362681;

    public static final int func_layout_2 = 2131362682;

    public static final int func_layout_3 = 2131362683;

    public static final int func_layout_4 = 2131362684;

    public static final int func_layout_5 = 2131362685;

    public static final int func_layout_6 = 2131362686;

    public static final int func_layout_7 = 2131362687;

    public static final int func_tv_0 = 2131362688;

    public static final int func_tv_1 = 2131362689;

    public static final int func_tv_2 = 2131362690;

    public static final int func_tv_3 = 2131362691;

    public static final int func_tv_4 = 2131362692;

    public static final int func_tv_5 = 2131362693;

    public static final int func_tv_6 = 2131362694;

    public static final int func_tv_7 = 2131362695;

    public static final int fuzhilianjie_icon = 2131362697;

    public static final int fuzhilianjie_text = 2131362698;

    public static final int genderRadioGroup = 2131362699;

    public static final int get_red_packet = 2131362705;

    public static final int ghost_view = 2131362706;

    public static final int ghost_view_holder = 2131362707;

    public static final int gone = 2131362709;

    public static final int good_info = 2131362710;

    public static final int goods_desc = 2131362714;

    public static final int goods_exposure_data = 2131362715;

    public static final int goods_image = 2131362716;

    public static final int goods_img = 2131362717;

    public static final int goods_layout = 2131362718;

    public static final int goods_price = 2131362719;

    public static final int goods_recycler = 2131362720;

    public static final int goods_title = 2131362721;

    public static final int grayCover = 2131362726;

    /**
     * A blank final given 2131362730 by the static initializer. That is between grayCover at
     * 2131362726 and group_divider at 2131362731. It cannot be used where Java requires a
     * compile-time constant, such as a case label or an annotation argument.
     */
    public static final int greet_tv;

    public static final int group_divider = 2131362731;

    public static final int group_next_button = 2131362732;

    public static final int group_next_button_group_name = 2131362733;

    public static final int group_next_button_title = 2131362734;

    public static final int group_prev_button = 2131362735;

    public static final int group_prev_button_group_name = 2131362736;

    public static final int group_prev_button_title = 2131362737;

    public static final int groups = 2131362739;

    public static final int guide_min_dur = 2131362741;

    public static final int guide_top = 2131362743;

    public static final int guideline = 2131362744;

    public static final int guideline2 = 2131362745;

    public static final int guideline_20_percent = 2131362746;

    public static final int guideline_center = 2131362747;

    public static final int guideline_countdown = 2131362748;

    public static final int guideline_price = 2131362749;

    public static final int guideline_scan_bottom = 2131362750;

    public static final int guideline_scan_top = 2131362751;

    public static final int hands_free_button = 2131362753;

    public static final int hands_free_text = 2131362754;

    public static final int hardware = 2131362755;

    public static final int header_footer_view_type = 2131362758;

    public static final int header_title = 2131362761;

    public static final int header_view = 2131362763;

    public static final int highest = 2131362765;

    public static final int hint_text = 2131362766;

    public static final int holder_center = 2131362775;

    public static final int home = 2131362776;

    public static final int homeAsUp = 2131362777;

    public static final int home_layout_feed_hot_word_line_left = 2131362780;

    public static final int home_layout_feed_hot_word_line_right = 2131362781;

    public static final int hong_meng_test = 2131362783;

    public static final int honorRequest = 2131362784;

    public static final int hor_line = 2131362785;

    public static final int horizontal = 2131362786;

    public static final int horizontal_only = 2131362787;

    public static final int hot_topic_layout = 2131362790;

    public static final int hot_topic_list = 2131362791;

    public static final int hot_topic_tip = 2131362792;

    public static final int ib_chat_quick_reply = 2131362796;

    public static final int ib_emoji = 2131362797;

    public static final int ib_plus = 2131362798;

    public static final int ib_privacy_select_dialog = 2131362799;

    /**
     * Set later to 2131362800. It sits in a tight block of four: ib_privacy_select_dialog …799,
     * this field …800, ib_sharing_list_select …801 and ib_sharing_list_select_dialog …802. None of
     * the four numbers is repeated.
     */
    public static final int ib_read_tip_select;

    /**
     * Gets 2131362801 from the static block, one below ib_sharing_list_select_dialog at
     * 2131362802. The two names share a prefix but hold adjacent, different numbers.
     */
    public static final int ib_sharing_list_select;

    public static final int ib_sharing_list_select_dialog = 2131362802;

    public static final int icon = 2131362808;

    public static final int icon_group = 2131362809;

    public static final int icon_only = 2131362810;

    public static final int id_player = 2131362812;

    public static final int ifRoom = 2131362814;

    public static final int ignore = 2131362815;

    public static final int ignoreRequest = 2131362816;

    public static final int im_progress_text_view = 2131362817;

    public static final int image = 2131362818;

    public static final int imageLayout = 2131362819;

    public static final int imageView = 2131362820;

    public static final int image_capture = 2131362822;

    public static final int image_info = 2131362823;

    public static final int image_pager_check_layout = 2131362824;

    public static final int image_pager_complete = 2131362825;

    public static final int image_pager_delete = 2131362826;

    public static final int image_pager_edit = 2131362827;

    public static final int image_pager_headlayout = 2131362828;

    public static final int image_pager_item_anchor = 2131362829;

    public static final int image_pager_item_check = 2131362830;

    public static final int image_pager_item_description = 2131362831;

    public static final int image_pager_item_normal = 2131362832;

    public static final int image_pager_item_photoview = 2131362833;

    public static final int image_pager_look_detail = 2131362834;

    public static final int image_pager_save = 2131362835;

    public static final int image_pager_title = 2131362836;

    public static final int image_pager_viewpager = 2131362837;

    public static final int image_position = 2131362838;

    public static final int image_source = 2131362839;

    public static final int image_source_desc = 2131362840;

    public static final int image_source_desc_divider = 2131362841;

    public static final int image_source_desc_more = 2131362842;

    public static final int image_source_flaw_btn = 2131362843;

    public static final int image_source_flaw_btn_switch = 2131362844;

    public static final int image_source_flaw_btn_text = 2131362845;

    public static final int image_source_flaw_title = 2131362846;

    public static final int image_source_title = 2131362847;

    public static final int image_thumb = 2131362848;

    public static final int image_view = 2131362849;

    public static final int img = 2131362850;

    public static final int imgFilterView = 2131362851;

    public static final int imgPhotoEditorClose = 2131362852;

    public static final int imgPhotoEditorImage = 2131362853;

    public static final int imgSticker = 2131362854;

    public static final int imgToolIcon = 2131362855;

    public static final int img_bar_close = 2131362856;

    public static final int img_bottom_publish_dialog_layout_content_pic = 2131362857;

    public static final int img_bottom_publish_dialog_layout_top_pic = 2131362858;

    public static final int img_bridge_container_rv = 2131362859;

    public static final int img_close = 2131362860;

    public static final int img_content = 2131362861;

    public static final int img_count_indicator_0 = 2131362862;

    public static final int img_count_indicator_1 = 2131362863;

    public static final int img_count_indicator_2 = 2131362864;

    public static final int img_dialog_video_guide_close = 2131362865;

    public static final int img_dialog_video_guide_enlarge = 2131362866;

    public static final int img_dialog_video_guide_narrow = 2131362867;

    public static final int img_dialog_video_guide_player_controller = 2131362868;

    public static final int img_dialog_video_guide_return = 2131362869;

    public static final int img_dialog_video_guide_voice = 2131362870;

    public static final int img_empty_prompt = 2131362871;

    public static final int img_head_bar_contact = 2131362873;

    /**
     * A blank final assigned 2131362874. It sits after img_head_bar_contact (…873) and before
     * img_head_bar_right (…875), so these three, together with img_header at …876, form an
     * unbroken run.
     */
    public static final int img_head_bar_left;

    /**
     * Assigned 2131362875 in the static block. That is one below img_header at 2131362876, so no
     * spare number lies between this field and its next neighbour.
     */
    public static final int img_head_bar_right;

    public static final int img_header = 2131362876;

    public static final int img_icon_bear = 2131362877;

    public static final int img_icon_delete = 2131362878;

    public static final int img_icon_video = 2131362879;

    public static final int img_item_dialog_layout_marquee_jump = 2131362881;

    public static final int img_item_personal_share_dialog_channel_pic = 2131362882;

    public static final int img_message_status = 2131362883;

    public static final int img_message_url_safety = 2131362884;

    public static final int img_mute = 2131362885;

    public static final int img_personal_share_layout_poster_background = 2131362886;

    public static final int img_personal_share_layout_poster_header = 2131362887;

    public static final int img_personal_share_layout_poster_header_background = 2131362888;

    public static final int img_personal_share_layout_poster_qrcode_pic = 2131362889;

    public static final int img_progress_bg = 2131362890;

    public static final int img_progress_icon = 2131362891;

    public static final int img_prompt_image = 2131362892;

    public static final int img_question = 2131362893;

    public static final int img_quick_hint_auto_reply = 2131362894;

    public static final int img_red_package = 2131362895;

    public static final int img_red_package_bg = 2131362896;

    public static final int img_redo = 2131362897;

    public static final int img_risk_tip = 2131362898;

    public static final int img_risk_tip_fixed = 2131362899;

    public static final int img_scene_0 = 2131362902;

    public static final int img_scene_1 = 2131362903;

    public static final int img_scene_2 = 2131362904;

    public static final int img_shape_arrow = 2131362907;

    public static final int img_shape_oval = 2131362908;

    public static final int img_shape_rect = 2131362909;

    public static final int img_smallscreen = 2131362910;

    public static final int img_stop_download = 2131362911;

    public static final int img_tab_layout_item_sign = 2131362912;

    public static final int img_template = 2131362913;

    public static final int img_text_tip = 2131362914;

    public static final int img_tip_close = 2131362915;

    public static final int img_undo = 2131362916;

    public static final int img_unread = 2131362917;

    public static final int immediateStop = 2131362918;

    public static final int include_dialog_video_controller_layout = 2131362919;

    public static final int included = 2131362920;

    public static final int indicator = 2131362922;

    public static final int indicator_container = 2131362924;

    public static final int indicator_face = 2131362925;

    public static final int info = 2131362926;

    public static final int inner_titlebar = 2131362927;

    public static final int inner_titlebar_back_btn = 2131362928;

    public static final int inner_titlebar_back_layout = 2131362929;

    public static final int inner_titlebar_btn_row_old = 2131362930;

    public static final int inner_titlebar_btn_row_old_left_btn = 2131362931;

    public static final int inner_titlebar_btn_row_old_right_btn = 2131362932;

    public static final int inner_titlebar_button_container = 2131362933;

    public static final int inner_titlebar_close_btn = 2131362934;

    public static final int introduce_guide_layout = 2131362938;

    public static final int invisible = 2131362939;

    public static final int invite_tip = 2131362940;

    public static final int inward = 2131362941;

    public static final int italic = 2131362942;

    public static final int item = 2131362943;

    public static final int item_beauty = 2131362944;

    public static final int item_content = 2131362947;

    public static final int item_debug_kit_arrow = 2131362948;

    public static final int item_debug_kit_group = 2131362949;

    public static final int item_debug_kit_group_icon = 2131362950;

    public static final int item_debug_kit_icon = 2131362951;

    public static final int item_debug_kit_name = 2131362952;

    public static final int item_debug_kit_switch = 2131362953;

    public static final int item_effect = 2131362954;

    public static final int item_icon = 2131362956;

    public static final int item_line = 2131362958;

    public static final int item_load = 2131362959;

    public static final int item_loading = 2131362960;

    public static final int item_parent = 2131362964;

    public static final int item_tag = 2131362966;

    public static final int item_touch_helper_previous_elevation = 2131362968;

    public static final int item_value = 2131362969;

    public static final int ivClearTopic = 2131362976;

    public static final int ivClose = 2131362977;

    public static final int ivMuteIcon = 2131362992;

    public static final int ivShowMoreInfo = 2131362996;

    public static final int ivTopicTag = 2131363001;

    public static final int iv_alarm = 2131363008;

    public static final int iv_appearance_icon = 2131363009;

    public static final int iv_back = 2131363013;

    public static final int iv_background = 2131363016;

    /**
     * Set during class initialization to 2131363029. That lies between iv_background at 2131363016
     * and iv_clear_password at 2131363031, so 2131363030 is unused here. Like the other blank
     * finals, it is read through a field access and is not copied into callers.
     */
    public static final int iv_clear_account;

    /**
     * Receives 2131363031 later. Together with iv_clear_phone (…032) and iv_close (…033), it forms
     * a consecutive run.
     */
    public static final int iv_clear_password;

    /**
     * A blank final set to 2131363032 in the static block, one below iv_close at 2131363033. It
     * cannot label a switch case, so any dispatch on this id must compare values at run time.
     */
    public static final int iv_clear_phone;

    public static final int iv_close = 2131363033;

    public static final int iv_comment = 2131363036;

    public static final int iv_delete = 2131363039;

    public static final int iv_delete_pic = 2131363040;

    public static final int iv_edit = 2131363043;

    public static final int iv_end_view = 2131363044;

    public static final int iv_error = 2131363046;

    public static final int iv_feedback_close = 2131363051;

    public static final int iv_fellow_status = 2131363052;

    public static final int iv_function_icon = 2131363053;

    public static final int iv_head_bar_back_btn = 2131363060;

    /**
     * Gets 2131363062 from the static initializer. That sits between iv_head_bar_back_btn at
     * 2131363060 and iv_icon at 2131363064, leaving 2131363061 and 2131363063 unused.
     */
    public static final int iv_hide_password;

    /**
     * Assigned 2131363064 in the static block. That is below iv_img_top_tip_close at 2131363067.
     * The name is generic, but this field holds only this single number.
     */
    public static final int iv_icon;

    public static final int iv_img_top_tip_close = 2131363067;

    public static final int iv_item_poster_share_shop = 2131363073;

    public static final int iv_item_poster_share_shop_mantle = 2131363074;

    public static final int iv_label_icon = 2131363075;

    public static final int iv_like = 2131363078;

    /**
     * A blank final set to 2131363081. It falls between iv_like (…078) and iv_move_hand (…086), so
     * four numbers on either side of it are unused.
     */
    public static final int iv_login_wechat;

    public static final int iv_move_hand = 2131363086;

    public static final int iv_msg_icon = 2131363089;

    public static final int iv_play_pause = 2131363093;

    public static final int iv_poster_share = 2131363095;

    public static final int iv_poster_share_four_shop_four = 2131363096;

    public static final int iv_poster_share_four_shop_one = 2131363097;

    public static final int iv_poster_share_four_shop_three = 2131363098;

    public static final int iv_poster_share_four_shop_two = 2131363099;

    public static final int iv_poster_share_n_r1_shop_one = 2131363100;

    public static final int iv_poster_share_n_r1_shop_three = 2131363101;

    public static final int iv_poster_share_n_r1_shop_two = 2131363102;

    public static final int iv_poster_share_n_r2_shop_one = 2131363103;

    public static final int iv_poster_share_n_r2_shop_three = 2131363104;

    public static final int iv_poster_share_n_r2_shop_two = 2131363105;

    public static final int iv_poster_share_n_r3_shop_one = 2131363106;

    public static final int iv_poster_share_n_r3_shop_three = 2131363107;

    public static final int iv_poster_share_n_r3_shop_two = 2131363108;

    public static final int iv_poster_share_shop = 2131363109;

    public static final int iv_poster_share_shop_four = 2131363110;

    public static final int iv_poster_share_shop_mantle = 2131363111;

    public static final int iv_poster_share_shop_one = 2131363112;

    public static final int iv_poster_share_shop_three = 2131363113;

    public static final int iv_poster_share_shop_two = 2131363114;

    public static final int iv_poster_share_t_r1_shop_one = 2131363115;

    public static final int iv_poster_share_t_r1_shop_three = 2131363116;

    public static final int iv_poster_share_t_r1_shop_two = 2131363117;

    public static final int iv_poster_share_t_r2_shop_one = 2131363118;

    public static final int iv_poster_share_t_r2_shop_three = 2131363119;

    public static final int iv_poster_share_t_r2_shop_two = 2131363120;

    public static final int iv_poster_share_t_r3_shop_one = 2131363121;

    public static final int iv_poster_share_t_r3_shop_three = 2131363122;

    public static final int iv_poster_share_t_r3_shop_two = 2131363123;

    public static final int iv_poster_share_t_r4_shop_one = 2131363124;

    public static final int iv_poster_share_t_r4_shop_three = 2131363125;

    public static final int iv_poster_share_t_r4_shop_two = 2131363126;

    public static final int iv_poster_share_three_shop_one = 2131363127;

    public static final int iv_poster_share_three_shop_three = 2131363128;

    public static final int iv_poster_share_three_shop_two = 2131363129;

    public static final int iv_poster_share_two_shop_one = 2131363130;

    public static final int iv_poster_share_two_shop_two = 2131363131;

    public static final int iv_poster_share_user = 2131363132;

    public static final int iv_poster_share_xcx = 2131363133;

    public static final int iv_record_pause = 2131363135;

    public static final int iv_search = 2131363141;

    public static final int iv_select_state = 2131363143;

    public static final int iv_share = 2131363144;

    /**
     * Filled with 2131363145 in the static block. That value sits just above iv_share at
     * 2131363144 and below iv_speed_play_icon at 2131363150.
     */
    public static final int iv_show_password;

    public static final int iv_speed_play_icon = 2131363150;

    public static final int iv_start_or_pause = 2131363151;

    public static final int iv_start_view = 2131363152;

    public static final int iv_white_dot = 2131363160;

    public static final int jumpToEnd = 2131363161;

    public static final int jumpToStart = 2131363162;

    public static final int jump_detail = 2131363163;

    public static final int keep_fresco_load_url = 2131363164;

    public static final int keep_sdv_local_device = 2131363165;

    public static final int keep_sdv_main = 2131363166;

    public static final int keep_sdv_qa_check_left_desc = 2131363167;

    public static final int keep_tv_right_bottom = 2131363168;

    public static final int keep_tv_right_top = 2131363169;

    public static final int keep_xray_scan_view = 2131363170;

    public static final int key = 2131363171;

    public static final int key_board_tool = 2131363172;

    public static final int kit_zpm_visible_entrance = 2131363174;

    public static final int kongjian_icon = 2131363175;

    public static final int kongjian_text = 2131363176;

    public static final int label = 2131363177;

    public static final int labelTextView = 2131363178;

    public static final int labeled = 2131363179;

    public static final int launch_product_query = 2131363181;

    public static final int lav_ptr_lottie_animation_view = 2131363182;

    public static final int layout = 2131363183;

    public static final int layout_appearance_labels = 2131363188;

    public static final int layout_block = 2131363189;

    public static final int layout_body = 2131363190;

    public static final int layout_bottom = 2131363191;

    public static final int layout_bottom_comment = 2131363192;

    public static final int layout_business_card = 2131363193;

    public static final int layout_compose_record_btn = 2131363194;

    public static final int layout_content = 2131363196;

    public static final int layout_count_indicator = 2131363197;

    public static final int layout_divider = 2131363198;

    public static final int layout_downloading = 2131363199;

    public static final int layout_empty = 2131363200;

    public static final int layout_ext_list = 2131363201;

    public static final int layout_four = 2131363202;

    public static final int layout_function_labels = 2131363203;

    public static final int layout_goods = 2131363204;

    public static final int layout_goods_info = 2131363205;

    /**
     * Assigned 2131363206 at class initialization, between layout_goods_info (…205) and
     * layout_head_bar_right (…207). Every read goes through getstatic, so the first read from
     * another class forces this class to initialize.
     */
    public static final int layout_head_bar;

    public static final int layout_head_bar_right = 2131363207;

    public static final int layout_hello_notice = 2131363208;

    public static final int layout_img_top_tip = 2131363210;

    public static final int layout_imsdk_fail = 2131363211;

    public static final int layout_input_quick_reply = 2131363212;

    public static final int layout_loading = 2131363214;

    public static final int layout_location = 2131363215;

    public static final int layout_many_info = 2131363216;

    public static final int layout_media_create_time = 2131363218;

    public static final int layout_menu_bar = 2131363219;

    public static final int layout_message_center = 2131363220;

    public static final int layout_message_notice = 2131363221;

    public static final int layout_message_time = 2131363222;

    public static final int layout_modify_evaluation = 2131363223;

    public static final int layout_more = 2131363224;

    public static final int layout_nine = 2131363225;

    public static final int layout_plus_func = 2131363229;

    public static final int layout_poke = 2131363230;

    public static final int layout_prompt = 2131363232;

    public static final int layout_ptr_width_swipe = 2131363233;

    public static final int layout_quick_hint = 2131363235;

    public static final int layout_quick_hint_answers = 2131363236;

    public static final int layout_remind_reason = 2131363237;

    public static final int layout_remind_time = 2131363238;

    /**
     * Set later to 2131363240. That lies after layout_remind_time at 2131363238 and before
     * layout_score at 2131363241, leaving 2131363239 unused.
     */
    public static final int layout_root;

    public static final int layout_score = 2131363241;

    public static final int layout_seek = 2131363242;

    public static final int layout_select_face = 2131363243;

    public static final int layout_selection = 2131363244;

    public static final int layout_send_reply = 2131363245;

    public static final int layout_service = 2131363246;

    public static final int layout_speed_play_indicator = 2131363247;

    public static final int layout_text = 2131363248;

    public static final int layout_tip = 2131363249;

    public static final int layout_tip_title = 2131363250;

    public static final int layout_title = 2131363251;

    public static final int layout_top_divider = 2131363252;

    public static final int layout_top_fix = 2131363253;

    public static final int layout_top_risk = 2131363254;

    public static final int layout_top_risk_container = 2131363255;

    public static final int layout_top_risk_container_fixed = 2131363256;

    public static final int layout_top_risk_trigger = 2131363257;

    public static final int layout_twelve = 2131363258;

    public static final int layout_user_info = 2131363259;

    public static final int layout_view_loading = 2131363260;

    public static final int layout_wxcard = 2131363261;

    public static final int lazy = 2131363262;

    public static final int learn_more = 2131363263;

    public static final int left = 2131363264;

    public static final int leftToRight = 2131363265;

    public static final int left_bottom = 2131363266;

    public static final int left_icon = 2131363267;

    public static final int left_line = 2131363268;

    public static final int left_text = 2131363269;

    public static final int left_top = 2131363271;

    public static final int light = 2131363275;

    /**
     * A blank final given 2131363276 by the static block. It sits one above light (…275) and one
     * below line1 (…277). Because it is not a compile-time constant, it cannot be used as a case
     * label alongside line1 or line3.
     */
    public static final int line;

    public static final int line1 = 2131363277;

    public static final int line3 = 2131363278;

    public static final int lineRadioButton = 2131363279;

    public static final int lineView = 2131363280;

    public static final int line_view = 2131363283;

    public static final int linear = 2131363284;

    public static final int listMode = 2131363285;

    public static final int list_item = 2131363286;

    public static final int listview_no_more_data_single_image = 2131363288;

    public static final int llContentSecondLine = 2131363293;

    public static final int llTopicFirstLine = 2131363296;

    public static final int llTopicInfo = 2131363297;

    public static final int llTopicInfoMp = 2131363298;

    public static final int llTopicTitle = 2131363299;

    /**
     * Receives 2131363300, which follows llTopicTitle at 2131363299. The next field,
     * ll_bottom_video_info, is at 2131363305, so four numbers go unused after this one.
     */
    public static final int ll_account_login_tool;

    public static final int ll_bottom_video_info = 2131363305;

    public static final int ll_help = 2131363317;

    public static final int ll_hot_word_header = 2131363318;

    public static final int ll_input = 2131363322;

    public static final int ll_like = 2131363328;

    public static final int ll_loading_layout = 2131363331;

    /**
     * Set in the static block to 2131363332. Its neighbours are ll_loading_layout at 2131363331
     * and ll_mobile_container at 2131363337.
     */
    public static final int ll_logo;

    public static final int ll_mobile_container = 2131363337;

    public static final int ll_name_layout = 2131363339;

    public static final int ll_offer_value = 2131363341;

    /**
     * A blank final assigned 2131363343. That is between ll_offer_value (…341) and ll_panel
     * (…344), leaving 2131363342 unused.
     */
    public static final int ll_other_login_layout;

    public static final int ll_panel = 2131363344;

    public static final int ll_pic_preview_select_state = 2131363345;

    public static final int ll_poster_share_n_r1_shop_one = 2131363346;

    public static final int ll_poster_share_n_r1_shop_three = 2131363347;

    public static final int ll_poster_share_n_r1_shop_two = 2131363348;

    public static final int ll_poster_share_n_r2_shop_one = 2131363349;

    public static final int ll_poster_share_n_r2_shop_three = 2131363350;

    public static final int ll_poster_share_n_r2_shop_two = 2131363351;

    public static final int ll_poster_share_n_r3_shop_one = 2131363352;

    public static final int ll_poster_share_n_r3_shop_three = 2131363353;

    public static final int ll_poster_share_n_r3_shop_two = 2131363354;

    public static final int ll_poster_share_n_row_one = 2131363355;

    public static final int ll_poster_share_n_row_three = 2131363356;

    public static final int ll_poster_share_n_row_two = 2131363357;

    public static final int ll_poster_share_row_one = 2131363358;

    public static final int ll_poster_share_row_two = 2131363359;

    public static final int ll_poster_share_shop = 2131363360;

    public static final int ll_poster_share_shop_four = 2131363361;

    public static final int ll_poster_share_shop_one = 2131363362;

    public static final int ll_poster_share_shop_three = 2131363363;

    public static final int ll_poster_share_shop_two = 2131363364;

    public static final int ll_poster_share_t_r1_shop_one = 2131363365;

    public static final int ll_poster_share_t_r1_shop_three = 2131363366;

    public static final int ll_poster_share_t_r1_shop_two = 2131363367;

    public static final int ll_poster_share_t_r2_shop_one = 2131363368;

    public static final int ll_poster_share_t_r2_shop_three = 2131363369;

    public static final int ll_poster_share_t_r2_shop_two = 2131363370;

    public static final int ll_poster_share_t_r3_shop_one = 2131363371;

    public static final int ll_poster_share_t_r3_shop_three = 2131363372;

    public static final int ll_poster_share_t_r3_shop_two = 2131363373;

    public static final int ll_poster_share_t_r4_shop_one = 2131363374;

    public static final int ll_poster_share_t_r4_shop_three = 2131363375;

    public static final int ll_poster_share_t_r4_shop_two = 2131363376;

    public static final int ll_poster_share_t_row_four = 2131363377;

    public static final int ll_poster_share_t_row_one = 2131363378;

    public static final int ll_poster_share_t_row_three = 2131363379;

    public static final int ll_poster_share_t_row_two = 2131363380;

    public static final int ll_poster_share_two_shop = 2131363381;

    public static final int ll_privacy_select_dialog = 2131363383;

    public static final int ll_report = 2131363388;

    public static final int ll_right = 2131363390;

    public static final int ll_root = 2131363392;

    public static final int ll_sharing_list_select_dialog = 2131363395;

    public static final int ll_shield = 2131363396;

    public static final int ll_tab_container = 2131363398;

    public static final int ll_top_chat = 2131363402;

    /**
     * The numbers jump from ll_top_chat at 2131363402 to 2131363445 here, leaving 42 values
     * between them that no field of this class holds.
     */
    public static final int load_text = 2131363445;

    public static final int loading = 2131363446;

    public static final int loadingText = 2131363447;

    public static final int loading_Layout = 2131363448;

    public static final int loading_animation = 2131363449;

    public static final int loading_image_view = 2131363450;

    public static final int loading_layout = 2131363451;

    public static final int loading_text = 2131363452;

    public static final int locale = 2131363453;

    public static final int location = 2131363454;

    public static final int location_line = 2131363456;

    /**
     * Assigned 2131363465 during class initialization. It sits in the wide gap between
     * location_line at 2131363456 and lottie_animation at 2131363472. The run of unused numbers
     * around it is 2131363457 to 2131363464 and 2131363466 to 2131363471.
     */
    public static final int loginMainView;

    public static final int lottie_animation = 2131363472;

    public static final int lottie_layer_name = 2131363473;

    public static final int lottie_loading_more = 2131363474;

    public static final int lowest = 2131363475;

    public static final int ltr = 2131363476;

    public static final int lucky_red_packet = 2131363477;

    public static final int lucky_red_packet_result = 2131363478;

    public static final int luxury_bottom_tools = 2131363479;

    public static final int luxury_btn_back = 2131363480;

    public static final int luxury_btn_border_color = 2131363481;

    public static final int luxury_btn_close = 2131363482;

    public static final int luxury_btn_color_red = 2131363483;

    public static final int luxury_btn_color_yellow = 2131363484;

    public static final int luxury_btn_done = 2131363485;

    public static final int luxury_btn_next = 2131363486;

    public static final int luxury_btn_redo = 2131363487;

    public static final int luxury_btn_rotate = 2131363488;

    public static final int luxury_btn_undo = 2131363489;

    public static final int luxury_cl_border_bg = 2131363490;

    public static final int luxury_cl_border_color = 2131363491;

    public static final int luxury_cl_btn_color_red = 2131363492;

    public static final int luxury_cl_btn_color_yellow = 2131363493;

    public static final int luxury_cl_img = 2131363494;

    public static final int luxury_cl_tips = 2131363495;

    public static final int luxury_color_container = 2131363496;

    public static final int luxury_container = 2131363497;

    public static final int luxury_hint = 2131363498;

    public static final int luxury_ic_tips = 2131363499;

    public static final int luxury_image_editor_view = 2131363500;

    public static final int luxury_image_list = 2131363501;

    public static final int luxury_image_pager = 2131363502;

    public static final int luxury_item_image = 2131363503;

    public static final int luxury_loading_overlay = 2131363504;

    public static final int luxury_local_media_pager = 2131363505;

    public static final int luxury_red_color = 2131363506;

    public static final int luxury_title = 2131363507;

    public static final int luxury_toolbar = 2131363508;

    public static final int luxury_tv_border_color = 2131363509;

    public static final int luxury_tv_edited = 2131363510;

    public static final int luxury_tv_rotate = 2131363511;

    public static final int luxury_tv_tips = 2131363512;

    public static final int luxury_undo_area = 2131363513;

    public static final int luxury_view_stroke = 2131363514;

    public static final int luxury_yellow_color = 2131363515;

    public static final int lv_container = 2131363516;

    public static final int lv_text_content = 2131363517;

    public static final int lv_text_content_second = 2131363518;

    public static final int manualOnly = 2131363523;

    public static final int masked = 2131363527;

    public static final int match_constraint = 2131363528;

    public static final int match_parent = 2131363529;

    public static final int material_clock_display = 2131363530;

    public static final int material_clock_face = 2131363531;

    public static final int material_clock_hand = 2131363532;

    public static final int material_clock_period_am_button = 2131363533;

    public static final int material_clock_period_pm_button = 2131363534;

    public static final int material_clock_period_toggle = 2131363535;

    public static final int material_hour_text_input = 2131363536;

    public static final int material_hour_tv = 2131363537;

    public static final int material_label = 2131363538;

    public static final int material_minute_text_input = 2131363539;

    public static final int material_minute_tv = 2131363540;

    public static final int material_textinput_timepicker = 2131363541;

    public static final int material_timepicker_cancel_button = 2131363542;

    public static final int material_timepicker_container = 2131363543;

    public static final int material_timepicker_edit_text = 2131363544;

    public static final int material_timepicker_mode_button = 2131363545;

    public static final int material_timepicker_ok_button = 2131363546;

    public static final int material_timepicker_view = 2131363547;

    public static final int material_value_index = 2131363548;

    public static final int max1080p = 2131363550;

    public static final int max2160p = 2131363551;

    public static final int max480p = 2131363552;

    public static final int max720p = 2131363553;

    public static final int media_actions = 2131363554;

    public static final int media_album_layout = 2131363555;

    public static final int media_control = 2131363556;

    public static final int media_dir_container = 2131363557;

    public static final int media_dir_count = 2131363558;

    public static final int media_dir_cover = 2131363559;

    public static final int media_dir_name = 2131363560;

    public static final int media_dirs_background = 2131363561;

    public static final int media_dirs_container = 2131363562;

    public static final int media_duration = 2131363563;

    public static final int media_file = 2131363564;

    public static final int media_file_checkbox = 2131363565;

    public static final int media_file_checkbox_container = 2131363566;

    public static final int media_file_container = 2131363567;

    public static final int media_file_disable_mask = 2131363568;

    public static final int media_file_mime_type = 2131363569;

    public static final int media_file_play = 2131363570;

    public static final int media_files_container = 2131363571;

    public static final int media_picker = 2131363572;

    public static final int media_seekbar = 2131363573;

    public static final int media_select_complete = 2131363574;

    public static final int media_store_fresco_drawee_holder = 2131363575;

    public static final int media_title = 2131363576;

    public static final int menu_action_lv = 2131363580;

    public static final int menu_module_action_btn = 2131363581;

    public static final int menu_module_action_line = 2131363582;

    public static final int menu_module_cancel_btn = 2131363583;

    public static final int menu_switch = 2131363584;

    public static final int message = 2131363585;

    public static final int middle = 2131363589;

    public static final int middle_layout = 2131363590;

    public static final int middle_view = 2131363592;

    public static final int mini = 2131363593;

    /**
     * After mini at 2131363593, the next number used is 2131363633, so 39 values in between have
     * no field here.
     */
    public static final int mongolia_layer = 2131363633;

    public static final int month_grid = 2131363634;

    public static final int month_navigation_bar = 2131363635;

    public static final int month_navigation_fragment_toggle = 2131363636;

    public static final int month_navigation_next = 2131363637;

    public static final int month_navigation_previous = 2131363638;

    public static final int month_title = 2131363639;

    public static final int more = 2131363640;

    public static final int mosaicContainer = 2131363641;

    public static final int mosaicIcon = 2131363642;

    public static final int mosaicText = 2131363643;

    public static final int mosaic_content = 2131363644;

    public static final int motion_base = 2131363645;

    public static final int msg = 2131363650;

    public static final int mtrl_anchor_parent = 2131363651;

    public static final int mtrl_calendar_day_selector_frame = 2131363652;

    public static final int mtrl_calendar_days_of_week = 2131363653;

    public static final int mtrl_calendar_frame = 2131363654;

    public static final int mtrl_calendar_main_pane = 2131363655;

    public static final int mtrl_calendar_months = 2131363656;

    public static final int mtrl_calendar_selection_frame = 2131363657;

    public static final int mtrl_calendar_text_input_frame = 2131363658;

    public static final int mtrl_calendar_year_selector_frame = 2131363659;

    public static final int mtrl_card_checked_layer_id = 2131363660;

    public static final int mtrl_child_content_container = 2131363661;

    public static final int mtrl_internal_children_alpha_tag = 2131363662;

    public static final int mtrl_motion_snapshot_view = 2131363663;

    public static final int mtrl_picker_fullscreen = 2131363664;

    public static final int mtrl_picker_header = 2131363665;

    public static final int mtrl_picker_header_selection_text = 2131363666;

    public static final int mtrl_picker_header_title_and_selection = 2131363667;

    public static final int mtrl_picker_header_toggle = 2131363668;

    public static final int mtrl_picker_text_input_date = 2131363669;

    public static final int mtrl_picker_text_input_range_end = 2131363670;

    public static final int mtrl_picker_text_input_range_start = 2131363671;

    public static final int mtrl_picker_title_text = 2131363672;

    public static final int mtrl_view_tag_bottom_padding = 2131363673;

    public static final int multi_shot_hint = 2131363675;

    public static final int multiply = 2131363676;

    public static final int music = 2131363677;

    public static final int music_cover = 2131363678;

    public static final int music_list = 2131363679;

    public static final int music_name = 2131363680;

    public static final int music_seek_bar = 2131363681;

    public static final int music_setting_panel = 2131363682;

    public static final int mute_button = 2131363683;

    public static final int mute_text = 2131363684;

    public static final int name = 2131363685;

    public static final int navigation_bar = 2131363686;

    public static final int navigation_bar_item_icon_view = 2131363687;

    public static final int navigation_bar_item_labels_group = 2131363688;

    public static final int navigation_bar_item_large_label_view = 2131363689;

    public static final int navigation_bar_item_small_label_view = 2131363690;

    public static final int navigation_header_container = 2131363691;

    public static final int negative = 2131363692;

    public static final int negative_button = 2131363693;

    public static final int network_value = 2131363696;

    public static final int neutral_button = 2131363697;

    public static final int never = 2131363698;

    public static final int neverCompleteToEnd = 2131363699;

    public static final int neverCompleteToStart = 2131363700;

    public static final int new_tag = 2131363702;

    public static final int next = 2131363703;

    public static final int next_step = 2131363704;

    public static final int next_step_layout = 2131363705;

    public static final int noState = 2131363707;

    public static final int none = 2131363708;

    public static final int normal = 2131363709;

    public static final int north = 2131363710;

    public static final int notification_background = 2131363711;

    public static final int notification_main_column = 2131363714;

    public static final int notification_main_column_container = 2131363715;

    public static final int nowrap = 2131363716;

    public static final int nsv_xray_root = 2131363718;

    public static final int number = 2131363721;

    public static final int off = 2131363722;

    public static final int on = 2131363731;

    public static final int onAttachStateChangeListener = 2131363732;

    public static final int onDateChanged = 2131363733;

    public static final int onTouch = 2131363735;

    public static final int open_red_packet = 2131363737;

    public static final int option_bar_close = 2131363738;

    public static final int option_bar_submit = 2131363739;

    public static final int option_bar_title = 2131363740;

    public static final int original_loading_progress = 2131363742;

    public static final int original_seek_bar = 2131363743;

    public static final int original_sound = 2131363744;

    public static final int outline = 2131363745;

    public static final int outward = 2131363746;

    public static final int ovalRadioButton = 2131363747;

    public static final int overlay_added = 2131363749;

    public static final int overshoot = 2131363750;

    public static final int packed = 2131363753;

    public static final int panel_name = 2131363761;

    public static final int panel_root = 2131363762;

    public static final int parallax = 2131363763;

    public static final int parent = 2131363766;

    public static final int parentLayout = 2131363767;

    public static final int parentPanel = 2131363768;

    public static final int parentRelative = 2131363769;

    public static final int parent_matrix = 2131363771;

    /**
     * Gets 2131363772 from the static block, between parent_matrix (…771) and password_toggle
     * (…773). It is read at run time, unlike its literal-initialized neighbours, whose values are
     * inlined into callers.
     */
    public static final int part_line;

    public static final int password_toggle = 2131363773;

    public static final int paster_list = 2131363774;

    public static final int path = 2131363775;

    public static final int pathRelative = 2131363776;

    public static final int pb_dialog_video_guide_loading = 2131363781;

    public static final int pb_loading = 2131363782;

    public static final int pengyouquan_icon = 2131363784;

    public static final int pengyouquan_text = 2131363785;

    public static final int percent = 2131363786;

    public static final int performance = 2131363787;

    public static final int permission_arrow = 2131363788;

    public static final int permission_description = 2131363789;

    public static final int permission_detail_container = 2131363790;

    public static final int permission_hint = 2131363791;

    public static final int permission_line = 2131363792;

    public static final int permission_list = 2131363793;

    public static final int permission_name = 2131363794;

    public static final int permission_prompt_container = 2131363795;

    public static final int permission_prompt_description = 2131363796;

    public static final int permission_prompt_title = 2131363797;

    public static final int permission_scene_list = 2131363798;

    public static final int permission_status = 2131363799;

    public static final int permission_switch = 2131363800;

    public static final int personal_introduce_guide = 2131363810;

    public static final int phone_dialog_content = 2131363811;

    public static final int photoEditorView = 2131363814;

    public static final int pic = 2131363815;

    public static final int picker_content = 2131363817;

    public static final int picture = 2131363818;

    public static final int picture_desc = 2131363819;

    public static final int picture_select_folder_icon = 2131363820;

    public static final int picture_select_folder_title = 2131363821;

    public static final int pin = 2131363822;

    public static final int pinch = 2131363823;

    public static final int place_holder = 2131363825;

    public static final int placeholder_container = 2131363826;

    public static final int placeholder_layout = 2131363827;

    public static final int placeholder_progress = 2131363828;

    public static final int placeholder_text = 2131363829;

    public static final int planet_back_app_name = 2131363830;

    public static final int planet_back_icon = 2131363831;

    public static final int planet_bg = 2131363832;

    public static final int play_icon = 2131363833;

    public static final int player_view = 2131363834;

    public static final int position = 2131363835;

    public static final int positive = 2131363836;

    public static final int positive_button = 2131363837;

    public static final int postLayout = 2131363838;

    public static final int poster_share_icon = 2131363840;

    public static final int poster_share_text = 2131363841;

    public static final int preview_container = 2131363853;

    public static final int preview_layout = 2131363854;

    public static final int preview_tip = 2131363855;

    public static final int price = 2131363857;

    public static final int price_layout = 2131363860;

    public static final int privacy = 2131363863;

    public static final int privacy_dialog_btn_middle_divider = 2131363864;

    public static final int privacy_dialog_content_layout = 2131363865;

    public static final int privacy_dialog_content_list = 2131363866;

    public static final int privacy_dialog_content_text = 2131363867;

    public static final int privacy_dialog_content_text_suffix = 2131363868;

    public static final int privacy_dialog_operate_one_btn = 2131363869;

    public static final int privacy_dialog_operate_two_btn = 2131363870;

    public static final int privacy_dialog_title_text = 2131363871;

    public static final int privacy_layout = 2131363872;

    public static final int privacy_line = 2131363873;

    public static final int product_container = 2131363874;

    public static final int progress = 2131363876;

    public static final int progressBar = 2131363877;

    public static final int progressTextView = 2131363878;

    public static final int progress_bar = 2131363879;

    public static final int progress_circle_view = 2131363880;

    public static final int progress_circular = 2131363881;

    public static final int progress_horizontal = 2131363882;

    public static final int progress_sure_btn = 2131363884;

    public static final int progress_text_view = 2131363885;

    public static final int progress_wheel = 2131363886;

    public static final int progressbar_loading = 2131363888;

    /**
     * A blank final set to 2131363889. That sits between progressbar_loading at 2131363888 and
     * prvTopicList at 2131363890 with no spare number on either side.
     */
    public static final int protocol_layout;

    public static final int prvTopicList = 2131363890;

    public static final int ptr_default_header_text = 2131363892;

    public static final int ptr_header = 2131363894;

    public static final int ptr_header_extra_img = 2131363895;

    public static final int ptr_listview = 2131363896;

    public static final int ptr_loading_layout = 2131363897;

    public static final int ptr_lottie_view = 2131363898;

    public static final int ptr_recycler_view = 2131363899;

    public static final int publicity = 2131363900;

    public static final int publish = 2131363901;

    public static final int publish_layout = 2131363902;

    public static final int publish_search_history_item_tv = 2131363903;

    public static final int pullDownFromTop = 2131363904;

    public static final int pullFromEnd = 2131363905;

    public static final int pullFromStart = 2131363906;

    public static final int pullUpFromBottom = 2131363907;

    public static final int qa_kit_app_contentview_id = 2131363908;

    public static final int qa_kit_contentview_id = 2131363909;

    public static final int qa_kit_view_border_id = 2131363910;

    public static final int qq_icon = 2131363911;

    public static final int qq_text = 2131363912;

    public static final int qrcode_scanner_album = 2131363913;

    public static final int qrcode_scanner_back = 2131363914;

    public static final int qrcode_scanner_camera_preview = 2131363915;

    public static final int qrcode_scanner_flash_light = 2131363916;

    public static final int quick_reply_content = 2131363922;

    public static final int quick_reply_error_view = 2131363923;

    public static final int quick_reply_info_buttons_bar = 2131363924;

    public static final int quick_reply_info_pic = 2131363925;

    public static final int quick_reply_info_price = 2131363926;

    public static final int quick_reply_info_title = 2131363927;

    public static final int quick_reply_sub_option = 2131363928;

    public static final int quick_reply_sub_title = 2131363929;

    public static final int quit = 2131363932;

    public static final int qvga = 2131363933;

    public static final int radio = 2131363934;

    public static final int range_slider = 2131363935;

    public static final int range_slider_container = 2131363936;

    public static final int rank_container = 2131363937;

    public static final int rank_desc = 2131363938;

    public static final int rank_img = 2131363939;

    public static final int rank_name = 2131363940;

    public static final int rc_bottom_publish_dialog_layout_content = 2131363944;

    public static final int re_take_button = 2131363956;

    /**
     * Assigned 2131363958 in the static block. It lies between re_take_button (…956) and
     * rec_personal_share_layout_channel_container (…960), so 2131363957 and 2131363959 are unused.
     */
    public static final int read_tip;

    public static final int rec_personal_share_layout_channel_container = 2131363960;

    public static final int rec_poster_share_layout_channel_container = 2131363961;

    public static final int recommend_list = 2131363963;

    public static final int record_btn = 2131363964;

    public static final int record_progress = 2131363968;

    public static final int record_time = 2131363969;

    public static final int record_tip_bear = 2131363970;

    public static final int record_tip_text = 2131363971;

    public static final int record_video_btn = 2131363972;

    public static final int rectRadioButton = 2131363973;

    public static final int rectangles = 2131363975;

    public static final int recyclerView = 2131363976;

    public static final int recycler_View = 2131363977;

    public static final int recycler_chat_reply = 2131363978;

    public static final int recycler_pics = 2131363980;

    public static final int recycler_view = 2131363982;

    public static final int recyclerview = 2131363983;

    public static final int red_package_layout = 2131363988;

    public static final int red_packet_container = 2131363989;

    public static final int red_packet_top = 2131363990;

    public static final int refresh = 2131363991;

    public static final int refuse_button = 2131363996;

    public static final int regular = 2131363997;

    public static final int relate_goods_layout = 2131363998;

    public static final int relate_goods_line = 2131363999;

    public static final int relativeLayout = 2131364000;

    public static final int remind_reason = 2131364002;

    public static final int report_drawn = 2131364006;

    public static final int restart = 2131364018;

    public static final int restart_preview = 2131364019;

    public static final int result_container = 2131364020;

    public static final int result_handler_container = 2131364021;

    public static final int result_tip = 2131364022;

    public static final int return_scan_result = 2131364023;

    public static final int reverb = 2131364024;

    public static final int reverse = 2131364025;

    public static final int reverseSawtooth = 2131364026;

    public static final int right = 2131364027;

    public static final int rightToLeft = 2131364032;

    public static final int right_bottom = 2131364033;

    public static final int right_check = 2131364035;

    public static final int right_desc = 2131364036;

    public static final int right_icon = 2131364038;

    public static final int right_layout = 2131364039;

    public static final int right_setting_layout = 2131364040;

    public static final int right_side = 2131364041;

    public static final int right_space_view = 2131364042;

    public static final int right_text = 2131364043;

    public static final int right_top = 2131364045;

    public static final int rlTitleBar = 2131364048;

    public static final int rl_comment_tab_layout = 2131364068;

    public static final int rl_head_bar = 2131364076;

    public static final int rl_info_layout = 2131364082;

    public static final int rl_like_tab_layout = 2131364090;

    public static final int rl_message = 2131364093;

    /**
     * Set later to 2131364101, one below rl_pop_guide at 2131364102. The previous field,
     * rl_message, is at 2131364093.
     */
    public static final int rl_phone;

    public static final int rl_pop_guide = 2131364102;

    public static final int rl_right_operate = 2131364112;

    /**
     * Receives 2131364122 from the static initializer. It sits between rl_right_operate at
     * 2131364112 and root at 2131364127.
     */
    public static final int rl_title_bar;

    public static final int root = 2131364127;

    public static final int rootView = 2131364128;

    public static final int root_view = 2131364129;

    public static final int rotate = 2131364130;

    public static final int rotate_button = 2131364131;

    public static final int rounded = 2131364132;

    public static final int rounded_border_view = 2131364133;

    public static final int row = 2131364134;

    public static final int row_index_key = 2131364135;

    public static final int row_reverse = 2131364136;

    public static final int rtl = 2131364137;

    public static final int rvColors = 2131364142;

    public static final int rvEmoji = 2131364145;

    public static final int rvUserIconLike = 2131364149;

    public static final int rv_child_comment = 2131364153;

    public static final int rv_content = 2131364154;

    public static final int rv_debug_kit = 2131364158;

    public static final int rv_emoji = 2131364159;

    public static final int rv_face_group = 2131364160;

    public static final int rv_folder_layout = 2131364161;

    public static final int rv_idle_goods = 2131364163;

    public static final int rv_luxury_coupons = 2131364166;

    public static final int rv_luxury_products = 2131364167;

    public static final int rv_pic_upload_fail = 2131364170;

    public static final int rv_picture_select_view = 2131364171;

    public static final int rv_rank_content = 2131364174;

    public static final int rv_search_result = 2131364176;

    public static final int rv_text_content = 2131364182;

    public static final int rv_top_img = 2131364184;

    public static final int rv_video_thumbnail = 2131364185;

    public static final int save_button = 2131364186;

    public static final int save_media = 2131364187;

    public static final int save_non_transition_alpha = 2131364188;

    public static final int save_overlay_view = 2131364189;

    public static final int sawtooth = 2131364190;

    public static final int sbOpacity = 2131364191;

    public static final int sbRotate = 2131364192;

    public static final int sbSize = 2131364193;

    public static final int sb_dialog_video_guide_total_progress = 2131364194;

    public static final int scale = 2131364195;

    public static final int scan_desc_tip = 2131364196;

    public static final int scan_hint = 2131364197;

    public static final int scan_qrcode_center_layout = 2131364199;

    public static final int scan_title_tip = 2131364200;

    public static final int scanner_dialog_content_layout = 2131364201;

    public static final int scanner_dialog_content_text = 2131364202;

    public static final int scanner_dialog_operate_btn = 2131364203;

    public static final int scanner_dialog_part_line = 2131364204;

    public static final int scanner_dialog_title_text = 2131364205;

    public static final int screen = 2131364206;

    public static final int scroll = 2131364207;

    public static final int scrollIndicatorDown = 2131364208;

    public static final int scrollIndicatorUp = 2131364209;

    public static final int scrollView = 2131364210;

    public static final int scroll_view = 2131364212;

    public static final int scrollable = 2131364213;

    public static final int sd_head = 2131364216;

    public static final int sd_image_mask = 2131364218;

    public static final int sd_pre_image = 2131364220;

    public static final int sd_upload_fail_image = 2131364228;

    public static final int sdvTopicState = 2131364232;

    public static final int sdv_animation = 2131364233;

    public static final int sdv_b2c_new_media_bg = 2131364234;

    public static final int sdv_bg = 2131364235;

    public static final int sdv_block_bottom_left = 2131364236;

    public static final int sdv_block_bottom_right = 2131364237;

    public static final int sdv_buyer_icon = 2131364238;

    public static final int sdv_c2b_bg = 2131364239;

    public static final int sdv_c2b_user_avatar = 2131364240;

    public static final int sdv_c2b_user_label = 2131364241;

    public static final int sdv_card_level = 2131364242;

    public static final int sdv_cate = 2131364243;

    public static final int sdv_dialog_content = 2131364244;

    public static final int sdv_face_item = 2131364245;

    public static final int sdv_float_icon = 2131364246;

    public static final int sdv_folder_icon = 2131364247;

    public static final int sdv_footer_1 = 2131364248;

    public static final int sdv_goods_image = 2131364249;

    public static final int sdv_group = 2131364250;

    public static final int sdv_head_img = 2131364251;

    public static final int sdv_hit_new_media_avatar = 2131364252;

    public static final int sdv_hit_new_media_bg = 2131364253;

    public static final int sdv_hit_new_media_content = 2131364254;

    public static final int sdv_icon = 2131364255;

    public static final int sdv_image = 2131364256;

    public static final int sdv_img = 2131364257;

    public static final int sdv_info_image = 2131364258;

    public static final int sdv_local_label = 2131364259;

    public static final int sdv_luxury_main_image = 2131364260;

    public static final int sdv_message_content = 2131364261;

    public static final int sdv_net_img = 2131364262;

    public static final int sdv_new_comer_bg = 2131364263;

    public static final int sdv_new_comer_btn_bg_left = 2131364264;

    public static final int sdv_new_comer_btn_bg_right = 2131364265;

    public static final int sdv_new_comer_content = 2131364266;

    public static final int sdv_order_state_text = 2131364267;

    public static final int sdv_poke_image = 2131364268;

    public static final int sdv_preview = 2131364269;

    public static final int sdv_product_image = 2131364270;

    public static final int sdv_ptr_lottie_header_bg = 2131364271;

    public static final int sdv_publish_rule = 2131364272;

    public static final int sdv_qa_check_left_desc_little = 2131364274;

    public static final int sdv_qa_check_result = 2131364275;

    public static final int sdv_qa_check_result_little = 2131364276;

    public static final int sdv_question = 2131364277;

    public static final int sdv_rank_bg = 2131364278;

    public static final int sdv_service_icon = 2131364279;

    public static final int sdv_short_video_cover = 2131364280;

    public static final int sdv_tab_img = 2131364281;

    public static final int sdv_top_image = 2131364282;

    public static final int sdv_user_icon = 2131364283;

    public static final int sdv_video_cover = 2131364285;

    public static final int sdv_video_loading = 2131364286;

    public static final int search_badge = 2131364288;

    public static final int search_bar = 2131364289;

    public static final int search_btn = 2131364290;

    public static final int search_button = 2131364291;

    public static final int search_close_btn = 2131364294;

    public static final int search_edit_frame = 2131364295;

    public static final int search_et_input = 2131364296;

    public static final int search_go_btn = 2131364307;

    public static final int search_input = 2131364308;

    public static final int search_mag_icon = 2131364309;

    public static final int search_plate = 2131364310;

    public static final int search_result_iv_input_delete = 2131364312;

    public static final int search_src_text = 2131364313;

    public static final int search_suggest = 2131364314;

    public static final int search_voice_btn = 2131364315;

    public static final int second = 2131364316;

    public static final int second_star = 2131364318;

    public static final int sectionRadioButton = 2131364319;

    public static final int sectionSort = 2131364320;

    public static final int section_view_warp = 2131364321;

    public static final int seek = 2131364322;

    public static final int seek_bar = 2131364323;

    public static final int seekbar_thickness = 2131364324;

    public static final int select = 2131364325;

    public static final int select_btn = 2131364326;

    public static final int select_dialog_listview = 2131364327;

    public static final int select_filter = 2131364328;

    public static final int select_mark = 2131364330;

    public static final int select_media_cancel = 2131364331;

    public static final int select_media_main = 2131364332;

    public static final int select_media_pic = 2131364333;

    public static final int select_media_video = 2131364334;

    public static final int select_photo_folder = 2131364335;

    public static final int select_rect = 2131364337;

    public static final int selected = 2131364338;

    public static final int selected_container = 2131364341;

    public static final int selected_mark = 2131364342;

    public static final int selected_media_layout = 2131364344;

    public static final int selection_type = 2131364345;

    public static final int send = 2131364346;

    public static final int sendee = 2131364347;

    public static final int separate1 = 2131364348;

    public static final int separate2 = 2131364349;

    public static final int separate3 = 2131364350;

    public static final int separate4 = 2131364351;

    public static final int separate_backward = 2131364352;

    public static final int separate_publish_video = 2131364353;

    public static final int separate_report = 2131364354;

    public static final int shapeColors = 2131364362;

    public static final int shapeOpacity = 2131364363;

    public static final int shapeRadioGroup = 2131364364;

    public static final int shapeSize = 2131364365;

    public static final int shapeType = 2131364366;

    public static final int share_dialog_layout = 2131364367;

    public static final int sharedValueSet = 2131364368;

    public static final int sharedValueUnset = 2131364369;

    public static final int shoot_tip = 2131364370;

    public static final int short_good_video_main = 2131364371;

    public static final int short_video_back = 2131364372;

    public static final int short_video_bottom = 2131364373;

    public static final int short_video_detail_topic_icon = 2131364374;

    public static final int short_video_detail_topic_title = 2131364375;

    public static final int short_video_home_follow_comment = 2131364376;

    public static final int short_video_home_follow_comment_content = 2131364377;

    public static final int short_video_home_follow_comment_count = 2131364378;

    public static final int short_video_home_follow_comment_icon = 2131364379;

    public static final int short_video_home_follow_comment_name = 2131364380;

    public static final int short_video_home_follow_comment_praise_count = 2131364381;

    public static final int short_video_home_follow_comment_praise_icon = 2131364382;

    public static final int short_video_home_follow_comment_time = 2131364383;

    public static final int short_video_home_follow_control = 2131364384;

    public static final int short_video_home_follow_hd = 2131364385;

    public static final int short_video_home_follow_location = 2131364386;

    public static final int short_video_home_follow_praise_count = 2131364387;

    public static final int short_video_home_follow_share = 2131364388;

    public static final int short_video_home_follow_user_follow = 2131364389;

    public static final int short_video_home_follow_user_group_item_icon = 2131364390;

    public static final int short_video_home_follow_user_group_item_user_follow = 2131364391;

    public static final int short_video_home_follow_user_group_item_user_name = 2131364392;

    public static final int short_video_home_follow_user_group_item_user_reason = 2131364393;

    public static final int short_video_home_follow_user_group_loading = 2131364394;

    public static final int short_video_home_follow_user_group_main = 2131364395;

    public static final int short_video_home_follow_user_group_sub_title = 2131364396;

    public static final int short_video_home_follow_user_group_title = 2131364397;

    public static final int short_video_home_follow_user_icon = 2131364398;

    public static final int short_video_home_follow_user_location = 2131364399;

    public static final int short_video_home_follow_user_name = 2131364400;

    public static final int short_video_home_follow_user_pic1 = 2131364401;

    public static final int short_video_home_follow_user_pic2 = 2131364402;

    public static final int short_video_home_follow_user_pic3 = 2131364403;

    public static final int short_video_home_follow_user_pics = 2131364404;

    public static final int short_video_home_follow_user_time = 2131364405;

    public static final int short_video_home_follow_video = 2131364406;

    public static final int short_video_home_follow_video_cover = 2131364407;

    public static final int short_video_home_follow_video_desc = 2131364408;

    public static final int short_video_home_item_cover = 2131364409;

    public static final int short_video_home_item_desc = 2131364410;

    public static final int short_video_home_item_follow_empty_sub_title = 2131364411;

    public static final int short_video_home_item_line = 2131364412;

    public static final int short_video_home_item_praise_count = 2131364413;

    public static final int short_video_home_item_topic_pic = 2131364414;

    public static final int short_video_home_item_topic_title = 2131364415;

    public static final int short_video_home_item_topic_video_count = 2131364416;

    public static final int short_video_home_item_user_icon = 2131364417;

    public static final int short_video_home_item_user_name = 2131364418;

    public static final int short_video_home_piazza_banner_1 = 2131364419;

    public static final int short_video_home_piazza_banner_2 = 2131364420;

    public static final int short_video_home_piazza_banner_view_1 = 2131364421;

    public static final int short_video_home_piazza_banner_view_2 = 2131364422;

    public static final int short_video_home_piazza_title_label = 2131364423;

    public static final int short_video_home_piazza_topic_count = 2131364424;

    public static final int short_video_home_piazza_topic_pic_list = 2131364425;

    public static final int short_video_home_piazza_topic_pics = 2131364426;

    public static final int short_video_home_piazza_topic_publish_video = 2131364427;

    public static final int short_video_home_piazza_topic_title = 2131364428;

    public static final int short_video_home_play_icon = 2131364429;

    public static final int short_video_home_tab_view = 2131364430;

    public static final int short_video_invite = 2131364431;

    public static final int short_video_main = 2131364432;

    public static final int short_video_news = 2131364433;

    public static final int short_video_preview = 2131364434;

    public static final int short_video_ptr = 2131364435;

    public static final int short_video_recycler_view = 2131364436;

    public static final int short_video_ru_main = 2131364437;

    public static final int short_video_same_city_main = 2131364438;

    public static final int short_video_share = 2131364439;

    public static final int short_video_shoot = 2131364440;

    public static final int short_video_title = 2131364441;

    public static final int short_video_topic_item_sub_title = 2131364442;

    public static final int short_video_topic_item_tab_hot = 2131364443;

    public static final int short_video_topic_item_tab_new = 2131364444;

    public static final int short_video_topic_item_title = 2131364445;

    public static final int short_video_topic_main = 2131364446;

    public static final int short_video_topic_main_tab = 2131364447;

    public static final int short_video_topic_main_view = 2131364448;

    public static final int shortcut = 2131364449;

    public static final int showCustom = 2131364450;

    public static final int showHome = 2131364451;

    public static final int showTitle = 2131364452;

    public static final int show_picture_list = 2131364454;

    public static final int show_selected_pic_sdv = 2131364456;

    public static final int shrink = 2131364457;

    public static final int simg_dialog_video_guide_player_frame = 2131364458;

    public static final int sin = 2131364459;

    public static final int single_model_adapter_target = 2131364460;

    public static final int single_model_callback_wrapper = 2131364461;

    public static final int skeleton = 2131364467;

    public static final int skipped = 2131364469;

    public static final int slide = 2131364470;

    public static final int slide_menu = 2131364471;

    public static final int small = 2131364472;

    public static final int small_appendage = 2131364475;

    public static final int small_icon = 2131364476;

    public static final int small_title = 2131364477;

    public static final int snackbar_action = 2131364478;

    public static final int snackbar_text = 2131364479;

    public static final int snap = 2131364480;

    public static final int software = 2131364482;

    public static final int sortNameRadioButton = 2131364484;

    public static final int sortRadioButton = 2131364485;

    public static final int sound_effect = 2131364487;

    public static final int sound_effect_icon = 2131364488;

    public static final int sound_effect_name = 2131364489;

    public static final int sound_effect_setting_panel = 2131364490;

    public static final int sound_effect_switch_container = 2131364491;

    public static final int sound_effect_type_list = 2131364492;

    public static final int south = 2131364493;

    public static final int space = 2131364494;

    public static final int space_around = 2131364496;

    public static final int space_between = 2131364497;

    public static final int space_evenly = 2131364499;

    public static final int spacer = 2131364500;

    public static final int special_effects_controller_view_tag = 2131364502;

    public static final int speed = 2131364503;

    public static final int spherical_gl_surface_view = 2131364504;

    public static final int spinner1 = 2131364505;

    public static final int spinner2 = 2131364506;

    public static final int spinner3 = 2131364507;

    public static final int spinner4 = 2131364508;

    public static final int spline = 2131364510;

    public static final int split_action_bar = 2131364511;

    public static final int spread = 2131364512;

    public static final int spread_inside = 2131364513;

    public static final int spring = 2131364514;

    public static final int square = 2131364515;

    public static final int src_atop = 2131364516;

    public static final int src_in = 2131364517;

    public static final int src_over = 2131364518;

    public static final int standard = 2131364519;

    public static final int star_container = 2131364520;

    public static final int start = 2131364521;

    public static final int startDateTextView = 2131364522;

    public static final int startHorizontal = 2131364523;

    public static final int startToEnd = 2131364524;

    public static final int startVertical = 2131364525;

    public static final int stateTip = 2131364532;

    public static final int staticLayout = 2131364533;

    public static final int staticPostLayout = 2131364534;

    public static final int station_btn = 2131364535;

    public static final int status = 2131364536;

    public static final int status_bar_inset_view = 2131364538;

    public static final int status_bar_latest_event_content = 2131364539;

    public static final int status_text = 2131364541;

    public static final int still = 2131364542;

    public static final int stop = 2131364543;

    public static final int stretch = 2131364545;

    public static final int strict = 2131364546;

    public static final int strong = 2131364549;

    public static final int sub_price = 2131364553;

    public static final int sub_title = 2131364554;

    public static final int submenuarrow = 2131364555;

    public static final int submit = 2131364556;

    public static final int submit_area = 2131364557;

    public static final int submit_btn = 2131364558;

    public static final int submit_button = 2131364559;

    public static final int submit_layout = 2131364560;

    public static final int subscribe_success_btn_cancel = 2131364561;

    public static final int subscribe_success_btn_confirm = 2131364562;

    public static final int subscribe_success_sdv_tip = 2131364563;

    public static final int subscribe_success_tv_content = 2131364564;

    public static final int subscribe_success_tv_title = 2131364565;

    public static final int subtitle = 2131364566;

    public static final int sure_btn = 2131364569;

    public static final int surface_view = 2131364570;

    public static final int surface_view_container = 2131364571;

    public static final int sv_goods_icon = 2131364578;

    public static final int sv_miniapp_2code = 2131364581;

    public static final int sv_source_desc = 2131364586;

    public static final int sv_user_icon = 2131364589;

    public static final int switch_button_container = 2131364590;

    public static final int switch_cam = 2131364591;

    public static final int switch_camera = 2131364592;

    public static final int switch_camera_button = 2131364593;

    public static final int switch_torch = 2131364594;

    public static final int switch_torch_button = 2131364595;

    public static final int symbol_price = 2131364596;

    public static final int system_message = 2131364597;

    public static final int system_phone = 2131364598;

    public static final int tabMode = 2131364599;

    public static final int tab_ar = 2131364600;

    public static final int tab_container = 2131364602;

    public static final int tab_icon = 2131364604;

    public static final int tab_layout = 2131364606;

    public static final int tab_name = 2131364608;

    public static final int tab_num = 2131364609;

    public static final int tab_qr_code = 2131364610;

    public static final int tab_title = 2131364613;

    public static final int tab_view = 2131364614;

    public static final int tabs_container = 2131364616;

    public static final int tag_accessibility_actions = 2131364618;

    public static final int tag_accessibility_clickable_spans = 2131364619;

    public static final int tag_accessibility_heading = 2131364620;

    public static final int tag_accessibility_pane_title = 2131364621;

    public static final int tag_on_apply_window_listener = 2131364623;

    public static final int tag_on_receive_content_listener = 2131364624;

    public static final int tag_on_receive_content_mime_types = 2131364625;

    public static final int tag_screen_reader_focusable = 2131364626;

    public static final int tag_state_description = 2131364627;

    public static final int tag_transition_group = 2131364628;

    public static final int tag_unhandled_key_event_manager = 2131364629;

    public static final int tag_unhandled_key_listeners = 2131364630;

    public static final int tag_window_insets_animation_callback = 2131364631;

    public static final int take_icon = 2131364633;

    public static final int take_photo_tip = 2131364634;

    public static final int take_video = 2131364635;

    public static final int tap = 2131364636;

    public static final int tapWithMarker = 2131364637;

    public static final int template_Message = 2131364640;

    public static final int template_media_container = 2131364641;

    public static final int template_sample = 2131364642;

    public static final int template_sample_bottom_text = 2131364643;

    public static final int template_sample_des = 2131364644;

    public static final int template_sample_img = 2131364645;

    public static final int template_sdv = 2131364646;

    public static final int template_tip = 2131364647;

    public static final int test_checkbox_android_button_tint = 2131364649;

    public static final int test_checkbox_app_button_tint = 2131364650;

    public static final int test_radiobutton_android_button_tint = 2131364651;

    public static final int test_radiobutton_app_button_tint = 2131364652;

    public static final int text = 2131364653;

    public static final int text2 = 2131364654;

    public static final int textSpacerNoButtons = 2131364656;

    public static final int textSpacerNoTitle = 2131364657;

    public static final int textView = 2131364660;

    public static final int textWatcher = 2131364661;

    public static final int text_content_content = 2131364662;

    public static final int text_content_item_bottom_line = 2131364663;

    public static final int text_content_title = 2131364664;

    public static final int text_content_title_one = 2131364665;

    public static final int text_content_value_one = 2131364666;

    public static final int text_cover_mark = 2131364667;

    public static final int text_input_end_icon = 2131364668;

    public static final int text_input_error_icon = 2131364669;

    public static final int text_input_layout = 2131364670;

    public static final int text_input_start_icon = 2131364671;

    public static final int text_list = 2131364672;

    public static final int text_switch_camera = 2131364674;

    public static final int text_switch_torch = 2131364675;

    public static final int text_template_name = 2131364676;

    public static final int text_tip = 2131364677;

    public static final int text_title = 2131364678;

    public static final int text_view = 2131364679;

    public static final int textinput_counter = 2131364680;

    public static final int textinput_error = 2131364681;

    public static final int textinput_helper_text = 2131364682;

    public static final int textinput_placeholder = 2131364683;

    public static final int textinput_prefix_text = 2131364684;

    public static final int textinput_suffix_text = 2131364685;

    public static final int texture_view = 2131364686;

    public static final int third_star = 2131364687;

    public static final int thumb = 2131364688;

    public static final int thumbUpView = 2131364689;

    public static final int time = 2131364690;

    public static final int time_picker = 2131364691;

    public static final int tip = 2131364693;

    public static final int tip_line = 2131364695;

    /**
     * A blank final assigned 2131364696. It opens a consecutive run: tip_tv …696, tips …697, title
     * …698, then titleDivider …699. Note that tip_line …695 precedes it because '_' sorts before
     * 's'.
     */
    public static final int tip_tv;

    /**
     * Set to 2131364697 in the static block, one below title. Like its neighbours, it must be
     * compared at run time and cannot appear as a switch case label.
     */
    public static final int tips;

    /**
     * Assigned 2131364698 during class initialization, one below titleDivider at 2131364699. Any
     * class that reads this field causes this class to initialize before the read completes.
     */
    public static final int title;

    public static final int titleDivider = 2131364699;

    public static final int titleDividerNoCustom = 2131364700;

    public static final int title_bar = 2131364702;

    public static final int title_bar_back = 2131364703;

    public static final int title_bar_bottom_line = 2131364704;

    public static final int title_bar_checkbox = 2131364705;

    public static final int title_bar_close = 2131364706;

    public static final int title_bar_container = 2131364707;

    public static final int title_bar_count = 2131364708;

    public static final int title_bar_delete = 2131364709;

    public static final int title_bar_select = 2131364714;

    public static final int title_bar_select_container = 2131364715;

    public static final int title_bar_submit = 2131364716;

    public static final int title_bar_text = 2131364717;

    public static final int title_bar_title = 2131364718;

    public static final int title_bar_title_arrow = 2131364719;

    public static final int title_bar_title_container = 2131364720;

    public static final int title_container = 2131364721;

    public static final int title_content = 2131364722;

    public static final int title_et = 2131364723;

    public static final int title_layout = 2131364724;

    public static final int title_left_btn = 2131364725;

    public static final int title_template = 2131364727;

    public static final int title_text = 2131364728;

    public static final int titlebar = 2131364729;

    public static final int titlebar_back_btn = 2131364730;

    public static final int titlebar_btn_row_old = 2131364731;

    public static final int titlebar_btn_row_old_left_btn = 2131364732;

    public static final int titlebar_btn_row_old_right_btn = 2131364733;

    public static final int titlebar_button_container = 2131364734;

    public static final int titlebar_close_btn = 2131364735;

    public static final int titlebar_title = 2131364736;

    public static final int top = 2131364744;

    public static final int topPanel = 2131364745;

    public static final int topToBottom = 2131364746;

    public static final int top_layout = 2131364750;

    public static final int top_tip = 2131364752;

    public static final int topic = 2131364754;

    public static final int topic_count = 2131364755;

    public static final int topic_info = 2131364756;

    public static final int topic_label = 2131364757;

    public static final int topic_list = 2131364758;

    public static final int topic_msg = 2131364759;

    public static final int torch = 2131364760;

    public static final int touch_outside = 2131364761;

    public static final int transition_current_scene = 2131364764;

    public static final int transition_layout_save = 2131364765;

    public static final int transition_position = 2131364766;

    public static final int transition_scene_layoutid_cache = 2131364767;

    public static final int transition_transform = 2131364768;

    public static final int triangle = 2131364769;

    public static final int tv1 = 2131364770;

    public static final int tv2 = 2131364771;

    public static final int tvAttention = 2131364775;

    public static final int tvContentFirstLine = 2131364781;

    public static final int tvContentSecondLine = 2131364782;

    public static final int tvDeleteShortVideo = 2131364783;

    public static final int tvPhotoEditorText = 2131364806;

    public static final int tvReportShortVideo = 2131364813;

    public static final int tvTopicInfo = 2131364823;

    /**
     * The sequence skips from tvTopicInfo at 2131364823 to 2131364831 here, leaving seven unused
     * numbers.
     */
    public static final int tv_action = 2131364831;

    public static final int tv_action_select = 2131364832;

    public static final int tv_action_send = 2131364833;

    public static final int tv_add_comment = 2131364838;

    public static final int tv_add_pic2publish = 2131364839;

    public static final int tv_add_pic_btn = 2131364840;

    /**
     * A blank final set to 2131364842. It sits between tv_add_pic_btn at 2131364840 and tv_and at
     * 2131364846, so 2131364841 and 2131364843 to 2131364845 are unused.
     */
    public static final int tv_agree;

    /**
     * Gets 2131364846 from the static block. It lies below tv_author_label at 2131364855, leaving
     * eight unused numbers after it.
     */
    public static final int tv_and;

    public static final int tv_author_label = 2131364855;

    public static final int tv_b2c_new_media_subtitle = 2131364856;

    public static final int tv_b2c_new_media_title = 2131364857;

    public static final int tv_backward = 2131364858;

    public static final int tv_bar_save = 2131364862;

    public static final int tv_be_replyer_name = 2131364864;

    public static final int tv_bottom_publish_dialog_layout_button1 = 2131364868;

    public static final int tv_bottom_publish_dialog_layout_button2 = 2131364869;

    public static final int tv_bottom_publish_dialog_layout_content = 2131364870;

    public static final int tv_bottom_tip = 2131364871;

    public static final int tv_btn = 2131364875;

    public static final int tv_button = 2131364876;

    public static final int tv_button_close = 2131364877;

    public static final int tv_button_jump = 2131364878;

    public static final int tv_buyer_name = 2131364882;

    public static final int tv_call_phone = 2131364883;

    public static final int tv_cancel = 2131364885;

    public static final int tv_cancel_btn = 2131364886;

    /**
     * Assigned 2131364888, above tv_cancel_btn (…886). It begins a group of four blank finals:
     * this field …888, then tv_captch_tip …890, tv_captch_tips …891 and tv_capture …892. Number
     * 2131364889 is unused.
     */
    public static final int tv_cap_err_tips;

    /**
     * Set to 2131364890 in the static block. Its neighbour tv_captch_tips at …891 differs only by
     * a trailing 's', and the two hold distinct, adjacent numbers.
     */
    public static final int tv_captch_tip;

    /**
     * Receives 2131364891 later, one below tv_capture at 2131364892. Code that picks between this
     * field and tv_captch_tip must use if-else comparisons, because neither can be a case label.
     */
    public static final int tv_captch_tips;

    /**
     * A blank final given 2131364892, one below tv_card_cate at 2131364893. That closes the
     * gap-free run from tv_captch_tip to tv_card_wechat (…897).
     */
    public static final int tv_capture;

    public static final int tv_card_cate = 2131364893;

    public static final int tv_card_mobile = 2131364894;

    public static final int tv_card_name = 2131364895;

    public static final int tv_card_order = 2131364896;

    public static final int tv_card_wechat = 2131364897;

    public static final int tv_click = 2131364911;

    public static final int tv_close = 2131364912;

    public static final int tv_coin = 2131364913;

    public static final int tv_comment_num = 2131364915;

    public static final int tv_comment_tab = 2131364916;

    public static final int tv_comment_tab_line = 2131364917;

    public static final int tv_commenter_name = 2131364918;

    public static final int tv_confirm = 2131364922;

    public static final int tv_content = 2131364923;

    public static final int tv_coupon_condition = 2131364925;

    public static final int tv_coupon_type = 2131364926;

    public static final int tv_currency_symbol = 2131364928;

    /**
     * Assigned 2131364929, which falls between tv_currency_symbol at 2131364928 and
     * tv_current_time at 2131364930. It is read at run time like every other blank final in this
     * class.
     */
    public static final int tv_current_mobile;

    public static final int tv_current_time = 2131364930;

    public static final int tv_delete_comment = 2131364932;

    /**
     * Set in the static block to 2131364935. It sits between tv_delete_comment (…932) and
     * tv_device_name (…937), leaving 2131364933, 2131364934 and 2131364936 unused.
     */
    public static final int tv_desc;

    public static final int tv_device_name = 2131364937;

    public static final int tv_dialog_title = 2131364938;

    public static final int tv_dialog_video_guide_progress_time = 2131364939;

    public static final int tv_dialog_video_guide_total_time = 2131364940;

    public static final int tv_draft_table = 2131364943;

    public static final int tv_edit_goods_share = 2131364944;

    public static final int tv_empty_prompt = 2131364946;

    public static final int tv_error = 2131364948;

    public static final int tv_evaluation_text = 2131364950;

    public static final int tv_evaluation_time = 2131364951;

    public static final int tv_evaluation_title = 2131364952;

    public static final int tv_face_name = 2131364955;

    public static final int tv_feedback_btn = 2131364956;

    public static final int tv_feedback_text = 2131364957;

    public static final int tv_folder_name = 2131364960;

    /**
     * A blank final assigned 2131364961, one above tv_folder_name (…960). It forms a pair with
     * tv_get_capture_fail at …962.
     */
    public static final int tv_forget_password;

    /**
     * Receives 2131364962 from the static initializer. The next field, tv_goods_grade, is at
     * 2131364966, so three numbers are unused after this one.
     */
    public static final int tv_get_capture_fail;

    public static final int tv_goods_grade = 2131364966;

    public static final int tv_goods_no_price = 2131364971;

    public static final int tv_goods_price = 2131364973;

    public static final int tv_goods_title = 2131364975;

    public static final int tv_head_bar_credit_image = 2131364982;

    public static final int tv_head_bar_label = 2131364983;

    /**
     * Assigned 2131364984, one above tv_head_bar_label (…983). The next field is tv_head_bar_title
     * at 2131364986, so 2131364985 is unused.
     */
    public static final int tv_head_bar_right;

    /**
     * Set to 2131364986 during class initialization. That is one below tv_head_bar_title_layout at
     * 2131364987, which keeps its literal and is therefore inlined into callers, while this field
     * is not.
     */
    public static final int tv_head_bar_title;

    public static final int tv_head_bar_title_layout = 2131364987;

    public static final int tv_hello_notice = 2131364988;

    public static final int tv_help = 2131364989;

    public static final int tv_hit_new_media_btn = 2131364991;

    public static final int tv_hit_new_media_nickname = 2131364992;

    public static final int tv_hit_new_media_subtitle = 2131364993;

    public static final int tv_hit_new_media_title = 2131364994;

    public static final int tv_hot_word_title = 2131364995;

    public static final int tv_i_know = 2131364998;

    public static final int tv_img_index = 2131365004;

    public static final int tv_img_top_tip = 2131365005;

    public static final int tv_index = 2131365007;

    public static final int tv_info_button = 2131365009;

    public static final int tv_info_grade = 2131365010;

    public static final int tv_info_price = 2131365011;

    public static final int tv_info_status = 2131365012;

    public static final int tv_info_title = 2131365013;

    public static final int tv_item_content = 2131365018;

    public static final int tv_item_dialog_layout_marquee_title = 2131365020;

    public static final int tv_item_personal_share_dialog_channel = 2131365021;

    public static final int tv_item_poster_share_shop_price = 2131365022;

    public static final int tv_item_poster_share_shop_title = 2131365023;

    public static final int tv_item_title = 2131365024;

    public static final int tv_judge_imageurl = 2131365025;

    public static final int tv_judge_texturl = 2131365026;

    public static final int tv_know = 2131365028;

    public static final int tv_left = 2131365029;

    public static final int tv_like_count = 2131365036;

    public static final int tv_like_num = 2131365037;

    public static final int tv_like_tab = 2131365038;

    public static final int tv_like_tab_line = 2131365039;

    public static final int tv_load_more = 2131365041;

    public static final int tv_loading = 2131365042;

    public static final int tv_location_info = 2131365044;

    public static final int tv_location_name = 2131365045;

    public static final int tv_luxury_button = 2131365047;

    public static final int tv_luxury_title = 2131365048;

    public static final int tv_luxury_welcome = 2131365049;

    public static final int tv_many_info_nun = 2131365053;

    public static final int tv_many_info_title = 2131365054;

    public static final int tv_many_lookers = 2131365055;

    public static final int tv_media_create_time_desc = 2131365057;

    public static final int tv_media_create_time_dot = 2131365058;

    public static final int tv_media_create_time_prefix = 2131365059;

    public static final int tv_message = 2131365065;

    public static final int tv_message_content = 2131365066;

    public static final int tv_message_content_mask = 2131365067;

    public static final int tv_message_count = 2131365068;

    public static final int tv_message_delivery = 2131365069;

    public static final int tv_message_notice = 2131365070;

    public static final int tv_message_time = 2131365071;

    public static final int tv_message_title = 2131365072;

    public static final int tv_message_unread = 2131365073;

    public static final int tv_message_unread_count = 2131365074;

    public static final int tv_message_unread_point = 2131365075;

    public static final int tv_message_video_length = 2131365076;

    public static final int tv_message_video_mask = 2131365077;

    public static final int tv_message_video_size = 2131365078;

    public static final int tv_model_name = 2131365084;

    public static final int tv_modify = 2131365085;

    public static final int tv_modify_prompt = 2131365086;

    public static final int tv_more = 2131365089;

    public static final int tv_msg_title = 2131365091;

    public static final int tv_name = 2131365092;

    public static final int tv_negative = 2131365094;

    public static final int tv_never_show = 2131365095;

    public static final int tv_new_comer_countdown = 2131365096;

    public static final int tv_new_comer_price = 2131365097;

    public static final int tv_new_comer_subtitle = 2131365098;

    public static final int tv_new_comer_title = 2131365099;

    public static final int tv_nick_name = 2131365101;

    public static final int tv_no_more = 2131365104;

    public static final int tv_notice = 2131365106;

    public static final int tv_now_price_desc = 2131365107;

    public static final int tv_number_value = 2131365108;

    public static final int tv_oa_content = 2131365109;

    public static final int tv_offer_value = 2131365110;

    public static final int tv_original_price = 2131365117;

    public static final int tv_percent_symbol = 2131365122;

    public static final int tv_personal_share_layout_cancel = 2131365127;

    public static final int tv_personal_share_layout_poster_desc = 2131365128;

    public static final int tv_personal_share_layout_poster_fans_num = 2131365129;

    public static final int tv_personal_share_layout_poster_fans_num_title = 2131365130;

    public static final int tv_personal_share_layout_poster_goods_num = 2131365131;

    public static final int tv_personal_share_layout_poster_goods_num_title = 2131365132;

    public static final int tv_personal_share_layout_poster_label = 2131365133;

    public static final int tv_personal_share_layout_poster_name = 2131365134;

    public static final int tv_personal_share_layout_poster_qrcode_prompt = 2131365135;

    public static final int tv_personal_share_layout_poster_sell_num = 2131365136;

    public static final int tv_personal_share_layout_poster_sell_num_title = 2131365137;

    public static final int tv_phone_change_tip = 2131365139;

    /**
     * A blank final given 2131365141. It lies between tv_phone_change_tip (…139) and
     * tv_phone_number (…143), with 2131365140 and 2131365142 unused.
     */
    public static final int tv_phone_err_tips;

    public static final int tv_phone_number = 2131365143;

    /**
     * Assigned 2131365146 in the static block. It pairs with tv_phone_tips at …147, and the two
     * names differ only by a final 's'.
     */
    public static final int tv_phone_tip;

    /**
     * Receives 2131365147, one below tv_pic_percent at 2131365148. Like the other blank finals,
     * its value exists only after this class has been initialized.
     */
    public static final int tv_phone_tips;

    public static final int tv_pic_percent = 2131365148;

    public static final int tv_picture_select_tip_text = 2131365149;

    public static final int tv_poke = 2131365150;

    public static final int tv_poke_content = 2131365151;

    public static final int tv_poke_desc = 2131365152;

    public static final int tv_poke_title = 2131365153;

    public static final int tv_positive = 2131365156;

    public static final int tv_poster_share_bottom_desc = 2131365157;

    public static final int tv_poster_share_bottom_title = 2131365158;

    public static final int tv_poster_share_desc = 2131365159;

    public static final int tv_poster_share_layout_cancel = 2131365160;

    public static final int tv_poster_share_layout_sure = 2131365161;

    public static final int tv_poster_share_n_r1_shop_price_one = 2131365162;

    public static final int tv_poster_share_n_r1_shop_price_three = 2131365163;

    public static final int tv_poster_share_n_r1_shop_price_two = 2131365164;

    public static final int tv_poster_share_n_r1_shop_title_one = 2131365165;

    public static final int tv_poster_share_n_r1_shop_title_three = 2131365166;

    public static final int tv_poster_share_n_r1_shop_title_two = 2131365167;

    public static final int tv_poster_share_n_r2_shop_price_one = 2131365168;

    public static final int tv_poster_share_n_r2_shop_price_three = 2131365169;

    public static final int tv_poster_share_n_r2_shop_price_two = 2131365170;

    public static final int tv_poster_share_n_r2_shop_title_one = 2131365171;

    public static final int tv_poster_share_n_r2_shop_title_three = 2131365172;

    public static final int tv_poster_share_n_r2_shop_title_two = 2131365173;

    public static final int tv_poster_share_n_r3_shop_price_one = 2131365174;

    public static final int tv_poster_share_n_r3_shop_price_three = 2131365175;

    public static final int tv_poster_share_n_r3_shop_price_two = 2131365176;

    public static final int tv_poster_share_n_r3_shop_title_one = 2131365177;

    public static final int tv_poster_share_n_r3_shop_title_three = 2131365178;

    public static final int tv_poster_share_n_r3_shop_title_two = 2131365179;

    public static final int tv_poster_share_shop_price = 2131365180;

    public static final int tv_poster_share_shop_price_four = 2131365181;

    public static final int tv_poster_share_shop_price_one = 2131365182;

    public static final int tv_poster_share_shop_price_three = 2131365183;

    public static final int tv_poster_share_shop_price_two = 2131365184;

    public static final int tv_poster_share_shop_remain_num = 2131365185;

    public static final int tv_poster_share_shop_title = 2131365186;

    public static final int tv_poster_share_shop_title_four = 2131365187;

    public static final int tv_poster_share_shop_title_one = 2131365188;

    public static final int tv_poster_share_shop_title_three = 2131365189;

    public static final int tv_poster_share_shop_title_two = 2131365190;

    public static final int tv_poster_share_t_r1_shop_price_one = 2131365191;

    public static final int tv_poster_share_t_r1_shop_price_three = 2131365192;

    public static final int tv_poster_share_t_r1_shop_price_two = 2131365193;

    public static final int tv_poster_share_t_r1_shop_title_one = 2131365194;

    public static final int tv_poster_share_t_r1_shop_title_three = 2131365195;

    public static final int tv_poster_share_t_r1_shop_title_two = 2131365196;

    public static final int tv_poster_share_t_r2_shop_price_one = 2131365197;

    public static final int tv_poster_share_t_r2_shop_price_three = 2131365198;

    public static final int tv_poster_share_t_r2_shop_price_two = 2131365199;

    public static final int tv_poster_share_t_r2_shop_title_one = 2131365200;

    public static final int tv_poster_share_t_r2_shop_title_three = 2131365201;

    public static final int tv_poster_share_t_r2_shop_title_two = 2131365202;

    public static final int tv_poster_share_t_r3_shop_price_one = 2131365203;

    public static final int tv_poster_share_t_r3_shop_price_three = 2131365204;

    public static final int tv_poster_share_t_r3_shop_price_two = 2131365205;

    public static final int tv_poster_share_t_r3_shop_title_one = 2131365206;

    public static final int tv_poster_share_t_r3_shop_title_three = 2131365207;

    public static final int tv_poster_share_t_r3_shop_title_two = 2131365208;

    public static final int tv_poster_share_t_r4_shop_price_one = 2131365209;

    public static final int tv_poster_share_t_r4_shop_price_three = 2131365210;

    public static final int tv_poster_share_t_r4_shop_price_two = 2131365211;

    public static final int tv_poster_share_t_r4_shop_title_one = 2131365212;

    public static final int tv_poster_share_t_r4_shop_title_three = 2131365213;

    public static final int tv_poster_share_t_r4_shop_title_two = 2131365214;

    public static final int tv_poster_share_title = 2131365215;

    public static final int tv_price = 2131365218;

    public static final int tv_price_desc = 2131365220;

    public static final int tv_price_label = 2131365223;

    public static final int tv_price_rang = 2131365224;

    public static final int tv_price_symbol = 2131365225;

    public static final int tv_price_text = 2131365226;

    public static final int tv_privacy_dialog_content = 2131365227;

    /**
     * Set later to 2131365228, one above tv_privacy_dialog_content at 2131365227. The next field,
     * tv_product_name, is at 2131365231.
     */
    public static final int tv_privacy_policy;

    public static final int tv_product_name = 2131365231;

    public static final int tv_prompt_text = 2131365233;

    public static final int tv_ptr_tip_view = 2131365234;

    public static final int tv_publish_video = 2131365237;

    public static final int tv_push_content = 2131365238;

    public static final int tv_qc_check_desc = 2131365239;

    public static final int tv_qc_check_time = 2131365240;

    public static final int tv_qc_check_title = 2131365241;

    public static final int tv_quick_hint_auto_reply = 2131365244;

    public static final int tv_quick_hint_reply_type = 2131365245;

    public static final int tv_rank_more_btn = 2131365250;

    public static final int tv_rank_title = 2131365251;

    public static final int tv_remind_reason = 2131365259;

    public static final int tv_remind_time = 2131365260;

    public static final int tv_reply_comment = 2131365261;

    public static final int tv_reply_desc = 2131365262;

    public static final int tv_report = 2131365263;

    public static final int tv_risk_tip = 2131365272;

    public static final int tv_risk_tip_content = 2131365273;

    public static final int tv_risk_tip_title = 2131365274;

    public static final int tv_score_0 = 2131365276;

    public static final int tv_score_1 = 2131365277;

    public static final int tv_score_2 = 2131365278;

    public static final int tv_score_title_0 = 2131365279;

    public static final int tv_score_title_1 = 2131365280;

    public static final int tv_score_title_2 = 2131365281;

    public static final int tv_seller_text = 2131365286;

    /**
     * A blank final assigned 2131365287. It sits exactly between tv_seller_text (…286) and
     * tv_service_content (…288), with no spare number on either side.
     */
    public static final int tv_send_captcha;

    public static final int tv_service_content = 2131365288;

    public static final int tv_service_keyword = 2131365291;

    public static final int tv_service_title = 2131365292;

    public static final int tv_settop = 2131365293;

    /**
     * Gets 2131365294 in the static block, between tv_settop (…293) and tv_sharing_list_dialog
     * (…295). The similar name tv_sharing_list_dialog keeps its literal, so only that neighbour is
     * inlined into callers.
     */
    public static final int tv_sharing_list;

    public static final int tv_sharing_list_dialog = 2131365295;

    public static final int tv_shield = 2131365296;

    public static final int tv_slience_video = 2131365302;

    public static final int tv_speed_play_text = 2131365305;

    public static final int tv_submit = 2131365312;

    public static final int tv_sure_btn = 2131365314;

    /**
     * Assigned 2131365315 during class initialization, above tv_sure_btn at 2131365314. The next
     * field, tv_take_video_tip, is at 2131365317, so 2131365316 is unused.
     */
    public static final int tv_switch_login_type;

    public static final int tv_take_video_tip = 2131365317;

    public static final int tv_text = 2131365319;

    public static final int tv_text_addinfo2publish = 2131365320;

    public static final int tv_text_copy = 2131365321;

    public static final int tv_thickness = 2131365322;

    public static final int tv_time = 2131365323;

    public static final int tv_tip = 2131365324;

    public static final int tv_tip_content = 2131365329;

    public static final int tv_tip_operation = 2131365331;

    public static final int tv_tip_title = 2131365333;

    /**
     * Set to 2131365335, above tv_tip_title at 2131365333 and below tv_title_right_btn at
     * 2131365337. Numbers 2131365334 and 2131365336 are unused.
     */
    public static final int tv_title;

    public static final int tv_title_right_btn = 2131365337;

    public static final int tv_title_text = 2131365338;

    public static final int tv_total_time = 2131365340;

    public static final int tv_unagree = 2131365341;

    public static final int tv_user_comment_content = 2131365345;

    public static final int tv_user_comment_time = 2131365346;

    public static final int tv_user_name = 2131365347;

    public static final int tv_user_recommend = 2131365348;

    public static final int tv_voice_guide = 2131365357;

    public static final int tv_watch_origin = 2131365362;

    public static final int tv_wxcard_content = 2131365363;

    public static final int tv_wxcard_content_copy = 2131365364;

    public static final int tv_wxcard_risk_tip = 2131365365;

    public static final int tv_wxcard_tip = 2131365366;

    public static final int tv_wxcard_title = 2131365367;

    public static final int txtBrushSize = 2131365370;

    public static final int txtClose = 2131365371;

    public static final int txtDone = 2131365372;

    public static final int txtEmoji = 2131365373;

    public static final int txtFilterName = 2131365374;

    public static final int txtOpacity = 2131365375;

    public static final int txtRotation = 2131365376;

    public static final int txtShapeSize = 2131365377;

    public static final int txtTool = 2131365378;

    public static final int ui_lib_home_recycler = 2131365382;

    public static final int ui_lib_simple_drawee_view_builder = 2131365383;

    public static final int unchecked = 2131365384;

    public static final int uniform = 2131365385;

    public static final int unit = 2131365386;

    public static final int unlabeled = 2131365387;

    public static final int up = 2131365390;

    public static final int upload_progress = 2131365392;

    public static final int useLogo = 2131365395;

    public static final int use_btn = 2131365396;

    public static final int user_icon = 2131365397;

    public static final int user_label = 2131365398;

    public static final int user_layout = 2131365399;

    public static final int user_name = 2131365400;

    public static final int vLine = 2131365412;

    public static final int v_line = 2131365420;

    /**
     * A blank final assigned 2131365421, one above v_line at 2131365420. Together with v_line_2,
     * it fills the two numbers immediately following v_line.
     */
    public static final int v_line_1;

    /**
     * Receives 2131365422 in the static block. The next field, value, is at 2131365430, leaving
     * seven unused numbers after this one.
     */
    public static final int v_line_2;

    public static final int value = 2131365430;

    public static final int valueTextView = 2131365431;

    public static final int ver_line = 2131365433;

    public static final int vertical = 2131365436;

    public static final int vertical_only = 2131365437;

    public static final int videoPlay = 2131365438;

    public static final int videoProcess = 2131365439;

    public static final int video_background_view = 2131365440;

    public static final int video_capture = 2131365441;

    public static final int video_container = 2131365442;

    public static final int video_current_time = 2131365443;

    public static final int video_cutter_back = 2131365444;

    public static final int video_cutter_bottom = 2131365445;

    public static final int video_cutter_choose_duration = 2131365446;

    public static final int video_cutter_edit_view = 2131365447;

    public static final int video_cutter_layout_video = 2131365448;

    public static final int video_cutter_next = 2131365449;

    public static final int video_decoder_gl_surface_view = 2131365450;

    public static final int video_effect_group = 2131365451;

    public static final int video_error = 2131365452;

    public static final int video_error_container = 2131365453;

    public static final int video_loading = 2131365454;

    public static final int video_loading_container = 2131365455;

    public static final int video_mute = 2131365456;

    public static final int video_option_bar = 2131365457;

    public static final int video_play_icon = 2131365458;

    public static final int video_play_switch = 2131365459;

    public static final int video_player_icon = 2131365460;

    public static final int video_player_view = 2131365461;

    public static final int video_pre_layout = 2131365462;

    public static final int video_pre_view = 2131365463;

    public static final int video_progress_view = 2131365464;

    public static final int video_seek_bar = 2131365465;

    public static final int video_template_recommend_area = 2131365466;

    public static final int video_tip = 2131365467;

    public static final int video_total_time = 2131365468;

    public static final int video_view = 2131365469;

    public static final int view4 = 2131365470;

    public static final int view_bg = 2131365474;

    public static final int view_click_common_params = 2131365475;

    public static final int view_close = 2131365476;

    public static final int view_divider0 = 2131365478;

    public static final int view_follow_guide = 2131365480;

    public static final int view_last_visibility = 2131365482;

    public static final int view_line = 2131365483;

    public static final int view_message_mask = 2131365484;

    public static final int view_offset_helper = 2131365485;

    public static final int view_pager = 2131365486;

    public static final int view_parting_line = 2131365487;

    public static final int view_phone = 2131365488;

    public static final int view_qa_check_left_desc_half = 2131365489;

    public static final int view_qq = 2131365490;

    public static final int view_record_click_shot = 2131365491;

    public static final int view_record_click_shot_bkg = 2131365492;

    public static final int view_record_touch_shot = 2131365493;

    public static final int view_record_touch_shot_bkg = 2131365494;

    public static final int view_section_box = 2131365495;

    public static final int view_separator_line = 2131365496;

    public static final int view_shade = 2131365497;

    public static final int view_slash = 2131365499;

    public static final int view_sort_box = 2131365500;

    public static final int view_split = 2131365501;

    public static final int view_split_chanel = 2131365502;

    public static final int view_take_photo = 2131365503;

    public static final int view_take_photo_bkg = 2131365504;

    public static final int view_temp = 2131365505;

    public static final int view_top_risk_divider = 2131365506;

    public static final int view_transition = 2131365507;

    public static final int view_tree_lifecycle_owner = 2131365508;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365509;

    public static final int view_tree_saved_state_registry_owner = 2131365510;

    public static final int view_tree_view_model_store_owner = 2131365511;

    public static final int view_unread = 2131365512;

    public static final int view_weixin = 2131365513;

    public static final int viewstub_empty_prompt = 2131365516;

    public static final int viewstub_loading = 2131365517;

    public static final int viewstub_no_data = 2131365518;

    public static final int violate_word_tip = 2131365519;

    public static final int visible = 2131365521;

    public static final int visible_removing_fragment_view_tag = 2131365522;

    public static final int voice_change = 2131365523;

    public static final int vp_container = 2131365527;

    public static final int vp_face = 2131365528;

    public static final int vw_personal_share_layout_space = 2131365529;

    public static final int vw_poster_share_layout_space = 2131365530;

    public static final int vw_space = 2131365531;

    public static final int wave_view = 2131365532;

    /**
     * After wave_view at 2131365532, the next number used is 2131365592, so 59 values in between
     * belong to no field here.
     */
    public static final int weak = 2131365592;

    public static final int webcontainer_dialog_btn_middle_divider = 2131365617;

    public static final int webcontainer_dialog_close_btn = 2131365618;

    public static final int webcontainer_dialog_content_layout = 2131365619;

    public static final int webcontainer_dialog_content_text = 2131365620;

    public static final int webcontainer_dialog_operate_one_btn = 2131365621;

    public static final int webcontainer_dialog_operate_two_btn = 2131365622;

    public static final int webcontainer_dialog_part_line = 2131365623;

    public static final int webcontainer_dialog_title_text = 2131365624;

    public static final int webview_container = 2131365626;

    public static final int weibo_icon = 2131365633;

    public static final int weibo_text = 2131365634;

    public static final int weixin_icon = 2131365635;

    public static final int weixin_text = 2131365636;

    public static final int west = 2131365637;

    public static final int when_playing = 2131365638;

    public static final int wide = 2131365639;

    public static final int withText = 2131365640;

    public static final int withinBounds = 2131365641;

    public static final int wrap = 2131365642;

    public static final int wrap_content = 2131365643;

    public static final int wrap_content_constrained = 2131365644;

    public static final int wrap_reverse = 2131365645;

    public static final int x_left = 2131365646;

    public static final int x_right = 2131365647;

    public static final int xray_blend_view = 2131365648;

    public static final int zero_corner_chip = 2131365649;

    public static final int zoom = 2131365650;

    public static final int zoom_out = 2131365651;

    public static final int zoomable_player_container = 2131365652;

    public static final int zpm_visible_root_view = 2131365653;

    public static final int zz_alert_content_layout = 2131365654;

    public static final int zz_alert_edit_text = 2131365655;

    public static final int zz_alert_icon = 2131365656;

    public static final int zz_alert_message = 2131365657;

    public static final int zz_alert_negative = 2131365658;

    public static final int zz_alert_neutral = 2131365659;

    public static final int zz_alert_positive = 2131365660;

    public static final int zz_alert_second_line = 2131365661;

    public static final int zz_alert_single_line = 2131365662;

    public static final int zz_alert_title = 2131365663;

    public static final int zz_debug_tool_entrance_group = 2131365665;

    public static final int zz_debug_tool_entrance_im = 2131365666;

    /**
     * Last literal-initialized field and the highest value in the class. Every number assigned in
     * the static block below is lower than 2131365667.
     */
    public static final int zz_debug_tool_entrance_img = 2131365667;

    static {
        // Runs once, when the class is first initialized, and assigns the blank finals in textual
        // order. Javac requires each blank static final to be definitely assigned exactly once by
        // the end of this block, so removing a line here, or adding a second assignment, fails
        // compilation. Literal-initialized fields are constant variables and are already set
        // before this block runs. A blank final read during a circular initialization, before its
        // line has executed, would still show its default of 0.
        back_img = 2131361980;
        bt_bind = 2131362073;
        bt_check = 2131362074;
        bt_login = 2131362076;
        btn_ok = 2131362117;
        change_type = 2131362189;
        et_captcha = 2131362499;
        et_mobile = 2131362510;
        et_password = 2131362512;
        fragment_container = 2131362649;
        greet_tv = 2131362730;
        ib_read_tip_select = 2131362800;
        ib_sharing_list_select = 2131362801;
        img_head_bar_left = 2131362874;
        img_head_bar_right = 2131362875;
        iv_clear_account = 2131363029;
        iv_clear_password = 2131363031;
        iv_clear_phone = 2131363032;
        iv_hide_password = 2131363062;
        iv_icon = 2131363064;
        iv_login_wechat = 2131363081;
        iv_show_password = 2131363145;
        layout_head_bar = 2131363206;
        layout_root = 2131363240;
        line = 2131363276;
        ll_account_login_tool = 2131363300;
        ll_logo = 2131363332;
        ll_other_login_layout = 2131363343;
        // The widest gap that a blank final fills: 2131363465 lies about midway between 2131363456
        // and 2131363472, the values of its declared neighbours.
        loginMainView = 2131363465;
        part_line = 2131363772;
        protocol_layout = 2131363889;
        read_tip = 2131363958;
        rl_phone = 2131364101;
        rl_title_bar = 2131364122;
        tip_tv = 2131364696;
        tips = 2131364697;
        title = 2131364698;
        tv_agree = 2131364842;
        tv_and = 2131364846;
        tv_cap_err_tips = 2131364888;
        tv_captch_tip = 2131364890;
        tv_captch_tips = 2131364891;
        tv_capture = 2131364892;
        tv_current_mobile = 2131364929;
        tv_desc = 2131364935;
        tv_forget_password = 2131364961;
        tv_get_capture_fail = 2131364962;
        tv_head_bar_right = 2131364984;
        tv_head_bar_title = 2131364986;
        tv_phone_err_tips = 2131365141;
        tv_phone_tip = 2131365146;
        tv_phone_tips = 2131365147;
        tv_privacy_policy = 2131365228;
        tv_send_captcha = 2131365287;
        tv_sharing_list = 2131365294;
        tv_switch_login_type = 2131365315;
        tv_title = 2131365335;
        v_line_1 = 2131365421;
        // After this last assignment, class initialization ends. From then on, every blank final
        // holds a number that fits strictly between the values of the fields declared on either
        // side of it.
        v_line_2 = 2131365422;
    }
}
