/*
 * Chooses a concrete GS1 decoder from the leading bits of a BitArray, and gives each subclass
 * shared access to those bits and to one reader built over them. newDecoder tests bit 1, then bit
 * 2, then reads numbers from offset 1 with widths 4, 5 and 7 and compares each to fixed codes. The
 * first match wins. Each subclass turns the bits into a string through parseInformation.
 */
package com.google.zxing.barcode.gs1.data.decoders;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public abstract class AbstractGs1Decoder {

  private final com.google.zxing.common.BitArray information;
  private final Gs1DataReader dataReader;

  AbstractGs1Decoder(com.google.zxing.common.BitArray information) {
    this.information = information;
    // The reader is built once over the same BitArray, so a subclass reads through it instead of
    // making its own.
    dataReader = new Gs1DataReader(information);
  }

  public static AbstractGs1Decoder newDecoder(com.google.zxing.common.BitArray information) {
    // When bit 1 is set, no other bits are read and the GTIN decoder is returned at once.
    if (information.get(1)) {
      return new GtinAndOtherAisDecoder(information);
    }
    if (!information.get(2)) {
      return new GenericAisDecoder(information);
    }

    int type4 = Gs1DataReader.extractNumber(information, 1, 4);
    switch (type4) {
      case 4:
        return new Encodation4Decoder(information);
      case 5:
        return new Encodation5Decoder(information);
    }

    int type5 = Gs1DataReader.extractNumber(information, 1, 5);
    switch (type5) {
      case 12:
        return new Encodation12Decoder(information);
      case 13:
        return new Encodation13Decoder(information);

    }

    int type7 = Gs1DataReader.extractNumber(information, 1, 7);
    switch (type7) {
      case 56:
        // Codes 56 to 63 map by a pattern: even codes pass "310" and odd codes pass "320", and the
        // second string steps "11", "13", "15", "17" every two codes. For example, 61 gives "320"
        // and "15".
        return new WeightDateDecoder(information, "310", "11");
      case 57:
        return new WeightDateDecoder(information, "320", "11");
      case 58:
        return new WeightDateDecoder(information, "310", "13");
      case 59:
        return new WeightDateDecoder(information, "320", "13");
      case 60:
        return new WeightDateDecoder(information, "310", "15");
      case 61:
        return new WeightDateDecoder(information, "320", "15");
      case 62:
        return new WeightDateDecoder(information, "310", "17");
      case 63:
        return new WeightDateDecoder(information, "320", "17");
      default:
        // A pattern that matches none of the codes throws instead of returning null, so callers
        // never get a missing decoder.
        throw new IllegalStateException("unknown decoder: " + information);
    }

  }

  protected final com.google.zxing.common.BitArray getInformation() {
    return information;
  }

  protected final Gs1DataReader getDataReader() {
    return dataReader;
  }

  /**
   * 解析 GS1 信息
   */
  public abstract String parseInformation() throws NotFoundException, FormatException;
}
