package com.ralsavex.im.module.data.pb;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Role of the user in a chat (protobuf enum).
 */
public enum EZZUserType implements WireEnum {
  ZZ_USER_UNKNOWN(0),

  ZZ_USER_BUYER(1),

  ZZ_USER_SELLER(2);

  public static final ProtoAdapter<EZZUserType> ADAPTER = ProtoAdapter.newEnumAdapter(EZZUserType.class);

  private final int value;

  EZZUserType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EZZUserType fromValue(int value) {
    switch (value) {
      case 0: return ZZ_USER_UNKNOWN;
      case 1: return ZZ_USER_BUYER;
      case 2: return ZZ_USER_SELLER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
