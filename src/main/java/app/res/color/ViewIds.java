/*
 * Holds a flat table of named int constants with no methods, no mutable state and no instance
 * fields. Each field is a static final int initialised from a literal, so Java treats it as a
 * compile-time constant: javac copies the number into every class that reads it, and those classes
 * do not load this one at run time to get the value. Code elsewhere can compare, store or switch
 * on these ids using nothing but the numbers. Because the values are baked into callers, any
 * change here only reaches code that is recompiled against the new table.
 */
package app.res.color;

/**
 * Declared final so no subclass can add or shadow ids. No constructor is declared, so Java
 * supplies a public no-argument one; an instance would carry no fields, and every constant is
 * reached through the class name instead.
 */
public final class ViewIds {
   /**
    * Callers may use these constants as case labels because each is a constant expression. Two
    * constants with the same value cannot both appear as labels in one switch, or javac rejects it
    * with a duplicate case label. A value edited here stays stale in any class compiled earlier
    * until that class is rebuilt.
    */
   public static final int ALT = 2131361792;

   public static final int BOTTOM_END = 2131361793;

   public static final int BOTTOM_START = 2131361794;

   public static final int CTRL = 2131361795;

   public static final int FUNCTION = 2131361797;

   public static final int META = 2131361799;

   public static final int NO_DEBUG = 2131361800;

   public static final int SHIFT = 2131361801;

   public static final int SHOW_ALL = 2131361802;

   public static final int SHOW_PATH = 2131361803;

   public static final int SHOW_PROGRESS = 2131361804;

   public static final int SYM = 2131361805;

   public static final int TOP_END = 2131361807;

   public static final int TOP_START = 2131361808;

   public static final int ZZImageView = 2131361809;

   public static final int ZZTextView = 2131361810;

   public static final int accelerate = 2131361815;

   public static final int accept_button = 2131361817;

   public static final int accessibility_action_clickable_span = 2131361818;

   /**
    * The numbering follows the text order of the names, not their numeric suffix, so the ids
    * cannot be reached by adding an index to the first one. For example,
    * accessibility_custom_action_0 + 2 is 2131361821, which is accessibility_custom_action_10, not
    * accessibility_custom_action_2 (2131361831). Look each one up by its field name.
    */
   public static final int accessibility_custom_action_0 = 2131361819;

   public static final int accessibility_custom_action_1 = 2131361820;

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

   /**
    * Comes after the _10 to _19 entries because "2" sorts after "19" as text. Its value 2131361831
    * is eleven above accessibility_custom_action_1 (2131361820), not one above it.
    */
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

   /**
    * Sits after _29 (2131361841) and before _30 (2131361843). Any code that builds these ids from
    * a loop counter would pick the wrong field for suffixes 2 through 9.
    */
   public static final int accessibility_custom_action_3 = 2131361842;

   public static final int accessibility_custom_action_30 = 2131361843;

   public static final int accessibility_custom_action_31 = 2131361844;

   public static final int accessibility_custom_action_4 = 2131361845;

   public static final int accessibility_custom_action_5 = 2131361846;

   public static final int accessibility_custom_action_6 = 2131361847;

   public static final int accessibility_custom_action_7 = 2131361848;

   public static final int accessibility_custom_action_8 = 2131361849;

   public static final int accessibility_custom_action_9 = 2131361850;

   public static final int action0 = 2131361857;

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

   public static final int adapter_pic_selected_state_sdv = 2131361888;

   public static final int adapter_pic_selected_state_sdv_layout = 2131361889;

   public static final int adapter_pic_show_sdv = 2131361890;

   public static final int adapter_take_photo_sdv = 2131361891;

   public static final int add = 2131361892;

   public static final int adjacent = 2131361904;

   public static final int af_bottom_publish_dialog_layout_title_container = 2131361907;

   public static final int alertTitle = 2131361910;

   public static final int aligned = 2131361928;

   public static final int allStates = 2131361930;

   public static final int all_layout = 2131361931;

   public static final int always = 2131361932;

   public static final int alwaysAllow = 2131361933;

   public static final int alwaysDisallow = 2131361934;

   public static final int androidx_window_activity_scope = 2131361936;

   public static final int anim_layout = 2131361937;

   public static final int animateToEnd = 2131361938;

   public static final int animateToStart = 2131361939;

   public static final int animation = 2131361940;

   public static final int antiClockwise = 2131361941;

   public static final int anticipate = 2131361942;

   public static final int asConfigured = 2131361955;

   public static final int aspect_ratio = 2131361956;

   public static final int async = 2131361957;

   public static final int auto = 2131361968;

   public static final int autoComplete = 2131361969;

   public static final int autoCompleteToEnd = 2131361970;

   public static final int autoCompleteToStart = 2131361971;

   public static final int auto_focus = 2131361972;

   public static final int automatic = 2131361974;

   public static final int back = 2131361978;

   public static final int back_btn = 2131361979;

   public static final int back_iv = 2131361981;

   public static final int background = 2131361983;

   public static final int backoff = 2131361984;

   public static final int banned_tip_view = 2131361986;

   public static final int bar_bottom = 2131361994;

   public static final int barrier = 2131361995;

   public static final int baseline = 2131361998;

   public static final int beginning = 2131362010;

   public static final int bestChoice = 2131362011;

   public static final int bestow_video = 2131362012;

   public static final int bg_card = 2131362013;

   public static final int bg_first_pic = 2131362014;

   public static final int bg_poster_share_xcx = 2131362016;

   public static final int big = 2131362019;

   public static final int bigImage = 2131362020;

   public static final int blocking = 2131362030;

   public static final int blur_bg = 2131362034;

   public static final int bottom = 2131362038;

   public static final int bottomDivider = 2131362039;

   public static final int bottomToTop = 2131362040;

   public static final int bottom_button_layout = 2131362048;

   public static final int bottom_layout = 2131362052;

   public static final int bottom_layout_layer_2 = 2131362054;

   public static final int bottom_line = 2131362056;

   public static final int bottom_selected_item = 2131362059;

   public static final int bottom_selected_item_sub_text = 2131362060;

   public static final int bottom_selected_item_text = 2131362061;

   public static final int bounce = 2131362065;

   public static final int bt_load_original_image = 2131362075;

   public static final int bt_verify = 2131362078;

   public static final int btn_call = 2131362084;

   public static final int btn_call_phone = 2131362085;

   public static final int btn_cancel = 2131362087;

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

   public static final int btn_open = 2131362118;

   public static final int btn_positive = 2131362119;

   public static final int btn_red_btn = 2131362121;

   public static final int btn_save = 2131362126;

