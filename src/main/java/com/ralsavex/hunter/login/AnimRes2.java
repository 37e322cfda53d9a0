/*
 * Defines a fixed table of named int identifiers in one ascending block. Each member is a public
 * static final int set from a literal, so the class holds no mutable state and needs no call
 * order. Because every field is a compile-time constant, javac copies its value into each class
 * that reads it, so a changed value only reaches callers once they are recompiled too.
 */
package com.ralsavex.hunter.login;

/**
 * Declared final, so no subclass can add or shadow entries; the fields are read statically and no
 * instance is needed.
 */
public final class AnimRes2 {
    /**
     * Lowest value in the table; each later entry is larger than the one above it, so the source
     * order matches numeric order.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int activity_close = 0x7f01000c;
    public static final int activity_close_ftom_top_to_bottom = 0x7f01000d;
    public static final int activity_open = 0x7f01000e;
    public static final int alpha_enter = 0x7f01000f;
    public static final int alpha_exit = 0x7f010010;
    public static final int alpha_next_show = 0x7f010011;
    public static final int alpha_show = 0x7f010012;
    /**
     * The sequence jumps here from 0x7f010012 straight to 0x7f01001b. Adding an entry therefore
     * cannot assume "previous value plus one" is free without checking the whole table.
     */
    public static final int base_page_alpha_enter = 0x7f01001b;
    public static final int base_page_alpha_exit = 0x7f01001c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010020;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010021;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010022;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010023;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010024;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010025;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010026;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010027;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010028;
    public static final int calling_hide = 0x7f010029;
    public static final int chat_message_loading_animation = 0x7f01002a;
    public static final int common_bottom_dialog_slide_in_from_bottom = 0x7f01002b;
    public static final int common_bottom_dialog_slide_out_to_bottom = 0x7f01002c;
    public static final int common_dialog_in = 0x7f01002d;
    public static final int common_dialog_out = 0x7f01002e;
    public static final int design_bottom_sheet_slide_in = 0x7f01002f;
    public static final int design_bottom_sheet_slide_out = 0x7f010030;
    public static final int design_snackbar_in = 0x7f010031;
    public static final int design_snackbar_out = 0x7f010032;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010033;
    public static final int hide_to_top_right = 0x7f010034;
    public static final int lib_basepage_slide_in_from_bottom = 0x7f010035;
    public static final int lib_basepage_slide_in_from_left = 0x7f010036;
    public static final int lib_basepage_slide_in_from_right = 0x7f010037;
    public static final int lib_basepage_slide_in_from_top = 0x7f010038;
    public static final int lib_basepage_slide_out_to_bottom = 0x7f010039;
    public static final int lib_basepage_slide_out_to_left = 0x7f01003a;
    public static final int lib_basepage_slide_out_to_right = 0x7f01003b;
    public static final int lib_basepage_slide_out_to_top = 0x7f01003c;
    public static final int luxury_dialog_enter_from_bottom = 0x7f01003d;
    public static final int luxury_dialog_exit_to_bottom = 0x7f01003e;
    public static final int media_store_alpha_enter = 0x7f01003f;
    public static final int media_store_alpha_exit = 0x7f010040;
    public static final int media_store_slide_in_from_top = 0x7f010041;
    public static final int media_store_slide_out_to_top = 0x7f010042;
    /**
     * Another jump, from 0x7f010042 on the line above to 0x7f010047, so the values stay ascending
     * but are not contiguous.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010047;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010048;
    public static final int mtrl_card_lowers_interpolator = 0x7f010049;
    public static final int pophidden_anim = 0x7f01004a;
    public static final int popshow_anim = 0x7f01004b;
    public static final int popwindow_layout_alpha_in = 0x7f01004c;
    public static final int popwindow_layout_alpha_in_call_phone = 0x7f01004d;
    public static final int popwindow_layout_alpha_out = 0x7f01004e;
    public static final int popwindow_layout_alpha_out_long = 0x7f01004f;
    public static final int popwindow_layout_translate_out = 0x7f010050;
    public static final int scale_from_big_to_small = 0x7f010051;
    public static final int scale_from_small_to_big = 0x7f010052;
    /**
     * Steps from 0x7f010052 to 0x7f010054, skipping one value, and the next jump follows at
     * slide_down.
     */
    public static final int skeleton_anim_hide = 0x7f010054;
    public static final int skeleton_anim_show = 0x7f010055;
    /**
     * Jumps from 0x7f010055 to 0x7f010058. From here to the end the values run without gaps, up to
     * 0x7f010064.
     */
    public static final int slide_down = 0x7f010058;
    public static final int slide_in_from_bottom = 0x7f010059;
    public static final int slide_in_from_bottom_call_phone = 0x7f01005a;
    public static final int slide_in_from_bottom_test = 0x7f01005b;
    public static final int slide_in_from_left = 0x7f01005c;
    public static final int slide_in_from_right = 0x7f01005d;
    public static final int slide_in_from_top = 0x7f01005e;
    public static final int slide_out_to_bottom = 0x7f01005f;
    public static final int slide_out_to_bottom_test = 0x7f010060;
    public static final int slide_out_to_left = 0x7f010061;
    public static final int slide_out_to_right = 0x7f010062;
    public static final int slide_out_to_top = 0x7f010063;
    /**
     * Highest value in the table. Any code that walks the range, or tests whether an id belongs
     * here, has to take this as the upper bound.
     */
    public static final int slide_up = 0x7f010064;
}
