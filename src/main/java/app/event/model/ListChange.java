/*
 * Holds one list change as a numeric type code, two positions and an optional payload, with value
 * equality and a debug string. Equality treats a reversed one-step move as the same change, and
 * the hash orders the two positions so such pairs hash alike.
 */
package app.event.model;

import app.provider.util.StringUtils2;

public final class ListChange {
    public int type;
    public int from;
    public int to;
    public Object payload;

    @Override
    public String toString() {
        // Codes 1, 2, 4 and 8 get short names; any other code, including a combined value such as
        // 3, prints as the placeholder.
        String opName = "??";
        switch (type) {
            case 1: opName = "add"; break;
            case 2: opName = "rm"; break;
            case 4: opName = "up"; break;
            case 8: opName = "mv"; break;
        }
        // The text starts with the identity hash in hex, then the op name and both positions;
        // StringUtils2.appendObject adds the payload and the closing bracket.
        StringBuilder result = new StringBuilder()
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append("[")
                .append(opName)
                .append(",")
                .append("s:").append(from).append("c:").append(to).append(",")
                .append("p:");
        return StringUtils2.appendObject(result, payload, "]");
    }

    public ListChange(int type, int from, int to, Object payload) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.payload = payload;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListChange)) return false;

        ListChange that = (ListChange) o;

        if (this.type != that.type) return false;
        // a move between adjacent positions equals the reversed move
        if (this.type == 8
                && Math.abs(this.to - this.from) == 1
                && this.to == that.from && this.from == that.to) {
            // Example: a move from 4 to 5 equals a move from 5 to 4, and payloads are not compared
            // in this case.
            return true;
        }

        // Otherwise both positions and the payload must match exactly, and two null payloads count
        // as equal.
        if (this.to != that.to) return false;
        if (this.from != that.from) return false;
        if (this.payload != null
                ? !this.payload.equals(that.payload)
                : that.payload != null) return false;

        return true;
    }

    /**
     * The payload is left out and positions go in as min then max, so equal changes share a hash:
     * a move from 5 to 4 gives 31*(31*8+4)+5 = 7817, as does 4 to 5.
     */
    @Override public int hashCode() {
        int result = type;
        result = 31 * result + Math.min(from, to);
        result = 31 * result + Math.max(from, to);
        return result;
    }
}