   public static final int btn_send_reply = 2131362129;

   public static final int button = 2131362136;

   public static final int buttonDivider1 = 2131362137;

   public static final int buttonDivider2 = 2131362138;

   public static final int buttonPanel = 2131362139;

   public static final int button_layout = 2131362142;

   public static final int buy_now_btn = 2131362144;

   public static final int callMeasure = 2131362147;

   public static final int call_icon = 2131362148;

   public static final int camera = 2131362149;

   public static final int camera_preview = 2131362150;

   public static final int cancel = 2131362155;

   public static final int cancel_action = 2131362157;

   public static final int cancel_button = 2131362158;

   public static final int cancel_text = 2131362159;

   public static final int capturePhoto = 2131362160;

   public static final int capture_count = 2131362162;

   public static final int capture_photo = 2131362163;

   public static final int card_labels = 2131362164;

   public static final int carryVelocity = 2131362165;

   public static final int center = 2131362175;

   public static final int centerCrop = 2131362176;

   public static final int centerInside = 2131362177;

   public static final int center_guide = 2131362179;

   public static final int center_replay = 2131362183;

   public static final int center_start = 2131362184;

   public static final int chain = 2131362186;

   public static final int chain2 = 2131362187;

   public static final int chains = 2131362188;

   public static final int character = 2131362191;

   public static final int chat_switcher_view = 2131362192;

   public static final int checkbox = 2131362195;

   public static final int checked = 2131362196;

   public static final int chip = 2131362197;

   public static final int chip_group = 2131362201;

   public static final int choose_text = 2131362216;

   public static final int chronometer = 2131362217;

   public static final int cl_container_title_content = 2131362226;

   public static final int cl_coupon_number_container = 2131362227;

   public static final int cl_feedback = 2131362229;

   public static final int cl_image_preview_info_new = 2131362230;

   public static final int cl_personal_share_layout_container = 2131362235;

   public static final int cl_personal_share_layout_poster_container = 2131362236;

   public static final int cl_personal_share_layout_poster_root = 2131362237;

   public static final int cl_poster_share_bitmap = 2131362238;

   public static final int cl_poster_share_four_shop = 2131362239;

   public static final int cl_poster_share_shop = 2131362240;

   public static final int cl_poster_share_three_shop = 2131362241;

   public static final int cl_root = 2131362242;

   public static final int cl_top_img = 2131362244;

   public static final int clear_search = 2131362255;

   public static final int clear_text = 2131362256;

   public static final int clockwise = 2131362264;

   public static final int close_btn = 2131362266;

   public static final int close_icon = 2131362267;

   public static final int closest = 2131362269;

   public static final int collapseActionView = 2131362270;

   public static final int column = 2131362273;

   public static final int column_reverse = 2131362274;

   public static final int comment_area = 2131362275;

   public static final int common_dialog_background = 2131362278;

   public static final int common_dialog_bg_image = 2131362279;

   public static final int common_dialog_btn_middle_divider = 2131362280;

   public static final int common_dialog_close_btn = 2131362281;

   public static final int common_dialog_content_layout = 2131362282;

   public static final int common_dialog_content_text = 2131362283;

   public static final int common_dialog_linear_layout = 2131362284;

   public static final int common_dialog_operate_one_btn = 2131362286;

   public static final int common_dialog_operate_two_btn = 2131362288;

   public static final int common_dialog_title_image = 2131362289;

   public static final int common_dialog_title_text = 2131362290;

   public static final int common_dialog_top_image = 2131362291;

   public static final int common_picture_select_layout = 2131362294;

   public static final int common_picture_select_title_left_btn = 2131362295;

   public static final int common_picture_select_title_text = 2131362296;

   public static final int confirm_btn = 2131362301;

   public static final int confirm_button = 2131362303;

   public static final int confirm_pics = 2131362304;

   public static final int constraint = 2131362313;

   public static final int container = 2131362315;

   public static final int content = 2131362316;

   public static final int contentPanel = 2131362317;

   public static final int content_text = 2131362322;

   public static final int content_title = 2131362323;

   public static final int contentview = 2131362324;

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

   public static final int currentState = 2131362357;

   public static final int custom = 2131362358;

   public static final int customPanel = 2131362359;

   public static final int cut = 2131362362;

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

   public static final int delete_video_clip_tip = 2131362383;

   public static final int deliver_line = 2131362384;

   public static final int deltaRelative = 2131362385;

   public static final int desc = 2131362387;

   public static final int desc_price = 2131362388;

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

   public static final int divider = 2131362444;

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

   public static final int edit_layout = 2131362464;

   public static final int edit_query = 2131362465;

   public static final int edit_txt = 2131362467;

   public static final int effects_state = 2131362473;

   public static final int enableState = 2131362477;

   public static final int enable_service_text = 2131362479;

   public static final int end = 2131362480;

   public static final int end_padder = 2131362483;

   public static final int error = 2131362486;

   public static final int error_tip = 2131362490;

   public static final int et_custom_answers = 2131362500;

   public static final int et_custom_answers_container = 2131362501;

   public static final int et_input = 2131362506;

   public static final int et_reply_text = 2131362514;

   public static final int et_search = 2131362515;

   public static final int etv_emoji = 2131362517;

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

   public static final int fade = 2131362558;

   public static final int feed_view_exposure_data = 2131362560;

   public static final int fill = 2131362563;

   public static final int filled = 2131362569;

   public static final int filter_icon = 2131362582;

   public static final int filter_icon_bg = 2131362583;

   public static final int filter_icon_cotent = 2131362584;

   public static final int filter_name = 2131362586;

   public static final int filter_template = 2131362592;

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

   public static final int fl_inner = 2131362618;

   public static final int fl_poster_share_four_shop_four = 2131362621;

   public static final int fl_poster_share_shop = 2131362622;

   public static final int flash_light = 2131362628;

   public static final int flex_end = 2131362630;

   public static final int flex_start = 2131362631;

   public static final int flip = 2131362636;

   public static final int focusCrop = 2131362641;

   public static final int focusMarkerContainer = 2131362642;

   public static final int folder_show_arrow = 2131362645;

   public static final int foreground = 2131362646;

   public static final int forever = 2131362647;

   public static final int fragment_container = 2131362649;

   public static final int fragment_container_view_tag = 2131362650;

   public static final int fragment_selected_pic_show_layout = 2131362667;

   public static final int frameLayout = 2131362668;

   public static final int front = 2131362670;

   public static final int frost = 2131362671;

