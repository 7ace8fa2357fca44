/*
 * Holds one chapter's offset and length together with its text model, read type and two site
 * strings, and renders them as a single brace-delimited key:value string.
 */
package app.cache;

import app.provider.util.StringUtils2;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ChapterInfo2 {
    public int chapterOffset;
    public int chapterLength;

    public ZLTextModel model;
    public ReadType readType;
    public String modelSite;
    public String sourceSite;

    public ChapterInfo2(int chapterOffset, int length, ZLTextModel zlTextModel, ReadType readType,
                        String modelSite, String sourceSite) {
        this.chapterOffset = chapterOffset;
        this.chapterLength = length;
        this.model = zlTextModel;
        this.readType = readType;
        this.modelSite = modelSite;
        this.sourceSite = sourceSite;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(
                StringUtils2.newBuilder("{ChapterOffset:")
                        .append(chapterOffset)
                        .toString())
                .append(",ChapterLength:" + chapterLength)
                .append(",ModelSite:" + modelSite)
                .append(",SourceSite:" + sourceSite);
        // The read type goes through ReadTypeCodec.typeName only when it is non-null, so a missing
        // type prints as ReadType:null and the codec is never called with null; null site strings
        // print as null through string concatenation.
        builder.append(readType != null ? ",ReadType:" + ReadTypeCodec.typeName(readType) : ",ReadType:null")
                .append("}");

        return builder.toString();
    }
}
