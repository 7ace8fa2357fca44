/*
 * When the reader view reports a successful switch, tells the activity that the page changed,
 * using the index captured when the callback was built. The index and offset passed to onSuccess
 * are not used, and errors are ignored.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.PageSwitchStep;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/**
 * 视图切换成功的回调
 */
public class PageChangeCallback implements LiteReaderView.OnPageChangeListener {
    public final PageSwitchStep outerRef;
    public final int pageIndex;

    public PageChangeCallback(PageSwitchStep pageSwitchStep, int pageIndex) {
        this.outerRef = pageSwitchStep;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(int index, int offset) {
        LiteReaderActivity.onPageChanged(
                outerRef.activity,
                pageIndex
        );
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }
}
