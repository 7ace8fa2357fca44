package app.bookmark;

import proto.lite.CodedInput;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;

public final class BookmarkFactory extends ProtoReader
{
	/**
	 * Every partial parse yields a PageRecord read straight from the input.
	 */
	@Override
	public Object readPartial(CodedInput input, ParseContext eLite)
	{
		return new PageRecord(input, eLite, null);
	}
}
