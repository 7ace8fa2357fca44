package novel.pay.preview;

public class PreviewTitleWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewTitleWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        MultiChapterPayView.getShelfImage(this.this$0).setMinimumWidth(MultiChapterPayView.getTitleView(this.this$0).getWidth());
    }
}
