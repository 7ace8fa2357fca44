package novel.pay.preview;

/** The handler of the multi-chapter panel's chapter choice; the panel keeps one but hands it nothing yet. */
public class ChapterSelectHandler {
}
