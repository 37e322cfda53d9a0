/*
 * Holds named int constants in a final class with no methods, so its only behaviour comes from
 * Java's rules for static fields. Most fields have a literal initializer and are compile-time
 * constants, which javac copies into every class that references them. The rest are blank finals
 * that the static block at the end assigns, so callers read them from this class at run time, and
 * the first such read initializes the class. In declaration order, counting the statically
 * assigned fields, the values strictly increase from 2131099805 to 2131100692 with no duplicates,
 * and many integers in that span belong to no field.
 */
package app.res.color;

/**
 * The string "all" is not a warning name the language defines, and the SuppressWarnings contract
 * tells compilers to ignore names they do not recognize, so which warnings are hidden depends on
 * the compiler or IDE. It changes no value and nothing a caller sees.
 */
@SuppressWarnings("all")
public final class ColorRes2 {

    /**
     * Editing a literal value here only reaches callers compiled afterwards. javac writes the
     * number 2131099805 into each caller's class file in place of this field, so a caller built
     * earlier keeps the old number until it is recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099805;
    public static final int abc_background_cache_hint_selector_material_light = 2131099806;
    public static final int abc_btn_colored_borderless_text_material = 2131099807;
    public static final int abc_btn_colored_text_material = 2131099808;
    public static final int abc_color_highlight_material = 2131099809;
    public static final int abc_decor_view_status_guard = 2131099810;
    public static final int abc_decor_view_status_guard_light = 2131099811;
    public static final int abc_hint_foreground_material_dark = 2131099812;
    public static final int abc_hint_foreground_material_light = 2131099813;
    public static final int abc_primary_text_disable_only_material_dark = 2131099814;
    public static final int abc_primary_text_disable_only_material_light = 2131099815;
    public static final int abc_primary_text_material_dark = 2131099816;
    public static final int abc_primary_text_material_light = 2131099817;
    public static final int abc_search_url_text = 2131099818;
    public static final int abc_search_url_text_normal = 2131099819;
    public static final int abc_search_url_text_pressed = 2131099820;
    public static final int abc_search_url_text_selected = 2131099821;
    public static final int abc_secondary_text_material_dark = 2131099822;
    public static final int abc_secondary_text_material_light = 2131099823;
    public static final int abc_tint_btn_checkable = 2131099824;
    public static final int abc_tint_default = 2131099825;
    public static final int abc_tint_edittext = 2131099826;
    public static final int abc_tint_seek_thumb = 2131099827;
    public static final int abc_tint_spinner = 2131099828;
    public static final int abc_tint_switch_track = 2131099829;
    /**
     * The first 27 fields, from abc_background_cache_hint_selector_material_dark through
     * accent_material_light, take consecutive values 2131099805 to 2131099831: 2131099831 -
     * 2131099805 = 26, which is 27 values with no gap.
     */
    public static final int accent_material_dark = 2131099830;
    public static final int accent_material_light = 2131099831;

    /**
     * This field takes 2131099832 and the next one takes 2131099834, so 2131099833 belongs to no
     * field here. Java does not stop two fields from sharing a value, so when adding a constant,
     * check uniqueness by hand against its neighbours.
     */
    public static final int active_white_or_dark = 2131099832;

