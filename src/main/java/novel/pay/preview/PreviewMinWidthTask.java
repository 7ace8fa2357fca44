package novel.pay.preview;

public class PreviewMinWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewMinWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        this.this$0.promoImage.setMinimumWidth(this.this$0.cell3TagText.getWidth());
    }
}
