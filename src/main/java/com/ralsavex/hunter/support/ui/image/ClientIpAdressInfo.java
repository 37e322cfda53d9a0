/*
 * Serializable holder of one client IP string, read through getClientIp; @Keep stops minification
 * from stripping the field.
 */
package com.ralsavex.hunter.support.ui.image;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ClientIpAdressInfo implements Serializable {

  public static ChangeQuickRedirect changeQuickRedirect;
  @Keep
  private String clientIp;

  public String getClientIp() {
    return clientIp;
  }
}
