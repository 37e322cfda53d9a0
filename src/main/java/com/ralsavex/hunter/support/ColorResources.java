/*
 * Maps several hundred names to fixed int values, each held in a public static final field, with
 * no methods; callers read ColorResources.name directly and get back a plain int. The int does not
 * equal any hex digits a name may spell. Values rise strictly in declaration order from 2131099652
 * to 2131100692, and some numbers between neighbours have no field. Most fields are compile-time
 * constants; the ten declared without an initializer get their values from the static block at the
 * end. Names follow ASCII sort order throughout, except ralsavex_alpha_color and ralsavex_color,
 * which come after yellow_red.
 */
package com.ralsavex.hunter.support;

/**
 * Being final blocks subclassing. With no declared constructor, Java supplies a public no-argument
 * one, but every member is static, so fields are read through the class name and an instance holds
 * nothing.
 */
public final class ColorResources {
    /**
     * Lowest value in the table, 2131099652. The stored number is not the hex value the name
     * spells, so this field is not interchangeable with a color literal.
     */
    public static final int RGB_10101A = 2131099652;
    /**
     * RGB_111111 is 2131099653 and RGB_333333 jumps to 2131099665, so the eleven numbers
     * 2131099654 through 2131099664 belong to no field here.
     */
    public static final int RGB_111111 = 2131099653;
    public static final int RGB_333333 = 2131099665;
    /**
     * RGB_66000000 (2131099686) precedes RGB_66666f (2131099689) because '0' sorts before '6',
     * which matches the ascending values.
     */
    public static final int RGB_66000000 = 2131099686;
    public static final int RGB_66666f = 2131099689;
    public static final int RGB_F8F8F8 = 2131099760;
    /**
     * Upper- and lower-case names are separate Java identifiers. RGB_ff5833 starts with capitals,
     * so it sorts, and is numbered, before every lower-case name: it holds 2131099800, while
     * abc_background_cache_hint_selector_material_dark holds 2131099805.
     */
    public static final int RGB_ff5833 = 2131099800;
    /**
     * The abc_ names take 25 consecutive values, 2131099805 through 2131099829, with no free
     * number inside the run. A new field placed between two of them cannot keep values ascending
     * without renumbering its neighbours.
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
    /**
     * abc_search_url_text (2131099818) comes before _normal, _pressed and _selected at 2131099819
     * to 2131099821, because a name that is a prefix of another sorts first.
     */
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
     * As with every _material_dark and _material_light pair in this table, the dark field is one
     * below the light one: 2131099830 and 2131099831. The pair stays adjacent only because the
     * names differ just in the last word, and 'd' sorts before 'l'.
     */
    public static final int accent_material_dark = 2131099830;
    public static final int accent_material_light = 2131099831;
    /**
     * active_white_or_dark, alert_yellow_tip and the androidx_core_ fields continue the run at
     * 2131099832 to 2131099835. The next field, background_floating_material_dark, is 2131099839,
     * leaving 2131099836 to 2131099838 unused.
     */
    public static final int active_white_or_dark = 2131099832;
    public static final int alert_yellow_tip = 2131099833;
    public static final int androidx_core_ripple_material_light = 2131099834;
    public static final int androidx_core_secondary_text_default_material_light = 2131099835;
    public static final int background_floating_material_dark = 2131099839;
    public static final int background_floating_material_light = 2131099840;
    public static final int background_material_dark = 2131099841;
    public static final int background_material_light = 2131099842;
    /**
     * From beauty_item_selected (2131099843) to bg_color_video (2131099847) three numbers are
     * skipped, and from there to bg_red_text_color (2131099852) four more are skipped.
     */
    public static final int beauty_item_selected = 2131099843;
    public static final int bg_color_video = 2131099847;
    public static final int bg_red_text_color = 2131099852;
    public static final int bg_sv_black_text_color = 2131099853;
    public static final int bg_sv_white_text_color = 2131099854;
    public static final int bg_white_text_color = 2131099855;
    /**
     * Blank final with no initializer, so its value 2131099856 comes from the static block. It is
     * not a constant variable, so it cannot appear as a switch case label or an annotation element
     * value. Reading it from another class also forces ColorResources to initialize first, which
     * reading a field with an initializer does not.
     */
    public static final int black;
    /**
     * Four fields end in _111111 and hold four different values: RGB_111111 2131099653,
     * black_111111 2131099857, colorMain_111111 2131099974 and rgb_111111 2131100461. Swapping one
     * for another changes the int a caller gets, even though the names look alike.
     */
    public static final int black_111111 = 2131099857;
    /**
     * The black_alpha_ run takes 14 consecutive values, 2131099859 to 2131099872. The suffix has
     * no arithmetic link to the value: black_alpha_08 is 2131099859 and black_alpha_90 is
     * 2131099872. The number 2131099858, between black_111111 and this run, is unused.
     */
    public static final int black_alpha_08 = 2131099859;
    public static final int black_alpha_10 = 2131099860;
    public static final int black_alpha_12 = 2131099861;
    public static final int black_alpha_15 = 2131099862;
    public static final int black_alpha_20 = 2131099863;
    public static final int black_alpha_30 = 2131099864;
    public static final int black_alpha_40 = 2131099865;
    public static final int black_alpha_50 = 2131099866;
    public static final int black_alpha_60 = 2131099867;
    public static final int black_alpha_66 = 2131099868;
    public static final int black_alpha_70 = 2131099869;
    public static final int black_alpha_80 = 2131099870;
    public static final int black_alpha_85 = 2131099871;
    public static final int black_alpha_90 = 2131099872;
    /**
     * black_btn_ and black_line_btn_ fields continue without gaps from 2131099873 to 2131099878.
     * 'btn' sorts before 'line', so the three text-color names come first.
     */
    public static final int black_btn_click_text_color = 2131099873;
    public static final int black_btn_disable_click_text_color = 2131099874;
    public static final int black_btn_normal_text_color = 2131099875;
    public static final int black_line_btn_click_bg = 2131099876;
    public static final int black_line_btn_disable_click_bg = 2131099877;
    public static final int black_line_btn_normal_bg = 2131099878;
    /**
     * black_opacity_70 (2131099879) and black_alpha_70 (2131099869) are separate fields ten apart,
     * so similar wording in a name does not mean a shared value.
     */
    public static final int black_opacity_70 = 2131099879;
    public static final int black_translucent = 2131099880;
    public static final int black_wireframe_text_color1 = 2131099881;
    public static final int black_wireframe_text_color2 = 2131099882;
    /**
     * blue (2131099883) sorts before blueviolet (2131099884) because a name that is a prefix of
     * another comes first.
     */
    public static final int blue = 2131099883;
    public static final int blueviolet = 2131099884;
    public static final int bright_foreground_disabled_material_dark = 2131099885;
    public static final int bright_foreground_disabled_material_light = 2131099886;
    public static final int bright_foreground_inverse_material_dark = 2131099887;
    public static final int bright_foreground_inverse_material_light = 2131099888;
    public static final int bright_foreground_material_dark = 2131099889;
    public static final int bright_foreground_material_light = 2131099890;
    /**
     * The number 2131099891, between bright_foreground_material_light and btn_second_color, is
     * unused.
     */
    public static final int btn_second_color = 2131099892;
    /**
     * btn_strok_color and btn_strong_color are two fields with adjacent values, 2131099893 and
     * 2131099894. 'k' sorts before 'n', which fixes their order.
     */
    public static final int btn_strok_color = 2131099893;
    public static final int btn_strong_color = 2131099894;
    public static final int btn_weak_color = 2131099895;
    public static final int button_click_color = 2131099896;
    public static final int button_material_dark = 2131099897;
    public static final int button_material_light = 2131099898;
    public static final int capture_count_text_color = 2131099900;
    /**
     * The cardview_ fields run from 2131099901 to 2131099904. They follow capture_count_text_color
     * at 2131099900, after a skipped 2131099899.
     */
    public static final int cardview_dark_background = 2131099901;
    public static final int cardview_light_background = 2131099902;
    public static final int cardview_shadow_end_color = 2131099903;
    public static final int cardview_shadow_start_color = 2131099904;
    /**
     * Three numbers, 2131099905 to 2131099907, fall between cardview_shadow_start_color and
     * chat_face_downloading_bg with no field.
     */
    public static final int chat_face_downloading_bg = 2131099908;
    public static final int chat_plus_func_bg_color = 2131099909;
    public static final int chat_quick_reply_color = 2131099910;
    /**
     * Blank final set to 2131099911 in the static block. Capital M (77) sorts before underscore
     * (95), so it precedes check_base_black_alpha_50 at 2131099912 rather than following the
     * check_base_ run.
     */
    public static final int checkMainColor;
    /**
     * The check_base_ run covers 16 consecutive values, 2131099912 to 2131099927. It includes the
     * blank final check_base_purple in its middle, so the run has no free slot even though one
     * member lacks an initializer here.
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
    /**
     * Blank final. The static block gives it 2131099923, the only number between
     * check_base_publish_verify_bg (2131099922) and check_base_selector_black_color (2131099924).
     * Any new value assigned there must stay between those two to keep the order ascending.
     */
    public static final int check_base_purple;
    public static final int check_base_selector_black_color = 2131099924;
    public static final int check_base_selector_white_color = 2131099925;
    public static final int check_base_white_alpha_50 = 2131099926;
    public static final int check_base_zzGrayBg = 2131099927;
    /**
     * The check_dialog_ fields use 2131099929 to 2131099933, after a skipped 2131099928.
     * checkbox_themeable_attribute_color comes after them at 2131099937 because 'check_' sorts
     * before 'checkb' ('_' is 95, 'b' is 98).
     */
    public static final int check_dialog_bg_main_color = 2131099929;
    public static final int check_dialog_bottom_cancel_bg_color = 2131099930;
    public static final int check_dialog_content_text_color = 2131099931;
    public static final int check_dialog_left_button_bg_color = 2131099932;
    public static final int check_dialog_right_button_bg_color = 2131099933;
    public static final int checkbox_themeable_attribute_color = 2131099937;
    public static final int choose_first_page_color = 2131099938;
    /**
     * clolor_2E3135 (2131099939), color_2E3135 (2131099999) and gray2E3135 (2131100204) share a
     * hex suffix but are three separate fields with three values, each sorted by its own prefix.
     */
    public static final int clolor_2E3135 = 2131099939;
    public static final int clolor_E7E7E7 = 2131099940;
    public static final int code_parting_line_color = 2131099941;
    /**
     * The camel-case color fields start here at 2131099942 and end with colorViewLineSeparator at
     * 2131099998. Capitals after 'color' sort before the underscore that begins color_2E3135.
     */
    public static final int colorAccent = 2131099942;
    public static final int colorBlackLevel1 = 2131099943;
    public static final int colorBlackLevel2 = 2131099944;
    public static final int colorBlackLevel3 = 2131099945;
    public static final int colorBlackLevel4 = 2131099946;
    public static final int colorBlackLevel5 = 2131099947;
    public static final int colorBorderGray = 2131099948;
    public static final int colorLine = 2131099949;
    public static final int colorMain = 2131099950;
    /**
     * The colorMainOpacity fields are ordered as text, not as numbers: colorMainOpacity45 is
     * 2131099958, colorMainOpacity5 is 2131099959 and colorMainOpacity50 is 2131099960, because
     * '5' alone compares below '50'. A new opacity step must go where that text order puts it for
     * values to stay ascending.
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
     * colorMain_111111 (2131099974) follows colorMainOpacity95 (2131099973) because 'O' (79) sorts
     * before '_' (95).
     */
    public static final int colorMain_111111 = 2131099974;
    public static final int colorMain_666666 = 2131099975;
    public static final int colorPrimary = 2131099976;
    public static final int colorPrimaryDark = 2131099977;
    public static final int colorSub = 2131099978;
    /**
     * colorTextBanned (2131099979) precedes colorTextBanned2 (2131099980) because a prefix sorts
     * first.
     */
    public static final int colorTextBanned = 2131099979;
    public static final int colorTextBanned2 = 2131099980;
    public static final int colorTextCoterie = 2131099981;
    public static final int colorTextFirst = 2131099982;
    public static final int colorTextFirstOpacity20 = 2131099983;
    public static final int colorTextFirstOpacity53 = 2131099984;
    public static final int colorTextLink = 2131099985;
    public static final int colorTextSecond = 2131099986;
    public static final int colorTextSecondOpacity53 = 2131099987;
    /**
     * Blank final, given 2131099988 by the static block. That is the gap between
     * colorTextSecondOpacity53 (2131099987) and colorTextSubOpacity53 (2131099989).
     */
    public static final int colorTextSub;
    public static final int colorTextSubOpacity53 = 2131099989;
    public static final int colorTextUnclickable = 2131099990;
    public static final int colorTextWhite = 2131099991;
    public static final int colorViewBgBanned = 2131099992;
    public static final int colorViewBgGray = 2131099993;
    public static final int colorViewBgRed = 2131099994;
    public static final int colorViewBgWhite = 2131099995;
    public static final int colorViewBgYellow = 2131099996;
    public static final int colorViewBgZPlusService = 2131099997;
    /**
     * Blank final, assigned 2131099998. It is the last of the camel-case color fields, and
     * color_2E3135 at 2131099999 follows it.
     */
    public static final int colorViewLineSeparator;
    public static final int color_2E3135 = 2131099999;
    public static final int color_333333 = 2131100000;
    public static final int color_80ff0000 = 2131100001;
    /**
     * color_D2D2D2 (2131100002) and color_d8d8d8 (2131100004) are separated by an unused
     * 2131100003. The upper-case hex name sorts first.
     */
    public static final int color_D2D2D2 = 2131100002;
    public static final int color_d8d8d8 = 2131100004;
    public static final int color_ff0000 = 2131100005;
    public static final int color_setting_first_text_color = 2131100009;
    public static final int color_setting_sub_text_color = 2131100010;
    public static final int color_zz_background_default = 2131100011;
    public static final int color_zz_press = 2131100012;
    public static final int color_zz_search_bar_background = 2131100013;
    /**
     * The common_dialog_ fields take 13 consecutive values, 2131100014 to 2131100026.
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
    /**
     * common_google_signin_btn_text_dark is 2131100027, but its _light counterpart is 2131100032,
     * five apart rather than one. The four dark state variants, _default, _disabled, _focused and
     * _pressed, sort between them.
     */
    public static final int common_google_signin_btn_text_dark = 2131100027;
    public static final int common_google_signin_btn_text_dark_default = 2131100028;
    public static final int common_google_signin_btn_text_dark_disabled = 2131100029;
    public static final int common_google_signin_btn_text_dark_focused = 2131100030;
    public static final int common_google_signin_btn_text_dark_pressed = 2131100031;
    public static final int common_google_signin_btn_text_light = 2131100032;
    public static final int common_google_signin_btn_text_light_default = 2131100033;
    public static final int common_google_signin_btn_text_light_disabled = 2131100034;
    public static final int common_google_signin_btn_text_light_focused = 2131100035;
    public static final int common_google_signin_btn_text_light_pressed = 2131100036;
    /**
     * common_google_signin_btn_tint (2131100037) ends that group. The numbers 2131100038 to
     * 2131100041 are unused before coterie_poster_division_line.
     */
    public static final int common_google_signin_btn_tint = 2131100037;
    public static final int coterie_poster_division_line = 2131100042;
    public static final int coterie_poster_gray_bg = 2131100043;
    public static final int dash_line_color = 2131100044;
    /**
     * dea_comment_gray_black (2131100045) precedes dealPosterTextColor (2131100046) because '_'
     * (95) sorts before 'l' (108).
     */
    public static final int dea_comment_gray_black = 2131100045;
    public static final int dealPosterTextColor = 2131100046;
    public static final int deep_green = 2131100047;
    /**
     * deep_green at 2131100047 and design_bottom_navigation_shadow_color at 2131100051 leave
     * 2131100048 to 2131100050 unused.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100051;
    public static final int design_box_stroke_color = 2131100052;
    /**
     * The design_dark_default_color_ run (13 fields, 2131100053 to 2131100065) comes before the
     * design_default_color_ run (13 fields, 2131100066 to 2131100078) because 'dark' sorts before
     * 'default'. Member suffixes match one for one, so each dark field is 13 below its
     * counterpart; for _primary these are 2131100060 and 2131100073.
     */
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
    /**
     * The design_fab_ shadow and stroke fields run from 2131100080 to 2131100086 without gaps.
     */
    public static final int design_fab_shadow_end_color = 2131100080;
    public static final int design_fab_shadow_mid_color = 2131100081;
    public static final int design_fab_shadow_start_color = 2131100082;
    public static final int design_fab_stroke_end_inner_color = 2131100083;
    public static final int design_fab_stroke_end_outer_color = 2131100084;
    public static final int design_fab_stroke_top_inner_color = 2131100085;
    public static final int design_fab_stroke_top_outer_color = 2131100086;
    public static final int design_icon_tint = 2131100087;
    public static final int design_snackbar_background_color = 2131100088;
    /**
     * The dim_foreground_ pairs hold 2131100090 to 2131100093, and 2131100089 is unused.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100090;
    public static final int dim_foreground_disabled_material_light = 2131100091;
    public static final int dim_foreground_material_dark = 2131100092;
    public static final int dim_foreground_material_light = 2131100093;
    /**
     * effect_item_load_bg and effect_item_unload_bg come before effects_bar_bg because 'effect_'
     * compares below 'effects' ('_' is 95, 's' is 115).
     */
    public static final int effect_item_load_bg = 2131100095;
    public static final int effect_item_unload_bg = 2131100096;
    public static final int effects_bar_bg = 2131100097;
    /**
     * The emui_color_gray_ suffixes sort as text: _1 is 2131100098, _10 is 2131100099, and then _7
     * is 2131100100.
     */
    public static final int emui_color_gray_1 = 2131100098;
    public static final int emui_color_gray_10 = 2131100099;
    public static final int emui_color_gray_7 = 2131100100;
    public static final int error_color_material_dark = 2131100101;
    public static final int error_color_material_light = 2131100102;
    public static final int exo_edit_mode_background_color = 2131100103;
    public static final int exo_error_message_background_color = 2131100104;
    /**
     * font_color_39 at 2131100197 follows exo_error_message_background_color at 2131100104. This
     * is the widest gap in the table: the 92 numbers 2131100105 to 2131100196 have no field.
     */
    public static final int font_color_39 = 2131100197;
    public static final int foreground_material_dark = 2131100198;
    public static final int foreground_material_light = 2131100199;
    public static final int foreground_wtf = 2131100200;
    public static final int ganji_filter_bg_normal = 2131100201;
    public static final int ghostwhite = 2131100202;
    /**
     * Blank final set to 2131100203 by the static block, between ghostwhite (2131100202) and
     * gray2E3135 (2131100204). Digits and capitals sort before '_', so gray2E3135 and grayE7E7E7
     * come before gray_999999.
     */
    public static final int gray;
    public static final int gray2E3135 = 2131100204;
    public static final int grayE7E7E7 = 2131100205;
    public static final int gray_999999 = 2131100206;
    public static final int gray_bg_color = 2131100208;
    public static final int gray_f8f8f8 = 2131100209;
    public static final int gray_right_angle_click_bg = 2131100211;
    public static final int gray_right_angle_normal_bg = 2131100212;
    public static final int green = 2131100213;
    public static final int half_gray = 2131100215;
    public static final int highlighted_text_material_dark = 2131100216;
    public static final int highlighted_text_material_light = 2131100217;
    public static final int home_cate_item_divider = 2131100219;
    public static final int hot_word_bg_color = 2131100223;
    public static final int hot_word_text_color = 2131100224;
    /**
     * item_decoration_dark_black (2131100231) and leave_message_bg_grey (2131100233) skip
     * 2131100232.
     */
    public static final int item_decoration_dark_black = 2131100231;
    public static final int leave_message_bg_grey = 2131100233;
    public static final int lib_basepage_list_divider = 2131100235;
    public static final int light_gray_bg_color = 2131100236;
    public static final int lineSeparator = 2131100237;
    public static final int loading_center = 2131100238;
    public static final int loading_side = 2131100239;
    public static final int login_bind_bg = 2131100241;
    public static final int login_button_disable = 2131100246;
    public static final int login_mobile_bind_verification_code_color = 2131100247;
    public static final int look_original_btn_bg = 2131100249;
    public static final int luxury_image_edit_red = 2131100250;
    public static final int luxury_image_edit_white = 2131100251;
    public static final int luxury_image_edit_white_alpha_10 = 2131100252;
    public static final int luxury_image_edit_yellow = 2131100253;
    /**
     * The material_ run holds 34 consecutive values, 2131100256 to 2131100289. media_store_ begins
     * right after at 2131100290 because 'mat' sorts before 'med'.
     */
    public static final int material_blue_grey_800 = 2131100256;
    public static final int material_blue_grey_900 = 2131100257;
    public static final int material_blue_grey_950 = 2131100258;
    public static final int material_cursor_color = 2131100259;
    public static final int material_deep_teal_200 = 2131100260;
    public static final int material_deep_teal_500 = 2131100261;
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
    public static final int material_on_surface_stroke = 2131100278;
    public static final int material_slider_active_tick_marks_color = 2131100279;
    public static final int material_slider_active_track_color = 2131100280;
    public static final int material_slider_halo_color = 2131100281;
    public static final int material_slider_inactive_tick_marks_color = 2131100282;
    public static final int material_slider_inactive_track_color = 2131100283;
    public static final int material_slider_thumb_color = 2131100284;
    public static final int material_timepicker_button_background = 2131100285;
    public static final int material_timepicker_button_stroke = 2131100286;
    public static final int material_timepicker_clock_text_color = 2131100287;
    public static final int material_timepicker_clockface = 2131100288;
    public static final int material_timepicker_modebutton_tint = 2131100289;
    /**
     * The media_store_ fields fill 16 consecutive values, 2131100290 to 2131100305.
     */
    public static final int media_store_bbox_red = 2131100290;
    public static final int media_store_black = 2131100291;
    public static final int media_store_black_alpha_40 = 2131100292;
    public static final int media_store_black_alpha_70 = 2131100293;
    public static final int media_store_darker_gray = 2131100294;
    public static final int media_store_image_placeholder = 2131100295;
    public static final int media_store_main_color = 2131100296;
    public static final int media_store_main_color_alpha_20 = 2131100297;
    public static final int media_store_main_color_alpha_60 = 2131100298;
    public static final int media_store_record_progress = 2131100299;
    public static final int media_store_record_progress_bg = 2131100300;
    public static final int media_store_record_progress_pending = 2131100301;
    public static final int media_store_text_first = 2131100302;
    public static final int media_store_white = 2131100303;
    public static final int media_store_white_alpha_50 = 2131100304;
    public static final int media_store_white_alpha_60 = 2131100305;
    public static final int menu_bg_color_gray = 2131100306;
    public static final int modify_nick_name_info_text = 2131100313;
    /**
     * The module_image_editor_ fields run from 2131100314 to 2131100325. The numbers 2131100307 to
     * 2131100312, between menu_bg_color_gray and modify_nick_name_info_text, are unused.
     */
    public static final int module_image_editor_blue_color_picker = 2131100314;
    public static final int module_image_editor_brown_color_picker = 2131100315;
    public static final int module_image_editor_green_color_picker = 2131100316;
    public static final int module_image_editor_orange_color_picker = 2131100317;
    public static final int module_image_editor_red_color_picker = 2131100318;
    public static final int module_image_editor_red_orange_color_picker = 2131100319;
    public static final int module_image_editor_semi_black_transparent = 2131100320;
    public static final int module_image_editor_sky_blue_color_picker = 2131100321;
    public static final int module_image_editor_tool_bg = 2131100322;
    public static final int module_image_editor_violet_color_picker = 2131100323;
    public static final int module_image_editor_yellow_color_picker = 2131100324;
    public static final int module_image_editor_yellow_green_color_picker = 2131100325;
    /**
     * The mtrl_ fields form 51 consecutive values from 2131100327 to 2131100377, with 2131100326
     * unused before them.
     */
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
    public static final int mtrl_fab_bg_color_selector = 2131100347;
    public static final int mtrl_fab_icon_text_color_selector = 2131100348;
    public static final int mtrl_fab_ripple_color = 2131100349;
    public static final int mtrl_filled_background_color = 2131100350;
    public static final int mtrl_filled_icon_tint = 2131100351;
    public static final int mtrl_filled_stroke_color = 2131100352;
    public static final int mtrl_indicator_text_color = 2131100353;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100354;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100355;
    public static final int mtrl_navigation_bar_item_tint = 2131100356;
    public static final int mtrl_navigation_bar_ripple_color = 2131100357;
    public static final int mtrl_navigation_item_background_color = 2131100358;
    public static final int mtrl_navigation_item_icon_tint = 2131100359;
    public static final int mtrl_navigation_item_text_color = 2131100360;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100361;
    public static final int mtrl_on_surface_ripple_color = 2131100362;
    public static final int mtrl_outlined_icon_tint = 2131100363;
    public static final int mtrl_outlined_stroke_color = 2131100364;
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
    /**
     * The my_self_ fields (2131100378 to 2131100382) are followed by navigator_bg_color at
     * 2131100393, leaving ten numbers unused.
     */
    public static final int my_self_bottom_item_text_color = 2131100378;
    public static final int my_self_deliver_line_color = 2131100379;
    public static final int my_self_four_part_text_color = 2131100380;
    public static final int my_self_item_text_color = 2131100381;
    public static final int my_self_user_introduction_text_color = 2131100382;
    public static final int navigator_bg_color = 2131100393;
    public static final int navigator_divider_color = 2131100394;
    public static final int navigator_inner_border_color = 2131100395;
    public static final int new_user_activity_title_color = 2131100399;
    public static final int normal_bg_color = 2131100403;
    public static final int notification_action_color_filter = 2131100404;
    public static final int notification_icon_bg_color = 2131100405;
    public static final int notification_material_background_media_default_color = 2131100406;
    public static final int notify_bg = 2131100407;
    public static final int order_list_btn_right_text_color = 2131100410;
    public static final int page_footer_divider = 2131100412;
    public static final int pager_circle_color = 2131100413;
    public static final int parting_line_color = 2131100414;
    public static final int personal_evaluation_btn_bg_color = 2131100416;
    /**
     * peru (2131100417) follows personal_evaluation_btn_bg_color (2131100416) because 'pers' sorts
     * below 'peru', since 's' precedes 'u'.
     */
    public static final int peru = 2131100417;
    public static final int placeholder_loading_text_color = 2131100418;
    public static final int placeholder_text_color = 2131100419;
    public static final int poke_setting_text_color = 2131100420;
    public static final int portrait_select_color = 2131100421;
    public static final int possible_result_points = 2131100422;
    public static final int primary_dark_material_dark = 2131100423;
    public static final int primary_dark_material_light = 2131100424;
    public static final int primary_material_dark = 2131100425;
    public static final int primary_material_light = 2131100426;
    public static final int primary_text_default_material_dark = 2131100427;
    public static final int primary_text_default_material_light = 2131100428;
    public static final int primary_text_disabled_material_dark = 2131100429;
    public static final int primary_text_disabled_material_light = 2131100430;
    /**
     * The privacy_ names with a capital after the underscore (2131100431 to 2131100435) sort
     * before the lower-case privacy_activity_result_handler_background at 2131100436.
     */
    public static final int privacy_ColorTextFirst = 2131100431;
    public static final int privacy_ColorTextLink = 2131100432;
    public static final int privacy_ColorTextSub = 2131100433;
    public static final int privacy_ColorViewBgGray = 2131100434;
    public static final int privacy_ColorViewLineSeparator = 2131100435;
    public static final int privacy_activity_result_handler_background = 2131100436;
    public static final int privacy_dialog_background = 2131100437;
    public static final int privacy_divider_color = 2131100438;
    public static final int publish_select_text_color = 2131100440;
    public static final int publish_verify_bg = 2131100441;
    public static final int purple = 2131100442;
    public static final int qa_primary_color = 2131100443;
    public static final int qa_search_list_bg = 2131100444;
    public static final int quick_reply_setting_item_text_color = 2131100446;
    public static final int radiobutton_themeable_attribute_color = 2131100447;
    /**
     * rbg_F7F7F9 sorts after radiobutton_themeable_attribute_color, at 2131100448. It is not
     * grouped with rgb_F6B28A and rgb_F7B38A at 2131100462 and 2131100463.
     */
    public static final int rbg_F7F7F9 = 2131100448;
    public static final int real_person_verify_dialog_btn_color = 2131100449;
    public static final int record_progress = 2131100450;
    public static final int record_progress_bg = 2131100451;
    public static final int record_progress_pending = 2131100452;
    public static final int red = 2131100453;
    public static final int red_50alpha = 2131100454;
    public static final int red_FF5555 = 2131100455;
    public static final int red_btn_click_text_color = 2131100456;
    public static final int red_btn_disable_click_text_color = 2131100457;
    public static final int red_btn_round_text_color = 2131100458;
    public static final int red_right_angle_click = 2131100459;
    public static final int result_view = 2131100460;
    /**
     * Lower-case rgb_111111 (2131100461) is a different identifier from RGB_111111 (2131099653),
     * and their values are 808 apart.
     */
    public static final int rgb_111111 = 2131100461;
    public static final int rgb_F6B28A = 2131100462;
    public static final int rgb_F7B38A = 2131100463;
    public static final int ripple_material_dark = 2131100464;
    public static final int ripple_material_light = 2131100465;
    public static final int scanner_btn_text_color = 2131100466;
    public static final int search_keyword_bg = 2131100470;
    public static final int secondary_text_default_material_dark = 2131100471;
    public static final int secondary_text_default_material_light = 2131100472;
    public static final int secondary_text_disabled_material_dark = 2131100473;
    public static final int secondary_text_disabled_material_light = 2131100474;
    public static final int select_location_color = 2131100476;
    public static final int share_bg_color = 2131100481;
    public static final int short_video_big_appendage_image_bg = 2131100482;
    public static final int show_selected_pic_bg = 2131100483;
    public static final int sv_add_comment_bottom_line_color = 2131100488;
    public static final int sv_add_comment_hint_color = 2131100489;
    public static final int sv_bg_comment_bottom_sheet_dialog = 2131100490;
    public static final int sv_black_80 = 2131100491;
    /**
     * Each sv_color_picker_NN equals 2131100491 plus NN, for NN from 01 to 11: _01 is 2131100492
     * and _11 is 2131100502. That link holds only while no field sorts between sv_black_80 and the
     * pickers.
     */
    public static final int sv_color_picker_01 = 2131100492;
    public static final int sv_color_picker_02 = 2131100493;
    public static final int sv_color_picker_03 = 2131100494;
    public static final int sv_color_picker_04 = 2131100495;
    public static final int sv_color_picker_05 = 2131100496;
    public static final int sv_color_picker_06 = 2131100497;
    public static final int sv_color_picker_07 = 2131100498;
    public static final int sv_color_picker_08 = 2131100499;
    public static final int sv_color_picker_09 = 2131100500;
    public static final int sv_color_picker_10 = 2131100501;
    public static final int sv_color_picker_11 = 2131100502;
    public static final int sv_comment_bottom_sheet_dialog_content = 2131100503;
    public static final int sv_comment_bottom_sheet_dialog_name = 2131100504;
    public static final int sv_detail_above_comment_line_color = 2131100505;
    public static final int sv_detail_above_comment_line_color_v2 = 2131100506;
    public static final int sv_get_red_packet_text_color = 2131100507;
    public static final int sv_open_red_packet_result_tip_text_color = 2131100508;
    public static final int sv_red_packet_tip_text_color = 2131100509;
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
    public static final int text_hard_gray_color = 2131100521;
    public static final int text_hard_gray_color_new = 2131100522;
    public static final int text_hint_color = 2131100523;
    public static final int text_light_gray_alpha_color = 2131100524;
    public static final int text_light_gray_color = 2131100525;
    public static final int text_white_alpha_color = 2131100526;
    public static final int text_white_yellow_color = 2131100527;
    public static final int titlebar_dark_color = 2131100528;
    public static final int tm = 2131100529;
    public static final int toast_bg_color = 2131100530;
    public static final int toast_text_color = 2131100531;
    public static final int tooltip_background_dark = 2131100532;
    public static final int tooltip_background_light = 2131100533;
    /**
     * transparent (2131100534) and transparent2 (2131100535) are separate fields, and the bare
     * name sorts first.
     */
    public static final int transparent = 2131100534;
    public static final int transparent2 = 2131100535;
    public static final int tv_gray_text_color = 2131100536;
    public static final int tv_original_price = 2131100537;
    /**
     * unstep at 2131100539 skips 2131100538 after tv_original_price.
     */
    public static final int unstep = 2131100539;
    public static final int viewfinder_frame = 2131100540;
    public static final int viewfinder_laser = 2131100541;
    public static final int viewfinder_mask = 2131100542;
    /**
     * wb_camera_white (2131100545) sorts before the wbvs_ fields because '_' (95) is below 'v'
     * (118). The 51 numbers from 2131100546 to 2131100596 have no field.
     */
    public static final int wb_camera_white = 2131100545;
    /**
     * The wbvs_ run covers 19 consecutive values, 2131100597 to 2131100615.
     */
    public static final int wbvs_barcolor = 2131100597;
    public static final int wbvs_black = 2131100598;
    public static final int wbvs_divide_filter = 2131100599;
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
     * The webcontainer_ fields take 18 consecutive values from 2131100617 to 2131100634, after an
     * unused 2131100616. Their capitalised names come before webcontainer_black_alpha_15.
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
     * Blank final set to 2131100635 in the static block. The next field, white_alpha_50, is
     * 2131100639, so 2131100636 to 2131100638 are unused.
     */
    public static final int white;
    public static final int white_alpha_50 = 2131100639;
    /**
     * Under text ordering, white_alpha_8 (2131100641) follows white_alpha_50 (2131100639) and
     * precedes white_alpha_80 (2131100642). The number 2131100640 is unused.
     */
    public static final int white_alpha_8 = 2131100641;
    public static final int white_alpha_80 = 2131100642;
    public static final int white_btn_normal_text_color = 2131100643;
    public static final int yellow = 2131100644;
    /**
     * yellow_FFD744 (2131100645) sorts before yellow_red because 'F' is below 'r'.
     */
    public static final int yellow_FFD744 = 2131100645;
    /**
     * Blank final, set in the static block to 2131100646, between yellow_FFD744 (2131100645) and
     * ralsavex_alpha_color (2131100647).
     */
    public static final int yellow_red;
    /**
     * The values keep rising here (2131100647, 2131100648), but these two names break the ASCII
     * order the other names follow. Ordering fields by value and ordering them by name put these
     * two in different places.
     */
    public static final int ralsavex_alpha_color = 2131100647;
    public static final int ralsavex_color = 2131100648;
    /**
     * The zk_color_ fields fill 11 consecutive values, 2131100649 to 2131100659, and
     * zk_radio_button_text_color comes next at 2131100660.
     */
    public static final int zk_color_000000 = 2131100649;
    public static final int zk_color_151515 = 2131100650;
    public static final int zk_color_324456 = 2131100651;
    public static final int zk_color_333333 = 2131100652;
    public static final int zk_color_337CC4 = 2131100653;
    public static final int zk_color_55A8FD = 2131100654;
    public static final int zk_color_666666 = 2131100655;
    public static final int zk_color_7AE5E5E5 = 2131100656;
    public static final int zk_color_CCCCCC = 2131100657;
    public static final int zk_color_E5E5E5 = 2131100658;
    public static final int zk_color_FFFFFF = 2131100659;
    public static final int zk_radio_button_text_color = 2131100660;
    /**
     * The zz run takes 32 consecutive values, 2131100661 to 2131100692. It contains two blank
     * finals, zzBlackColorForText and zzGrayColorForBackground, whose numbers 2131100663 and
     * 2131100673 are set only by the static block.
     */
    public static final int zzBlackColorForButtonText = 2131100661;
    public static final int zzBlackColorForButtonTextClick = 2131100662;
    /**
     * Blank final, set to 2131100663 at class initialization. zzBlackColorForText2 at 2131100664
     * has its own initializer despite the shared prefix, so it can be used where a constant
     * expression is required and this field cannot.
     */
    public static final int zzBlackColorForText;
    public static final int zzBlackColorForText2 = 2131100664;
    public static final int zzBlackColorForToast = 2131100665;
    public static final int zzBlueColorForLink = 2131100666;
    public static final int zzCategorySeparatorLine = 2131100667;
    public static final int zzDarkBodColorText = 2131100668;
    public static final int zzDarkGrayColorForText = 2131100669;
    public static final int zzDarkYpColorText = 2131100670;
    public static final int zzDeepBlue = 2131100671;
    public static final int zzGrayBg = 2131100672;
    /**
     * Blank final, set to 2131100673 at class initialization. It sits between zzGrayBg
     * (2131100672) and zzGrayColorForButton (2131100674).
     */
    public static final int zzGrayColorForBackground;
    public static final int zzGrayColorForButton = 2131100674;
    public static final int zzGrayColorForButtonClick = 2131100675;
    public static final int zzGrayColorForButtonTextUnClick = 2131100676;
    public static final int zzGrayColorForSeparatorLine = 2131100677;
    public static final int zzGrayColorForTag = 2131100678;
    public static final int zzGrayColorForWidget = 2131100679;
    public static final int zzLightGrayColorForText = 2131100680;
    public static final int zzMsgGrayColorForText = 2131100681;
    public static final int zzRedColorForBackground = 2131100682;
    public static final int zzRedColorForButtonClick = 2131100683;
    public static final int zzRedColorForButtonTextClick = 2131100684;
    public static final int zzRedColorForButtonTextUnClick = 2131100685;
    public static final int zzRedColorForZZ = 2131100686;
    public static final int zzWhiteColorForBackground = 2131100687;
    public static final int zzWhiteColorForButtonText = 2131100688;
    public static final int zzWhiteColorForPersonCentered = 2131100689;
    public static final int zzWhiteColorForText = 2131100690;
    public static final int zzYellowColorForBackground = 2131100691;
    /**
     * Last and highest value, 2131100692. It is 1040 above the lowest, 2131099652, and 16382955
     * below Integer.MAX_VALUE, so new values can keep ascending without overflowing int.
     */
    public static final int zzYellowColorForWarning = 2131100692;

    // Assigned at class initialization, so these are not inlined as compile-time constants
    static {
        // The static block must assign each blank final exactly once: dropping a line or assigning
        // a field twice is a compile error. The assignments follow the fields' declaration order,
        // from black down to zzGrayColorForBackground.
        black = 2131099856;
        checkMainColor = 2131099911;
        check_base_purple = 2131099923;
        colorTextSub = 2131099988;
        colorViewLineSeparator = 2131099998;
        gray = 2131100203;
        // white holds 2131100635, which keeps values ascending between webcontainer_unstep
        // (2131100634) and white_alpha_50 (2131100639). Any number from 2131100635 to 2131100638
        // would keep that order.
        white = 2131100635;
        yellow_red = 2131100646;
        zzBlackColorForText = 2131100663;
        zzGrayColorForBackground = 2131100673;
    }
}