    public static final int androidx_core_ripple_material_light = 2131099834;
    public static final int androidx_core_secondary_text_default_material_light = 2131099835;
    public static final int announcement_text_color = 2131099836;
    /**
     * The jump from announcement_text_color (2131099836) to 2131099839 leaves 2131099837 and
     * 2131099838 unused. Leave such gaps alone unless the new value is known to be right, because
     * nothing in the class checks the numbers.
     */
    public static final int background_floating_material_dark = 2131099839;
    public static final int background_floating_material_light = 2131099840;
    public static final int background_material_dark = 2131099841;
    public static final int background_material_light = 2131099842;
    public static final int beauty_item_selected = 2131099843;
    public static final int bg_announcement = 2131099845;
    /**
     * The gap from bg_announcement (2131099845) to 2131099854 is 9, so the values are not packed.
     * Being next to each other in the list does not mean being one apart in value.
     */
    public static final int bg_sv_white_text_color = 2131099854;
    public static final int black = 2131099856;
    /**
     * The black_alpha_ fields are not consecutive: 2131099860, 2131099867, 2131099870 and
     * 2131099871. The number at the end of each name has no link to the field's value.
     */
    public static final int black_alpha_10 = 2131099860;
    public static final int black_alpha_60 = 2131099867;
    public static final int black_alpha_80 = 2131099870;
    public static final int black_alpha_85 = 2131099871;
    public static final int black_btn_click_text_color = 2131099873;
    public static final int black_btn_disable_click_text_color = 2131099874;
    public static final int black_btn_normal_text_color = 2131099875;
    public static final int black_line_btn_click_bg = 2131099876;
    public static final int black_line_btn_disable_click_bg = 2131099877;
    public static final int black_line_btn_normal_bg = 2131099878;
    public static final int black_opacity_70 = 2131099879;
    public static final int black_wireframe_text_color1 = 2131099881;
    public static final int black_wireframe_text_color2 = 2131099882;
    public static final int blueviolet = 2131099884;
    public static final int bright_foreground_disabled_material_dark = 2131099885;
    public static final int bright_foreground_disabled_material_light = 2131099886;
    public static final int bright_foreground_inverse_material_dark = 2131099887;
    public static final int bright_foreground_inverse_material_light = 2131099888;
    public static final int bright_foreground_material_dark = 2131099889;
    public static final int bright_foreground_material_light = 2131099890;
    public static final int btn_second_color = 2131099892;
    public static final int btn_strong_color = 2131099894;
    public static final int btn_weak_color = 2131099895;
    public static final int button_material_dark = 2131099897;
    public static final int button_material_light = 2131099898;
    public static final int capture_count_text_color = 2131099900;
    public static final int cardview_dark_background = 2131099901;
    public static final int cardview_light_background = 2131099902;
    public static final int cardview_shadow_end_color = 2131099903;
    public static final int cardview_shadow_start_color = 2131099904;
    /**
     * This field and the next have no initializer and get 2131099908 and 2131099909 in the static
     * block. Both sit between 2131099904 above and 2131099910 below, so the ascending order holds.
     * They are not constant variables, so they cannot be case labels in a switch or annotation
     * element values.
     */
    public static final int chat_face_downloading_bg;
    public static final int chat_plus_func_bg_color;
    /**
     * Reading a literal field such as this one from another class does not initialize ColorRes2,
     * because the value is already inlined. Reading a blank final such as the two above does.
     */
    public static final int chat_quick_reply_color = 2131099910;
    /**
     * The 16 check_base_ fields take consecutive values 2131099912 to 2131099927, a span of 15.
     */
    public static final int check_base_black_alpha_50 = 2131099912;
    public static final int check_base_black_alpha_70 = 2131099913;
    public static final int check_base_btn_strok_color = 2131099914;
    public static final int check_base_deep_purple = 2131099915;
    public static final int check_base_gray_color = 2131099916;
    public static final int check_base_gray_line_color = 2131099917;
    public static final int check_base_half_gray = 2131099918;
    public static final int check_base_main_color = 2131099919;
    public static final int check_base_placeholder_loading_text_color = 2131099920;
    public static final int check_base_placeholder_text_color = 2131099921;
    public static final int check_base_publish_verify_bg = 2131099922;
    public static final int check_base_purple = 2131099923;
    public static final int check_base_selector_black_color = 2131099924;
    public static final int check_base_selector_white_color = 2131099925;
    public static final int check_base_white_alpha_50 = 2131099926;
    public static final int check_base_zzGrayBg = 2131099927;

    public static final int checkbox_themeable_attribute_color = 2131099937;
    public static final int choose_first_page_color = 2131099938;
    /**
     * This field is set to 2131099941 in the static block, which lies between
     * choose_first_page_color (2131099938) and colorBorderGray (2131099948).
     */
    public static final int code_parting_line_color;

    public static final int colorBorderGray = 2131099948;
    /**
     * This field gets 2131099950 in the static block, the integer just before colorMainOpacity10
     * (2131099951). A switch case may use the Opacity fields below but not this one.
     */
    public static final int colorMain;

