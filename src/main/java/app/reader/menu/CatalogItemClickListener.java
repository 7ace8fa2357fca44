/*
 * Handles a catalog chapter selection by passing the matching VolumeInfo from the owner's list to
 * the owner's callback, then closing the menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import java.util.List;


import app.reader.VolumeInfo;
import app.reader.core.common.menu.AppUtils2;

public class CatalogItemClickListener implements BMenuView.ChapterSelectListener {

    public final ReaderMenuController owner;

    public CatalogItemClickListener(ReaderMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(int index) {
        List<VolumeInfo> volumes = this.owner.volumeInfoList;
        // A null list or an out-of-range index, such as 3 in a three-item list, skips the callback
        // but still closes the menu.
        if (volumes != null && index >= 0 && index < volumes.size()) {
            AppUtils2 callback = this.owner.callback;
            if (callback != null) {
                List<VolumeInfo> list = this.owner.volumeInfoList;
                VolumeInfo info = list.get(index);
                callback.onAdUpdated(info);
            }
        }
        this.owner.closeMenu();
    }
}
