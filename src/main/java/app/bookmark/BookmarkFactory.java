/*
 * Parses a PageRecord straight from coded input by handing the stream and parse context to the
 * record's parsing constructor.
 */
package app.bookmark;

import java.io.IOException;

import proto.lite.CodedInput;
import proto.lite.ParseContext;
import proto.lite.ProtoReader;

public final class BookmarkFactory extends ProtoReader<PageRecord>
{
	@Override
	public PageRecord readPartial(CodedInput input, ParseContext eLite) throws IOException
	{
		return new PageRecord(input, eLite, null);
	}
}
