package com.ralsavex.uilib.ptrlayout;

/**
 * Fixed integer ids for string resources; each value must stay equal to the id the resource build
 * assigns to the string named in its doc comment. If the resources are regenerated and ids move,
 * lookups such as the three refresh-tip texts read by LottieRefreshHeader resolve to a different
 * or missing string.
 */
public final class ResourceIds {
    /**
     * {@code String ResID:} R.string.has_not_pt_refresh_line
     */
    public static final int has_not_pt_refresh_line = 0x7f11023f;

    /**
     * {@code String ResID:} R.string.has_pt_refresh_line
     */
    public static final int has_pt_refresh_line = 0x7f110240;

    /**
     * {@code String ResID:} R.string.has_pt_refreshing
     */
    public static final int has_pt_refreshing = 0x7f110241;

    /**
     * {@code String ResID:} R.string.abc_action_bar_home_description
     */
    public static final int abc_action_bar_home_description = 0x7f110000;

    /**
     * {@code String ResID:} R.string.abc_action_bar_up_description
     */
    public static final int abc_action_bar_up_description = 0x7f110001;

    /**
     * {@code String ResID:} R.string.abc_action_menu_overflow_description
     */
    public static final int abc_action_menu_overflow_description = 0x7f110002;

    /**
     * {@code String ResID:} R.string.abc_action_mode_done
     */
    public static final int abc_action_mode_done = 0x7f110003;

    /**
     * {@code String ResID:} R.string.abc_activity_chooser_view_see_all
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f110004;

    /**
     * {@code String ResID:} R.string.abc_activitychooserview_choose_application
     */
    public static final int abc_activitychooserview_choose_application = 0x7f110005;

    /**
     * {@code String ResID:} R.string.abc_capital_off
     */
    public static final int abc_capital_off = 0x7f110006;

    /**
     * {@code String ResID:} R.string.abc_capital_on
     */
    public static final int abc_capital_on = 0x7f110007;

    /**
     * {@code String ResID:} R.string.abc_menu_alt_shortcut_label
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f110008;

    /**
     * {@code String ResID:} R.string.abc_menu_ctrl_shortcut_label
     */
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

    /**
     * {@code String ResID:} R.string.abc_menu_delete_shortcut_label
     */
    public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

    /**
     * {@code String ResID:} R.string.abc_menu_enter_shortcut_label
     */
    public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

    /**
     * {@code String ResID:} R.string.abc_menu_function_shortcut_label
     */
    public static final int abc_menu_function_shortcut_label = 0x7f11000c;

    /**
     * {@code String ResID:} R.string.abc_menu_meta_shortcut_label
     */
    public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

    /**
     * {@code String ResID:} R.string.abc_menu_shift_shortcut_label
     */
    public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

    /**
     * {@code String ResID:} R.string.abc_menu_space_shortcut_label
     */
    public static final int abc_menu_space_shortcut_label = 0x7f11000f;

    /**
     * {@code String ResID:} R.string.abc_menu_sym_shortcut_label
     */
    public static final int abc_menu_sym_shortcut_label = 0x7f110010;

    /**
     * {@code String ResID:} R.string.abc_prepend_shortcut_label
     */
    public static final int abc_prepend_shortcut_label = 0x7f110011;

    /**
     * {@code String ResID:} R.string.abc_search_hint
     */
    public static final int abc_search_hint = 0x7f110012;

    /**
     * {@code String ResID:} R.string.abc_searchview_description_clear
     */
    public static final int abc_searchview_description_clear = 0x7f110013;

    /**
     * {@code String ResID:} R.string.abc_searchview_description_query
     */
    public static final int abc_searchview_description_query = 0x7f110014;

    /**
     * {@code String ResID:} R.string.abc_searchview_description_search
     */
    public static final int abc_searchview_description_search = 0x7f110015;

    /**
     * {@code String ResID:} R.string.abc_searchview_description_submit
     */
    public static final int abc_searchview_description_submit = 0x7f110016;

    /**
     * {@code String ResID:} R.string.abc_searchview_description_voice
     */
    public static final int abc_searchview_description_voice = 0x7f110017;

    /**
     * {@code String ResID:} R.string.abc_shareactionprovider_share_with
     */
    public static final int abc_shareactionprovider_share_with = 0x7f110018;

    /**
     * {@code String ResID:} R.string.abc_shareactionprovider_share_with_application
     */
    public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

    /**
     * {@code String ResID:} R.string.abc_toolbar_collapse_description
     */
    public static final int abc_toolbar_collapse_description = 0x7f11001a;

    /**
     * {@code String ResID:} R.string.app_name
     */
    public static final int app_name = 0x7f110083;

    /**
     * {@code String ResID:} R.string.appbar_scrolling_view_behavior
     */
    public static final int appbar_scrolling_view_behavior = 0x7f110085;

    /**
     * {@code String ResID:} R.string.bottom_sheet_behavior
     */
    public static final int bottom_sheet_behavior = 0x7f1100b0;

    /**
     * {@code String ResID:} R.string.character_counter_content_description
     */
    public static final int character_counter_content_description = 0x7f1100d3;

