package app.dialog.core.ui.view.alert;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

/**
 * {@link BoxAlertDialog} 的自定义器接口。
 *
 * <p>通过该接口，外部可以对 {@link DialogViewHolder} 中的各区域视图进行调整。
 */
public interface DialogCustomizer {

    /**
     * 供外部自定义对话框的外观。
     *
     * @param dialog 当前的 {@link BoxAlertDialog}
     * @param viewHolder 持有对话框各区域视图引用的 {@link DialogViewHolder}
     */
    void customize(BoxAlertDialog dialog, DialogViewHolder viewHolder);
}
