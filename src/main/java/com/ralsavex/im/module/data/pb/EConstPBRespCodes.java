package com.ralsavex.im.module.data.pb;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Response codes of the IM protocol (protobuf enum). A reply without a code counts as success.
 */
public enum EConstPBRespCodes implements WireEnum {
  PB_RESP_SUCCESS(200000);

  public static final ProtoAdapter<EConstPBRespCodes> ADAPTER = ProtoAdapter.newEnumAdapter(EConstPBRespCodes.class);

  private final int value;

  EConstPBRespCodes(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static EConstPBRespCodes fromValue(int value) {
    switch (value) {
      case 200000: return PB_RESP_SUCCESS;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