    /**
     * The 23 colorMainOpacity fields run consecutively from 2131099951 to 2131099973 in string
     * order of their names. That is why colorMainOpacity5 comes after colorMainOpacity45 and gets
     * 2131099959, not a value below colorMainOpacity10.
     */
    public static final int colorMainOpacity10 = 2131099951;
    public static final int colorMainOpacity15 = 2131099952;
    public static final int colorMainOpacity20 = 2131099953;
    public static final int colorMainOpacity25 = 2131099954;
    public static final int colorMainOpacity30 = 2131099955;
    public static final int colorMainOpacity35 = 2131099956;
    public static final int colorMainOpacity40 = 2131099957;
    public static final int colorMainOpacity45 = 2131099958;
    public static final int colorMainOpacity5 = 2131099959;
    public static final int colorMainOpacity50 = 2131099960;
    public static final int colorMainOpacity53 = 2131099961;
    public static final int colorMainOpacity55 = 2131099962;
    public static final int colorMainOpacity60 = 2131099963;
    public static final int colorMainOpacity65 = 2131099964;
    public static final int colorMainOpacity66 = 2131099965;
    public static final int colorMainOpacity70 = 2131099966;
    public static final int colorMainOpacity73 = 2131099967;
    public static final int colorMainOpacity75 = 2131099968;
    public static final int colorMainOpacity80 = 2131099969;
    public static final int colorMainOpacity85 = 2131099970;
    public static final int colorMainOpacity86 = 2131099971;
    public static final int colorMainOpacity90 = 2131099972;
    public static final int colorMainOpacity95 = 2131099973;
    /**
     * These two continue the run at 2131099974 and 2131099975. Then colorSub jumps to 2131099978,
     * leaving two integers unused.
     */
    public static final int colorMain_111111 = 2131099974;
    public static final int colorMain_666666 = 2131099975;

    public static final int colorSub = 2131099978;
    public static final int colorTextBanned = 2131099979;
    public static final int colorTextBanned2 = 2131099980;
    public static final int colorTextCoterie = 2131099981;
    /**
     * Blank and literal fields alternate here. colorTextFirst (2131099982) and
     * colorTextFirstOpacity20 (2131099983) come from the static block, while
     * colorTextFirstOpacity53 is the literal 2131099984. A switch can therefore use the third
     * field but not the first two.
     */
    public static final int colorTextFirst;
    public static final int colorTextFirstOpacity20;
    public static final int colorTextFirstOpacity53 = 2131099984;
    /**
     * colorTextLink and colorTextSecond get 2131099985 and 2131099986 in the static block, filling
     * the values between the two literal neighbours, so the sequence stays unbroken.
     */
    public static final int colorTextLink;
    public static final int colorTextSecond;
    public static final int colorTextSecondOpacity53 = 2131099987;
    public static final int colorTextSub;
    public static final int colorTextSubOpacity53 = 2131099989;
    /**
     * From colorTextUnclickable (2131099990) to colorViewLineSeparator (2131099998), every second
     * field is a blank final. The static block fills 2131099990, 2131099993, 2131099995 and
     * 2131099998, so the whole run from 2131099990 to 2131099998 is one apart.
     */
    public static final int colorTextUnclickable;
    public static final int colorTextWhite = 2131099991;
    public static final int colorViewBgBanned = 2131099992;
    public static final int colorViewBgGray;
    public static final int colorViewBgRed = 2131099994;
    public static final int colorViewBgWhite;
    public static final int colorViewBgYellow = 2131099996;
    public static final int colorViewBgZPlusService = 2131099997;
    public static final int colorViewLineSeparator;

