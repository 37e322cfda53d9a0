/*
 * Holds a fixed table of integer ids for animation resources, one public static final int per
 * resource, which other code reads directly. No logic runs here. Most fields are constants fixed
 * at their declaration. Four slide fields get their values in the static initializer at the end of
 * the class instead.
 */
package com.ralsavex.hunter.support;

/**
 * anim资源id列表
 */
public final class AnimResourceIds {

    /**
     * Values ascend with declaration order and mostly step by one. A new entry must take an id no
     * other field here uses, since a duplicate would make two names resolve to the same resource.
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
    public static final int activity_close = 2130771980;
    public static final int activity_close_ftom_top_to_bottom = 2130771981;
    public static final int activity_open = 2130771982;
    public static final int alpha_enter = 2130771983;
    public static final int alpha_exit = 2130771984;
    public static final int alpha_next_show = 2130771985;
    public static final int alpha_show = 2130771986;
    /**
     * The sequence jumps here from 2130771986 to 2130771995, and the ids in between have no name
     * in this class.
     */
    public static final int base_page_alpha_enter = 2130771995;
    public static final int base_page_alpha_exit = 2130771996;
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
    public static final int calling_hide = 2130772009;
    public static final int chat_message_loading_animation = 2130772010;
    public static final int common_bottom_dialog_slide_in_from_bottom = 2130772011;
    public static final int common_bottom_dialog_slide_out_to_bottom = 2130772012;
    public static final int common_dialog_in = 2130772013;
    public static final int common_dialog_out = 2130772014;
    public static final int design_bottom_sheet_slide_in = 2130772015;
    public static final int design_bottom_sheet_slide_out = 2130772016;
    public static final int design_snackbar_in = 2130772017;
    public static final int design_snackbar_out = 2130772018;
    public static final int fragment_fast_out_extra_slow_in = 2130772019;
    public static final int hide_to_top_right = 2130772020;
    public static final int lib_basepage_slide_in_from_bottom = 2130772021;
    public static final int lib_basepage_slide_in_from_left = 2130772022;
    public static final int lib_basepage_slide_in_from_right = 2130772023;
    public static final int lib_basepage_slide_in_from_top = 2130772024;
    public static final int lib_basepage_slide_out_to_bottom = 2130772025;
    public static final int lib_basepage_slide_out_to_left = 2130772026;
    public static final int lib_basepage_slide_out_to_right = 2130772027;
    public static final int lib_basepage_slide_out_to_top = 2130772028;
    public static final int luxury_dialog_enter_from_bottom = 2130772029;
    public static final int luxury_dialog_exit_to_bottom = 2130772030;
    public static final int media_store_alpha_enter = 2130772031;
    public static final int media_store_alpha_exit = 2130772032;
    public static final int media_store_slide_in_from_top = 2130772033;
    public static final int media_store_slide_out_to_top = 2130772034;
    /**
     * Another jump, from 2130772034 to 2130772039, so ids 2130772035 through 2130772038 are not
     * named here.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772039;
    public static final int mtrl_bottom_sheet_slide_out = 2130772040;
    public static final int mtrl_card_lowers_interpolator = 2130772041;
    public static final int pophidden_anim = 2130772042;
    public static final int popshow_anim = 2130772043;
    public static final int popwindow_layout_alpha_in = 2130772044;
    public static final int popwindow_layout_alpha_in_call_phone = 2130772045;
    public static final int popwindow_layout_alpha_out = 2130772046;
    public static final int popwindow_layout_alpha_out_long = 2130772047;
    public static final int popwindow_layout_translate_out = 2130772048;
    public static final int scale_from_big_to_small = 2130772049;
    public static final int scale_from_small_to_big = 2130772050;
    /**
     * 2130772051 is skipped between scale_from_small_to_big and this field.
     */
    public static final int skeleton_anim_hide = 2130772052;
    public static final int skeleton_anim_show = 2130772053;
    /**
     * 2130772054 and 2130772055 are skipped before this field.
     */
    public static final int slide_down = 2130772056;
    public static final int slide_in_from_bottom = 2130772057;
    public static final int slide_in_from_bottom_call_phone = 2130772058;
    public static final int slide_in_from_bottom_test = 2130772059;
    /**
     * Declared blank and assigned in the static block, so unlike the initialized fields this is
     * not a compile-time constant. The compiler does not inline its value into other classes, so
     * each read loads the field after class initialization. It also cannot serve as a case label
     * in a switch.
     */
    public static final int slide_in_from_left;
    public static final int slide_in_from_right;
    public static final int slide_in_from_top = 2130772062;
    public static final int slide_out_to_bottom = 2130772063;
    public static final int slide_out_to_bottom_test = 2130772064;
    /**
     * Blank final like slide_in_from_left, with the same consequences for inlining and switch
     * labels.
     */
    public static final int slide_out_to_left;
    public static final int slide_out_to_right;
    public static final int slide_out_to_top = 2130772067;
    public static final int slide_up = 2130772068;

    static {
        // Each of the four blank finals must be assigned exactly once here or the class does not
        // compile. The values fill the slots 2130772060, 2130772061, 2130772065 and 2130772066
        // left between the initialized slide fields.
        slide_in_from_left = 2130772060;
        slide_in_from_right = 2130772061;
        slide_out_to_left = 2130772065;
        slide_out_to_right = 2130772066;
    }
}
