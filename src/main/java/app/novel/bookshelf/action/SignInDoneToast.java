/*
 * When run, shows the novel_signin_done toast, with auto dismiss off, in the context of the shelf
 * tab held by the callback that posted this task.
 */
package app.novel.bookshelf.action;

import com.example.novelaarmerge.R;

import app.novel.toast.ToastHelper2;

/**
 * Shows a sign-in completed toast.
 */
public class SignInDoneToast implements Runnable {
    public final SignInResultCallback callback;

    public SignInDoneToast(SignInResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int msgId = R.string.novel_signin_done;
        ToastHelper2.showToast(callback.shelfTab.getContext(), msgId).setAutoDismiss(false);
    }
}