    /**
     * The hex-like suffix in names such as color_333333 is only part of the identifier. This
     * field's value is 2131100000, and nothing here ties the name to the number. 2131100003 is
     * skipped between color_D2D2D2 and color_d8d8d8.
     */
    public static final int color_2E3135 = 2131099999;
    public static final int color_333333 = 2131100000;
    public static final int color_80ff0000 = 2131100001;
    public static final int color_D2D2D2 = 2131100002;
    public static final int color_d8d8d8 = 2131100004;
    public static final int color_ff0000 = 2131100005;
    public static final int color_zz_press = 2131100012;
    /**
     * The 13 common_dialog_ fields take consecutive values 2131100014 to 2131100026. The coterie_
     * fields then jump to 2131100042, a gap of 16.
     */
    public static final int common_dialog_btn_color_black = 2131100014;
    public static final int common_dialog_btn_color_blue = 2131100015;
    public static final int common_dialog_btn_normal_bg_blue = 2131100016;
    public static final int common_dialog_btn_press_bg_color1 = 2131100017;
    public static final int common_dialog_btn_press_bg_color2 = 2131100018;
    public static final int common_dialog_btn_top_divider_color = 2131100019;
    public static final int common_dialog_text_blue = 2131100020;
    public static final int common_dialog_text_danger_red = 2131100021;
    public static final int common_dialog_text_normal_black = 2131100022;
    public static final int common_dialog_title_bg_danger_red = 2131100023;
    public static final int common_dialog_title_bg_risk_yellow = 2131100024;
    public static final int common_dialog_title_bg_safe_blue = 2131100025;
    public static final int common_dialog_title_bottom_shadow_divider_color = 2131100026;
    public static final int coterie_poster_division_line = 2131100042;
    public static final int coterie_poster_gray_bg = 2131100043;
    public static final int dea_comment_gray_black = 2131100045;
    public static final int dealPosterTextColor = 2131100046;
    /**
     * The 28 design_ fields from design_bottom_navigation_shadow_color to
     * design_default_color_surface run consecutively from 2131100051 to 2131100078. design_error
     * and the design_fab_ group continue the run up to 2131100088.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100051;
    public static final int design_box_stroke_color = 2131100052;
    public static final int design_dark_default_color_background = 2131100053;
    public static final int design_dark_default_color_error = 2131100054;
    public static final int design_dark_default_color_on_background = 2131100055;
    public static final int design_dark_default_color_on_error = 2131100056;
    public static final int design_dark_default_color_on_primary = 2131100057;
    public static final int design_dark_default_color_on_secondary = 2131100058;
    public static final int design_dark_default_color_on_surface = 2131100059;
    public static final int design_dark_default_color_primary = 2131100060;
    public static final int design_dark_default_color_primary_dark = 2131100061;
    public static final int design_dark_default_color_primary_variant = 2131100062;
    public static final int design_dark_default_color_secondary = 2131100063;
    public static final int design_dark_default_color_secondary_variant = 2131100064;
    public static final int design_dark_default_color_surface = 2131100065;
    public static final int design_default_color_background = 2131100066;
    public static final int design_default_color_error = 2131100067;
    public static final int design_default_color_on_background = 2131100068;
    public static final int design_default_color_on_error = 2131100069;
    public static final int design_default_color_on_primary = 2131100070;
    public static final int design_default_color_on_secondary = 2131100071;
    public static final int design_default_color_on_surface = 2131100072;
    public static final int design_default_color_primary = 2131100073;
    public static final int design_default_color_primary_dark = 2131100074;
    public static final int design_default_color_primary_variant = 2131100075;
    public static final int design_default_color_secondary = 2131100076;
    public static final int design_default_color_secondary_variant = 2131100077;
    public static final int design_default_color_surface = 2131100078;
    public static final int design_error = 2131100079;
    public static final int design_fab_shadow_end_color = 2131100080;
    public static final int design_fab_shadow_mid_color = 2131100081;
    public static final int design_fab_shadow_start_color = 2131100082;
    public static final int design_fab_stroke_end_inner_color = 2131100083;
    public static final int design_fab_stroke_end_outer_color = 2131100084;
    public static final int design_fab_stroke_top_inner_color = 2131100085;
    public static final int design_fab_stroke_top_outer_color = 2131100086;
    public static final int design_icon_tint = 2131100087;
    public static final int design_snackbar_background_color = 2131100088;
    public static final int dim_foreground_disabled_material_dark = 2131100090;
    public static final int dim_foreground_disabled_material_light = 2131100091;
    public static final int dim_foreground_material_dark = 2131100092;
    public static final int dim_foreground_material_light = 2131100093;
    public static final int effect_item_load_bg = 2131100095;
    public static final int effect_item_unload_bg = 2131100096;
    public static final int effects_bar_bg = 2131100097;
    public static final int emui_color_gray_1 = 2131100098;
    public static final int emui_color_gray_10 = 2131100099;
    public static final int emui_color_gray_7 = 2131100100;
    public static final int error_color_material_dark = 2131100101;
    public static final int error_color_material_light = 2131100102;
    public static final int exo_edit_mode_background_color = 2131100103;
    public static final int exo_error_message_background_color = 2131100104;
    /**
     * The step from 2131100104 to 2131100197 is 93, the largest gap between neighbouring values in
     * the class.
     */
    public static final int font_color_39 = 2131100197;
    public static final int foreground_material_dark = 2131100198;
    public static final int foreground_material_light = 2131100199;
    public static final int ganji_filter_bg_normal = 2131100201;
    public static final int ghostwhite = 2131100202;
    public static final int gray = 2131100203;
    public static final int gray2E3135 = 2131100204;
    public static final int grayE7E7E7 = 2131100205;
    public static final int gray_bg_color = 2131100208;
    public static final int gray_right_angle_click_bg = 2131100211;
    public static final int gray_right_angle_normal_bg = 2131100212;
    public static final int highlighted_text_material_dark = 2131100216;
    public static final int highlighted_text_material_light = 2131100217;
    /**
     * This field gets 2131100225 in the static block, between 2131100217 above and 2131100230
     * below. Turning it into a literal would make it a constant again, and callers would need
     * recompiling to pick up the inlined value.
     */
    public static final int hunterColorRed;
    public static final int hunter_red_right_angle_click = 2131100230;
    /**
     * This field gets 2131100233 in the static block, between 2131100230 and 2131100235.
     */
    public static final int leave_message_bg_grey;
    public static final int lib_basepage_list_divider = 2131100235;
    public static final int light_gray_bg_color = 2131100236;
    public static final int lineSeparator = 2131100237;
    public static final int loading_center = 2131100238;
    public static final int loading_side = 2131100239;
    public static final int look_original_btn_bg = 2131100249;

