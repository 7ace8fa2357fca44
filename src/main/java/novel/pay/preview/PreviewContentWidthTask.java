package novel.pay.preview;

public class PreviewContentWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewContentWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        MultiChapterPayView.getThumbImage(this.this$0).setMinimumWidth(MultiChapterPayView.getDiscountText(this.this$0).getWidth());
    }
}