   /**
    * The eight func_img ids run without gaps from 2131362672 to 2131362679. For n from 0 to 7,
    * func_img_0 + n equals func_img_n; for example, 2131362672 + 5 = 2131362677 = func_img_5. That
    * holds only while the eight values stay consecutive.
    */
   public static final int func_img_0 = 2131362672;

   public static final int func_img_1 = 2131362673;

   public static final int func_img_2 = 2131362674;

   public static final int func_img_3 = 2131362675;

   public static final int func_img_4 = 2131362676;

   public static final int func_img_5 = 2131362677;

   public static final int func_img_6 = 2131362678;

   public static final int func_img_7 = 2131362679;

   /**
    * func_layout_0 is exactly eight above func_img_0 (2131362680 − 2131362672 = 8), and
    * func_layout_0..7 are also consecutive. So func_layout_n = func_img_n + 8 for n from 0 to 7;
    * renumbering either block breaks that link.
    */
   public static final int func_layout_0 = 2131362680;

   public static final int func_layout_1 = 2131362681;

   public static final int func_layout_2 = 2131362682;

   public static final int func_layout_3 = 2131362683;

   public static final int func_layout_4 = 2131362684;

   public static final int func_layout_5 = 2131362685;

   public static final int func_layout_6 = 2131362686;

   public static final int func_layout_7 = 2131362687;

   /**
    * func_tv_0 is sixteen above func_img_0 (2131362688 − 2131362672 = 16) and eight above
    * func_layout_0. The img, layout and tv blocks of eight line up slot by slot; for example,
    * func_tv_3 = 2131362691 = func_layout_3 + 8 = func_img_3 + 16.
    */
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

   public static final int ghost_view = 2131362706;

   public static final int ghost_view_holder = 2131362707;

   public static final int gone = 2131362709;

   public static final int goods_desc = 2131362714;

   public static final int goods_exposure_data = 2131362715;

   public static final int goods_image = 2131362716;

   public static final int goods_img = 2131362717;

   public static final int goods_layout = 2131362718;

   public static final int goods_price = 2131362719;

   public static final int goods_title = 2131362721;

   public static final int group_divider = 2131362731;

   public static final int groups = 2131362739;

   public static final int guide_min_dur = 2131362741;

   public static final int guide_top = 2131362743;

   public static final int guideline_20_percent = 2131362746;

   public static final int guideline_countdown = 2131362748;

   public static final int guideline_price = 2131362749;

   public static final int hands_free_button = 2131362753;

   public static final int hands_free_text = 2131362754;

   public static final int hardware = 2131362755;

   public static final int header_footer_view_type = 2131362758;

   public static final int header_view = 2131362763;

   public static final int highest = 2131362765;

   public static final int holder_center = 2131362775;

   public static final int home = 2131362776;

   public static final int homeAsUp = 2131362777;

   public static final int hong_meng_test = 2131362783;

   public static final int honorRequest = 2131362784;

   public static final int hor_line = 2131362785;

   public static final int horizontal_only = 2131362787;

   public static final int ib_chat_quick_reply = 2131362796;

   public static final int ib_emoji = 2131362797;

   public static final int ib_plus = 2131362798;

   public static final int icon = 2131362808;

   public static final int icon_group = 2131362809;

   public static final int ifRoom = 2131362814;

   public static final int ignore = 2131362815;

   public static final int ignoreRequest = 2131362816;

   public static final int im_progress_text_view = 2131362817;

   public static final int image = 2131362818;

   public static final int imageLayout = 2131362819;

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

   public static final int image_source_title = 2131362847;

   public static final int img = 2131362850;

   public static final int img_bottom_publish_dialog_layout_content_pic = 2131362857;

   public static final int img_bottom_publish_dialog_layout_top_pic = 2131362858;

   public static final int img_bridge_container_rv = 2131362859;

   public static final int img_close = 2131362860;

   public static final int img_dialog_video_guide_close = 2131362865;

   public static final int img_dialog_video_guide_enlarge = 2131362866;

   public static final int img_dialog_video_guide_narrow = 2131362867;

   public static final int img_dialog_video_guide_player_controller = 2131362868;

   public static final int img_dialog_video_guide_return = 2131362869;

   public static final int img_dialog_video_guide_voice = 2131362870;

   public static final int img_empty_prompt = 2131362871;

   public static final int img_head_bar_contact = 2131362873;

   public static final int img_head_bar_left = 2131362874;

   public static final int img_head_bar_right = 2131362875;

   public static final int img_header = 2131362876;

   public static final int img_icon_bear = 2131362877;

   public static final int img_item_dialog_layout_marquee_jump = 2131362881;

   public static final int img_item_personal_share_dialog_channel_pic = 2131362882;

   public static final int img_message_status = 2131362883;

   public static final int img_message_url_safety = 2131362884;

   public static final int img_personal_share_layout_poster_background = 2131362886;

   public static final int img_personal_share_layout_poster_header = 2131362887;

   public static final int img_personal_share_layout_poster_header_background = 2131362888;

   public static final int img_personal_share_layout_poster_qrcode_pic = 2131362889;

   public static final int img_prompt_image = 2131362892;

   public static final int img_question = 2131362893;

   public static final int img_quick_hint_auto_reply = 2131362894;

   public static final int img_risk_tip = 2131362898;

   public static final int img_risk_tip_fixed = 2131362899;

   /**
    * img_scene_0, _1 and _2 take the consecutive values 2131362902, 2131362903 and 2131362904, so
    * img_scene_0 + n gives img_scene_n only for n from 0 to 2.
    */
   public static final int img_scene_0 = 2131362902;

   public static final int img_scene_1 = 2131362903;

   public static final int img_scene_2 = 2131362904;

   public static final int img_smallscreen = 2131362910;

   public static final int img_stop_download = 2131362911;

   public static final int img_tab_layout_item_sign = 2131362912;

   public static final int img_tip_close = 2131362915;

   public static final int img_unread = 2131362917;

   public static final int immediateStop = 2131362918;

   public static final int include_dialog_video_controller_layout = 2131362919;

   public static final int included = 2131362920;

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

   public static final int invisible = 2131362939;

   public static final int invite_tip = 2131362940;

   public static final int italic = 2131362942;

   public static final int item_icon = 2131362956;

   public static final int item_load = 2131362959;

   public static final int item_loading = 2131362960;

   public static final int item_tag = 2131362966;

   public static final int item_touch_helper_previous_elevation = 2131362968;

   public static final int iv_alarm = 2131363008;

   public static final int iv_background = 2131363016;

   public static final int iv_close = 2131363033;

   public static final int iv_delete = 2131363039;

   public static final int iv_delete_pic = 2131363040;

   public static final int iv_edit = 2131363043;

   public static final int iv_error = 2131363046;

