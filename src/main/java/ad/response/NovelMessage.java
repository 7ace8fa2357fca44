/*
 * Holds a book message's title, author, index, note, finished flag, records, offset, summary and
 * extra, with presence bits in bitField0. clone packs the fields and bits into a Builder, then
 * merges the builder's set fields into a fresh instance from newBuilder. Two bit layouts meet
 * here: the message's, with a records bit, and the builder's, without one.
 */
package ad.response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.sdk.lib.proto.AbstractMessageBuilder;

public final class NovelMessage extends AbstractMessageBuilder<Builder, NovelMessage>
        implements NovelMessageOrBuilder {
    /**
     * Bits 1, 2, 4, 8 and 16 mark title, author, index, note and finished as set; 32 marks records
     * as a mutable list this instance owns; 64, 128 and 256 mark offset, summary and extra.
     */
    public int bitField0;
    public Object title = "";
    public Object author = "";
    public int index;
    public Object note = "";
    public boolean finished;
    public List<Record> records = Collections.emptyList();
    public int offset;
    public Object summary = "";
    public Object extra = "";

    // Builds a partial message from the current state, then merges it into a fresh instance.
    @Override
    public Object clone() {
        NovelMessage result = newBuilder();
        Builder builder = new Builder(this, null);
        // i collects the builder's bits; with no records bit there, the three bits above 16 move
        // down one place (64 to 32, 128 to 64, 256 to 128), so bitField0 65 (title and offset)
        // gives i = 33.
        int i2 = this.bitField0;
        int i;
        if ((i2 & 1) == 1) {
            i = 1;
        } else {
            i = 0;
        }
        Builder.setTitle(builder, this.title);
        if ((i2 & 2) == 2) {
            i |= 2;
        }
        Builder.setAuthor(builder, this.author);
        if ((i2 & 4) == 4) {
            i |= 4;
        }
        Builder.setIndex(builder, this.index);
        if ((i2 & 8) == 8) {
            i |= 8;
        }
        Builder.setNote(builder, this.note);
        if ((i2 & 16) == 16) {
            i |= 16;
        }
        Builder.setFinished(builder, this.finished);
        if ((this.bitField0 & 32) == 32) {
            // This instance's list is frozen and marked unowned before being handed to the
            // builder, so a later append here copies it first instead of changing the shared list.
            this.records = Collections.unmodifiableList(this.records);
            this.bitField0 &= -33;
        }
        Builder.setRecords(builder, this.records);
        if ((i2 & 64) == 64) {
            i |= 32;
        }
        Builder.setOffset(builder, this.offset);
        if ((i2 & 128) == 128) {
            i |= 64;
        }
        Builder.setSummary(builder, this.summary);
        if ((i2 & 256) == 256) {
            i |= 128;
        }
        Builder.setExtra(builder, this.extra);
        Builder.setBitField(builder, i);
        // Merging maps the builder's bits back (32, 64, 128 to 64, 128, 256), so i = 33 returns to
        // 65 on the result.
        if (builder != Builder.DEFAULT_INSTANCE) {
            if ((builder.bitField0 & 1) == 1) {
                result.bitField0 |= 1;
                result.title = Builder.getTitle(builder);
            }
            if ((builder.bitField0 & 2) == 2) {
                result.bitField0 |= 2;
                result.author = Builder.getAuthor(builder);
            }
            if ((builder.bitField0 & 4) == 4) {
                int newIndex = builder.getIndex();
                result.bitField0 |= 4;
                result.index = newIndex;
            }
            if ((builder.bitField0 & 8) == 8) {
                result.bitField0 |= 8;
                result.note = Builder.getNote(builder);
            }
            if ((builder.bitField0 & 16) == 16) {
                boolean newFinished = builder.isFinished();
                result.bitField0 |= 16;
                result.finished = newFinished;
            }
            // An empty result list adopts the builder's list as it is and clears bit 32, since the
            // list is shared; otherwise the list is copied into an ArrayList once, tracked by bit
            // 32, before appending.
            if (!Builder.getRecords(builder).isEmpty()) {
                if (result.records.isEmpty()) {
                    result.records = Builder.getRecords(builder);
                    result.bitField0 &= -33;
                } else {
                    if ((result.bitField0 & 32) != 32) {
                        result.records = new ArrayList<>(result.records);
                        result.bitField0 |= 32;
                    }
                    result.records.addAll(Builder.getRecords(builder));
                }
            }
            if ((builder.bitField0 & 32) == 32) {
                int newOffset = builder.getOffset();
                result.bitField0 |= 64;
                result.offset = newOffset;
            }
            if ((builder.bitField0 & 64) == 64) {
                result.bitField0 |= 128;
                result.summary = Builder.getSummary(builder);
            }
            if ((builder.bitField0 & 128) == 128) {
                result.bitField0 |= 256;
                result.extra = Builder.getExtra(builder);
            }
        }
        return result;
    }

    /**
     * Returns a new message with default values; clone uses it as the merge target.
     */
    public static NovelMessage newBuilder() {
        return new NovelMessage();
    }
}
