package novel.kernel.reader.biz.interact.model.bean;

/** Holds the danmu configuration the reader uses. */
public class DanmuItemHolder {
    public DanmuConfigData.PeldaTix peldaTix;
}