    /**
     * material_blue_grey_950 (2131100258) and material_deep_teal_200 (2131100260) leave 2131100259
     * unused.
     */
    public static final int material_blue_grey_800 = 2131100256;
    public static final int material_blue_grey_900 = 2131100257;
    public static final int material_blue_grey_950 = 2131100258;

    public static final int material_deep_teal_200 = 2131100260;
    public static final int material_deep_teal_500 = 2131100261;
    /**
     * As with the Opacity fields, the material_grey_ names sort as strings (100, 300, 50, 600,
     * 800, 850, 900), and their values 2131100262 to 2131100268 follow that order.
     */
    public static final int material_grey_100 = 2131100262;
    public static final int material_grey_300 = 2131100263;
    public static final int material_grey_50 = 2131100264;
    public static final int material_grey_600 = 2131100265;
    public static final int material_grey_800 = 2131100266;
    public static final int material_grey_850 = 2131100267;
    public static final int material_grey_900 = 2131100268;
    public static final int material_on_background_disabled = 2131100269;
    public static final int material_on_background_emphasis_high_type = 2131100270;
    public static final int material_on_background_emphasis_medium = 2131100271;
    public static final int material_on_primary_disabled = 2131100272;
    public static final int material_on_primary_emphasis_high_type = 2131100273;
    public static final int material_on_primary_emphasis_medium = 2131100274;
    public static final int material_on_surface_disabled = 2131100275;
    public static final int material_on_surface_emphasis_high_type = 2131100276;
    public static final int material_on_surface_emphasis_medium = 2131100277;
    /**
     * This field jumps from 2131100277 to 2131100326. The 20 fields from
     * mtrl_btn_bg_color_selector to mtrl_error that follow are consecutive, from 2131100327 to
     * 2131100346.
     */
    public static final int msg_center_time_text_color = 2131100326;
    public static final int mtrl_btn_bg_color_selector = 2131100327;
    public static final int mtrl_btn_ripple_color = 2131100328;
    public static final int mtrl_btn_stroke_color_selector = 2131100329;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100330;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100331;
    public static final int mtrl_btn_text_color_disabled = 2131100332;
    public static final int mtrl_btn_text_color_selector = 2131100333;
    public static final int mtrl_btn_transparent_bg_color = 2131100334;
    public static final int mtrl_calendar_item_stroke_color = 2131100335;
    public static final int mtrl_calendar_selected_range = 2131100336;
    public static final int mtrl_card_view_foreground = 2131100337;
    public static final int mtrl_card_view_ripple = 2131100338;
    public static final int mtrl_chip_background_color = 2131100339;
    public static final int mtrl_chip_close_icon_tint = 2131100340;
    public static final int mtrl_chip_surface_color = 2131100341;
    public static final int mtrl_chip_text_color = 2131100342;
    public static final int mtrl_choice_chip_background_color = 2131100343;
    public static final int mtrl_choice_chip_ripple_color = 2131100344;
    public static final int mtrl_choice_chip_text_color = 2131100345;
    public static final int mtrl_error = 2131100346;
    public static final int mtrl_fab_ripple_color = 2131100349;
    public static final int mtrl_filled_background_color = 2131100350;
    public static final int mtrl_filled_icon_tint = 2131100351;
    public static final int mtrl_filled_stroke_color = 2131100352;
    public static final int mtrl_indicator_text_color = 2131100353;
    public static final int mtrl_navigation_item_background_color = 2131100358;
    public static final int mtrl_navigation_item_icon_tint = 2131100359;
    public static final int mtrl_navigation_item_text_color = 2131100360;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100361;
    public static final int mtrl_outlined_icon_tint = 2131100363;
    public static final int mtrl_outlined_stroke_color = 2131100364;
    /**
     * The 13 fields from mtrl_popupmenu_overlay_color to mtrl_textinput_hovered_box_stroke_color
     * take 2131100365 to 2131100377 with no gap.
     */
    public static final int mtrl_popupmenu_overlay_color = 2131100365;
    public static final int mtrl_scrim_color = 2131100366;
    public static final int mtrl_tabs_colored_ripple_color = 2131100367;
    public static final int mtrl_tabs_icon_color_selector = 2131100368;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100369;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100370;
    public static final int mtrl_tabs_ripple_color = 2131100371;
    public static final int mtrl_text_btn_text_color_selector = 2131100372;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100373;
    public static final int mtrl_textinput_disabled_color = 2131100374;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100375;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100376;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100377;
    public static final int navigator_bg_color = 2131100393;
    public static final int navigator_divider_color = 2131100394;
    public static final int navigator_inner_border_color = 2131100395;
    /**
     * This field gets 2131100403 in the static block, the integer just before
     * notification_action_color_filter (2131100404).
     */
    public static final int normal_bg_color;
    public static final int notification_action_color_filter = 2131100404;
    public static final int notification_icon_bg_color = 2131100405;
    public static final int notification_material_background_media_default_color = 2131100406;
    public static final int order_list_btn_right_text_color = 2131100410;
    public static final int page_footer_divider = 2131100412;
    public static final int parting_line_color = 2131100414;

