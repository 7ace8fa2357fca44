package app.novel.detail.js;

import com.example.novelaarmerge.R;

import app.novel.toast.ToastHelper2;

/** Tells the user that a membership order was not paid. */
public class SubscribeHandler {
    public final NovelJsInterface jsInterface;

    public SubscribeHandler(NovelJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    public void onFailure(int code, String message) {
        if (jsInterface.getContext() != null) {
            ToastHelper2.makeText(jsInterface.getContext(), R.string.novel_pay_preview_buy_failed).show(false);
        }
    }
}
