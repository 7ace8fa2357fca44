/*
 * Error page holder whose item view is an ErrorPageView filling the parent. bind picks an error
 * state from the page status and the theme, sends a show statistic for the unshelved and network
 * cases, and installs an ErrorStateCallbackImpl for the page's actions.
 */
package app.reader.adview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.browser.kernel.ReaderUtils;
import app.reader.litereader.adapter.PageRetryHandler;
import app.reader.menu.ReaderHelper;
import app.reader.menu2.ErrorPageView;
import app.reader.model.PageData;
import app.reader.model.PageStatus;

public class ErrorStateViewHolder extends BaseViewHolder {
    
    /**
     * Not assigned in this class; the callbacks read it at click time and skip retries while it is
     * null.
     */
    public PageRetryHandler stateHandler;

    public ErrorStateViewHolder(View view,boolean isNightMode) {
        super( new ErrorPageView(view.getContext(), isNightMode));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams( -1, -1);
        itemView.setLayoutParams( lp );
    }

    @Override
    public void bind(Object data, int position) {
        PageData itemData = (PageData) data;
        ErrorPageView errorPageView = (ErrorPageView) itemView;
        
        // The theme bit (16 dark, 8 light) is OR'd with one status bit, and any status other than
        // the two checked counts as a network error: dark theme plus a network error gives 16 | 1
        // = 17.
        int errorType = ReaderHelper.isDefaultDarkTheme() ? 16 : 8;
        if (itemData.status == PageStatus.UNSHELVE) {
            ReaderUtils.sendShowStat( "chapterlost" );
            errorType |= 4;
            errorPageView.setErrorState(errorType);
        } else if (itemData.status == PageStatus.CHAPTER_TITLE_HAS_FILTER) {
            errorType |= 0x20;
            errorPageView.setErrorState(errorType);
            LiteReaderActivity activity = ReaderHelper.getLiteReaderActivity();
            if (activity != null) {
                activity.onChapterFiltered();
            }
        } else {
            ReaderUtils.sendShowStat( "networklost" );
            errorType |= 1;
            errorPageView.setErrorState(errorType);
        }
        errorPageView.setActionListener( new ErrorStateCallbackImpl(this, itemData, position) );
    }

    public static PageRetryHandler getStateHandler(ErrorStateViewHolder holder) {
        return holder.stateHandler;
    }
}
