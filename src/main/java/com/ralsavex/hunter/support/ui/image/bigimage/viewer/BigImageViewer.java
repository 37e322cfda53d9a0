/*
 * Exposes a ViewerConfig through getViewer. That method returns whatever an installed patch
 * supplies, and otherwise throws an IllegalStateException while instance is still null.
 */
package com.ralsavex.hunter.support.ui.image.bigimage.viewer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.ui.image.bigimage.config.ViewerConfig;

public final class BigImageViewer {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Volatile, so a value written on one thread is visible to readers on other threads.
   */
  private static volatile BigImageViewer instance;

  public static ViewerConfig getViewer() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16569, new Class[0], ViewerConfig.class);
    if (result.isSupported) {
      return (ViewerConfig) result.result;
    } else if (instance != null){
      throw null;
    } else throw new IllegalStateException("You must initialize BigImageViewer before use it!");
  }

}
