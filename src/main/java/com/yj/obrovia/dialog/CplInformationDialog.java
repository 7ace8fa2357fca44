package com.yj.obrovia.dialog;

import android.content.Context;

/** Shows the game's information text. */
public class CplInformationDialog extends TipsDialog {
    private String content = "";

    private CplInformationDialog(Context context) {
        super(context);
    }

    public static CplInformationDialog builder(Context context) {
        return new CplInformationDialog(context);
    }

    public CplInformationDialog setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    @Override
    protected String title() {
        return "游戏信息";
    }

    @Override
    protected String message() {
        return content;
    }

    @Override
    protected String cancelText() {
        return null;
    }
}
