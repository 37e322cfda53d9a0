/*
 * Holds int identifiers as public static final constants, one per string name, grouped by name
 * prefix. The values rise in declaration order but have gaps between groups, so a field's value
 * cannot be worked out from its neighbour's. Most fields are set inline and are compile-time
 * constants that Java copies into each class using them. Three zk_ fields are instead assigned in
 * the static initializer, which changes how other code may use them.
 */
package com.ralsavex.zzkit.entry;

/**
 * com.ralsavex.zzkit.entry.StringIds
 */
public final class StringIds {

    /**
     * The abc_ block is a run with no gaps: its 27 values go from 2131820544 to 2131820570, each
     * one more than the field above it.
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
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * From here the values jump between entries. For example, app_name is 2131820675 and
     * appbar_scrolling_view_behavior is 2131820677, skipping 2131820676, so no two fields should
     * be assumed adjacent.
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
    public static final int icon_content_description = 2131821144;
    public static final int mtrl_badge_numberless_content_description = 2131821404;
    public static final int mtrl_chip_close_icon_content_description = 2131821405;

    /**
     * No field holds 2131821406, the number between mtrl_chip_close_icon_content_description and
     * this one, so the sequence skips a value here.
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821407;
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
    public static final int path_password_eye = 2131821512;
    public static final int path_password_eye_mask_strike_through = 2131821513;
    public static final int path_password_eye_mask_visible = 2131821514;
    public static final int path_password_strike_through = 2131821515;
    public static final int search_menu_title = 2131821744;
    public static final int status_bar_notification_info_overflow = 2131821834;

    /**
     * The zk_ fields form a contiguous run from 2131822026 to 2131822033 once the static
     * initializer fills in the three blank finals in the middle.
     */
    public static final int zk_app_name = 2131822026;
    public static final int zk_back = 2131822027;
    public static final int zk_cancel = 2131822028;
    public static final int zk_confirm = 2131822029;
    /**
     * These three have no initializer, so they are not compile-time constants. They cannot be used
     * as switch case labels or annotation values, and other classes read them at run time instead
     * of copying the number in when they are compiled. Java requires each blank final to be
     * assigned exactly once, and the static block below does that.
     */
    public static final int zk_delete;
    public static final int zk_kit_file_explorer;
    public static final int zk_share;
    public static final int zk_submit = 2131822033;

    static {
        // These run when the class is initialized and fill 2131822030 to 2131822032, the values
        // between zk_confirm and zk_submit.
        zk_delete = 2131822030;
        zk_kit_file_explorer = 2131822031;
        zk_share = 2131822032;
    }

}
