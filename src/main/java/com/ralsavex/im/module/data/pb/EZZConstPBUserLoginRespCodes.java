package com.ralsavex.im.module.data.pb;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Response codes of the IM user-login command (protobuf enum).
 */
public enum EZZConstPBUserLoginRespCodes implements WireEnum {
  /** The login cookie (PPU) is invalid or expired. */
  PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR(200001);

  public static final ProtoAdapter<EZZConstPBUserLoginRespCodes> ADAPTER = ProtoAdapter.newEnumAdapter(EZZConstPBUserLoginRespCodes.class);

  private final int value;

  EZZConstPBUserLoginRespCodes(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EZZConstPBUserLoginRespCodes fromValue(int value) {
    switch (value) {
      case 200001: return PB_ZZ_USER_LOGIN_RESP_COOKIE_ERROR;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
