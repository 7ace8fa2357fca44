package app.reader.control;

/** What hands a TextListHolder its list of texts (the holder does not keep it). */
public interface TextListOwner {
}
