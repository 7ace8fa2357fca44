/*
 * Collects field values for an Envelope and turns them into one through buildPartial, which copies
 * every value and maps bits 1, 2 and 4 onto the message's presence bits. The items list is shared
 * with built messages and copied before the next change, with bit 8 tracking whether the builder
 * owns a private mutable copy. clone builds a snapshot and copies its present fields into a fresh
 * builder.
 */
package app.entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.entry.AbstractBuilder;

public final class EnvelopeBuilder extends AbstractBuilder<Envelope, EnvelopeBuilder> implements EnvelopeOrBuilder {
    /**
     * Bits 1, 2 and 4 mirror Envelope presence; bit 8 means items is a private ArrayList that may
     * be changed.
     */
    public int bits;
    public Object name;
    public Object tag;

    public EnvelopeBuilder() {
        this.name = "";
        this.tag = "";
        this.scope = Kind.ORGANIZED_REMOTE;
        this.items = Collections.emptyList();
    }

    @Override
    public final Object clone() {
        EnvelopeBuilder builder = create();
        // Freezes this builder's items as a side effect.
        Envelope message = this.buildPartial();
        if (message == Envelope.DEFAULT_INSTANCE) {
            return builder;
        } else {
            if (message.hasName()) {
                builder.bits |= 1;
                builder.name = Envelope.getRawName(message);
            }

            if (message.hasTag()) {
                builder.bits |= 2;
                builder.tag = Envelope.getRawTag(message);
            }

            if (message.hasScope()) {
                builder.setScope(message.scope);
            }

            // A fresh builder's items is empty, so it takes the message's unmodifiable list and
            // clears bit 8, leaving ensureItemsIsMutable to copy it before any change.
            if (!Envelope.getItems(message).isEmpty()) {
                if (builder.items.isEmpty()) {
                    builder.items = Envelope.getItems(message);
                    builder.bits &= -9;
                } else {
                    builder.ensureItemsIsMutable();
                    builder.items.addAll(Envelope.getItems(message));
                }
            }

            return builder;
        }
    }

    public static EnvelopeBuilder create() {
        return new EnvelopeBuilder();
    }

    public final EnvelopeBuilder setScope(Kind scope) {
        if (scope == null) {
            throw new NullPointerException();
        } else {
            this.bits |= 4;
            this.scope = scope;
            return this;
        }
    }

    public final void ensureItemsIsMutable() {
        // Copies only on the first change; later calls see bit 8 and keep the same list.
        if ((this.bits & 8) != 8) {
            this.items = new ArrayList<>(this.items);
            this.bits |= 8;
        }

    }

    /**
     * For example, bits 13 (name, scope, owned items) give presence 5, and after the call bits are
     * 5 with items frozen and shared with the message.
     */
    public final Envelope buildPartial() {
        Envelope env = new Envelope(this, null);
        int from = this.bits;
        byte to;
        if ((from & 1) == 1) {
            to = (byte)1;
        } else {
            to = (byte)0;
        }

        Envelope.setName(env, this.name);
        if ((from & 2) == 2) {
            to = (byte)(to | 2);
        }

        Envelope.setTag(env, this.tag);
        if ((from & 4) == 4) {
            to = (byte)(to | 4);
        }

        Envelope.setScope(env, this.scope);
        // Clearing bit 8 makes the next change copy the list instead of altering the one now held
        // by the built message.
        if ((this.bits & 8) == 8) {
            this.items = Collections.unmodifiableList(this.items);
            this.bits &= -9;
        }

        Envelope.setItems(env, this.items);
        Envelope.setPresence(env, to);
        return env;
    }
    public Kind scope;
    public List<Entry2> items;
}
