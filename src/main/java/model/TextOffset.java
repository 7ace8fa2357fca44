/*
 * A single integer offset, used by SpeechState as its position.
 */
package model;

public class TextOffset {
    public int offset;
}
