package com.ralsavex.base.imagepreviewer.luxury;

/**
 * 图片预览页生命周期接口，用于在页面显示/隐藏时做相应的处理
 */
public interface XRayPageLifecycle {
  /**
   * 当前页面显示时触发
   */
  void onPageShow();

  /**
   * 页面隐藏时候触发
   */
  void onPageHide();
}
