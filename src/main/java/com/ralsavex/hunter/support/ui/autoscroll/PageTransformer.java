/*
 * Describes a page effect that can be switched on or off. animateIn starts an animation for a
 * position and returns its duration, animateOut starts the matching one, and transformPage changes
 * the canvas each time a page is drawn.
 */
package com.ralsavex.hunter.support.ui.autoscroll;

import android.graphics.Canvas;
import android.view.View;

/** 应用page变换 */
public interface PageTransformer {
  /**
   * 返回当前page变换是否开启
   *
   * @return boolean值，代表是否开启
   */
  boolean isEnabled();

  /**
   * 进入动画
   *
   * @param position item位置
   * @return 返回动画时长
   */
  long animateIn(int position);

  /**
   * 退出动画
   *
   * @param position item位置
   */
  void animateOut(int position);

  /**
   * 当页面变换触发的时候回调
   */
  void transformPage(
      Canvas container,
      View currentPageView,
      View targetPageView,
      int leftPageDirection,
      float currentPositionOffset,
      int targetPositionOffset,
      int totalOffset,
      int currentDuration,
      boolean reverseDrawingOrder,
      int marginPx);

  /**
   * Optional scroll hook; the default does nothing.
   */
  default void onScrolled(float leftPageOffset, float gapSize) {}
}
