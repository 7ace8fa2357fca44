/*
 * Base for login managers. It serves as the view of a UserStatusPresenter, caching whether a phone
 * number and WeChat are bound, and it drives a progress dialog and the logout flow. Subclasses set
 * activityRef before showLoading is used, and the presenter reports back through showUserCheck and
 * onLogoutResult.
 */
package com.hz.wzsdk.core.bll.login;

import com.hz.wzsdk.core.view.login.LoginCheckView;
import android.app.Activity;

import com.hz.sdk.core.appid.TokenManager;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.login.presenter.UserStatusPresenter;

import java.lang.ref.WeakReference;

public class LoginBaseManager implements LoginCheckView {

    public UserStatusPresenter presenter;
    protected boolean mobileBound;
    protected boolean wxBound;

    /**
     * Set by subclasses such as PhoneLoginManager.login; showLoading passes whatever this still
     * holds, possibly null if the activity was collected, so it must be set first.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Held weakly; logoutListener keeps the listener reachable until the logout result arrives.
     */
    private WeakReference<OnLogoutListener> logoutListenerRef;

    private OnLogoutListener logoutListener;

    protected LoginBaseManager() {
        presenter = new UserStatusPresenter(this);
    }

    public void setMobileBound(boolean mobileBound) {
        this.mobileBound = mobileBound;
    }

    public void setWxBound(boolean wxBound) {
        this.wxBound = wxBound;
    }

    public boolean isMobileBound() {
        return mobileBound;
    }

    public boolean isWxBound() {
        return wxBound;
    }

    public void showLoading() {
        CustomProgressDialog.show(activityRef.get());
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissDialog() {
        CustomProgressDialog.disMissDialog();
    }

    public void finishLoading() {
        this.hideLoading();
    }

    @Override
    public void onToast() {

    }

    @Override
    public void onToast(String s) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void showUserCheck(UserCheckBean t) {
        // A null result leaves both flags unchanged; a bind value of 1 means bound, and any other
        // value means not bound.
        if (t != null) {
            this.mobileBound = t.getMobileBind() == 1;
            this.wxBound = t.getWxBind() == 1;
        }
    }

    /**
     * The result comes back asynchronously through onLogoutResult; calling again before then
     * replaces the pending listener.
     */
    public void logout(OnLogoutListener listener) {
        this.logoutListener = listener;
        this.logoutListenerRef = new WeakReference<>(listener);
        this.presenter.logout();
    }

    @Override
    public void onLogoutResult(boolean success, String token) {
        // Only success updates the token and clears mobileBound; wxBound is left as it was, and
        // the loading dialog is hidden only in this branch.
        if (success) {
            TokenManager.updateToken(token);
            this.mobileBound = false;
            hideLoading();
            if (this.logoutListenerRef != null && this.logoutListenerRef.get() != null) {
                this.logoutListenerRef.get().onSuccess();
            }
        } else {
            if (this.logoutListenerRef != null && this.logoutListenerRef.get() != null) {
                this.logoutListenerRef.get().onFail();
            }
        }
        // Dropping the strong reference in both branches lets the listener be collected once the
        // result has been delivered.
        this.logoutListener = null;
    }

    @Override
    public void onLoginCancelled() {

    }

    public interface OnLogoutListener {

        void onSuccess();

        void onFail();
    }
}
