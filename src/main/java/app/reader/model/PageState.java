package app.reader.model;

import app.reader.control.ReadController;

/** Where the reader's page sits: the header's offset and the controller whose pages are shown. */
public class PageState {
    public int headerOffset;
    public ReadController readController;
}
