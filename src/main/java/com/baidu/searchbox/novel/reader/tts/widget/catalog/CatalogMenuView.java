/*
 * Shows the speech catalog as a popup over the current activity's content view. onConfirm reloads
 * the chapters in the catalog view found inside the popup's menu view, makes a click on that view
 * close the popup, and shows it. dismiss and isChecked act on the same popup, and before the first
 * onConfirm they do nothing or return false. Each closing of the popup reports a catalog close to
 * TtsTracker.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.union.stats.UbcUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.ui.widget.setting.preference.display.ScreenUtils2;
import app.reader.tts.TtsTracker;

import novel.ui.menu.popup.MenuPopupWindow;
import app.reader.tts.dialog.TtsMenuCallback;

/**
 * Shows the TTS catalog in a popup. The popup is created on first onConfirm and reused afterwards.
 */
public class CatalogMenuView implements TtsMenuCallback {

    public final Context context;

    public CatalogMenuView(Context c) {
        context = c;
    }

    @Override
    public void dismiss() {
        // Does nothing before the first onConfirm.
        if (popupMenu != null) {
            popupMenu.dismissMenu(true);
        }
    }

    /**
     * Null until the first onConfirm, then kept for the life of this object.
     */
    public CatalogPopupMenu popupMenu;

    @Override
    public boolean isChecked() {
        if (popupMenu != null) {
            return popupMenu.isShowing();
        }
        return false;
    }

    /**
     * Menu body made from the catalog layout, with the title and divider colored from the theme
     * colors and the cancel button labeled "关闭".
     */
    static class BaseCatalogMenuView extends BaseMenuView {
        public BaseCatalogMenuView(Context context) {
            super(context, null, 0);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View inflate = layoutInflater.inflate(R.layout.bdreader_catalog_menu_layout, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tts_catalog_title);
            textView.setTextColor(NovelUtils.getColor(R.color.NC3));
            View line = inflate.findViewById(R.id.tts_catalog_line);
            line.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
            // The content is added with full width, wrapped height and a weight of 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0F;
            setContentView(inflate, layoutParams);
            cancelView.setText("关闭");
        }
    }

    static class CatalogPopupMenu extends MenuPopupWindow {
        public BaseCatalogMenuView menuView2;

        @Override
        public BaseMenuView createMenuView() {

            // Kept in menuView2 so that onConfirm can reach the catalog container through
            // getMenuView.
            menuView2 = new BaseCatalogMenuView(context);

            return menuView2;
        }

        public CatalogPopupMenu(Context context, View rootview) {
            super(context, rootview);
            // The cast requires the menu view's layout params to be FrameLayout params, and the
            // menu wraps its height below a top margin of 43 from ScreenUtils2.dipToPx.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menuView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            UbcUtils.getContext();
            int i;

            i = ScreenUtils2.dipToPx(43.0F);

            layoutParams.topMargin = i;

            menuView.setLayoutParams(layoutParams);
            // Runs for any close of the popup, whether from the cancel button, dismiss or a click
            // on the catalog.
            this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsTracker.getInstance().reportCatalogClose();
                }
            });
        }

        public static BaseCatalogMenuView getMenuView(CatalogPopupMenu popupMenu) {
            return popupMenu.menuView2;
        }
    }

    @Override
    public void onConfirm() {
        // Looked up on every call but passed on only when the popup is first built, so later calls
        // keep the first root view.
        View rootView = CursorCloser.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        if (popupMenu == null) {
            popupMenu = new CatalogPopupMenu(context, rootView);
        }

        // If the layout has no catalog container, the popup is still shown but no chapters are
        // loaded.
        CatalogView catalogView = (CatalogView) CatalogPopupMenu.getMenuView(popupMenu).findViewById(R.id.catalog_container);
        if (catalogView != null) {
            catalogView.loadChapters();
            catalogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu.dismissMenu(true);
                }
            });
        }
        // Shown after the chapters load, on each call, including when the popup already exists.
        popupMenu.show();
    }
}
