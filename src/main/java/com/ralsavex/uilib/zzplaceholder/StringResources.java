/*
 * Holds a flat table of named int constants, grouped by name prefix and sorted alphabetically,
 * with values that rise in the same order. Most are compile-time constants; the last three are set
 * in a static initializer, which changes how callers see them.
 */
package com.ralsavex.uilib.zzplaceholder;

/**
 * Final with no declared constructor, so Java supplies a public no-argument one; every field is
 * static, so reading them needs no instance.
 */
public final class StringResources {

    /**
     * Fields with a literal initializer are constant variables. A caller that reads
     * abc_search_hint gets 2131820562 built into its own class, so editing a value here does not
     * reach callers until they are recompiled.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    /**
     * Ends the abc_ run of 27 names, from 2131820544 up to this 2131820570, each one greater than
     * the one before.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * After the abc_ run the values keep rising but leave gaps, e.g. 2131820570 to 2131820675
     * here, so neighbouring fields need not differ by one.
     */
    public static final int app_name = 2131820675;
    public static final int appbar_scrolling_view_behavior = 2131820677;
    public static final int bottom_sheet_behavior = 2131820720;
    public static final int character_counter_content_description = 2131820755;
    public static final int character_counter_overflowed_content_description = 2131820756;
    public static final int character_counter_pattern = 2131820757;
    public static final int chip_text = 2131820865;
    public static final int clear_text_end_icon_content_description = 2131820873;
    public static final int error_icon_content_description = 2131820999;
    public static final int exposed_dropdown_menu_content_description = 2131821042;
    public static final int fab_transformation_scrim_behavior = 2131821046;
    public static final int fab_transformation_sheet_behavior = 2131821047;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821126;
    public static final int hms_apk_not_installed_hints = 2131821130;
    public static final int hms_bindfaildlg_message = 2131821131;
    public static final int hms_bindfaildlg_title = 2131821132;
    public static final int hms_confirm = 2131821133;
    public static final int hms_is_spoof = 2131821134;
    /**
     * Skips 2131821135 after hms_is_spoof; since values strictly rise down the class, no two
     * fields share a value.
     */
    public static final int hms_spoof_hints = 2131821136;
    public static final int icon_content_description = 2131821144;
    public static final int identifier_hiad_str_2 = 2131821145;
    public static final int identifier_hiad_str_3 = 2131821146;
    public static final int image_has_save = 2131821147;
    public static final int image_not_found = 2131821150;
    public static final int image_save_complete = 2131821152;
    public static final int image_save_fail = 2131821153;
    public static final int mtrl_badge_numberless_content_description = 2131821404;
    public static final int mtrl_chip_close_icon_content_description = 2131821405;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821407;
    /**
     * The mtrl_picker_ block is contiguous: 31 fields from 2131821408 through 2131821438 with no
     * gap, after a gap at 2131821406 between the badge and chip entries.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821408;
    public static final int mtrl_picker_a11y_prev_month = 2131821409;
    public static final int mtrl_picker_announce_current_selection = 2131821410;
    public static final int mtrl_picker_cancel = 2131821411;
    public static final int mtrl_picker_confirm = 2131821412;
    public static final int mtrl_picker_date_header_selected = 2131821413;
    public static final int mtrl_picker_date_header_title = 2131821414;
    public static final int mtrl_picker_date_header_unselected = 2131821415;
    public static final int mtrl_picker_day_of_week_column_header = 2131821416;
    public static final int mtrl_picker_invalid_format = 2131821417;
    public static final int mtrl_picker_invalid_format_example = 2131821418;
    public static final int mtrl_picker_invalid_format_use = 2131821419;
    public static final int mtrl_picker_invalid_range = 2131821420;
    public static final int mtrl_picker_navigate_to_year_description = 2131821421;
    public static final int mtrl_picker_out_of_range = 2131821422;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821423;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821424;
    public static final int mtrl_picker_range_header_selected = 2131821425;
    public static final int mtrl_picker_range_header_title = 2131821426;
    public static final int mtrl_picker_range_header_unselected = 2131821427;
    public static final int mtrl_picker_save = 2131821428;
    public static final int mtrl_picker_text_input_date_hint = 2131821429;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821430;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821431;
    public static final int mtrl_picker_text_input_day_abbr = 2131821432;
    public static final int mtrl_picker_text_input_month_abbr = 2131821433;
    public static final int mtrl_picker_text_input_year_abbr = 2131821434;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821435;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821436;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821437;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821438;
    public static final int password_toggle_content_description = 2131821510;
    /**
     * path_password_eye through path_password_strike_through are 2131821512 to 2131821515, four
     * consecutive values just after password_toggle_content_description at 2131821510.
     */
    public static final int path_password_eye = 2131821512;
    public static final int path_password_eye_mask_strike_through = 2131821513;
    public static final int path_password_eye_mask_visible = 2131821514;
    public static final int path_password_strike_through = 2131821515;
    public static final int push_cat_body = 2131821682;
    public static final int push_cat_head = 2131821683;
    public static final int recently = 2131821692;
    public static final int search_menu_title = 2131821744;
    /**
     * The five several_*_ago names are consecutive, 2131821794 to 2131821798, in alphabetical
     * rather than size order (days before hours before minutes).
     */
    public static final int several_days_ago = 2131821794;
    public static final int several_hours_ago = 2131821795;
    public static final int several_minutes_ago = 2131821796;
    public static final int several_month_ago = 2131821797;
    public static final int several_year_ago = 2131821798;
    public static final int status_bar_notification_info_overflow = 2131821834;
    /**
     * The literal constants end with to_expand_hint and to_shrink_hint at 2131821898; the three
     * blank finals below continue above that, at 2131822045.
     */
    public static final int to_expand_hint = 2131821897;
    public static final int to_shrink_hint = 2131821898;
    /**
     * Declared blank final: with no initializer these are not constant variables, so callers read
     * them from this class at run time instead of having the number built in.
     */
    public static final int zz_place_holder_empty_data;
    public static final int zz_place_holder_error_data;
    public static final int zz_place_holder_loading_data;

    static {
        // Assigns the three blank finals during class initialization; reading any of them first
        // runs this block, so zz_place_holder_empty_data holds 2131822045 before a caller sees it.
        // Each must be assigned exactly once here or the class will not compile.
        zz_place_holder_empty_data = 2131822045;
        zz_place_holder_error_data = 2131822046;
        zz_place_holder_loading_data = 2131822047;
    }
}
