package novel.pay.preview;

public class PreviewContentWidthTask implements Runnable {
    public final MultiChapterPayView this$0;

    public PreviewContentWidthTask(MultiChapterPayView multiChapterPayView) {
        this.this$0 = multiChapterPayView;
    }

    @Override
    public void run() {
        this.this$0.avatarImage.setMinimumWidth(this.this$0.cell4TagText.getWidth());
    }
}
