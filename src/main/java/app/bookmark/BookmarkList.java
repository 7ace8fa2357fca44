package app.bookmark;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import proto.lite.CodedInput;
import proto.lite.CodedOutput;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;
import proto.lite.SerializedData;

/**
 * A book's bookmarks as its .bookmark file holds them: a protobuf-lite message whose field 1
 * repeats the PageRecord of each mark, oldest first. Read-only; BookmarkManager edits them in an
 * {@link AdCache} and writes the list that it builds.
 */
public final class BookmarkList extends SerializedData implements BookmarkStore {

    public static final ProtoReader<BookmarkList> READER = new ProtoReader<BookmarkList>() {
        @Override
        public BookmarkList readPartial(CodedInput input, ParseContext context) throws IOException {
            List<PageRecord> records = new ArrayList<>();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                } else if (tag == 10) {
                    records.add(input.readMessage(RECORD_READER, context));
                } else if (!input.skipField(tag)) {
                    break;
                }
            }
            return new BookmarkList(records);
        }
    };

    static final ProtoReader<PageRecord> RECORD_READER = new BookmarkFactory();

    public final List<PageRecord> items;

    public BookmarkList(List<PageRecord> items) {
        this.items = Collections.unmodifiableList(new ArrayList<>(items));
    }

    public PageRecord get(int index) {
        return items.get(index);
    }

    /**
     * An empty cache, for a book that has no bookmark file yet.
     */
    public static AdCache empty() {
        return new AdCache(new BookmarkList(Collections.<PageRecord>emptyList()));
    }

    /**
     * A cache to edit, holding these records.
     */
    public AdCache toCache() {
        return new AdCache(this);
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        for (PageRecord record : items) {
            output.writeMessage(1, record);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (PageRecord record : items) {
            size += CodedOutput.computeMessageSize(1, record);
        }
        return size;
    }
}