    public static final int poke_setting_text_color = 2131100420;
    public static final int possible_result_points = 2131100422;
    public static final int primary_dark_material_dark = 2131100423;
    public static final int primary_dark_material_light = 2131100424;
    public static final int primary_material_dark = 2131100425;
    public static final int primary_material_light = 2131100426;
    public static final int primary_text_default_material_dark = 2131100427;
    public static final int primary_text_default_material_light = 2131100428;
    public static final int primary_text_disabled_material_dark = 2131100429;
    public static final int primary_text_disabled_material_light = 2131100430;
    public static final int privacy_ColorTextFirst = 2131100431;
    public static final int privacy_ColorTextLink = 2131100432;
    public static final int privacy_ColorTextSub = 2131100433;
    public static final int privacy_ColorViewBgGray = 2131100434;
    public static final int privacy_ColorViewLineSeparator = 2131100435;
    public static final int privacy_activity_result_handler_background = 2131100436;
    public static final int privacy_dialog_background = 2131100437;
    public static final int privacy_divider_color = 2131100438;
    /**
     * This field gets 2131100446 in the static block. The literals around it are 2131100438 and
     * 2131100449.
     */
    public static final int quick_reply_setting_item_text_color;
    public static final int real_person_verify_dialog_btn_color = 2131100449;

    public static final int red = 2131100453;
    public static final int red_50alpha = 2131100454;
    public static final int red_btn_click_text_color = 2131100456;
    public static final int red_btn_disable_click_text_color = 2131100457;
    public static final int red_btn_round_text_color = 2131100458;
    public static final int red_right_angle_click = 2131100459;
    public static final int result_view = 2131100460;
    public static final int ripple_material_dark = 2131100464;
    public static final int ripple_material_light = 2131100465;
    public static final int secondary_text_default_material_dark = 2131100471;
    public static final int secondary_text_default_material_light = 2131100472;
    public static final int secondary_text_disabled_material_dark = 2131100473;
    public static final int secondary_text_disabled_material_light = 2131100474;
    public static final int share_bg_color = 2131100481;
    public static final int switch_thumb_disabled_material_dark = 2131100510;
    public static final int switch_thumb_disabled_material_light = 2131100511;
    public static final int switch_thumb_material_dark = 2131100512;
    public static final int switch_thumb_material_light = 2131100513;
    public static final int switch_thumb_normal_material_dark = 2131100514;
    public static final int switch_thumb_normal_material_light = 2131100515;
    public static final int test_mtrl_calendar_day = 2131100516;
    public static final int test_mtrl_calendar_day_selected = 2131100517;
    public static final int text_brick_red_color = 2131100518;
    public static final int text_enable_color = 2131100519;
    public static final int text_gray_color = 2131100520;
    /**
     * text_hard_gray_color (2131100521) and text_hint_color (2131100523) are set in the static
     * block, on either side of the literal text_hard_gray_color_new (2131100522). Literal and
     * blank finals can sit next to each other in value and still behave differently for callers.
     */
    public static final int text_hard_gray_color;
    public static final int text_hard_gray_color_new = 2131100522;
    public static final int text_hint_color;
    public static final int text_light_gray_color = 2131100525;
    public static final int text_white_alpha_color = 2131100526;
    public static final int text_white_yellow_color = 2131100527;

