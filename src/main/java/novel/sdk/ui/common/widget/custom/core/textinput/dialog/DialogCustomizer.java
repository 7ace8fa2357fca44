package novel.sdk.ui.common.widget.custom.core.textinput.dialog;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

/**
 * 对话框自定义布局接口
 */
public interface DialogCustomizer {

    /**
     * 自定义dialog内容布局
     * @param dialog dialog
     * @param holder dialog内的原内容和按钮布局
     */
    void customize(BoxAlertDialog dialog, BoxDialogViews holder);
}
