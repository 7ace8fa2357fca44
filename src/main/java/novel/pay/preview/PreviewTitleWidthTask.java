package novel.pay.preview;

public class PreviewTitleWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewTitleWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        this.this$0.badgeImage.setMinimumWidth(this.this$0.bonusText2.getWidth());
    }
}