    public static final int tm = 2131100529;
    public static final int tooltip_background_dark = 2131100532;
    public static final int tooltip_background_light = 2131100533;
    public static final int transparent = 2131100534;
    /**
     * This field gets 2131100536 in the static block, between transparent (2131100534) and
     * tv_original_price (2131100537).
     */
    public static final int tv_gray_text_color;
    public static final int tv_original_price = 2131100537;
    public static final int unstep = 2131100539;
    public static final int viewfinder_frame = 2131100540;
    public static final int viewfinder_laser = 2131100541;
    public static final int viewfinder_mask = 2131100542;
    public static final int wb_camera_white = 2131100545;
    /**
     * This field jumps from 2131100545 to 2131100598, a gap of 53. The 15 wbvs_ fields from
     * wbvs_recorder_bg_new to wbvs_white then run consecutively from 2131100601 to 2131100615.
     */
    public static final int wbvs_black = 2131100598;
    public static final int wbvs_long_recorder_timing_text = 2131100600;
    public static final int wbvs_recorder_bg_new = 2131100601;
    public static final int wbvs_recorder_launch_bg = 2131100602;
    public static final int wbvs_recorder_next_text_color = 2131100603;
    public static final int wbvs_recorder_progress_bg = 2131100604;
    public static final int wbvs_recorder_progress_blue = 2131100605;
    public static final int wbvs_recorder_progress_pause = 2131100606;
    public static final int wbvs_recorder_progress_pendding = 2131100607;
    public static final int wbvs_recorder_progress_pink = 2131100608;
    public static final int wbvs_transparent = 2131100609;
    public static final int wbvs_video_bottombar_bg = 2131100610;
    public static final int wbvs_video_download_progress_bg = 2131100611;
    public static final int wbvs_video_download_progress_red = 2131100612;
    public static final int wbvs_video_edit_bar_bg = 2131100613;
    public static final int wbvs_video_next_pressed = 2131100614;
    public static final int wbvs_white = 2131100615;
    /**
     * The 18 webcontainer_ fields take consecutive values 2131100617 to 2131100634. Their names
     * repeat names used elsewhere in the class, such as ColorTextFirst, but every one holds a
     * distinct number.
     */
    public static final int webcontainer_ColorMain = 2131100617;
    public static final int webcontainer_ColorTextFirst = 2131100618;
    public static final int webcontainer_ColorTextLink = 2131100619;
    public static final int webcontainer_ColorTextSub = 2131100620;
    public static final int webcontainer_ColorViewBgGray = 2131100621;
    public static final int webcontainer_ColorViewLineSeparator = 2131100622;
    public static final int webcontainer_GrayColorForBackground = 2131100623;
    public static final int webcontainer_LightGrayColorForText = 2131100624;
    public static final int webcontainer_black_alpha_15 = 2131100625;
    public static final int webcontainer_black_alpha_20 = 2131100626;
    public static final int webcontainer_black_alpha_30 = 2131100627;
    public static final int webcontainer_black_alpha_40 = 2131100628;
    public static final int webcontainer_black_alpha_50 = 2131100629;
    public static final int webcontainer_black_alpha_80 = 2131100630;
    public static final int webcontainer_divider_color = 2131100631;
    public static final int webcontainer_parting_line_color = 2131100632;
    public static final int webcontainer_text_hard_gray_color = 2131100633;
    public static final int webcontainer_unstep = 2131100634;
    /**
     * This field gets 2131100635 in the static block, and white_alpha_8 below jumps to 2131100641.
     * A caller that reads it runs this class's static initializer if it has not run yet.
     */
    public static final int white;

    /**
     * white_alpha_8 (2131100641) comes before white_alpha_80 (2131100642) because of string order,
     * not numeric order.
     */
    public static final int white_alpha_8 = 2131100641;
    public static final int white_alpha_80 = 2131100642;
    public static final int white_btn_normal_text_color = 2131100643;

    public static final int yellow = 2131100644;
    public static final int yellow_red = 2131100646;

    /**
     * These two come after yellow_red even though they would sort earlier by name. Their values,
     * 2131100647 and 2131100648, are the next ones after yellow_red (2131100646), so entries are
     * ordered by value, not by name. A new field should go where its value fits.
     */
    public static final int ralsavex_alpha_color = 2131100647;
    public static final int ralsavex_color = 2131100648;