   public static final int iv_expand_type = 2131363050;

   public static final int iv_feedback_close = 2131363051;

   public static final int iv_head_bar_back_btn = 2131363060;

   public static final int iv_icon = 2131363064;

   public static final int iv_item_poster_share_shop = 2131363073;

   public static final int iv_item_poster_share_shop_mantle = 2131363074;

   public static final int iv_label_icon = 2131363075;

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

   public static final int iv_select_state = 2131363143;

   public static final int iv_start_or_pause = 2131363151;

   public static final int iv_white_dot = 2131363160;

   public static final int jumpToEnd = 2131363161;

   public static final int jumpToStart = 2131363162;

   public static final int keep_fresco_load_url = 2131363164;

   public static final int keep_sdv_local_device = 2131363165;

   public static final int keep_sdv_main = 2131363166;

   public static final int keep_tv_right_bottom = 2131363168;

   public static final int keep_tv_right_top = 2131363169;

   public static final int key = 2131363171;

   public static final int kongjian_icon = 2131363175;

   public static final int kongjian_text = 2131363176;

   public static final int labeled = 2131363179;

   public static final int launch_product_query = 2131363181;

   public static final int lav_ptr_lottie_animation_view = 2131363182;

   public static final int layout = 2131363183;

   public static final int layout_announcement = 2131363187;

   public static final int layout_block = 2131363189;

   public static final int layout_body = 2131363190;

   public static final int layout_bottom = 2131363191;

   public static final int layout_business_card = 2131363193;

   public static final int layout_content = 2131363196;

   public static final int layout_divider = 2131363198;

   public static final int layout_downloading = 2131363199;

   public static final int layout_ext_list = 2131363201;

   public static final int layout_four = 2131363202;

   public static final int layout_goods = 2131363204;

   public static final int layout_goods_info = 2131363205;

   public static final int layout_head_bar = 2131363206;

   public static final int layout_head_bar_right = 2131363207;

   public static final int layout_hello_notice = 2131363208;

   public static final int layout_imsdk_fail = 2131363211;

   public static final int layout_input_quick_reply = 2131363212;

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

   public static final int layout_root = 2131363240;

   public static final int layout_score = 2131363241;

   public static final int layout_seek = 2131363242;

   public static final int layout_select_face = 2131363243;

   public static final int layout_selection = 2131363244;

   public static final int layout_send_reply = 2131363245;

   public static final int layout_service = 2131363246;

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

   public static final int left = 2131363264;

   public static final int line = 2131363276;

   public static final int line1 = 2131363277;

   public static final int line3 = 2131363278;

   public static final int linear = 2131363284;

   public static final int listMode = 2131363285;

   public static final int list_item = 2131363286;

   public static final int listview_no_more_data_single_image = 2131363288;

   public static final int ll_common_question = 2131363307;

   public static final int ll_expand = 2131363314;

   public static final int ll_help = 2131363317;

   public static final int ll_mobile_container = 2131363337;

   public static final int ll_name_layout = 2131363339;

   public static final int ll_new_msg_center_group_container = 2131363340;

   public static final int ll_offer_value = 2131363341;

   public static final int ll_open_quick_setting = 2131363342;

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

   public static final int ll_report = 2131363388;

   public static final int ll_right = 2131363390;

   public static final int ll_shield = 2131363396;

   public static final int ll_to_order = 2131363401;

   public static final int ll_top_chat = 2131363402;

   public static final int ll_view_all_question = 2131363407;

   public static final int load_text = 2131363445;

   public static final int loading = 2131363446;

   public static final int loading_Layout = 2131363448;

   public static final int loading_animation = 2131363449;

   public static final int loading_image_view = 2131363450;

   public static final int loading_text = 2131363452;

   public static final int locale = 2131363453;

   public static final int lottie_animation = 2131363472;

   public static final int lottie_layer_name = 2131363473;

   public static final int lottie_loading_more = 2131363474;

   public static final int lowest = 2131363475;

   public static final int ltr = 2131363476;

   public static final int luxury_container = 2131363497;

   public static final int luxury_local_media_pager = 2131363505;

   public static final int masked = 2131363527;

   public static final int match_constraint = 2131363528;

   public static final int match_parent = 2131363529;

   public static final int max1080p = 2131363550;

   public static final int max2160p = 2131363551;

   public static final int max480p = 2131363552;

   public static final int max720p = 2131363553;

   public static final int media_actions = 2131363554;

   public static final int media_album_layout = 2131363555;

   public static final int media_control = 2131363556;

   public static final int media_seekbar = 2131363573;

   public static final int media_select_complete = 2131363574;

   public static final int media_title = 2131363576;

   public static final int menu_action_lv = 2131363580;

   public static final int menu_module_action_btn = 2131363581;

   public static final int menu_module_action_line = 2131363582;

   public static final int menu_module_cancel_btn = 2131363583;

   public static final int message = 2131363585;

   public static final int middle = 2131363589;

   public static final int middle_layout = 2131363590;

   public static final int mini = 2131363593;

   public static final int mongolia_layer = 2131363633;

   public static final int month_grid = 2131363634;

   public static final int month_navigation_bar = 2131363635;

   public static final int month_navigation_fragment_toggle = 2131363636;

   public static final int month_navigation_next = 2131363637;

   public static final int month_navigation_previous = 2131363638;

   public static final int month_title = 2131363639;

   public static final int motion_base = 2131363645;

   public static final int msg = 2131363650;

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

   public static final int mtrl_picker_fullscreen = 2131363664;

   public static final int mtrl_picker_header = 2131363665;

   public static final int mtrl_picker_header_selection_text = 2131363666;

   public static final int mtrl_picker_header_title_and_selection = 2131363667;

   public static final int mtrl_picker_header_toggle = 2131363668;

   public static final int mtrl_picker_text_input_date = 2131363669;

   public static final int mtrl_picker_text_input_range_end = 2131363670;

   public static final int mtrl_picker_text_input_range_start = 2131363671;

   public static final int mtrl_picker_title_text = 2131363672;

   public static final int multiply = 2131363676;

   public static final int mute_button = 2131363683;

   public static final int mute_text = 2131363684;

   public static final int name = 2131363685;

   public static final int navigation_header_container = 2131363691;

   public static final int negative_button = 2131363693;

   public static final int network_value = 2131363696;

   public static final int neutral_button = 2131363697;

   public static final int never = 2131363698;

   public static final int neverCompleteToEnd = 2131363699;

   public static final int neverCompleteToStart = 2131363700;

   public static final int new_tag = 2131363702;

   public static final int next = 2131363703;

