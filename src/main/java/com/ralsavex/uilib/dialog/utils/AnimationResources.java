package com.ralsavex.uilib.dialog.utils;

import com.ralsavex.uilib.dialog.AnimationIds;

/**
 * Aliases for animation resource ids. The "in" entries are enter animations and the "out" entries
 * are exit animations, covering fade, scale and slide, with separate call-phone variants.
 */
public class AnimationResources {

    /** 逐渐显示 */
    public static final int alphaIn = AnimationIds.popwindow_layout_alpha_in;

    /** 逐渐显示（拨打电话） */
    public static final int alphaInCallPhone= AnimationIds.popwindow_layout_alpha_in_call_phone;

    /** 逐渐消失 */
    public static final int alphaOut = AnimationIds.popwindow_layout_alpha_out;

    /** 中心放大 */
    public static final int scaleSmallToBig= AnimationIds.scale_from_small_to_big;

    /** 从上部划出 */
    public static final int slideInTop = AnimationIds.slide_in_from_top;

    /** 从下部划出 */
    public static final int slideInBottom = AnimationIds.slide_in_from_bottom;

    /** 从右边划出 */
    public static final int slideInRight = AnimationIds.slide_in_from_right;

    /** 从下部划出（拨打电话） */
    public static final int slideInBottomCallPhone= AnimationIds.slide_in_from_bottom_call_phone;

    /** 中心缩小 */
    public static final int scaleBigToSmall= AnimationIds.scale_from_big_to_small;

    /** 向上部划出 */
    public static final int slideOutTop = AnimationIds.slide_out_to_top;

    /** 向下部划出 */
    public static final int slideOutBottom = AnimationIds.slide_out_to_bottom;

    /** 向右边划出 */
    public static final int slideOutRight = AnimationIds.slide_out_to_right;
}