    /**
     * The zz fields span 2131100661 to 2131100692, the end of the class's range. Seven of them are
     * blank finals filled in by the static block.
     */
    public static final int zzBlackColorForButtonText = 2131100661;
    public static final int zzBlackColorForButtonTextClick = 2131100662;
    /**
     * This field gets 2131100663 in the static block, between the literals 2131100662 and
     * 2131100664.
     */
    public static final int zzBlackColorForText;
    public static final int zzBlackColorForText2 = 2131100664;
    public static final int zzBlackColorForToast = 2131100665;
    public static final int zzBlueColorForLink;
    public static final int zzDarkBodColorText = 2131100668;
    public static final int zzDarkGrayColorForText = 2131100669;
    public static final int zzDarkYpColorText = 2131100670;
    public static final int zzDeepBlue = 2131100671;
    public static final int zzGrayBg = 2131100672;
    /**
     * zzGrayColorForBackground (2131100673) and zzGrayColorForSeparatorLine (2131100677) come from
     * the static block. The literals around them fill 2131100672 to 2131100679 with no gap.
     */
    public static final int zzGrayColorForBackground;
    public static final int zzGrayColorForButton = 2131100674;
    public static final int zzGrayColorForButtonClick = 2131100675;
    public static final int zzGrayColorForButtonTextUnClick = 2131100676;
    public static final int zzGrayColorForSeparatorLine;
    public static final int zzGrayColorForTag = 2131100678;
    public static final int zzGrayColorForWidget = 2131100679;
    public static final int zzLightGrayColorForText;
    public static final int zzMsgGrayColorForText = 2131100681;
    public static final int zzRedColorForBackground = 2131100682;
    public static final int zzRedColorForButtonClick = 2131100683;
    public static final int zzRedColorForButtonTextClick = 2131100684;
    public static final int zzRedColorForButtonTextUnClick = 2131100685;
    /**
     * zzRedColorForZZ (2131100686) and zzWhiteColorForBackground (2131100687) are adjacent blank
     * finals that close the gap between 2131100685 and 2131100688.
     */
    public static final int zzRedColorForZZ;
    public static final int zzWhiteColorForBackground;
    public static final int zzWhiteColorForButtonText = 2131100688;
    public static final int zzWhiteColorForPersonCentered = 2131100689;
    public static final int zzWhiteColorForText = 2131100690;
    public static final int zzYellowColorForBackground = 2131100691;
    /**
     * The largest value in the class is 2131100692. It and every other value is below
     * Integer.MAX_VALUE (2147483647), so none is negative.
     */
    public static final int zzYellowColorForWarning = 2131100692;

    // Assigned at class initialization, so these are not inlined as compile-time constants.
    static {
        // Each of the 28 blank finals declared above gets exactly one assignment here. Java's
        // definite-assignment rules make it a compile error to remove a line or to assign the same
        // field twice. The lines follow declaration order, but none reads another field, so their
        // order does not change the result.
        chat_face_downloading_bg = 2131099908;
        chat_plus_func_bg_color = 2131099909;
        code_parting_line_color = 2131099941;
        // colorMain is assigned 2131099950 here. Code that uses it must read it at run time, so
        // replacing this line with a literal initializer on the declaration would change how
        // existing callers are compiled.
        colorMain = 2131099950;
        colorTextFirst = 2131099982;
        colorTextFirstOpacity20 = 2131099983;
        colorTextLink = 2131099985;
        colorTextSecond = 2131099986;
        colorTextSub = 2131099988;
        colorTextUnclickable = 2131099990;
        colorViewBgGray = 2131099993;
        colorViewBgWhite = 2131099995;
        colorViewLineSeparator = 2131099998;
        hunterColorRed = 2131100225;
        leave_message_bg_grey = 2131100233;
        normal_bg_color = 2131100403;
        quick_reply_setting_item_text_color = 2131100446;
        text_hard_gray_color = 2131100521;
        text_hint_color = 2131100523;
        tv_gray_text_color = 2131100536;
        // white is assigned 2131100635 here, which lies between webcontainer_unstep (2131100634)
        // and white_alpha_8 (2131100641). If this value changes, callers see the new number
        // without recompiling, unlike the literal fields.
        white = 2131100635;
        zzBlackColorForText = 2131100663;
        zzBlueColorForLink = 2131100666;
        zzGrayColorForBackground = 2131100673;
        zzGrayColorForSeparatorLine = 2131100677;
        zzLightGrayColorForText = 2131100680;
        zzRedColorForZZ = 2131100686;
        // This last assignment, 2131100687, sits between zzRedColorForZZ (2131100686) and
        // zzWhiteColorForButtonText (2131100688), so the ascending order holds up to the final
        // field.
        zzWhiteColorForBackground = 2131100687;
    }
}
