/*
 * Gives names to animation resource ids from the `com.ralsavex.hunter` `R` class. It pairs show
 * effects (fade in, scale up, slide in from the top, bottom or right) with matching hide effects,
 * and adds two call-phone variants used for showing.
 */
package com.ralsavex.uilib.dialog.utils;

import com.ralsavex.hunter.R;

/**
 * Each slide-in has a slide-out to the same edge, `alphaIn` pairs with `alphaOut`, and
 * `scaleSmallToBig` pairs with `scaleBigToSmall`.
 */
public class AnimationResources {

    /** 逐渐显示 */
    public static final int alphaIn = R.anim.popwindow_layout_alpha_in;

    /** 逐渐显示（拨打电话） */
    public static final int alphaInCallPhone= R.anim.popwindow_layout_alpha_in_call_phone;

    /** 逐渐消失 */
    public static final int alphaOut = R.anim.popwindow_layout_alpha_out;

    /** 中心放大 */
    public static final int scaleSmallToBig= R.anim.scale_from_small_to_big;

    /** 从上部划出 */
    public static final int slideInTop = R.anim.slide_in_from_top;

    /** 从下部划出 */
    public static final int slideInBottom = R.anim.slide_in_from_bottom;

    /** 从右边划出 */
    public static final int slideInRight = R.anim.slide_in_from_right;

    /** 从下部划出（拨打电话） */
    public static final int slideInBottomCallPhone= R.anim.slide_in_from_bottom_call_phone;

    /** 中心缩小 */
    public static final int scaleBigToSmall= R.anim.scale_from_big_to_small;

    /** 向上部划出 */
    public static final int slideOutTop = R.anim.slide_out_to_top;

    /** 向下部划出 */
    public static final int slideOutBottom = R.anim.slide_out_to_bottom;

    /** 向右边划出 */
    public static final int slideOutRight = R.anim.slide_out_to_right;
}