   public static final int noState = 2131363707;

   public static final int none = 2131363708;

   public static final int normal = 2131363709;

   public static final int north = 2131363710;

   public static final int notification_background = 2131363711;

   public static final int notification_main_column = 2131363714;

   public static final int notification_main_column_container = 2131363715;

   public static final int nowrap = 2131363716;

   public static final int number = 2131363721;

   public static final int off = 2131363722;

   public static final int on = 2131363731;

   public static final int onAttachStateChangeListener = 2131363732;

   public static final int onDateChanged = 2131363733;

   public static final int original_loading_progress = 2131363742;

   public static final int outline = 2131363745;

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

   public static final int part_line = 2131363772;

   public static final int password_toggle = 2131363773;

   public static final int path = 2131363775;

   public static final int pathRelative = 2131363776;

   public static final int pb_dialog_video_guide_loading = 2131363781;

   public static final int pb_loading = 2131363782;

   public static final int pengyouquan_icon = 2131363784;

   public static final int pengyouquan_text = 2131363785;

   public static final int percent = 2131363786;

   public static final int permission_arrow = 2131363788;

   public static final int permission_description = 2131363789;

   public static final int permission_detail_container = 2131363790;

   public static final int permission_line = 2131363792;

   public static final int permission_list = 2131363793;

   public static final int permission_name = 2131363794;

   public static final int permission_prompt_container = 2131363795;

   public static final int permission_prompt_description = 2131363796;

   public static final int permission_prompt_title = 2131363797;

   public static final int permission_scene_list = 2131363798;

   public static final int permission_status = 2131363799;

   public static final int permission_switch = 2131363800;

   public static final int phone_dialog_content = 2131363811;

   public static final int picker_content = 2131363817;

   public static final int picture = 2131363818;

   public static final int picture_select_folder_icon = 2131363820;

   public static final int picture_select_folder_title = 2131363821;

   public static final int pin = 2131363822;

   public static final int pinch = 2131363823;

   public static final int place_holder = 2131363825;

   public static final int placeholder_container = 2131363826;

   public static final int placeholder_layout = 2131363827;

   public static final int planet_back_app_name = 2131363830;

   public static final int planet_back_icon = 2131363831;

   public static final int planet_bg = 2131363832;

   public static final int play_icon = 2131363833;

   public static final int position = 2131363835;

   public static final int positive_button = 2131363837;

   public static final int postLayout = 2131363838;

   public static final int poster_share_icon = 2131363840;

   public static final int poster_share_text = 2131363841;

   public static final int preview_layout = 2131363854;

   public static final int preview_tip = 2131363855;

   public static final int price = 2131363857;

   public static final int privacy_dialog_btn_middle_divider = 2131363864;

   public static final int privacy_dialog_content_layout = 2131363865;

   public static final int privacy_dialog_content_list = 2131363866;

   public static final int privacy_dialog_content_text = 2131363867;

   public static final int privacy_dialog_content_text_suffix = 2131363868;

   public static final int privacy_dialog_operate_one_btn = 2131363869;

   public static final int privacy_dialog_operate_two_btn = 2131363870;

   public static final int privacy_dialog_title_text = 2131363871;

   public static final int product_container = 2131363874;

   public static final int progress = 2131363876;

   public static final int progressTextView = 2131363878;

   public static final int progress_bar = 2131363879;

   public static final int progress_circular = 2131363881;

   public static final int progress_horizontal = 2131363882;

   public static final int progress_sure_btn = 2131363884;

   public static final int progress_text_view = 2131363885;

   public static final int progress_wheel = 2131363886;

   public static final int progressbar_loading = 2131363888;

   public static final int ptr_default_header_text = 2131363892;

   public static final int ptr_header = 2131363894;

   public static final int ptr_header_extra_img = 2131363895;

   public static final int ptr_listview = 2131363896;

   public static final int ptr_loading_layout = 2131363897;

   public static final int ptr_lottie_view = 2131363898;

   public static final int ptr_recycler_view = 2131363899;

   public static final int publish_search_history_item_tv = 2131363903;

   public static final int qq_icon = 2131363911;

   public static final int qq_text = 2131363912;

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

   public static final int rank_container = 2131363937;

   public static final int rank_desc = 2131363938;

   public static final int rank_img = 2131363939;

   public static final int rank_name = 2131363940;

   public static final int rc_bottom_publish_dialog_layout_content = 2131363944;

   public static final int re_take_button = 2131363956;

   public static final int rec_personal_share_layout_channel_container = 2131363960;

   public static final int rec_poster_share_layout_channel_container = 2131363961;

   public static final int recommend_list = 2131363963;

   public static final int record_btn = 2131363964;

   public static final int record_time = 2131363969;

   public static final int record_tip_bear = 2131363970;

   public static final int record_tip_text = 2131363971;

   public static final int rectangles = 2131363975;

   public static final int recyclerView = 2131363976;

   public static final int recycler_chat_reply = 2131363978;

   public static final int recycler_pics = 2131363980;

   public static final int recycler_view = 2131363982;

   public static final int recyclerview = 2131363983;

   public static final int refuse_button = 2131363996;

   public static final int remind = 2131364001;

   public static final int remind_reason = 2131364002;

   public static final int report_drawn = 2131364006;

   public static final int restart = 2131364018;

   public static final int restart_preview = 2131364019;

   public static final int result_handler_container = 2131364021;

   public static final int return_scan_result = 2131364023;

   public static final int reverse = 2131364025;

   public static final int reverseSawtooth = 2131364026;

   public static final int right = 2131364027;

   public static final int right_icon = 2131364038;

   public static final int right_layout = 2131364039;

   public static final int right_side = 2131364041;

   public static final int right_space_view = 2131364042;

   public static final int rl_comment_tab_layout = 2131364068;

   public static final int rl_hot_list = 2131364078;

   public static final int rl_info_layout = 2131364082;

   public static final int rl_item = 2131364086;

   public static final int rl_like_tab_layout = 2131364090;

   public static final int rl_message = 2131364093;

   public static final int root = 2131364127;

   public static final int rootView = 2131364128;

   public static final int root_view = 2131364129;

   public static final int rounded = 2131364132;

   public static final int row = 2131364134;

   public static final int row_reverse = 2131364136;

   public static final int rtl = 2131364137;

   public static final int rv_content = 2131364154;

   public static final int rv_emoji = 2131364159;

   public static final int rv_face_group = 2131364160;

   public static final int rv_folder_layout = 2131364161;

   public static final int rv_idle_goods = 2131364163;

   public static final int rv_luxury_coupons = 2131364166;

   public static final int rv_luxury_products = 2131364167;

