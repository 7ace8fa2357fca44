package app.reader.control.options;

import app.settings.option.BooleanOption;

/** What the page footer shows: the page number and the chapter title, each on its own switch. */
public class ProgressOptions {
    public final BooleanOption showPageNumber = new BooleanOption("Footer", "showPageNumber", true);
    public final BooleanOption showChapterTitle = new BooleanOption("Footer", "showChapterTitle", true);
}
