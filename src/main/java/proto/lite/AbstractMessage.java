/*
 * Abstract serializable message base whose two constructors do nothing; the builder argument is
 * ignored.
 */
package proto.lite;

import java.io.Serializable;

public abstract class AbstractMessage extends SerializedData implements Serializable {

    public AbstractMessage() {
    }

    public AbstractMessage(AbstractMessageBuilder<?, ?> builder) {
    }

}
