/*
 * Holds a second block of named int identifiers, each a public static final literal. Together they
 * form one gap-free run from 0x7f0b0000 to 0x7f0b0022: 35 values for 35 fields. As compile-time
 * constants they are inlined into every reading class.
 */
package com.ralsavex.hunter.login;

/**
 * Every field is only an int identifier. None of them holds a measured size, duration or count
 * itself.
 */
public final class DimenRes {
    /**
     * Start of the run. Each following field is exactly one greater than the field before it, so
     * the value of any entry equals 0x7f0b0000 plus its position. For example, the fourteenth
     * field below it holds 0x7f0b000d.
     */
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int anim_frame_duration_ms = 0x7f0b0002;
    public static final int app_bar_elevation_anim_duration = 0x7f0b0003;
    public static final int bottom_sheet_slide_duration = 0x7f0b0004;
    public static final int cancel_button_image_alpha = 0x7f0b0005;
    public static final int config_animTime = 0x7f0b0006;
    public static final int config_animTime_call_phone = 0x7f0b0007;
    public static final int config_tooltipAnimTime = 0x7f0b0008;
    public static final int design_snackbar_text_max_lines = 0x7f0b0009;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b000a;
    public static final int exo_media_button_opacity_percentage_disabled = 0x7f0b000b;
    public static final int exo_media_button_opacity_percentage_enabled = 0x7f0b000c;
    public static final int google_play_services_version = 0x7f0b000d;
    public static final int hide_password_duration = 0x7f0b000e;
    public static final int material_motion_duration_long_1 = 0x7f0b000f;
    public static final int material_motion_duration_long_2 = 0x7f0b0010;
    public static final int material_motion_duration_medium_1 = 0x7f0b0011;
    public static final int material_motion_duration_medium_2 = 0x7f0b0012;
    public static final int material_motion_duration_short_1 = 0x7f0b0013;
    public static final int material_motion_duration_short_2 = 0x7f0b0014;
    public static final int material_motion_path = 0x7f0b0015;
    public static final int mtrl_badge_max_character_count = 0x7f0b0016;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b0017;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b0018;
    public static final int mtrl_calendar_header_orientation = 0x7f0b0019;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0b001a;
    public static final int mtrl_calendar_year_selector_span = 0x7f0b001b;
    public static final int mtrl_card_anim_delay_ms = 0x7f0b001c;
    public static final int mtrl_card_anim_duration_ms = 0x7f0b001d;
    public static final int mtrl_chip_anim_duration = 0x7f0b001e;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b001f;
    public static final int show_password_duration = 0x7f0b0020;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0021;
    /**
     * Last value, 0x7f0b0022. Putting a field between existing ones would break the one-step
     * pattern unless every later value shifted, and callers compiled with old values would keep
     * them.
     */
    public static final int validate_code_length = 0x7f0b0022;
}
