package app.reader.control;

import app.reader.view.provider.PageProvider;

/**
 * A page strip drawer that knows the height of the strip it draws, so a bitmap can be made for it.
 */
public interface SizedPageProvider extends PageProvider {
    int getPageHeight();
}
