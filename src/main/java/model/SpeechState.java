package model;

import java.util.Map;

/**
 * Nothing is initialized, so segments and position stay null until assigned.
 */
public class SpeechState {
    public boolean autoPlay;
    public int wordCount;
    public String language;
    public String bookTitle;
    public String title;
    public Map<Integer, TextSegment> segments;
    public int charCount;
    public String engineVersion;
    public int sentenceCount;
    public TextOffset position;
    /** Where reading starts: the start of the segment at the chapter's saved position. */
    public int startOffset;
    /** The chapter's text label, shown while it is read. */
    public String content;
    /** The chapter is read with several roles (the dialogue split). */
    public boolean multiRole;
}
