/*
 * Holds integer ids for animation and interpolator resources as public static final fields, so
 * other code can name each animation instead of writing its number. The class is final and
 * declares no methods; some fields get their value inline and the rest get it in the static
 * initializer, and every value is fixed once the class loads.
 */
package com.ralsavex.uilib.dialog;

/**
 * Animation resource ids.
 */
public final class AnimationIds {
    /**
     * Ids rise by one inside a run but skip between runs, for example abc_tooltip_exit is
     * 2130771979 and the next field is 2130771997, so one id cannot be worked out from another by
     * adding an offset.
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
    public static final int common_bottom_dialog_slide_in_from_bottom = 2130772011;
    public static final int common_bottom_dialog_slide_out_to_bottom = 2130772012;
    /**
     * This field has no initializer and is assigned in the static block below, so it is not a
     * compile-time constant: callers read it when the class loads instead of having the number
     * copied into their own code, and it cannot serve as a switch case label or an annotation
     * value.
     */
    public static final int common_dialog_in;
    public static final int common_dialog_out = 2130772014;
    public static final int design_bottom_sheet_slide_in = 2130772015;
    public static final int design_bottom_sheet_slide_out = 2130772016;
    public static final int design_snackbar_in = 2130772017;
    public static final int design_snackbar_out = 2130772018;
    public static final int fragment_fast_out_extra_slow_in = 2130772019;
    public static final int mtrl_bottom_sheet_slide_in = 2130772039;
    public static final int mtrl_bottom_sheet_slide_out = 2130772040;
    public static final int mtrl_card_lowers_interpolator = 2130772041;
    /**
     * These three popwindow fields follow the same blank-final pattern, while
     * popwindow_layout_alpha_out_long and popwindow_layout_translate_out are inline constants.
     */
    public static final int popwindow_layout_alpha_in;
    public static final int popwindow_layout_alpha_in_call_phone;
    public static final int popwindow_layout_alpha_out;
    public static final int popwindow_layout_alpha_out_long = 2130772047;
    public static final int popwindow_layout_translate_out = 2130772048;
    /**
     * Fields without an initializer here and below are assigned in the static block.
     */
    public static final int scale_from_big_to_small;
    public static final int scale_from_small_to_big;
    public static final int slide_in_from_bottom;
    public static final int slide_in_from_bottom_call_phone;
    public static final int slide_in_from_bottom_test;
    /**
     * Inline fields such as this one sit between blank finals, so code that uses it gets the
     * number compiled in, while its neighbours are read at run time.
     */
    public static final int slide_in_from_left = 2130772060;
    public static final int slide_in_from_right;
    public static final int slide_in_from_top;
    public static final int slide_out_to_bottom;
    public static final int slide_out_to_bottom_test;
    public static final int slide_out_to_left = 2130772065;
    public static final int slide_out_to_right;
    public static final int slide_out_to_top;

    static {
        // Java requires each blank static final to be assigned exactly once before the initializer
        // ends, so a new field declared without a value needs its assignment added here or the
        // class will not compile.
        common_dialog_in = 2130772013;
        popwindow_layout_alpha_in = 2130772044;
        popwindow_layout_alpha_in_call_phone = 2130772045;
        popwindow_layout_alpha_out = 2130772046;
        scale_from_big_to_small = 2130772049;
        scale_from_small_to_big = 2130772050;
        slide_in_from_bottom = 2130772057;
        slide_in_from_bottom_call_phone = 2130772058;
        slide_in_from_bottom_test = 2130772059;
        slide_in_from_right = 2130772061;
        slide_in_from_top = 2130772062;
        slide_out_to_bottom = 2130772063;
        slide_out_to_bottom_test = 2130772064;
        slide_out_to_right = 2130772066;
        slide_out_to_top = 2130772067;
    }
}