   public static final int rv_pic_upload_fail = 2131364170;

   public static final int rv_picture_select_view = 2131364171;

   public static final int rv_rank_content = 2131364174;

   public static final int rv_reminder = 2131364175;

   public static final int save_non_transition_alpha = 2131364188;

   public static final int save_overlay_view = 2131364189;

   public static final int sawtooth = 2131364190;

   public static final int sb_dialog_video_guide_total_progress = 2131364194;

   public static final int scale = 2131364195;

   public static final int screen = 2131364206;

   public static final int scrollIndicatorDown = 2131364208;

   public static final int scrollIndicatorUp = 2131364209;

   public static final int scrollView = 2131364210;

   public static final int scroll_view = 2131364212;

   public static final int scrollable = 2131364213;

   public static final int sd_head = 2131364216;

   public static final int sd_image_mask = 2131364218;

   public static final int sd_pre_image = 2131364220;

   public static final int sd_upload_fail_image = 2131364228;

   public static final int sdv_b2c_new_media_bg = 2131364234;

   public static final int sdv_bg = 2131364235;

   public static final int sdv_buyer_icon = 2131364238;

   public static final int sdv_c2b_bg = 2131364239;

   public static final int sdv_c2b_user_avatar = 2131364240;

   public static final int sdv_c2b_user_label = 2131364241;

   public static final int sdv_card_level = 2131364242;

   public static final int sdv_cate = 2131364243;

   public static final int sdv_face_item = 2131364245;

   public static final int sdv_float_icon = 2131364246;

   public static final int sdv_folder_icon = 2131364247;

   public static final int sdv_goods_image = 2131364249;

   public static final int sdv_group = 2131364250;

   public static final int sdv_head_img = 2131364251;

   public static final int sdv_hit_new_media_avatar = 2131364252;

   public static final int sdv_hit_new_media_bg = 2131364253;

   public static final int sdv_hit_new_media_content = 2131364254;

   public static final int sdv_image = 2131364256;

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

   public static final int sdv_question = 2131364277;

   public static final int sdv_rank_bg = 2131364278;

   public static final int sdv_service_icon = 2131364279;

   public static final int sdv_tab_img = 2131364281;

   public static final int sdv_top_image = 2131364282;

   public static final int sdv_user_icon = 2131364283;

   public static final int sdv_user_portrait = 2131364284;

   public static final int search_badge = 2131364288;

   public static final int search_bar = 2131364289;

   public static final int search_button = 2131364291;

   public static final int search_close_btn = 2131364294;

   public static final int search_edit_frame = 2131364295;

   public static final int search_go_btn = 2131364307;

   public static final int search_mag_icon = 2131364309;

   public static final int search_plate = 2131364310;

   public static final int search_src_text = 2131364313;

   public static final int search_voice_btn = 2131364315;

   public static final int second = 2131364316;

   public static final int seek = 2131364322;

   public static final int seek_bar = 2131364323;

   public static final int select = 2131364325;

   public static final int select_dialog_listview = 2131364327;

   public static final int select_mark = 2131364330;

   public static final int select_photo_folder = 2131364335;

   public static final int selected = 2131364338;

   public static final int selected_media_layout = 2131364344;

   public static final int send = 2131364346;

   public static final int sendee = 2131364347;

   /**
    * separate1 to separate4 are consecutive (2131364348 to 2131364351), so separate1 + 3 =
    * 2131364351 = separate4. The next value, separate_backward at 2131364352, follows right after,
    * so an offset past 3 lands on a differently named id.
    */
   public static final int separate1 = 2131364348;

   public static final int separate2 = 2131364349;

   public static final int separate3 = 2131364350;

   public static final int separate4 = 2131364351;

   public static final int separate_backward = 2131364352;

   public static final int separate_publish_video = 2131364353;

   public static final int separate_report = 2131364354;

   public static final int share_dialog_layout = 2131364367;

   public static final int sharedValueSet = 2131364368;

   public static final int sharedValueUnset = 2131364369;

   public static final int shoot_tip = 2131364370;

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

   public static final int small = 2131364472;

   public static final int snackbar_action = 2131364478;

   public static final int snackbar_text = 2131364479;

   public static final int software = 2131364482;

   public static final int south = 2131364493;

   public static final int space = 2131364494;

   public static final int space_around = 2131364496;

   public static final int space_between = 2131364497;

   public static final int space_evenly = 2131364499;

   public static final int spacer = 2131364500;

   public static final int special_effects_controller_view_tag = 2131364502;

   public static final int speed = 2131364503;

   public static final int spherical_gl_surface_view = 2131364504;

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

   public static final int start = 2131364521;

   public static final int startHorizontal = 2131364523;

   public static final int startVertical = 2131364525;

   public static final int stateTip = 2131364532;

   public static final int staticLayout = 2131364533;

   public static final int staticPostLayout = 2131364534;

   public static final int station_btn = 2131364535;

   public static final int status_bar_inset_view = 2131364538;

   public static final int status_bar_latest_event_content = 2131364539;

   public static final int status_text = 2131364541;

   public static final int still = 2131364542;

   public static final int stop = 2131364543;

   public static final int stretch = 2131364545;

   public static final int strict = 2131364546;

   public static final int strong = 2131364549;

   public static final int sub_price = 2131364553;

   public static final int submenuarrow = 2131364555;

   public static final int submit_area = 2131364557;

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

   public static final int switch_cam = 2131364591;

   public static final int symbol_price = 2131364596;

   public static final int system_message = 2131364597;

   public static final int system_phone = 2131364598;

   public static final int tabMode = 2131364599;

   public static final int tab_layout = 2131364606;

   public static final int tab_name = 2131364608;

   public static final int tab_num = 2131364609;

   public static final int tab_view = 2131364614;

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

   public static final int test_checkbox_android_button_tint = 2131364649;

   public static final int test_checkbox_app_button_tint = 2131364650;

   public static final int text = 2131364653;

   public static final int text2 = 2131364654;

   public static final int textSpacerNoButtons = 2131364656;

   public static final int textSpacerNoTitle = 2131364657;

   public static final int textWatcher = 2131364661;

   public static final int text_input_end_icon = 2131364668;

   public static final int text_input_start_icon = 2131364671;

   public static final int text_view = 2131364679;

   public static final int textinput_counter = 2131364680;

   public static final int textinput_error = 2131364681;

   public static final int textinput_helper_text = 2131364682;

   public static final int texture_view = 2131364686;

   public static final int time = 2131364690;

   public static final int time_picker = 2131364691;

   public static final int tip = 2131364693;

   public static final int tip_line = 2131364695;

