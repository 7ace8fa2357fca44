/*
 * Finds the child views of one inflated dialog layout by id in a single constructor pass. It keeps
 * them in public mutable fields, along with a customizer and four DialogInterface listeners.
 * DialogCustomizer.customize receives this holder, so a customizer can read and change any of
 * these fields. The holder does no layout or event work of its own.
 */
package app.dialog.core.ui.view.alert;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

/**
 * 对话框各区域视图的持有器，集中持有标题栏、消息区、按钮区、
 * 搜索框容器等子视图的引用，
 * 并持有 {@link DialogCustomizer} 及显示/消失/取消/按键等监听器。
 */
public class DialogViewHolder {

    /**
     * 标题栏容器，{@code R.id.title_panel}。
     */
    public LinearLayout titlePanel;

    /**
     * 标题文本视图，{@code R.id.dialog_title}。
     */
    public TextView titleView;

    /**
     * 消息文本视图，{@code R.id.dialog_message}。
     */
    public TextView messageView;

    /**
     * 消息内容容器，{@code R.id.dialog_message_content}。
     */
    public LinearLayout messageContent;

    /**
     * 积极按钮，{@code R.id.positive_button}。
     */
    public TextView positiveButton;

    /**
     * 消极按钮，{@code R.id.negative_button}。
     */
    public TextView negativeButton;

    /**
     * 中间按钮，{@code R.id.neutral_button}。
     */
    public TextView neutralButton;

    /**
     * 分隔线，{@code R.id.divider2}。
     */
    public View divider2;

    /**
     * 分隔线，{@code R.id.divider3}。
     */
    public View divider3;

    /**
     * 分隔线，{@code R.id.divider4}。
     */
    public View divider4;

    /**
     * 按钮面板容器，{@code R.id.btn_panel}。
     */
    public LinearLayout buttonPanel;

    /**
     * 搜索框弹窗容器，{@code R.id.searchbox_alert_dialog}。
     */
    public RelativeLayout searchBoxLayout;

    /**
     * 自定义器。
     */
    public DialogCustomizer customizer;

    /**
     * 取消监听器。
     */
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * 按键监听器。
     */
    public DialogInterface.OnKeyListener keyListener;

    /**
     * 显示监听器。
     */
    public DialogInterface.OnShowListener showListener;

    /**
     * 消失监听器。
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Starts as Boolean.TRUE; because the field is boxed, it can also be set to null.
     */
    public Boolean privacyAgreed = Boolean.TRUE;

    /**
     * Starts at -1, and nothing in this class changes it, so any other value is set from outside.
     */
    public int titleStyle = -1;

    /**
     * Starts at -1, like titleStyle.
     */
    public int buttonStyle = -1;

    /**
     * dialogLayout must already be inflated. findViewById returns null for an id that is not in
     * it, so any field can end up null. A view of the wrong type under a known id throws
     * ClassCastException here.
     */
    public DialogViewHolder(ViewGroup dialogLayout) {
        // Each lookup searches the whole subtree of dialogLayout, not only its direct children, so
        // the nesting in the layout file can change without touching this code.
        this.titlePanel = (LinearLayout) dialogLayout.findViewById(R.id.title_panel);
        this.titleView = (TextView) dialogLayout.findViewById(R.id.dialog_title);
        this.messageView = (TextView) dialogLayout.findViewById(R.id.dialog_message);
        this.messageContent = (LinearLayout) dialogLayout.findViewById(R.id.dialog_message_content);
        this.positiveButton = (TextView) dialogLayout.findViewById(R.id.positive_button);
        this.negativeButton = (TextView) dialogLayout.findViewById(R.id.negative_button);
        this.neutralButton = (TextView) dialogLayout.findViewById(R.id.neutral_button);
        this.divider3 = dialogLayout.findViewById(R.id.divider3);
        this.divider4 = dialogLayout.findViewById(R.id.divider4);
        dialogLayout.findViewById(R.id.dialog_customPanel);
        FrameLayout customContent = (FrameLayout) dialogLayout.findViewById(R.id.dialog_custom_content);
        ImageView iconView = (ImageView) dialogLayout.findViewById(R.id.dialog_icon);
        // The searchbox_alert_dialog element must be a RelativeLayout, or this cast fails.
        this.searchBoxLayout = (RelativeLayout) dialogLayout.findViewById(R.id.searchbox_alert_dialog);
        this.divider2 = dialogLayout.findViewById(R.id.divider2);
        BoxScrollView messageScrollView = (BoxScrollView) dialogLayout.findViewById(R.id.message_scrollview);
        this.buttonPanel = (LinearLayout) dialogLayout.findViewById(R.id.btn_panel);
        dialogLayout.findViewById(R.id.dialog_customPanel);
    }
}
