/*
 * A loading dialog with a fixed theme that shows one message line in its inflated layout.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class BdLoadingDialog extends Dialog {

    /**
     * Read only in onCreate, which runs once on first show, so set it before then; later changes
     * never reach the view.
     */
    public String message;

    public BdLoadingDialog(Context context) {
        super(context, R.style.BdWaitingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_loading_novel_ui_loading_layout);
        TextView textView = (TextView) findViewById(R.id.message);
        textView.setText(message);
    }
}
