/*
 * Shows the tone selection popup over the current activity's content view, and implements the TTS
 * menu callback. On the first onConfirm it creates a ToneMenuHolder; its createMenuView builds a
 * BaseToneMenuPopupWindow and keeps it in popupWindow. onConfirm then takes that body's
 * VipChargeView and MultiRoleView and wires the charge view's clicks before showing the popup. The
 * holder is reused on later confirms. isChecked returns false and dismiss does nothing until the
 * holder exists, and each close reports a voice panel close.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.widget.PopupWindow;
import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.reader.tts.dialog.TtsMenuCallback;
import app.reader.tts.TtsTracker;
import novel.ui.menu.popup.MenuPopupWindow;

public class ToneMenuView extends View implements TtsMenuCallback {
    public ToneMenuHolder menuHolder;
    public final Context context;

    public ToneMenuView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onConfirm() {
        View containerView = CursorCloser.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (menuHolder == null) {
            menuHolder = new ToneMenuHolder(this.context, containerView);
        }
        // The body must already exist here: getPopupWindow returns the field that only
        // createMenuView sets, and the static getters dereference it.
        VipChargeView chargeView = BaseToneMenuPopupWindow.getVipChargeView(ToneMenuHolder.getPopupWindow(menuHolder));

        BaseToneMenuPopupWindow.getMultiRoleView(ToneMenuHolder.getPopupWindow(menuHolder)).setupChargeVip(chargeView);


        // Casts the holder's menu view to the tone body and stores its content view as this view's
        // tag before showing.
        setTag(((BaseToneMenuPopupWindow) menuHolder.menuView).getContentView());
        menuHolder.show();
    }

    @Override
    public boolean isChecked() {
        if (menuHolder != null) {
            return menuHolder.isShowing();
        }
        return false;
    }

    @Override
    public void dismiss() {
        if (menuHolder != null) {
            menuHolder.dismissMenu(true);
        }
    }


    /**
     * Tone menu body: inflates the tone layout at full size and tags the multi-role and
     * tone-select children. After setContentView it relabels the inherited cancelView, then builds
     * a VipChargeView as the top view at full width and wrapped height.
     */
    static class BaseToneMenuPopupWindow extends com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView {
        public final MultiRoleView multiRoleView;
        public final VipChargeView vipChargeView;
        public BaseToneMenuPopupWindow(Context context) {
            super(context, null, 0);
            View childView = LayoutInflater.from(context).inflate(R.layout.bdreader_tone_menu_layout, null);
            multiRoleView = childView.findViewById(R.id.multi_role_view);
            multiRoleView.setTag("multi_role_view");

            View toneSelectView = childView.findViewById(R.id.tone_select_view);
            toneSelectView.setTag("tone_select_view");
            LinearLayout.LayoutParams menuViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(childView, menuViewParams);
            cancelView.setText("\u5173\u95ed");
            vipChargeView = new VipChargeView(context);
            RelativeLayout.LayoutParams vipChargeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setTopView(vipChargeView, vipChargeParams);
            // The inflated layout's tag holds the charge view, giving code that has the content
            // view a route to it.
            childView.setTag(vipChargeView);

        }

        /**
         * Despite the parameter name, the argument is the menu body, not the holder.
         */
        public static MultiRoleView getMultiRoleView(BaseToneMenuPopupWindow menuHolder) {
            return menuHolder.multiRoleView;
        }

        public static VipChargeView getVipChargeView(BaseToneMenuPopupWindow menuHolder) {
            return menuHolder.vipChargeView;
        }
    }

    static class ToneMenuHolder extends MenuPopupWindow {
        /**
         * Null until createMenuView runs; afterwards it is the same object that was returned as
         * the menu view.
         */
        public BaseToneMenuPopupWindow popupWindow;
        @Override
        public BaseMenuView createMenuView() {
            BaseToneMenuPopupWindow menuWindow = new BaseToneMenuPopupWindow(context);
            popupWindow = menuWindow;
            return  menuWindow;
        }

        public ToneMenuHolder(Context context, View containerView) {
            super(context, containerView);
            // On every dismissal, reports only the voice panel close to TtsTracker.
            setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    TtsTracker.getInstance().reportVoicePanelClose();
                }
            });
        }

        public static BaseToneMenuPopupWindow getPopupWindow(ToneMenuHolder menuHolder) {
            return menuHolder.popupWindow;
        }
    }
}
