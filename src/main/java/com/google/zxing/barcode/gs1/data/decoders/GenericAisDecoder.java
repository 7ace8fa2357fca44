/*
 * Decodes the whole payload as generic data. It hands an empty buffer and the constant 5 to the
 * shared reader's decodeRemaining and returns that method's string unchanged.
 */
package com.google.zxing.barcode.gs1.data.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

final class GenericAisDecoder extends AbstractGs1Decoder {

  // 固定数值
  private static final int FIELD_LENGTH = 5;

  GenericAisDecoder(com.google.zxing.common.BitArray information) {
    super(information);
  }

  @Override
  public String parseInformation() throws NotFoundException, FormatException {
    StringBuilder buf = new StringBuilder();
    return getDataReader().decodeRemaining(buf, FIELD_LENGTH);
  }
}