    /**
     * {@code String ResID:} R.string.character_counter_overflowed_content_description
     */
    public static final int character_counter_overflowed_content_description = 0x7f1100d4;

    /**
     * {@code String ResID:} R.string.character_counter_pattern
     */
    public static final int character_counter_pattern = 0x7f1100d5;

    /**
     * {@code String ResID:} R.string.chip_text
     */
    public static final int chip_text = 0x7f110141;

    /**
     * {@code String ResID:} R.string.clear_text_end_icon_content_description
     */
    public static final int clear_text_end_icon_content_description = 0x7f110149;

    /**
     * {@code String ResID:} R.string.error_icon_content_description
     */
    public static final int error_icon_content_description = 0x7f1101c7;

    /**
     * {@code String ResID:} R.string.exposed_dropdown_menu_content_description
     */
    public static final int exposed_dropdown_menu_content_description = 0x7f1101f2;

    /**
     * {@code String ResID:} R.string.fab_transformation_scrim_behavior
     */
    public static final int fab_transformation_scrim_behavior = 0x7f1101f6;

    /**
     * {@code String ResID:} R.string.fab_transformation_sheet_behavior
     */
    public static final int fab_transformation_sheet_behavior = 0x7f1101f7;

    /**
     * {@code String ResID:} R.string.hide_bottom_view_on_scroll_behavior
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f110246;

    /**
     * {@code String ResID:} R.string.hms_apk_not_installed_hints
     */
    public static final int hms_apk_not_installed_hints = 0x7f11024a;

    /**
     * {@code String ResID:} R.string.hms_bindfaildlg_message
     */
    public static final int hms_bindfaildlg_message = 0x7f11024b;

    /**
     * {@code String ResID:} R.string.hms_bindfaildlg_title
     */
    public static final int hms_bindfaildlg_title = 0x7f11024c;

    /**
     * {@code String ResID:} R.string.hms_confirm
     */
    public static final int hms_confirm = 0x7f11024d;

    /**
     * {@code String ResID:} R.string.hms_is_spoof
     */
    public static final int hms_is_spoof = 0x7f11024e;

    /**
     * {@code String ResID:} R.string.hms_spoof_hints
     */
    public static final int hms_spoof_hints = 0x7f110250;

    /**
     * {@code String ResID:} R.string.icon_content_description
     */
    public static final int icon_content_description = 0x7f110258;

    /**
     * {@code String ResID:} R.string.identifier_hiad_str_2
     */
    public static final int identifier_hiad_str_2 = 0x7f110259;

    /**
     * {@code String ResID:} R.string.identifier_hiad_str_3
     */
    public static final int identifier_hiad_str_3 = 0x7f11025a;

    /**
     * {@code String ResID:} R.string.image_has_save
     */
    public static final int image_has_save = 0x7f11025b;

    /**
     * {@code String ResID:} R.string.image_not_found
     */
    public static final int image_not_found = 0x7f11025e;

    /**
     * {@code String ResID:} R.string.image_save_complete
     */
    public static final int image_save_complete = 0x7f110260;

    /**
     * {@code String ResID:} R.string.image_save_fail
     */
    public static final int image_save_fail = 0x7f110261;

    /**
     * {@code String ResID:} R.string.mtrl_badge_numberless_content_description
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f11035c;

    /**
     * {@code String ResID:} R.string.mtrl_chip_close_icon_content_description
     */
    public static final int mtrl_chip_close_icon_content_description = 0x7f11035d;

    /**
     * {@code String ResID:} R.string.mtrl_exceed_max_badge_number_suffix
     */
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11035f;

    /**
     * {@code String ResID:} R.string.mtrl_picker_a11y_next_month
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f110360;

    /**
     * {@code String ResID:} R.string.mtrl_picker_a11y_prev_month
     */
    public static final int mtrl_picker_a11y_prev_month = 0x7f110361;

    /**
     * {@code String ResID:} R.string.mtrl_picker_announce_current_selection
     */
    public static final int mtrl_picker_announce_current_selection = 0x7f110362;

    /**
     * {@code String ResID:} R.string.mtrl_picker_cancel
     */
    public static final int mtrl_picker_cancel = 0x7f110363;

    /**
     * {@code String ResID:} R.string.mtrl_picker_confirm
     */
    public static final int mtrl_picker_confirm = 0x7f110364;

    /**
     * {@code String ResID:} R.string.mtrl_picker_date_header_selected
     */
    public static final int mtrl_picker_date_header_selected = 0x7f110365;

    /**
     * {@code String ResID:} R.string.mtrl_picker_date_header_title
     */
    public static final int mtrl_picker_date_header_title = 0x7f110366;

    /**
     * {@code String ResID:} R.string.mtrl_picker_date_header_unselected
     */
    public static final int mtrl_picker_date_header_unselected = 0x7f110367;

    /**
     * {@code String ResID:} R.string.mtrl_picker_day_of_week_column_header
     */
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110368;

    /**
     * {@code String ResID:} R.string.mtrl_picker_invalid_format
     */
    public static final int mtrl_picker_invalid_format = 0x7f110369;

