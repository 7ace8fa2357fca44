/*
 * Runnable that scrolls a LiteReaderView's layout manager to an adapter position and then tells
 * the view it scrolled. It does nothing until both the layout manager and the adapter exist.
 * Positions outside the adapter's range are logged instead of scrolled to.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import android.text.TextUtils;

import app.reader.tail.ReaderLog;
import app.reader.menu.ReaderHelper;
import app.provider.util.StringUtils2;

public class PositionToPageTask implements Runnable {
	public final LiteReaderView view;
	public final int position;

	@Override
    public void run() {
        if (LiteReaderView.getLayoutManager(view) == null
                || LiteReaderView.getAdapter(view) == null) {
            return;
        }
        int targetPosition = position;
        LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
        // For a local book (non-empty localPath), a negative position is clamped to 0, so -1
        // becomes 0; otherwise a negative position is rejected below.
        if (activity != null && !TextUtils.isEmpty(activity.getBookInfo().localPath)) {
			if (position < 0) {
				targetPosition = 0;
			}
        }
        // The valid range is 0 to itemCount-1; with 10 items, position 10 is only logged, as
        // "positionToPage return:10-10".
        if (targetPosition < 0 || targetPosition >= LiteReaderView.getAdapter(view).getItemCount()) {
            ReaderLog.debugWithTag("LiteReaderView", StringUtils2.newBuilderWithInt("positionToPage return:", targetPosition, "-").append(LiteReaderView.getAdapter(view).getItemCount()).toString());
        } else {
            // The page-turn state is flagged pending before the scroll is issued.
            if (LiteReaderView.getPageTurnState(view) != null) {
				LiteReaderView.getPageTurnState(view).pending = true;
            }
            // A negative offset places the item's top header-height pixels above the list's top
            // edge.
            LiteReaderView.getLayoutManager(view).scrollToPositionWithOffset(targetPosition, -LiteReaderView.getHeaderHeight(view));
            view.notifyScrolled();
        }
    }

	public PositionToPageTask(LiteReaderView view, int position) {
		this.view = view;
		this.position = position;
	}
}
