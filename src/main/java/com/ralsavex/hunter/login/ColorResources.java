/*
 * Collects color ids into one final class of public static final int fields, each copied from the
 * field of the same name in R.color, so callers can write ColorResources.<name> in place of the
 * R.color reference. There are no methods and no mutable state: every value is fixed once, while
 * the class is initialized. Most fields get their value from their own initializer. RGB_495DEF and
 * RGB_999999 are declared blank and set in the static block at the end, which runs after every
 * field initializer above it because Java runs static initializers in textual order.
 */
package com.ralsavex.hunter.login;

/**
 * 颜色资源集合
 */
public final class ColorResources {

    /**
     * Each field here takes its value only from the like-named R.color field and never from
     * another field of this class, so initializers do not depend on one another and a new line can
     * go anywhere without changing any value. The name on both sides must match exactly, case
     * included. Renaming one side alone stops compilation, because the R.color identifier no
     * longer resolves.
     */
    public static final int RGB_10101A = R.color.RGB_10101A;
    /**
     * Whether a field like this counts as a compile-time constant depends on whether the R.color
     * field it reads is one, which this class does not control. If it is, javac copies the int
     * into each caller and a change in R.color reaches callers only when they are recompiled. If
     * it is not, each read goes through this class and triggers its initialization on first use.
     */
    public static final int RGB_111111 = R.color.RGB_111111;
    public static final int RGB_333333 = R.color.RGB_333333;
    /**
     * Declared blank: with no initializer, Java requires exactly one assignment in the static
     * block below, and a second assignment or a missing one is a compile error. A blank final is
     * never a constant variable, so this field is never inlined into callers and cannot serve as a
     * switch case label. Any field initializer placed above the static block cannot read it by
     * simple name, because it is not yet definitely assigned there.
     */
    public static final int RGB_495DEF;
    public static final int RGB_66000000 = R.color.RGB_66000000;
    /**
     * Letter case inside a name is part of the identifier, so RGB_66666f with its lower-case f
     * must stay exactly as written to keep matching R.color.RGB_66666f.
     */
    public static final int RGB_66666f = R.color.RGB_66666f;
    /**
     * Blank like RGB_495DEF and set in the same static block. This field and gray_999999 further
     * down read two different R.color fields. Whether their values are equal depends only on
     * R.color, never on this class.
     */
    public static final int RGB_999999;
    /**
     * Hex-like digits in a name such as this are only part of the identifier. The code never
     * parses them, so the field holds whatever int R.color.RGB_B7B7B7 holds.
     */
    public static final int RGB_B7B7B7 = R.color.RGB_B7B7B7;
    public static final int RGB_CCEFEFEF = R.color.RGB_CCEFEFEF;
    public static final int RGB_EFEFEF = R.color.RGB_EFEFEF;
    public static final int RGB_F8F8F8 = R.color.RGB_F8F8F8;
    public static final int RGB_FE483B = R.color.RGB_FE483B;
    public static final int RGB_fcfcfc = R.color.RGB_fcfcfc;
    public static final int RGB_ff5833 = R.color.RGB_ff5833;
    /**
     * From here the names carry prefixes such as abc_, which are used as they stand. Each field is
     * still a one-to-one copy of the R.color field with the identical name, and the class adds no
     * lookup, fallback or default when that field is zero.
     */
    public static final int abc_background_cache_hint_selector_material_dark = R.color.abc_background_cache_hint_selector_material_dark;
    public static final int abc_background_cache_hint_selector_material_light = R.color.abc_background_cache_hint_selector_material_light;
    public static final int abc_btn_colored_borderless_text_material = R.color.abc_btn_colored_borderless_text_material;
    public static final int abc_btn_colored_text_material = R.color.abc_btn_colored_text_material;
    public static final int abc_color_highlight_material = R.color.abc_color_highlight_material;
    public static final int abc_decor_view_status_guard = R.color.abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light = R.color.abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = R.color.abc_hint_foreground_material_dark;
    public static final int abc_hint_foreground_material_light = R.color.abc_hint_foreground_material_light;
    public static final int abc_primary_text_disable_only_material_dark = R.color.abc_primary_text_disable_only_material_dark;
    public static final int abc_primary_text_disable_only_material_light = R.color.abc_primary_text_disable_only_material_light;
    public static final int abc_primary_text_material_dark = R.color.abc_primary_text_material_dark;
    public static final int abc_primary_text_material_light = R.color.abc_primary_text_material_light;
    public static final int abc_search_url_text = R.color.abc_search_url_text;
    public static final int abc_search_url_text_normal = R.color.abc_search_url_text_normal;
    public static final int abc_search_url_text_pressed = R.color.abc_search_url_text_pressed;
    public static final int abc_search_url_text_selected = R.color.abc_search_url_text_selected;
    public static final int abc_secondary_text_material_dark = R.color.abc_secondary_text_material_dark;
    public static final int abc_secondary_text_material_light = R.color.abc_secondary_text_material_light;
    /**
     * The abc_tint_ fields follow the same rule as every other line: one read of R.color, no
     * arithmetic, and a value fixed for the life of the class once it is initialized.
     */
    public static final int abc_tint_btn_checkable = R.color.abc_tint_btn_checkable;
    public static final int abc_tint_default = R.color.abc_tint_default;
    public static final int abc_tint_edittext = R.color.abc_tint_edittext;
    public static final int abc_tint_seek_thumb = R.color.abc_tint_seek_thumb;
    public static final int abc_tint_spinner = R.color.abc_tint_spinner;
    public static final int abc_tint_switch_track = R.color.abc_tint_switch_track;
    /**
     * Paired _dark and _light names like these are separate fields reading separate R.color
     * fields. This class does not choose between them, so any choice by theme happens in the code
     * that reads them.
     */
    public static final int accent_material_dark = R.color.accent_material_dark;
    public static final int accent_material_light = R.color.accent_material_light;
    public static final int active_white_or_dark = R.color.active_white_or_dark;
    public static final int alert_yellow_tip = R.color.alert_yellow_tip;
    public static final int androidx_core_ripple_material_light = R.color.androidx_core_ripple_material_light;
    public static final int androidx_core_secondary_text_default_material_light = R.color.androidx_core_secondary_text_default_material_light;
    public static final int background_floating_material_dark = R.color.background_floating_material_dark;
    public static final int background_floating_material_light = R.color.background_floating_material_light;
    public static final int background_material_dark = R.color.background_material_dark;
    public static final int background_material_light = R.color.background_material_light;
    public static final int beauty_item_selected = R.color.beauty_item_selected;
    public static final int bg_color_video = R.color.bg_color_video;
    public static final int bg_red_text_color = R.color.bg_red_text_color;
    public static final int bg_sv_black_text_color = R.color.bg_sv_black_text_color;
    public static final int bg_sv_white_text_color = R.color.bg_sv_white_text_color;
    public static final int bg_white_text_color = R.color.bg_white_text_color;
    /**
     * black and black_111111 are distinct identifiers bound to distinct R.color fields. Keeping
     * both means a caller can switch to one without the other changing.
     */
    public static final int black = R.color.black;
    public static final int black_111111 = R.color.black_111111;
    /**
     * Numeric suffixes such as 08, 10 or 90 in these names are not read by any code here.
     * black_alpha_08 holds the int of R.color.black_alpha_08 and nothing derived from 8.
     */
    public static final int black_alpha_08 = R.color.black_alpha_08;
    public static final int black_alpha_10 = R.color.black_alpha_10;
    public static final int black_alpha_12 = R.color.black_alpha_12;
    public static final int black_alpha_15 = R.color.black_alpha_15;
    public static final int black_alpha_20 = R.color.black_alpha_20;
    public static final int black_alpha_30 = R.color.black_alpha_30;
    public static final int black_alpha_40 = R.color.black_alpha_40;
    public static final int black_alpha_50 = R.color.black_alpha_50;
    public static final int black_alpha_60 = R.color.black_alpha_60;
    public static final int black_alpha_66 = R.color.black_alpha_66;
    public static final int black_alpha_70 = R.color.black_alpha_70;
    public static final int black_alpha_80 = R.color.black_alpha_80;
    public static final int black_alpha_85 = R.color.black_alpha_85;
    public static final int black_alpha_90 = R.color.black_alpha_90;
    public static final int black_btn_click_text_color = R.color.black_btn_click_text_color;
    public static final int black_btn_disable_click_text_color = R.color.black_btn_disable_click_text_color;
    public static final int black_btn_normal_text_color = R.color.black_btn_normal_text_color;
    public static final int black_line_btn_click_bg = R.color.black_line_btn_click_bg;
    public static final int black_line_btn_disable_click_bg = R.color.black_line_btn_disable_click_bg;
    public static final int black_line_btn_normal_bg = R.color.black_line_btn_normal_bg;
    /**
     * black_opacity_70 and black_alpha_70 are two separate lines, so removing either leaves the
     * other intact, and callers of the removed one fail to compile rather than silently falling
     * back.
     */
    public static final int black_opacity_70 = R.color.black_opacity_70;
    public static final int black_translucent = R.color.black_translucent;
    public static final int black_wireframe_text_color1 = R.color.black_wireframe_text_color1;
    public static final int black_wireframe_text_color2 = R.color.black_wireframe_text_color2;
    public static final int blue = R.color.blue;
    public static final int blueviolet = R.color.blueviolet;
    public static final int bright_foreground_disabled_material_dark = R.color.bright_foreground_disabled_material_dark;
    public static final int bright_foreground_disabled_material_light = R.color.bright_foreground_disabled_material_light;
    public static final int bright_foreground_inverse_material_dark = R.color.bright_foreground_inverse_material_dark;
    public static final int bright_foreground_inverse_material_light = R.color.bright_foreground_inverse_material_light;
    public static final int bright_foreground_material_dark = R.color.bright_foreground_material_dark;
    public static final int bright_foreground_material_light = R.color.bright_foreground_material_light;
    /**
     * Spellings such as btn_strok_color are kept letter for letter, since correcting them here
     * alone would break the link to the R.color field of that spelling.
     */
    public static final int btn_second_color = R.color.btn_second_color;
    public static final int btn_strok_color = R.color.btn_strok_color;
    public static final int btn_strong_color = R.color.btn_strong_color;
    public static final int btn_weak_color = R.color.btn_weak_color;
    public static final int button_click_color = R.color.button_click_color;
    public static final int button_material_dark = R.color.button_material_dark;
    public static final int button_material_light = R.color.button_material_light;
    public static final int capture_count_text_color = R.color.capture_count_text_color;
    public static final int cardview_dark_background = R.color.cardview_dark_background;
    public static final int cardview_light_background = R.color.cardview_light_background;
    public static final int cardview_shadow_end_color = R.color.cardview_shadow_end_color;
    public static final int cardview_shadow_start_color = R.color.cardview_shadow_start_color;
    public static final int chat_face_downloading_bg = R.color.chat_face_downloading_bg;
    public static final int chat_plus_func_bg_color = R.color.chat_plus_func_bg_color;
    public static final int chat_quick_reply_color = R.color.chat_quick_reply_color;
    /**
     * checkMainColor uses camel case while most neighbours use underscores. Java treats both
     * styles as ordinary identifiers, and only an exact match with R.color matters.
     */
    public static final int checkMainColor = R.color.checkMainColor;
    public static final int check_base_black_alpha_50 = R.color.check_base_black_alpha_50;
    public static final int check_base_black_alpha_70 = R.color.check_base_black_alpha_70;
    public static final int check_base_btn_strok_color = R.color.check_base_btn_strok_color;
    public static final int check_base_deep_purple = R.color.check_base_deep_purple;
    public static final int check_base_gray_color = R.color.check_base_gray_color;
    public static final int check_base_gray_line_color = R.color.check_base_gray_line_color;
    public static final int check_base_half_gray = R.color.check_base_half_gray;
    public static final int check_base_main_color = R.color.check_base_main_color;
    public static final int check_base_placeholder_loading_text_color = R.color.check_base_placeholder_loading_text_color;
    public static final int check_base_placeholder_text_color = R.color.check_base_placeholder_text_color;
    public static final int check_base_publish_verify_bg = R.color.check_base_publish_verify_bg;
    public static final int check_base_purple = R.color.check_base_purple;
    public static final int check_base_selector_black_color = R.color.check_base_selector_black_color;
    public static final int check_base_selector_white_color = R.color.check_base_selector_white_color;
    public static final int check_base_white_alpha_50 = R.color.check_base_white_alpha_50;
    public static final int check_base_zzGrayBg = R.color.check_base_zzGrayBg;
    public static final int check_dialog_bg_main_color = R.color.check_dialog_bg_main_color;
    public static final int check_dialog_bottom_cancel_bg_color = R.color.check_dialog_bottom_cancel_bg_color;
    public static final int check_dialog_content_text_color = R.color.check_dialog_content_text_color;
    public static final int check_dialog_left_button_bg_color = R.color.check_dialog_left_button_bg_color;
    public static final int check_dialog_right_button_bg_color = R.color.check_dialog_right_button_bg_color;
    public static final int checkbox_themeable_attribute_color = R.color.checkbox_themeable_attribute_color;
    public static final int choose_first_page_color = R.color.choose_first_page_color;
    /**
     * clolor_2E3135 and color_2E3135 (a little further down) are different identifiers, each read
     * from its own R.color field. Merging them would need every caller and R.color changed
     * together.
     */
    public static final int clolor_2E3135 = R.color.clolor_2E3135;
    public static final int clolor_E7E7E7 = R.color.clolor_E7E7E7;
    public static final int code_parting_line_color = R.color.code_parting_line_color;
    public static final int colorAccent = R.color.colorAccent;
    public static final int colorBlackLevel1 = R.color.colorBlackLevel1;
    public static final int colorBlackLevel2 = R.color.colorBlackLevel2;
    public static final int colorBlackLevel3 = R.color.colorBlackLevel3;
    public static final int colorBlackLevel4 = R.color.colorBlackLevel4;
    public static final int colorBlackLevel5 = R.color.colorBlackLevel5;
    public static final int colorBorderGray = R.color.colorBorderGray;
    public static final int colorLine = R.color.colorLine;
    /**
     * colorMain and the colorMainOpacityNN family that follows are independent fields. No value
     * here is computed from colorMain, so changing R.color.colorMain does not change any
     * colorMainOpacity field.
     */
    public static final int colorMain = R.color.colorMain;
    public static final int colorMainOpacity10 = R.color.colorMainOpacity10;
    public static final int colorMainOpacity15 = R.color.colorMainOpacity15;
    public static final int colorMainOpacity20 = R.color.colorMainOpacity20;
    public static final int colorMainOpacity25 = R.color.colorMainOpacity25;
    public static final int colorMainOpacity30 = R.color.colorMainOpacity30;
    public static final int colorMainOpacity35 = R.color.colorMainOpacity35;
    public static final int colorMainOpacity40 = R.color.colorMainOpacity40;
    public static final int colorMainOpacity45 = R.color.colorMainOpacity45;
    /**
     * colorMainOpacity5 comes after colorMainOpacity45 because the lines sort as text, not by
     * number. The position of a line has no effect on its value.
     */
    public static final int colorMainOpacity5 = R.color.colorMainOpacity5;
    public static final int colorMainOpacity50 = R.color.colorMainOpacity50;
    public static final int colorMainOpacity53 = R.color.colorMainOpacity53;
    public static final int colorMainOpacity55 = R.color.colorMainOpacity55;
    public static final int colorMainOpacity60 = R.color.colorMainOpacity60;
    public static final int colorMainOpacity65 = R.color.colorMainOpacity65;
    public static final int colorMainOpacity66 = R.color.colorMainOpacity66;
    public static final int colorMainOpacity70 = R.color.colorMainOpacity70;
    public static final int colorMainOpacity73 = R.color.colorMainOpacity73;
    public static final int colorMainOpacity75 = R.color.colorMainOpacity75;
    public static final int colorMainOpacity80 = R.color.colorMainOpacity80;
    public static final int colorMainOpacity85 = R.color.colorMainOpacity85;
    public static final int colorMainOpacity86 = R.color.colorMainOpacity86;
    public static final int colorMainOpacity90 = R.color.colorMainOpacity90;
    public static final int colorMainOpacity95 = R.color.colorMainOpacity95;
    /**
     * Names ending in a six-hex-digit tail, like colorMain_111111, still hold only the copied int.
     * The class keeps no mapping from that tail to any color.
     */
    public static final int colorMain_111111 = R.color.colorMain_111111;
    public static final int colorMain_666666 = R.color.colorMain_666666;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
    public static final int colorSub = R.color.colorSub;
    public static final int colorTextBanned = R.color.colorTextBanned;
    public static final int colorTextBanned2 = R.color.colorTextBanned2;
    public static final int colorTextCoterie = R.color.colorTextCoterie;
    public static final int colorTextFirst = R.color.colorTextFirst;
    public static final int colorTextFirstOpacity20 = R.color.colorTextFirstOpacity20;
    public static final int colorTextFirstOpacity53 = R.color.colorTextFirstOpacity53;
    public static final int colorTextLink = R.color.colorTextLink;
    public static final int colorTextSecond = R.color.colorTextSecond;
    public static final int colorTextSecondOpacity53 = R.color.colorTextSecondOpacity53;
    public static final int colorTextSub = R.color.colorTextSub;
    public static final int colorTextSubOpacity53 = R.color.colorTextSubOpacity53;
    public static final int colorTextUnclickable = R.color.colorTextUnclickable;
    public static final int colorTextWhite = R.color.colorTextWhite;
    public static final int colorViewBgBanned = R.color.colorViewBgBanned;
    public static final int colorViewBgGray = R.color.colorViewBgGray;
    public static final int colorViewBgRed = R.color.colorViewBgRed;
    public static final int colorViewBgWhite = R.color.colorViewBgWhite;
    public static final int colorViewBgYellow = R.color.colorViewBgYellow;
    public static final int colorViewBgZPlusService = R.color.colorViewBgZPlusService;
    public static final int colorViewLineSeparator = R.color.colorViewLineSeparator;
    /**
     * color_333333 and the zk_color_333333 near the end are unrelated as far as this class goes.
     * Each one-line initializer reads its own R.color field.
     */
    public static final int color_2E3135 = R.color.color_2E3135;
    public static final int color_333333 = R.color.color_333333;
    public static final int color_80ff0000 = R.color.color_80ff0000;
    public static final int color_D2D2D2 = R.color.color_D2D2D2;
    public static final int color_d8d8d8 = R.color.color_d8d8d8;
    public static final int color_ff0000 = R.color.color_ff0000;
    public static final int color_setting_first_text_color = R.color.color_setting_first_text_color;
    public static final int color_setting_sub_text_color = R.color.color_setting_sub_text_color;
    public static final int color_zz_background_default = R.color.color_zz_background_default;
    public static final int color_zz_press = R.color.color_zz_press;
    public static final int color_zz_search_bar_background = R.color.color_zz_search_bar_background;
    public static final int common_dialog_btn_color_black = R.color.common_dialog_btn_color_black;
    public static final int common_dialog_btn_color_blue = R.color.common_dialog_btn_color_blue;
    public static final int common_dialog_btn_normal_bg_blue = R.color.common_dialog_btn_normal_bg_blue;
    public static final int common_dialog_btn_press_bg_color1 = R.color.common_dialog_btn_press_bg_color1;
    public static final int common_dialog_btn_press_bg_color2 = R.color.common_dialog_btn_press_bg_color2;
    public static final int common_dialog_btn_top_divider_color = R.color.common_dialog_btn_top_divider_color;
    public static final int common_dialog_text_blue = R.color.common_dialog_text_blue;
    public static final int common_dialog_text_danger_red = R.color.common_dialog_text_danger_red;
    public static final int common_dialog_text_normal_black = R.color.common_dialog_text_normal_black;
    public static final int common_dialog_title_bg_danger_red = R.color.common_dialog_title_bg_danger_red;
    public static final int common_dialog_title_bg_risk_yellow = R.color.common_dialog_title_bg_risk_yellow;
    public static final int common_dialog_title_bg_safe_blue = R.color.common_dialog_title_bg_safe_blue;
    public static final int common_dialog_title_bottom_shadow_divider_color = R.color.common_dialog_title_bottom_shadow_divider_color;
    /**
     * The signin-button fields keep their names exactly as R.color has them. As with every field,
     * the class adds nothing but a second name through which callers can reach the same int.
     */
    public static final int common_google_signin_btn_text_dark = R.color.common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_default = R.color.common_google_signin_btn_text_dark_default;
    public static final int common_google_signin_btn_text_dark_disabled = R.color.common_google_signin_btn_text_dark_disabled;
    public static final int common_google_signin_btn_text_dark_focused = R.color.common_google_signin_btn_text_dark_focused;
    public static final int common_google_signin_btn_text_dark_pressed = R.color.common_google_signin_btn_text_dark_pressed;
    public static final int common_google_signin_btn_text_light = R.color.common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_default = R.color.common_google_signin_btn_text_light_default;
    public static final int common_google_signin_btn_text_light_disabled = R.color.common_google_signin_btn_text_light_disabled;
    public static final int common_google_signin_btn_text_light_focused = R.color.common_google_signin_btn_text_light_focused;
    public static final int common_google_signin_btn_text_light_pressed = R.color.common_google_signin_btn_text_light_pressed;
    public static final int common_google_signin_btn_tint = R.color.common_google_signin_btn_tint;
    public static final int coterie_poster_division_line = R.color.coterie_poster_division_line;
    public static final int coterie_poster_gray_bg = R.color.coterie_poster_gray_bg;
    public static final int dash_line_color = R.color.dash_line_color;
    public static final int dea_comment_gray_black = R.color.dea_comment_gray_black;
    public static final int dealPosterTextColor = R.color.dealPosterTextColor;
    public static final int deep_green = R.color.deep_green;
    public static final int design_bottom_navigation_shadow_color = R.color.design_bottom_navigation_shadow_color;
    public static final int design_box_stroke_color = R.color.design_box_stroke_color;
    /**
     * The design_dark_default_ and design_default_ sets mirror each other by name only. No code
     * here links a field to its counterpart in the other set.
     */
    public static final int design_dark_default_color_background = R.color.design_dark_default_color_background;
    public static final int design_dark_default_color_error = R.color.design_dark_default_color_error;
    public static final int design_dark_default_color_on_background = R.color.design_dark_default_color_on_background;
    public static final int design_dark_default_color_on_error = R.color.design_dark_default_color_on_error;
    public static final int design_dark_default_color_on_primary = R.color.design_dark_default_color_on_primary;
    public static final int design_dark_default_color_on_secondary = R.color.design_dark_default_color_on_secondary;
    public static final int design_dark_default_color_on_surface = R.color.design_dark_default_color_on_surface;
    public static final int design_dark_default_color_primary = R.color.design_dark_default_color_primary;
    public static final int design_dark_default_color_primary_dark = R.color.design_dark_default_color_primary_dark;
    public static final int design_dark_default_color_primary_variant = R.color.design_dark_default_color_primary_variant;
    public static final int design_dark_default_color_secondary = R.color.design_dark_default_color_secondary;
    public static final int design_dark_default_color_secondary_variant = R.color.design_dark_default_color_secondary_variant;
    public static final int design_dark_default_color_surface = R.color.design_dark_default_color_surface;
    public static final int design_default_color_background = R.color.design_default_color_background;
    public static final int design_default_color_error = R.color.design_default_color_error;
    public static final int design_default_color_on_background = R.color.design_default_color_on_background;
    public static final int design_default_color_on_error = R.color.design_default_color_on_error;
    public static final int design_default_color_on_primary = R.color.design_default_color_on_primary;
    public static final int design_default_color_on_secondary = R.color.design_default_color_on_secondary;
    public static final int design_default_color_on_surface = R.color.design_default_color_on_surface;
    public static final int design_default_color_primary = R.color.design_default_color_primary;
    public static final int design_default_color_primary_dark = R.color.design_default_color_primary_dark;
    public static final int design_default_color_primary_variant = R.color.design_default_color_primary_variant;
    public static final int design_default_color_secondary = R.color.design_default_color_secondary;
    public static final int design_default_color_secondary_variant = R.color.design_default_color_secondary_variant;
    public static final int design_default_color_surface = R.color.design_default_color_surface;
    public static final int design_error = R.color.design_error;
    public static final int design_fab_shadow_end_color = R.color.design_fab_shadow_end_color;
    public static final int design_fab_shadow_mid_color = R.color.design_fab_shadow_mid_color;
    public static final int design_fab_shadow_start_color = R.color.design_fab_shadow_start_color;
    public static final int design_fab_stroke_end_inner_color = R.color.design_fab_stroke_end_inner_color;
    public static final int design_fab_stroke_end_outer_color = R.color.design_fab_stroke_end_outer_color;
    public static final int design_fab_stroke_top_inner_color = R.color.design_fab_stroke_top_inner_color;
    public static final int design_fab_stroke_top_outer_color = R.color.design_fab_stroke_top_outer_color;
    public static final int design_icon_tint = R.color.design_icon_tint;
    public static final int design_snackbar_background_color = R.color.design_snackbar_background_color;
    public static final int dim_foreground_disabled_material_dark = R.color.dim_foreground_disabled_material_dark;
    public static final int dim_foreground_disabled_material_light = R.color.dim_foreground_disabled_material_light;
    public static final int dim_foreground_material_dark = R.color.dim_foreground_material_dark;
    public static final int dim_foreground_material_light = R.color.dim_foreground_material_light;
    public static final int disabled_button_bg = R.color.disabled_button_bg;
    public static final int effect_item_load_bg = R.color.effect_item_load_bg;
    public static final int effect_item_unload_bg = R.color.effect_item_unload_bg;
    public static final int effects_bar_bg = R.color.effects_bar_bg;
    /**
     * Fields whose names end in a bare number, such as emui_color_gray_10, store nothing about
     * that number. The suffix is just part of the R.color identifier they copy.
     */
    public static final int emui_color_gray_1 = R.color.emui_color_gray_1;
    public static final int emui_color_gray_10 = R.color.emui_color_gray_10;
    public static final int emui_color_gray_7 = R.color.emui_color_gray_7;
    public static final int error_color_material_dark = R.color.error_color_material_dark;
    public static final int error_color_material_light = R.color.error_color_material_light;
    public static final int exo_edit_mode_background_color = R.color.exo_edit_mode_background_color;
    public static final int exo_error_message_background_color = R.color.exo_error_message_background_color;
    public static final int font_color_39 = R.color.font_color_39;
    public static final int foreground_material_dark = R.color.foreground_material_dark;
    public static final int foreground_material_light = R.color.foreground_material_light;
    public static final int foreground_wtf = R.color.foreground_wtf;
    public static final int ganji_filter_bg_normal = R.color.ganji_filter_bg_normal;
    public static final int ghostwhite = R.color.ghostwhite;
    /**
     * gray, gray2E3135, grayE7E7E7 and gray_999999 are four separate fields. Removing one affects
     * only its own callers, and a caller using a removed name fails at compile time.
     */
    public static final int gray = R.color.gray;
    public static final int gray2E3135 = R.color.gray2E3135;
    public static final int grayE7E7E7 = R.color.grayE7E7E7;
    public static final int gray_999999 = R.color.gray_999999;
    public static final int gray_bg_color = R.color.gray_bg_color;
    public static final int gray_f8f8f8 = R.color.gray_f8f8f8;
    public static final int gray_right_angle_click_bg = R.color.gray_right_angle_click_bg;
    public static final int gray_right_angle_normal_bg = R.color.gray_right_angle_normal_bg;
    public static final int green = R.color.green;
    public static final int half_gray = R.color.half_gray;
    public static final int highlighted_text_material_dark = R.color.highlighted_text_material_dark;
    public static final int highlighted_text_material_light = R.color.highlighted_text_material_light;
    public static final int home_cate_item_divider = R.color.home_cate_item_divider;
    public static final int hot_word_bg_color = R.color.hot_word_bg_color;
    public static final int hot_word_text_color = R.color.hot_word_text_color;
    public static final int item_decoration_dark_black = R.color.item_decoration_dark_black;
    public static final int leave_message_bg_grey = R.color.leave_message_bg_grey;
    public static final int lib_basepage_list_divider = R.color.lib_basepage_list_divider;
    public static final int light_gray_bg_color = R.color.light_gray_bg_color;
    public static final int lineSeparator = R.color.lineSeparator;
    public static final int loading_center = R.color.loading_center;
    public static final int loading_side = R.color.loading_side;
    /**
     * The login_ fields are read from R.color like all others. Being declared in a class of this
     * package does not restrict who can read them, since every field is public.
     */
    public static final int login_bind_bg = R.color.login_bind_bg;
    public static final int login_blue = R.color.login_blue;
    public static final int login_brand_info = R.color.login_brand_info;
    public static final int login_btn_text_color_selector = R.color.login_btn_text_color_selector;
    public static final int login_btn_text_color_selector_new = R.color.login_btn_text_color_selector_new;
    public static final int login_button_disable = R.color.login_button_disable;
    public static final int login_mobile_bind_verification_code_color = R.color.login_mobile_bind_verification_code_color;
    public static final int login_text_color_selector = R.color.login_text_color_selector;
    public static final int look_original_btn_bg = R.color.look_original_btn_bg;
    public static final int luxury_image_edit_red = R.color.luxury_image_edit_red;
    public static final int luxury_image_edit_white = R.color.luxury_image_edit_white;
    public static final int luxury_image_edit_white_alpha_10 = R.color.luxury_image_edit_white_alpha_10;
    public static final int luxury_image_edit_yellow = R.color.luxury_image_edit_yellow;
    public static final int material_blue_grey_800 = R.color.material_blue_grey_800;
    public static final int material_blue_grey_900 = R.color.material_blue_grey_900;
    public static final int material_blue_grey_950 = R.color.material_blue_grey_950;
    public static final int material_cursor_color = R.color.material_cursor_color;
    public static final int material_deep_teal_200 = R.color.material_deep_teal_200;
    public static final int material_deep_teal_500 = R.color.material_deep_teal_500;
    /**
     * The material_grey_NN fields are listed in text order (100, 300, 50, 600 and so on). Java
     * gives no meaning to that order, and because no initializer reads another field of this
     * class, reordering them changes no value.
     */
    public static final int material_grey_100 = R.color.material_grey_100;
    public static final int material_grey_300 = R.color.material_grey_300;
    public static final int material_grey_50 = R.color.material_grey_50;
    public static final int material_grey_600 = R.color.material_grey_600;
    public static final int material_grey_800 = R.color.material_grey_800;
    public static final int material_grey_850 = R.color.material_grey_850;
    public static final int material_grey_900 = R.color.material_grey_900;
    public static final int material_on_background_disabled = R.color.material_on_background_disabled;
    public static final int material_on_background_emphasis_high_type = R.color.material_on_background_emphasis_high_type;
    public static final int material_on_background_emphasis_medium = R.color.material_on_background_emphasis_medium;
    public static final int material_on_primary_disabled = R.color.material_on_primary_disabled;
    public static final int material_on_primary_emphasis_high_type = R.color.material_on_primary_emphasis_high_type;
    public static final int material_on_primary_emphasis_medium = R.color.material_on_primary_emphasis_medium;
    public static final int material_on_surface_disabled = R.color.material_on_surface_disabled;
    public static final int material_on_surface_emphasis_high_type = R.color.material_on_surface_emphasis_high_type;
    public static final int material_on_surface_emphasis_medium = R.color.material_on_surface_emphasis_medium;
    public static final int material_on_surface_stroke = R.color.material_on_surface_stroke;
    public static final int material_slider_active_tick_marks_color = R.color.material_slider_active_tick_marks_color;
    public static final int material_slider_active_track_color = R.color.material_slider_active_track_color;
    public static final int material_slider_halo_color = R.color.material_slider_halo_color;
    public static final int material_slider_inactive_tick_marks_color = R.color.material_slider_inactive_tick_marks_color;
    public static final int material_slider_inactive_track_color = R.color.material_slider_inactive_track_color;
    public static final int material_slider_thumb_color = R.color.material_slider_thumb_color;
    public static final int material_timepicker_button_background = R.color.material_timepicker_button_background;
    public static final int material_timepicker_button_stroke = R.color.material_timepicker_button_stroke;
    public static final int material_timepicker_clock_text_color = R.color.material_timepicker_clock_text_color;
    public static final int material_timepicker_clockface = R.color.material_timepicker_clockface;
    public static final int material_timepicker_modebutton_tint = R.color.material_timepicker_modebutton_tint;
    /**
     * The media_store_ fields mirror R.color one to one. If R.color lacks any of these names, the
     * whole class fails to compile, not just this line.
     */
    public static final int media_store_bbox_red = R.color.media_store_bbox_red;
    public static final int media_store_black = R.color.media_store_black;
    public static final int media_store_black_alpha_40 = R.color.media_store_black_alpha_40;
    public static final int media_store_black_alpha_70 = R.color.media_store_black_alpha_70;
    public static final int media_store_darker_gray = R.color.media_store_darker_gray;
    public static final int media_store_image_placeholder = R.color.media_store_image_placeholder;
    public static final int media_store_main_color = R.color.media_store_main_color;
    public static final int media_store_main_color_alpha_20 = R.color.media_store_main_color_alpha_20;
    public static final int media_store_main_color_alpha_60 = R.color.media_store_main_color_alpha_60;
    public static final int media_store_record_progress = R.color.media_store_record_progress;
    public static final int media_store_record_progress_bg = R.color.media_store_record_progress_bg;
    public static final int media_store_record_progress_pending = R.color.media_store_record_progress_pending;
    public static final int media_store_text_first = R.color.media_store_text_first;
    public static final int media_store_white = R.color.media_store_white;
    public static final int media_store_white_alpha_50 = R.color.media_store_white_alpha_50;
    public static final int media_store_white_alpha_60 = R.color.media_store_white_alpha_60;
    public static final int menu_bg_color_gray = R.color.menu_bg_color_gray;
    public static final int modify_nick_name_info_text = R.color.modify_nick_name_info_text;
    public static final int module_image_editor_blue_color_picker = R.color.module_image_editor_blue_color_picker;
    public static final int module_image_editor_brown_color_picker = R.color.module_image_editor_brown_color_picker;
    public static final int module_image_editor_green_color_picker = R.color.module_image_editor_green_color_picker;
    public static final int module_image_editor_orange_color_picker = R.color.module_image_editor_orange_color_picker;
    public static final int module_image_editor_red_color_picker = R.color.module_image_editor_red_color_picker;
    public static final int module_image_editor_red_orange_color_picker = R.color.module_image_editor_red_orange_color_picker;
    public static final int module_image_editor_semi_black_transparent = R.color.module_image_editor_semi_black_transparent;
    public static final int module_image_editor_sky_blue_color_picker = R.color.module_image_editor_sky_blue_color_picker;
    public static final int module_image_editor_tool_bg = R.color.module_image_editor_tool_bg;
    public static final int module_image_editor_violet_color_picker = R.color.module_image_editor_violet_color_picker;
    public static final int module_image_editor_yellow_color_picker = R.color.module_image_editor_yellow_color_picker;
    public static final int module_image_editor_yellow_green_color_picker = R.color.module_image_editor_yellow_green_color_picker;
    /**
     * The mtrl_ fields copy ids whose R.color names end in _selector as well as plain ones. This
     * class treats both kinds the same way, as a single int copied once.
     */
    public static final int mtrl_btn_bg_color_selector = R.color.mtrl_btn_bg_color_selector;
    public static final int mtrl_btn_ripple_color = R.color.mtrl_btn_ripple_color;
    public static final int mtrl_btn_stroke_color_selector = R.color.mtrl_btn_stroke_color_selector;
    public static final int mtrl_btn_text_btn_bg_color_selector = R.color.mtrl_btn_text_btn_bg_color_selector;
    public static final int mtrl_btn_text_btn_ripple_color = R.color.mtrl_btn_text_btn_ripple_color;
    public static final int mtrl_btn_text_color_disabled = R.color.mtrl_btn_text_color_disabled;
    public static final int mtrl_btn_text_color_selector = R.color.mtrl_btn_text_color_selector;
    public static final int mtrl_btn_transparent_bg_color = R.color.mtrl_btn_transparent_bg_color;
    public static final int mtrl_calendar_item_stroke_color = R.color.mtrl_calendar_item_stroke_color;
    public static final int mtrl_calendar_selected_range = R.color.mtrl_calendar_selected_range;
    public static final int mtrl_card_view_foreground = R.color.mtrl_card_view_foreground;
    public static final int mtrl_card_view_ripple = R.color.mtrl_card_view_ripple;
    public static final int mtrl_chip_background_color = R.color.mtrl_chip_background_color;
    public static final int mtrl_chip_close_icon_tint = R.color.mtrl_chip_close_icon_tint;
    public static final int mtrl_chip_surface_color = R.color.mtrl_chip_surface_color;
    public static final int mtrl_chip_text_color = R.color.mtrl_chip_text_color;
    public static final int mtrl_choice_chip_background_color = R.color.mtrl_choice_chip_background_color;
    public static final int mtrl_choice_chip_ripple_color = R.color.mtrl_choice_chip_ripple_color;
    public static final int mtrl_choice_chip_text_color = R.color.mtrl_choice_chip_text_color;
    public static final int mtrl_error = R.color.mtrl_error;
    public static final int mtrl_fab_bg_color_selector = R.color.mtrl_fab_bg_color_selector;
    public static final int mtrl_fab_icon_text_color_selector = R.color.mtrl_fab_icon_text_color_selector;
    public static final int mtrl_fab_ripple_color = R.color.mtrl_fab_ripple_color;
    public static final int mtrl_filled_background_color = R.color.mtrl_filled_background_color;
    public static final int mtrl_filled_icon_tint = R.color.mtrl_filled_icon_tint;
    public static final int mtrl_filled_stroke_color = R.color.mtrl_filled_stroke_color;
    public static final int mtrl_indicator_text_color = R.color.mtrl_indicator_text_color;
    public static final int mtrl_navigation_bar_colored_item_tint = R.color.mtrl_navigation_bar_colored_item_tint;
    public static final int mtrl_navigation_bar_colored_ripple_color = R.color.mtrl_navigation_bar_colored_ripple_color;
    public static final int mtrl_navigation_bar_item_tint = R.color.mtrl_navigation_bar_item_tint;
    public static final int mtrl_navigation_bar_ripple_color = R.color.mtrl_navigation_bar_ripple_color;
    public static final int mtrl_navigation_item_background_color = R.color.mtrl_navigation_item_background_color;
    public static final int mtrl_navigation_item_icon_tint = R.color.mtrl_navigation_item_icon_tint;
    public static final int mtrl_navigation_item_text_color = R.color.mtrl_navigation_item_text_color;
    public static final int mtrl_on_primary_text_btn_text_color_selector = R.color.mtrl_on_primary_text_btn_text_color_selector;
    public static final int mtrl_on_surface_ripple_color = R.color.mtrl_on_surface_ripple_color;
    public static final int mtrl_outlined_icon_tint = R.color.mtrl_outlined_icon_tint;
    public static final int mtrl_outlined_stroke_color = R.color.mtrl_outlined_stroke_color;
    public static final int mtrl_popupmenu_overlay_color = R.color.mtrl_popupmenu_overlay_color;
    public static final int mtrl_scrim_color = R.color.mtrl_scrim_color;
    public static final int mtrl_tabs_colored_ripple_color = R.color.mtrl_tabs_colored_ripple_color;
    public static final int mtrl_tabs_icon_color_selector = R.color.mtrl_tabs_icon_color_selector;
    public static final int mtrl_tabs_icon_color_selector_colored = R.color.mtrl_tabs_icon_color_selector_colored;
    public static final int mtrl_tabs_legacy_text_color_selector = R.color.mtrl_tabs_legacy_text_color_selector;
    public static final int mtrl_tabs_ripple_color = R.color.mtrl_tabs_ripple_color;
    public static final int mtrl_text_btn_text_color_selector = R.color.mtrl_text_btn_text_color_selector;
    public static final int mtrl_textinput_default_box_stroke_color = R.color.mtrl_textinput_default_box_stroke_color;
    public static final int mtrl_textinput_disabled_color = R.color.mtrl_textinput_disabled_color;
    public static final int mtrl_textinput_filled_box_default_background_color = R.color.mtrl_textinput_filled_box_default_background_color;
    public static final int mtrl_textinput_focused_box_stroke_color = R.color.mtrl_textinput_focused_box_stroke_color;
    public static final int mtrl_textinput_hovered_box_stroke_color = R.color.mtrl_textinput_hovered_box_stroke_color;
    public static final int my_self_bottom_item_text_color = R.color.my_self_bottom_item_text_color;
    public static final int my_self_deliver_line_color = R.color.my_self_deliver_line_color;
    public static final int my_self_four_part_text_color = R.color.my_self_four_part_text_color;
    public static final int my_self_item_text_color = R.color.my_self_item_text_color;
    public static final int my_self_user_introduction_text_color = R.color.my_self_user_introduction_text_color;
    public static final int navigator_bg_color = R.color.navigator_bg_color;
    public static final int navigator_divider_color = R.color.navigator_divider_color;
    public static final int navigator_inner_border_color = R.color.navigator_inner_border_color;
    public static final int new_user_activity_title_color = R.color.new_user_activity_title_color;
    public static final int normal_bg_color = R.color.normal_bg_color;
    public static final int notification_action_color_filter = R.color.notification_action_color_filter;
    public static final int notification_icon_bg_color = R.color.notification_icon_bg_color;
    public static final int notification_material_background_media_default_color = R.color.notification_material_background_media_default_color;
    public static final int notify_bg = R.color.notify_bg;
    public static final int order_list_btn_right_text_color = R.color.order_list_btn_right_text_color;
    public static final int page_footer_divider = R.color.page_footer_divider;
    public static final int pager_circle_color = R.color.pager_circle_color;
    public static final int parting_line_color = R.color.parting_line_color;
    public static final int personal_evaluation_btn_bg_color = R.color.personal_evaluation_btn_bg_color;
    public static final int peru = R.color.peru;
    public static final int placeholder_loading_text_color = R.color.placeholder_loading_text_color;
    public static final int placeholder_text_color = R.color.placeholder_text_color;
    public static final int poke_setting_text_color = R.color.poke_setting_text_color;
    public static final int portrait_select_color = R.color.portrait_select_color;
    public static final int possible_result_points = R.color.possible_result_points;
    public static final int primary_dark_material_dark = R.color.primary_dark_material_dark;
    public static final int primary_dark_material_light = R.color.primary_dark_material_light;
    public static final int primary_material_dark = R.color.primary_material_dark;
    public static final int primary_material_light = R.color.primary_material_light;
    public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
    public static final int primary_text_default_material_light = R.color.primary_text_default_material_light;
    public static final int primary_text_disabled_material_dark = R.color.primary_text_disabled_material_dark;
    public static final int primary_text_disabled_material_light = R.color.primary_text_disabled_material_light;
    /**
     * privacy_ColorTextFirst and colorTextFirst read different R.color fields. Callers that need
     * both must reference both, because neither is defined in terms of the other.
     */
    public static final int privacy_ColorTextFirst = R.color.privacy_ColorTextFirst;
    public static final int privacy_ColorTextLink = R.color.privacy_ColorTextLink;
    public static final int privacy_ColorTextSub = R.color.privacy_ColorTextSub;
    public static final int privacy_ColorViewBgGray = R.color.privacy_ColorViewBgGray;
    public static final int privacy_ColorViewLineSeparator = R.color.privacy_ColorViewLineSeparator;
    public static final int privacy_activity_result_handler_background = R.color.privacy_activity_result_handler_background;
    public static final int privacy_dialog_background = R.color.privacy_dialog_background;
    public static final int privacy_divider_color = R.color.privacy_divider_color;
    public static final int publish_select_text_color = R.color.publish_select_text_color;
    public static final int publish_verify_bg = R.color.publish_verify_bg;
    public static final int purple = R.color.purple;
    public static final int qa_primary_color = R.color.qa_primary_color;
    public static final int qa_search_list_bg = R.color.qa_search_list_bg;
    public static final int quick_reply_setting_item_text_color = R.color.quick_reply_setting_item_text_color;
    public static final int radiobutton_themeable_attribute_color = R.color.radiobutton_themeable_attribute_color;
    /**
     * rbg_F7F7F9 is spelled as it stands and has to keep matching R.color.rbg_F7F7F9 exactly.
     */
    public static final int rbg_F7F7F9 = R.color.rbg_F7F7F9;
    public static final int real_person_verify_dialog_btn_color = R.color.real_person_verify_dialog_btn_color;
    public static final int record_progress = R.color.record_progress;
    public static final int record_progress_bg = R.color.record_progress_bg;
    public static final int record_progress_pending = R.color.record_progress_pending;
    public static final int red = R.color.red;
    public static final int red_50alpha = R.color.red_50alpha;
    public static final int red_FF5555 = R.color.red_FF5555;
    public static final int red_btn_click_text_color = R.color.red_btn_click_text_color;
    public static final int red_btn_disable_click_text_color = R.color.red_btn_disable_click_text_color;
    public static final int red_btn_round_text_color = R.color.red_btn_round_text_color;
    public static final int red_right_angle_click = R.color.red_right_angle_click;
    public static final int result_view = R.color.result_view;
    /**
     * rgb_111111 and RGB_111111 near the top differ only in case, which Java treats as different
     * identifiers. They are two fields with two sources, and editing one never touches the other.
     */
    public static final int rgb_111111 = R.color.rgb_111111;
    public static final int rgb_F6B28A = R.color.rgb_F6B28A;
    public static final int rgb_F7B38A = R.color.rgb_F7B38A;
    public static final int ripple_material_dark = R.color.ripple_material_dark;
    public static final int ripple_material_light = R.color.ripple_material_light;
    public static final int scanner_btn_text_color = R.color.scanner_btn_text_color;
    public static final int search_hint_text = R.color.search_hint_text;
    public static final int search_keyword_bg = R.color.search_keyword_bg;
    public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
    public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
    public static final int secondary_text_disabled_material_dark = R.color.secondary_text_disabled_material_dark;
    public static final int secondary_text_disabled_material_light = R.color.secondary_text_disabled_material_light;
    public static final int select_location_color = R.color.select_location_color;
    public static final int share_bg_color = R.color.share_bg_color;
    public static final int short_video_big_appendage_image_bg = R.color.short_video_big_appendage_image_bg;
    public static final int show_selected_pic_bg = R.color.show_selected_pic_bg;
    public static final int sure_text_color_selector = R.color.sure_text_color_selector;
    public static final int sv_add_comment_bottom_line_color = R.color.sv_add_comment_bottom_line_color;
    public static final int sv_add_comment_hint_color = R.color.sv_add_comment_hint_color;
    public static final int sv_bg_comment_bottom_sheet_dialog = R.color.sv_bg_comment_bottom_sheet_dialog;
    public static final int sv_black_80 = R.color.sv_black_80;
    /**
     * The sv_color_picker_NN fields are separate constants, not an array. Code that wants them in
     * sequence must list them itself, because the class offers no indexed access.
     */
    public static final int sv_color_picker_01 = R.color.sv_color_picker_01;
    public static final int sv_color_picker_02 = R.color.sv_color_picker_02;
    public static final int sv_color_picker_03 = R.color.sv_color_picker_03;
    public static final int sv_color_picker_04 = R.color.sv_color_picker_04;
    public static final int sv_color_picker_05 = R.color.sv_color_picker_05;
    public static final int sv_color_picker_06 = R.color.sv_color_picker_06;
    public static final int sv_color_picker_07 = R.color.sv_color_picker_07;
    public static final int sv_color_picker_08 = R.color.sv_color_picker_08;
    public static final int sv_color_picker_09 = R.color.sv_color_picker_09;
    public static final int sv_color_picker_10 = R.color.sv_color_picker_10;
    public static final int sv_color_picker_11 = R.color.sv_color_picker_11;
    public static final int sv_comment_bottom_sheet_dialog_content = R.color.sv_comment_bottom_sheet_dialog_content;
    public static final int sv_comment_bottom_sheet_dialog_name = R.color.sv_comment_bottom_sheet_dialog_name;
    public static final int sv_detail_above_comment_line_color = R.color.sv_detail_above_comment_line_color;
    public static final int sv_detail_above_comment_line_color_v2 = R.color.sv_detail_above_comment_line_color_v2;
    public static final int sv_get_red_packet_text_color = R.color.sv_get_red_packet_text_color;
    public static final int sv_open_red_packet_result_tip_text_color = R.color.sv_open_red_packet_result_tip_text_color;
    public static final int sv_red_packet_tip_text_color = R.color.sv_red_packet_tip_text_color;
    public static final int switch_thumb_disabled_material_dark = R.color.switch_thumb_disabled_material_dark;
    public static final int switch_thumb_disabled_material_light = R.color.switch_thumb_disabled_material_light;
    public static final int switch_thumb_material_dark = R.color.switch_thumb_material_dark;
    public static final int switch_thumb_material_light = R.color.switch_thumb_material_light;
    public static final int switch_thumb_normal_material_dark = R.color.switch_thumb_normal_material_dark;
    public static final int switch_thumb_normal_material_light = R.color.switch_thumb_normal_material_light;
    public static final int test_mtrl_calendar_day = R.color.test_mtrl_calendar_day;
    public static final int test_mtrl_calendar_day_selected = R.color.test_mtrl_calendar_day_selected;
    public static final int text_brick_red_color = R.color.text_brick_red_color;
    public static final int text_enable_color = R.color.text_enable_color;
    public static final int text_gray_color = R.color.text_gray_color;
    public static final int text_hard_gray_color = R.color.text_hard_gray_color;
    public static final int text_hard_gray_color_new = R.color.text_hard_gray_color_new;
    public static final int text_hint_color = R.color.text_hint_color;
    public static final int text_light_gray_alpha_color = R.color.text_light_gray_alpha_color;
    public static final int text_light_gray_color = R.color.text_light_gray_color;
    public static final int text_white_alpha_color = R.color.text_white_alpha_color;
    public static final int text_white_yellow_color = R.color.text_white_yellow_color;
    public static final int titlebar_dark_color = R.color.titlebar_dark_color;
    /**
     * Even a two-letter name like tm follows the same rule as every other field: it holds exactly
     * what R.color.tm holds.
     */
    public static final int tm = R.color.tm;
    public static final int toast_bg_color = R.color.toast_bg_color;
    public static final int toast_text_color = R.color.toast_text_color;
    public static final int tooltip_background_dark = R.color.tooltip_background_dark;
    public static final int tooltip_background_light = R.color.tooltip_background_light;
    public static final int transparent = R.color.transparent;
    public static final int transparent2 = R.color.transparent2;
    public static final int tv_gray_text_color = R.color.tv_gray_text_color;
    public static final int tv_original_price = R.color.tv_original_price;
    public static final int unstep = R.color.unstep;
    public static final int viewfinder_frame = R.color.viewfinder_frame;
    public static final int viewfinder_laser = R.color.viewfinder_laser;
    public static final int viewfinder_mask = R.color.viewfinder_mask;
    /**
     * The wb_ and wbvs_ fields below are ordinary copies of R.color ids with the same names. A
     * misspelling such as pendding has to stay as written to keep matching its source.
     */
    public static final int wb_camera_white = R.color.wb_camera_white;
    public static final int wbvs_barcolor = R.color.wbvs_barcolor;
    public static final int wbvs_black = R.color.wbvs_black;
    public static final int wbvs_divide_filter = R.color.wbvs_divide_filter;
    public static final int wbvs_long_recorder_timing_text = R.color.wbvs_long_recorder_timing_text;
    public static final int wbvs_recorder_bg_new = R.color.wbvs_recorder_bg_new;
    public static final int wbvs_recorder_launch_bg = R.color.wbvs_recorder_launch_bg;
    public static final int wbvs_recorder_next_text_color = R.color.wbvs_recorder_next_text_color;
    public static final int wbvs_recorder_progress_bg = R.color.wbvs_recorder_progress_bg;
    public static final int wbvs_recorder_progress_blue = R.color.wbvs_recorder_progress_blue;
    public static final int wbvs_recorder_progress_pause = R.color.wbvs_recorder_progress_pause;
    public static final int wbvs_recorder_progress_pendding = R.color.wbvs_recorder_progress_pendding;
    public static final int wbvs_recorder_progress_pink = R.color.wbvs_recorder_progress_pink;
    public static final int wbvs_transparent = R.color.wbvs_transparent;
    public static final int wbvs_video_bottombar_bg = R.color.wbvs_video_bottombar_bg;
    public static final int wbvs_video_download_progress_bg = R.color.wbvs_video_download_progress_bg;
    public static final int wbvs_video_download_progress_red = R.color.wbvs_video_download_progress_red;
    public static final int wbvs_video_edit_bar_bg = R.color.wbvs_video_edit_bar_bg;
    public static final int wbvs_video_next_pressed = R.color.wbvs_video_next_pressed;
    public static final int wbvs_white = R.color.wbvs_white;
    /**
     * The webcontainer_ fields repeat names found elsewhere in this class, such as ColorTextFirst
     * or black_alpha_15, under a prefix. Each still reads its own prefixed R.color field, so the
     * two never have to hold the same value.
     */
    public static final int webcontainer_ColorMain = R.color.webcontainer_ColorMain;
    public static final int webcontainer_ColorTextFirst = R.color.webcontainer_ColorTextFirst;
    public static final int webcontainer_ColorTextLink = R.color.webcontainer_ColorTextLink;
    public static final int webcontainer_ColorTextSub = R.color.webcontainer_ColorTextSub;
    public static final int webcontainer_ColorViewBgGray = R.color.webcontainer_ColorViewBgGray;
    public static final int webcontainer_ColorViewLineSeparator = R.color.webcontainer_ColorViewLineSeparator;
    public static final int webcontainer_GrayColorForBackground = R.color.webcontainer_GrayColorForBackground;
    public static final int webcontainer_LightGrayColorForText = R.color.webcontainer_LightGrayColorForText;
    public static final int webcontainer_black_alpha_15 = R.color.webcontainer_black_alpha_15;
    public static final int webcontainer_black_alpha_20 = R.color.webcontainer_black_alpha_20;
    public static final int webcontainer_black_alpha_30 = R.color.webcontainer_black_alpha_30;
    public static final int webcontainer_black_alpha_40 = R.color.webcontainer_black_alpha_40;
    public static final int webcontainer_black_alpha_50 = R.color.webcontainer_black_alpha_50;
    public static final int webcontainer_black_alpha_80 = R.color.webcontainer_black_alpha_80;
    public static final int webcontainer_divider_color = R.color.webcontainer_divider_color;
    public static final int webcontainer_parting_line_color = R.color.webcontainer_parting_line_color;
    public static final int webcontainer_text_hard_gray_color = R.color.webcontainer_text_hard_gray_color;
    public static final int webcontainer_unstep = R.color.webcontainer_unstep;
    public static final int white = R.color.white;
    public static final int white_alpha_20 = R.color.white_alpha_20;
    public static final int white_alpha_30 = R.color.white_alpha_30;
    public static final int white_alpha_50 = R.color.white_alpha_50;
    public static final int white_alpha_70 = R.color.white_alpha_70;
    public static final int white_alpha_8 = R.color.white_alpha_8;
    public static final int white_alpha_80 = R.color.white_alpha_80;
    public static final int white_btn_normal_text_color = R.color.white_btn_normal_text_color;
    public static final int yellow = R.color.yellow;
    public static final int yellow_FFD744 = R.color.yellow_FFD744;
    public static final int yellow_red = R.color.yellow_red;
    /**
     * These two lines sit out of alphabetical order, which has no effect. Static initializers run
     * top to bottom, but each one reads only R.color, so their position does not change any value.
     */
    public static final int ralsavex_alpha_color = R.color.ralsavex_alpha_color;
    public static final int ralsavex_color = R.color.ralsavex_color;
    /**
     * The zk_color_ fields end in hex-like tails that the code never interprets. Each holds the
     * int of its like-named R.color field.
     */
    public static final int zk_color_000000 = R.color.zk_color_000000;
    public static final int zk_color_151515 = R.color.zk_color_151515;
    public static final int zk_color_324456 = R.color.zk_color_324456;
    public static final int zk_color_333333 = R.color.zk_color_333333;
    public static final int zk_color_337CC4 = R.color.zk_color_337CC4;
    public static final int zk_color_55A8FD = R.color.zk_color_55A8FD;
    public static final int zk_color_666666 = R.color.zk_color_666666;
    public static final int zk_color_7AE5E5E5 = R.color.zk_color_7AE5E5E5;
    public static final int zk_color_CCCCCC = R.color.zk_color_CCCCCC;
    public static final int zk_color_E5E5E5 = R.color.zk_color_E5E5E5;
    public static final int zk_color_FFFFFF = R.color.zk_color_FFFFFF;
    public static final int zk_radio_button_text_color = R.color.zk_radio_button_text_color;
    /**
     * The zz fields close the initializer-style list. After the last of them, Java runs the static
     * block below, which is the only place the two blank fields get their values.
     */
    public static final int zzBlackColorForButtonText = R.color.zzBlackColorForButtonText;
    public static final int zzBlackColorForButtonTextClick = R.color.zzBlackColorForButtonTextClick;
    public static final int zzBlackColorForText = R.color.zzBlackColorForText;
    public static final int zzBlackColorForText2 = R.color.zzBlackColorForText2;
    public static final int zzBlackColorForToast = R.color.zzBlackColorForToast;
    public static final int zzBlueColorForLink = R.color.zzBlueColorForLink;
    public static final int zzCategorySeparatorLine = R.color.zzCategorySeparatorLine;
    public static final int zzDarkBodColorText = R.color.zzDarkBodColorText;
    public static final int zzDarkGrayColorForText = R.color.zzDarkGrayColorForText;
    public static final int zzDarkYpColorText = R.color.zzDarkYpColorText;
    public static final int zzDeepBlue = R.color.zzDeepBlue;
    public static final int zzGrayBg = R.color.zzGrayBg;
    public static final int zzGrayColorForBackground = R.color.zzGrayColorForBackground;
    public static final int zzGrayColorForButton = R.color.zzGrayColorForButton;
    public static final int zzGrayColorForButtonClick = R.color.zzGrayColorForButtonClick;
    public static final int zzGrayColorForButtonTextUnClick = R.color.zzGrayColorForButtonTextUnClick;
    public static final int zzGrayColorForSeparatorLine = R.color.zzGrayColorForSeparatorLine;
    public static final int zzGrayColorForTag = R.color.zzGrayColorForTag;
    public static final int zzGrayColorForWidget = R.color.zzGrayColorForWidget;
    public static final int zzLightGrayColorForText = R.color.zzLightGrayColorForText;
    public static final int zzMsgGrayColorForText = R.color.zzMsgGrayColorForText;
    public static final int zzRedColorForBackground = R.color.zzRedColorForBackground;
    public static final int zzRedColorForButtonClick = R.color.zzRedColorForButtonClick;
    public static final int zzRedColorForButtonTextClick = R.color.zzRedColorForButtonTextClick;
    public static final int zzRedColorForButtonTextUnClick = R.color.zzRedColorForButtonTextUnClick;
    public static final int zzRedColorForZZ = R.color.zzRedColorForZZ;
    public static final int zzWhiteColorForBackground = R.color.zzWhiteColorForBackground;
    public static final int zzWhiteColorForButtonText = R.color.zzWhiteColorForButtonText;
    public static final int zzWhiteColorForPersonCentered = R.color.zzWhiteColorForPersonCentered;
    public static final int zzWhiteColorForText = R.color.zzWhiteColorForText;
    public static final int zzYellowColorForBackground = R.color.zzYellowColorForBackground;
    public static final int zzYellowColorForWarning = R.color.zzYellowColorForWarning;

    static {
        // The static block runs once, during class initialization and after every initializer
        // above it. Each of these two statements is the only assignment its blank final field
        // gets, as Java requires. Neither reads the other, so the two lines can be swapped. Moving
        // either assignment into its field's declaration would instead make that field a normal
        // initializer-style field.
        RGB_495DEF = R.color.RGB_495DEF;
        RGB_999999 = R.color.RGB_999999;
    }
}