    /**
     * {@code String ResID:} R.string.mtrl_picker_invalid_format_example
     */
    public static final int mtrl_picker_invalid_format_example = 0x7f11036a;

    /**
     * {@code String ResID:} R.string.mtrl_picker_invalid_format_use
     */
    public static final int mtrl_picker_invalid_format_use = 0x7f11036b;

    /**
     * {@code String ResID:} R.string.mtrl_picker_invalid_range
     */
    public static final int mtrl_picker_invalid_range = 0x7f11036c;

    /**
     * {@code String ResID:} R.string.mtrl_picker_navigate_to_year_description
     */
    public static final int mtrl_picker_navigate_to_year_description = 0x7f11036d;

    /**
     * {@code String ResID:} R.string.mtrl_picker_out_of_range
     */
    public static final int mtrl_picker_out_of_range = 0x7f11036e;

    /**
     * {@code String ResID:} R.string.mtrl_picker_range_header_only_end_selected
     */
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f11036f;

    /**
     * {@code String ResID:} R.string.mtrl_picker_range_header_only_start_selected
     */
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f110370;

    /**
     * {@code String ResID:} R.string.mtrl_picker_range_header_selected
     */
    public static final int mtrl_picker_range_header_selected = 0x7f110371;

    /**
     * {@code String ResID:} R.string.mtrl_picker_range_header_title
     */
    public static final int mtrl_picker_range_header_title = 0x7f110372;

    /**
     * {@code String ResID:} R.string.mtrl_picker_range_header_unselected
     */
    public static final int mtrl_picker_range_header_unselected = 0x7f110373;

    /**
     * {@code String ResID:} R.string.mtrl_picker_save
     */
    public static final int mtrl_picker_save = 0x7f110374;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_date_hint
     */
    public static final int mtrl_picker_text_input_date_hint = 0x7f110375;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_date_range_end_hint
     */
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110376;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_date_range_start_hint
     */
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110377;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_day_abbr
     */
    public static final int mtrl_picker_text_input_day_abbr = 0x7f110378;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_month_abbr
     */
    public static final int mtrl_picker_text_input_month_abbr = 0x7f110379;

    /**
     * {@code String ResID:} R.string.mtrl_picker_text_input_year_abbr
     */
    public static final int mtrl_picker_text_input_year_abbr = 0x7f11037a;

    /**
     * {@code String ResID:} R.string.mtrl_picker_toggle_to_calendar_input_mode
     */
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f11037b;

    /**
     * {@code String ResID:} R.string.mtrl_picker_toggle_to_day_selection
     */
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f11037c;

    /**
     * {@code String ResID:} R.string.mtrl_picker_toggle_to_text_input_mode
     */
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f11037d;

    /**
     * {@code String ResID:} R.string.mtrl_picker_toggle_to_year_selection
     */
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f11037e;

    /**
     * {@code String ResID:} R.string.password_toggle_content_description
     */
    public static final int password_toggle_content_description = 0x7f1103c6;

    /**
     * {@code String ResID:} R.string.path_password_eye
     */
    public static final int path_password_eye = 0x7f1103c8;

    /**
     * {@code String ResID:} R.string.path_password_eye_mask_strike_through
     */
    public static final int path_password_eye_mask_strike_through = 0x7f1103c9;

    /**
     * {@code String ResID:} R.string.path_password_eye_mask_visible
     */
    public static final int path_password_eye_mask_visible = 0x7f1103ca;

    /**
     * {@code String ResID:} R.string.path_password_strike_through
     */
    public static final int path_password_strike_through = 0x7f1103cb;

    /**
     * {@code String ResID:} R.string.push_cat_body
     */
    public static final int push_cat_body = 0x7f110472;

    /**
     * {@code String ResID:} R.string.push_cat_head
     */
    public static final int push_cat_head = 0x7f110473;

    /**
     * {@code String ResID:} R.string.recently
     */
    public static final int recently = 0x7f11047c;

    /**
     * {@code String ResID:} R.string.search_menu_title
     */
    public static final int search_menu_title = 0x7f1104b0;

    /**
     * {@code String ResID:} R.string.several_days_ago
     */
    public static final int several_days_ago = 0x7f1104e2;

    /**
     * {@code String ResID:} R.string.several_hours_ago
     */
    public static final int several_hours_ago = 0x7f1104e3;

    /**
     * {@code String ResID:} R.string.several_minutes_ago
     */
    public static final int several_minutes_ago = 0x7f1104e4;

    /**
     * {@code String ResID:} R.string.several_month_ago
     */
    public static final int several_month_ago = 0x7f1104e5;

    /**
     * {@code String ResID:} R.string.several_year_ago
     */
    public static final int several_year_ago = 0x7f1104e6;

    /**
     * {@code String ResID:} R.string.status_bar_notification_info_overflow
     */
    public static final int status_bar_notification_info_overflow = 0x7f11050a;

    /**
     * {@code String ResID:} R.string.to_expand_hint
     */
    public static final int to_expand_hint = 0x7f110549;

    /**
     * {@code String ResID:} R.string.to_shrink_hint
     * 展开与收起提示
     */
    public static final int to_shrink_hint = 0x7f11054a;
}