   public static final int title = 2131364698;

   public static final int titleDivider = 2131364699;

   public static final int titleDividerNoCustom = 2131364700;

   public static final int title_bar = 2131364702;

   public static final int title_bar_back = 2131364703;

   public static final int title_bar_bottom_line = 2131364704;

   public static final int title_bar_container = 2131364707;

   public static final int title_bar_title = 2131364718;

   public static final int title_container = 2131364721;

   public static final int title_content = 2131364722;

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

   public static final int torch = 2131364760;

   public static final int touch_outside = 2131364761;

   public static final int transition_current_scene = 2131364764;

   public static final int transition_layout_save = 2131364765;

   public static final int transition_position = 2131364766;

   public static final int transition_scene_layoutid_cache = 2131364767;

   public static final int transition_transform = 2131364768;

   public static final int triangle = 2131364769;

   public static final int tv_action = 2131364831;

   public static final int tv_action_select = 2131364832;

   public static final int tv_action_send = 2131364833;

   public static final int tv_add_pic2publish = 2131364839;

   public static final int tv_add_pic_btn = 2131364840;

   public static final int tv_b2c_new_media_subtitle = 2131364856;

   public static final int tv_b2c_new_media_title = 2131364857;

   public static final int tv_backward = 2131364858;

   public static final int tv_bottom_publish_dialog_layout_button1 = 2131364868;

   public static final int tv_bottom_publish_dialog_layout_button2 = 2131364869;

   public static final int tv_bottom_publish_dialog_layout_content = 2131364870;

   public static final int tv_btn = 2131364875;

   public static final int tv_button = 2131364876;

   public static final int tv_button_close = 2131364877;

   public static final int tv_button_jump = 2131364878;

   public static final int tv_buyer_name = 2131364882;

   public static final int tv_call_phone = 2131364883;

   public static final int tv_cancel = 2131364885;

   public static final int tv_cancel_btn = 2131364886;

   public static final int tv_card_cate = 2131364893;

   public static final int tv_card_mobile = 2131364894;

   public static final int tv_card_name = 2131364895;

   public static final int tv_card_order = 2131364896;

   public static final int tv_card_wechat = 2131364897;

   public static final int tv_click = 2131364911;

   public static final int tv_comment_tab = 2131364916;

   public static final int tv_comment_tab_line = 2131364917;

   public static final int tv_confirm = 2131364922;

   public static final int tv_content = 2131364923;

   public static final int tv_coupon_condition = 2131364925;

   public static final int tv_coupon_type = 2131364926;

   public static final int tv_currency_symbol = 2131364928;

   public static final int tv_current_time = 2131364930;

   public static final int tv_desc = 2131364935;

   public static final int tv_device_name = 2131364937;

   public static final int tv_dialog_video_guide_progress_time = 2131364939;

   public static final int tv_dialog_video_guide_total_time = 2131364940;

   public static final int tv_edit_goods_share = 2131364944;

   public static final int tv_empty_prompt = 2131364946;

   public static final int tv_error = 2131364948;

   public static final int tv_evaluation_text = 2131364950;

   public static final int tv_evaluation_time = 2131364951;

   public static final int tv_evaluation_title = 2131364952;

   public static final int tv_expand_type = 2131364953;

   public static final int tv_face_name = 2131364955;

   public static final int tv_feedback_btn = 2131364956;

   public static final int tv_feedback_text = 2131364957;

   public static final int tv_folder_name = 2131364960;

   public static final int tv_goods_grade = 2131364966;

   public static final int tv_goods_name = 2131364970;

   public static final int tv_goods_no_price = 2131364971;

   public static final int tv_goods_price = 2131364973;

   public static final int tv_goods_title = 2131364975;

   public static final int tv_head_bar_credit_image = 2131364982;

   public static final int tv_head_bar_label = 2131364983;

   public static final int tv_head_bar_right = 2131364984;

   public static final int tv_head_bar_title = 2131364986;

   public static final int tv_head_bar_title_layout = 2131364987;

   public static final int tv_hello_notice = 2131364988;

   public static final int tv_help = 2131364989;

   public static final int tv_hit_new_media_btn = 2131364991;

   public static final int tv_hit_new_media_nickname = 2131364992;

   public static final int tv_hit_new_media_subtitle = 2131364993;

   public static final int tv_hit_new_media_title = 2131364994;

   public static final int tv_index = 2131365007;

   public static final int tv_info_button = 2131365009;

   public static final int tv_info_grade = 2131365010;

   public static final int tv_info_price = 2131365011;

   public static final int tv_info_status = 2131365012;

   public static final int tv_info_title = 2131365013;

   public static final int tv_item_dialog_layout_marquee_title = 2131365020;

   public static final int tv_item_personal_share_dialog_channel = 2131365021;

   public static final int tv_item_poster_share_shop_price = 2131365022;

   public static final int tv_item_poster_share_shop_title = 2131365023;

   public static final int tv_item_title = 2131365024;

   public static final int tv_judge_imageurl = 2131365025;

   public static final int tv_judge_texturl = 2131365026;

   public static final int tv_left = 2131365029;

   public static final int tv_like_count = 2131365036;

   public static final int tv_like_tab = 2131365038;

   public static final int tv_like_tab_line = 2131365039;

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

   public static final int tv_modify_prompt = 2131365086;

   public static final int tv_more = 2131365089;

   public static final int tv_msg_date = 2131365090;

   public static final int tv_name = 2131365092;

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

   public static final int tv_order = 2131365114;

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

   public static final int tv_phone_number = 2131365143;

   public static final int tv_phone_tip = 2131365146;

   public static final int tv_pic_percent = 2131365148;

   public static final int tv_picture_select_tip_text = 2131365149;

   public static final int tv_poke = 2131365150;

   public static final int tv_poke_content = 2131365151;

   public static final int tv_poke_desc = 2131365152;

   public static final int tv_poke_title = 2131365153;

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

   public static final int tv_product_name = 2131365231;

   public static final int tv_prompt_text = 2131365233;

   public static final int tv_ptr_tip_view = 2131365234;

   public static final int tv_publish_video = 2131365237;

   public static final int tv_push_content = 2131365238;

   public static final int tv_quick_hint_auto_reply = 2131365244;

   public static final int tv_quick_hint_reply_type = 2131365245;

   public static final int tv_rank_more_btn = 2131365250;

   public static final int tv_rank_title = 2131365251;

   public static final int tv_remind = 2131365258;

   public static final int tv_remind_reason = 2131365259;

   public static final int tv_remind_time = 2131365260;

   public static final int tv_report = 2131365263;

