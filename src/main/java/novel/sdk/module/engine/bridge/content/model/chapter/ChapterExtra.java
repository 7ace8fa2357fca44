package novel.sdk.module.engine.bridge.content.model.chapter;

/** What a chapter has beside its text: the text of its comment entry and the link of its comment list. */
public class ChapterExtra {
    public String commentText;
    public String commentListUrl;
}
