/*
 * Runnable that sets coverPreview's minimum width to item5Status's current width, which reads 0
 * until that view is laid out.
 */
package novel.pay.preview;

/**
 * 将图片的最小宽度设为确认文字的宽度
 */
public class ApplyMinimumWidthTask implements Runnable {
    public final MultiChapterPayView payView;

    public ApplyMinimumWidthTask(MultiChapterPayView view) {
        this.payView = view;
    }

    @Override
    public void run() {
        payView.coverPreview.setMinimumWidth(payView.item5Status.getWidth());
    }
}
