/*
 * Builds output that starts with the "(01)" prefix, followed by a number read from the bits. It
 * then adds the GTIN through the inherited appendGtin and passes the buffer to decodeRemaining for
 * the rest.
 */
package com.google.zxing.barcode.gs1.data.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

final class GtinAndOtherAisDecoder extends GtinDecoder {

  // 固定数值
  private static final int DATA_LENGTH = 4;

  GtinAndOtherAisDecoder(com.google.zxing.common.BitArray information) {
    super(information);
  }

  @Override
  public String parseInformation() throws NotFoundException, FormatException {

    StringBuilder builder = new StringBuilder();
    builder.append("(01)");
    // Here this is 4, the index just past "(01)", and it is handed to appendGtin along with the
    // buffer.
    int lastAIdigit = builder.length();
    builder.append(getDataReader().readNumber(4, DATA_LENGTH));
    appendGtin(builder, 8, lastAIdigit);
    return getDataReader().decodeRemaining(builder, 48);
  }

}
