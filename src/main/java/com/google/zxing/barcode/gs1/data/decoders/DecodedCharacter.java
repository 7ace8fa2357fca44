/*
 * Holds one decoded character and its position, and reports whether that character is the '$'
 * marker.
 */
package com.google.zxing.barcode.gs1.data.decoders;

final class DecodedCharacter extends DecodedItem {

  static final char MARKER = '$';

  private final char value;

  DecodedCharacter(int position, char value) {
    super(position);
    this.value = value;
  }

  boolean isMarker() {
    return value == MARKER;
  }

  char getValue() {
    return value;
  }
}
