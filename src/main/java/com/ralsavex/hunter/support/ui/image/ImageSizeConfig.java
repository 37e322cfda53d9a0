/*
 * Keeps static image sizing values that updateForNetwork switches between a Wi-Fi preset and a
 * smaller non-Wi-Fi preset. The Wi-Fi branch sets wifiChanged, so the next non-Wi-Fi call can show
 * a one-time tip before it switches to the smaller preset.
 */
package com.ralsavex.hunter.support.ui.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;

import app.util2.UtilsRegistry;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public final class ImageSizeConfig {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * These starting values equal the Wi-Fi preset until updateForNetwork first runs.
   */
  public static int widthLimit = 250;
  public static int heightLimit = 280;
  public static int mainSize = 90;
  public static int margin = 40;
  /**
   * Set by a Wi-Fi call and cleared by the next non-Wi-Fi call, so it marks a move off Wi-Fi.
   */
  public static boolean wifiChanged;

  public static void updateForNetwork() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16556, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (UtilsRegistry.network.isWifi()) {
      wifiChanged = true;

      mainSize = 90;

      widthLimit = 250;
      heightLimit = 280;

      margin = 40;
    } else {
      // Only a move off Wi-Fi while the stored flag is still false reaches the tip. The flag is
      // written even when the toast is skipped, so later moves skip the tip.
      if (wifiChanged && !UtilsRegistry.prefsEditor.getBoolean("HAS_SHOW_WIFI_CHANGE_TIP", false)) {
        if (isWifiConnected()) {
          ToastBuilder.make(UtilsRegistry.resources.getString(R.string.wifi_change_tip), CroutonStyle.INFO).show();
        }
        UtilsRegistry.prefsEditor.putBoolean("HAS_SHOW_WIFI_CHANGE_TIP", true);
      }

      wifiChanged = false;

      mainSize = 75;

      widthLimit = 180;
      heightLimit = 200;

      margin = 300;

    }
  }

  /**
   * Reports DialogShowFlags.shown, which decides whether the tip toast is shown.
   */
  public static boolean isWifiConnected() {
    return DialogShowFlags.shown;
  }
}
