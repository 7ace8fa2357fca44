/*
 * Mutable builder that assembles a PageRecord from seven fields and records which ones were
 * explicitly set in a presence bit mask. buildPartial copies every field value into a new record
 * whatever the mask says, and copies over only the bits that were set. clone goes through
 * buildPartial and then rebuilds a builder that carries just the flagged fields, leaving the rest
 * at their defaults.
 */
package app.bookmark;

import proto.lite.AbstractMessageBuilder;

public final class BookmarkBuilder extends AbstractMessageBuilder<PageRecord, BookmarkBuilder> implements PageRecordOrBuilder
{
	/**
	 * String-valued fields are held as Object and passed unchanged to the record's setters.
	 */
	public Object name = "";

	public Object source = "";

	public Object owner = "";

	public Object description = "";

	public Object place = "";

	public int index;

	public Object extra = "";

	/**
	 * Presence mask: bits 0x01 to 0x40 flag name, source, owner, description, place, index and
	 * extra, in that order.
	 */
	public int bitField0;

	public static BookmarkBuilder newBuilder()
	{
		return new BookmarkBuilder();
	}

	@Override
	public Object clone()
	{
		BookmarkBuilder newBuilder = newBuilder();
		PageRecord newRecord = buildPartial();
		if (newRecord == PageRecord.DEFAULT_INSTANCE)
		{
			return newBuilder;
		}
		if ((newRecord.bitField0 & 0x00000001) == 0x00000001)
		{
			newBuilder.bitField0 |= 0x00000001;
			newBuilder.name = PageRecord.getName(newRecord);
		}
		if ((newRecord.bitField0 & 0x00000002) == 0x00000002)
		{
			newBuilder.bitField0 |= 0x00000002;
			newBuilder.source = PageRecord.getPath(newRecord);
		}
		if ((newRecord.bitField0 & 0x00000004) == 0x00000004)
		{
			newBuilder.bitField0 |= 0x00000004;
			newBuilder.owner = PageRecord.getOwner(newRecord);
		}
		if ((newRecord.bitField0 & 0x00000008) == 0x00000008)
		{
			newBuilder.bitField0 |= 0x00000008;
			newBuilder.description = PageRecord.getDescription(newRecord);
		}
		if ((newRecord.bitField0 & 0x00000010) == 0x00000010)
		{
			newBuilder.bitField0 |= 0x00000010;
			newBuilder.place = PageRecord.getContent(newRecord);
		}
		if ((newRecord.bitField0 & 0x00000020) == 0x00000020)
		{
			// Index goes through setIndex, which sets bit 0x20 itself.
			newBuilder.setIndex(newRecord.count);
		}
		if ((newRecord.bitField0 & 0x00000040) == 0x00000040)
		{
			newBuilder.bitField0 |= 0x00000040;
			newBuilder.extra = PageRecord.getTag(newRecord);
		}
		return newBuilder;
	}

	public BookmarkBuilder setIndex(int index)
	{
		bitField0 |= 0x00000020;
		this.index = index;
		return this;
	}

	public PageRecord buildPartial()
	{
		PageRecord result = new PageRecord(this, null);
		// Each mask bit is copied one to one. For example, a mask of 0x21 (name and index set)
		// becomes 0x21 on the record, while unset fields are still written with their default
		// values.
		int from_bitField0 = bitField0;
		int to_bitField0 = 0;
		if (((from_bitField0 & 0x00000001) == 0x00000001))
		{
			to_bitField0 |= 0x00000001;
		}
		PageRecord.setName(result, name);
		if (((from_bitField0 & 0x00000002) == 0x00000002))
		{
			to_bitField0 |= 0x00000002;
		}
		PageRecord.setPath(result, source);
		if (((from_bitField0 & 0x00000004) == 0x00000004))
		{
			to_bitField0 |= 0x00000004;
		}
		PageRecord.setOwner(result, owner);
		if (((from_bitField0 & 0x00000008) == 0x00000008))
		{
			to_bitField0 |= 0x00000008;
		}
		PageRecord.setDescription(result, description);
		if (((from_bitField0 & 0x00000010) == 0x00000010))
		{
			to_bitField0 |= 0x00000010;
		}
		PageRecord.setContent(result, place);
		if (((from_bitField0 & 0x00000020) == 0x00000020))
		{
			to_bitField0 |= 0x00000020;
		}
		PageRecord.setCount(result, index);
		if (((from_bitField0 & 0x00000040) == 0x00000040))
		{
			to_bitField0 |= 0x00000040;
		}
		PageRecord.setTag(result, extra);
		// The record's mask is set last, after all field values.
		PageRecord.setBitField0(result, to_bitField0);
		return result;
	}
}