   public static final int tv_risk_tip = 2131365272;

   public static final int tv_risk_tip_content = 2131365273;

   public static final int tv_risk_tip_title = 2131365274;

   /**
    * tv_score_0..2 run from 2131365276 to 2131365278, and tv_score_title_0 follows at 2131365279.
    * That means tv_score_0 + 3 already reaches a title id rather than a fourth score id.
    */
   public static final int tv_score_0 = 2131365276;

   public static final int tv_score_1 = 2131365277;

   public static final int tv_score_2 = 2131365278;

   /**
    * tv_score_title_n equals tv_score_n + 3 for n from 0 to 2; for example, tv_score_title_2 =
    * 2131365281 = 2131365278 + 3.
    */
   public static final int tv_score_title_0 = 2131365279;

   public static final int tv_score_title_1 = 2131365280;

   public static final int tv_score_title_2 = 2131365281;

   public static final int tv_seller_text = 2131365286;

   public static final int tv_service_content = 2131365288;

   public static final int tv_service_keyword = 2131365291;

   public static final int tv_service_title = 2131365292;

   public static final int tv_settop = 2131365293;

   public static final int tv_shield = 2131365296;

   public static final int tv_slience_video = 2131365302;

   public static final int tv_sure_btn = 2131365314;

   public static final int tv_take_video_tip = 2131365317;

   public static final int tv_text = 2131365319;

   public static final int tv_text_addinfo2publish = 2131365320;

   public static final int tv_text_copy = 2131365321;

   public static final int tv_time = 2131365323;

   public static final int tv_tip = 2131365324;

   public static final int tv_tip_content = 2131365329;

   public static final int tv_tip_operation = 2131365331;

   public static final int tv_tip_title = 2131365333;

   public static final int tv_title = 2131365335;

   public static final int tv_title_right_btn = 2131365337;

   public static final int tv_title_text = 2131365338;

   public static final int tv_total_time = 2131365340;

   public static final int tv_user_name = 2131365347;

   public static final int tv_user_recommend = 2131365348;

   public static final int tv_voice_guide = 2131365357;

   public static final int tv_watch_origin = 2131365362;

   public static final int tv_wxcard_content = 2131365363;

   public static final int tv_wxcard_content_copy = 2131365364;

   public static final int tv_wxcard_risk_tip = 2131365365;

   public static final int tv_wxcard_tip = 2131365366;

   public static final int tv_wxcard_title = 2131365367;

   public static final int ui_lib_home_recycler = 2131365382;

   public static final int ui_lib_simple_drawee_view_builder = 2131365383;

   public static final int unchecked = 2131365384;

   public static final int uniform = 2131365385;

   public static final int unlabeled = 2131365387;

   public static final int up = 2131365390;

   public static final int upload_progress = 2131365392;

   public static final int useLogo = 2131365395;

   public static final int use_btn = 2131365396;

   public static final int user_icon = 2131365397;

   public static final int user_layout = 2131365399;

   public static final int user_name = 2131365400;

   public static final int v_line = 2131365420;

   public static final int value = 2131365430;

   public static final int ver_line = 2131365433;

   public static final int vertical_only = 2131365437;

   public static final int videoPlay = 2131365438;

   public static final int videoProcess = 2131365439;

   public static final int video_decoder_gl_surface_view = 2131365450;

   public static final int video_player_icon = 2131365460;

   public static final int video_player_view = 2131365461;

   public static final int video_pre_layout = 2131365462;

   public static final int video_pre_view = 2131365463;

   public static final int view4 = 2131365470;

   public static final int view_bg = 2131365474;

   public static final int view_click_common_params = 2131365475;

   public static final int view_close = 2131365476;

   public static final int view_divider0 = 2131365478;

   public static final int view_last_visibility = 2131365482;

   public static final int view_line = 2131365483;

   public static final int view_message_mask = 2131365484;

   public static final int view_offset_helper = 2131365485;

   public static final int view_pager = 2131365486;

   public static final int view_parting_line = 2131365487;

   public static final int view_phone = 2131365488;

   public static final int view_qq = 2131365490;

   public static final int view_section_box = 2131365495;

   public static final int view_separator_line = 2131365496;

   public static final int view_shade = 2131365497;

   public static final int view_slash = 2131365499;

   public static final int view_sort_box = 2131365500;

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

   public static final int visible = 2131365521;

   public static final int visible_removing_fragment_view_tag = 2131365522;

   public static final int vp_face = 2131365528;

   public static final int vw_personal_share_layout_space = 2131365529;

   public static final int vw_poster_share_layout_space = 2131365530;

   public static final int vw_space = 2131365531;

   public static final int weak = 2131365592;

   public static final int webcontainer_dialog_btn_middle_divider = 2131365617;

   public static final int webcontainer_dialog_close_btn = 2131365618;

   public static final int webcontainer_dialog_content_layout = 2131365619;

   public static final int webcontainer_dialog_content_text = 2131365620;

   public static final int webcontainer_dialog_operate_one_btn = 2131365621;

   public static final int webcontainer_dialog_operate_two_btn = 2131365622;

   public static final int webcontainer_dialog_title_text = 2131365624;

   public static final int webview_container = 2131365626;

   public static final int weibo_icon = 2131365633;

   public static final int weibo_text = 2131365634;

   public static final int weixin_icon = 2131365635;

   public static final int weixin_text = 2131365636;

   public static final int west = 2131365637;

   public static final int when_playing = 2131365638;

   public static final int withText = 2131365640;

   public static final int wrap = 2131365642;

   public static final int wrap_content = 2131365643;

   public static final int wrap_content_constrained = 2131365644;

   public static final int wrap_reverse = 2131365645;

   public static final int x_left = 2131365646;

   public static final int x_right = 2131365647;

   public static final int zoom = 2131365650;

   public static final int zoom_out = 2131365651;

   public static final int zz_alert_content_layout = 2131365654;

   public static final int zz_alert_edit_text = 2131365655;

   public static final int zz_alert_icon = 2131365656;

   public static final int zz_alert_message = 2131365657;

   public static final int zz_alert_negative = 2131365658;

   public static final int zz_alert_neutral = 2131365659;

   public static final int zz_alert_positive = 2131365660;

   public static final int zz_alert_second_line = 2131365661;

   public static final int zz_alert_single_line = 2131365662;

   /**
    * The largest value in the table, 2131365663, sits 16117984 below Integer.MAX_VALUE
    * (2147483647). It is 3871 above the smallest, ALT at 2131361792, so every constant is a
    * positive int. A literal above 2147483647 would not compile as an int.
    */
   public static final int zz_alert_title = 2131365663;
}
