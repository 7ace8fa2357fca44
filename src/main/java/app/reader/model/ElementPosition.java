/*
 * Reads a byte, then two shorts, from the source as paragraph, element and char index.
 */
package app.reader.model;

public class ElementPosition extends TextPosition2 {
    public ElementPosition(CountdownTimer p, ChapterEntry ce) {
        super(p.getByte(), p.getShort(), p.getShort());
    }
}
