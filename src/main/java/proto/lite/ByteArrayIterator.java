package proto.lite;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ByteArrayIterator implements Iterator {

    /**
     * The {@code ByteString} over which the iterator iterates.
     */
    public final ByteString source;
    /**
     * The position of the element that will be returned by the next call to {@code next()}.
     */
    public int position;
    /**
     * The value that {@code position} will have at the end of the iteration.
     */
    public final int limit;

    /**
     * Covers the whole bytes array from index 0; the second argument is not read.
     */
    public ByteArrayIterator(ByteString byteString, AbstractLite abstractLite) {
        source = byteString;
        position = 0;
        limit = byteString.bytes.length;
    }

    @Override
    public boolean hasNext() {
        return position < limit;
    }

    @Override
    public Object next() {
        try {
            // Each byte is boxed to Byte. Reading past the end becomes NoSuchElementException, as
            // Iterator requires, after position has already advanced.
            return source.bytes[position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        // Read-only: removal is never supported.
        throw new UnsupportedOperationException();
    }

}
