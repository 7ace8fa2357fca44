package novel.pay.preview;

public class PreviewMinWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewMinWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        MultiChapterPayView.getPromoImage(this.this$0).setMinimumWidth(MultiChapterPayView.getPromoText(this.this$0).getWidth());
    }
}
