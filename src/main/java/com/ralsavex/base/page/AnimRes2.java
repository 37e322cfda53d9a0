/*
 * Holds named int animation constants, grouped by name prefix, as static final fields of a final
 * class. Because each field is a primitive constant with a literal initializer, Java inlines its
 * value into the code that reads it.
 */
package com.ralsavex.base.page;

/**
 * Declared final, so it cannot be subclassed; it has only static members, so callers read the
 * fields directly.
 */
public final class AnimRes2 {

    /**
     * The abc_ values step up by one from 2130771968 here to 2130771979 at abc_tooltip_exit, so
     * every name in the group has a distinct number.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    /**
     * The btn_ group starts at 2130771997, seventeen above abc_tooltip_exit, so values across
     * groups are not contiguous and cannot be found by offset from the first constant.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771997;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771998;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771999;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772000;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772001;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772002;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772003;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772004;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772005;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772006;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772007;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772008;

    /**
     * Values run 2130772015 to 2130772019 through fragment_fast_out_extra_slow_in, then skip
     * 2130772020 before the lib_basepage_ group.
     */
    public static final int design_bottom_sheet_slide_in = 2130772015;

    public static final int design_bottom_sheet_slide_out = 2130772016;

    public static final int design_snackbar_in = 2130772017;

    public static final int design_snackbar_out = 2130772018;

    public static final int fragment_fast_out_extra_slow_in = 2130772019;

    /**
     * The eight lib_basepage_ slides pair an in and an out animation for each of four edges,
     * numbered consecutively from 2130772021 to 2130772028.
     */
    public static final int lib_basepage_slide_in_from_bottom = 2130772021;

    public static final int lib_basepage_slide_in_from_left = 2130772022;

    public static final int lib_basepage_slide_in_from_right = 2130772023;

    public static final int lib_basepage_slide_in_from_top = 2130772024;

    public static final int lib_basepage_slide_out_to_bottom = 2130772025;

    public static final int lib_basepage_slide_out_to_left = 2130772026;

    public static final int lib_basepage_slide_out_to_right = 2130772027;

    public static final int lib_basepage_slide_out_to_top = 2130772028;

    /**
     * The mtrl_ entries resume at 2130772039. Changing any value here means recompiling every
     * reader, since the old number is already inlined there.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772039;

    public static final int mtrl_bottom_sheet_slide_out = 2130772040;

    public static final int mtrl_card_lowers_interpolator = 2130772041;
}
