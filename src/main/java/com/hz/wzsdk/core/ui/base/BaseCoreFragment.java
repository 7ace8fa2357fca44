package com.hz.wzsdk.core.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.common.base.PresenterHost;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the wz pages: fills the @AutoPresenter fields when made; inflates getLayoutId(), then runs
 * initView, initListener and initData; onFirstLoadRemoteData runs the first time the page is seen.
 */
public abstract class BaseCoreFragment extends SupportFragment implements BaseView, View.OnClickListener {

    public static final int REQUEST_CODE_FILE_CHOOSER = 0x1201;

    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected View mRootView;
    /**
     * A paged screen's pager and its pages (the home's tabs; QuickMainFragment turns it to a
     * route path's tab).
     */
    protected NoScrollViewPager mViewPager;
    protected final List<SupportFragment> mFragments = new ArrayList<>();

    private PresenterHost mPresenterHost;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            onHandler(msg);
        }
    };
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;

    /**
     * The @AutoPresenter fields are filled as the page is made, so that a page a parent holds
     * has its presenter before it is added (the game hall asks its list page for data first).
     */
    public BaseCoreFragment() {
        mPresenterHost = new PresenterHost(this);
        mPresenterHost.injectPresenters();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initListener() {
    }

    /**
     * The first time the page is seen: the place for the requests that fill it.
     */
    protected void onFirstLoadRemoteData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            mRootView = inflater.inflate(layoutId, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        wzsdkAdapter();
        initListener();
        initData();
    }

    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
        if (first) {
            onFirstLoadRemoteData();
        }
    }

    /**
     * Lays the page out for the sdk type (ContentConfig.getWz_sdk_type()), after initView.
     */
    protected void wzsdkAdapter() {
    }

    /**
     * Every event posted on the default EventBus while the page exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * True for a page that was not started over another: a tab or the first page of a stack.
     */
    public boolean isBasic() {
        if (!isAdded()) {
            return true;
        }
        FragmentManager fm = getParentFragmentManager();
        String name = getClass().getName();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return i == 0;
            }
        }
        return true;
    }

    /**
     * Leaves the embedded wz pages: the host activity closes.
     */
    protected void exitSDK() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public void showMessage(String msg) {
        onToast(msg);
    }

    public void showKeyboard(boolean show) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (imm == null) {
            return;
        }
        if (show) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : mRootView != null ? mRootView.getWindowToken() : null, 0);
        }
    }

    /**
     * Opens the system picker for a file to upload from the page's web view.
     */
    protected void chooseFile(FragmentActivity activity) {
        if (activity == null || !isAdded()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showFileChooser(FragmentActivity activity) {
        chooseFile(activity);
    }

    public void onHandler(Message msg) {
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    /**
     * The key events of the host activity, handed to the page on top.
     */
    public boolean onKeyDownChild(int keyCode, KeyEvent event) {
        return false;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * The loading dialog over the page.
     */
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            CustomProgressDialog.show(getActivity());
        }
    }

    /**
     * A progress view over the container; with no container, the loading dialog.
     */
    public void showLoading(ViewGroup container) {
        if (container == null) {
            showLoading();
            return;
        }
        hideLoading(container);
        ProgressBar progressBar = new ProgressBar(container.getContext());
        FrameLayout layout = new FrameLayout(container.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        layout.addView(progressBar, lp);
        layout.setClickable(true);
        mLoadingView = layout;
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideLoading() {
        CustomProgressDialog.disMissDialog();
    }

    public void hideLoading(ViewGroup container) {
        if (container == null) {
            hideLoading();
            return;
        }
        if (mLoadingView != null && mLoadingView.getParent() == container) {
            container.removeView(mLoadingView);
            mLoadingView = null;
        }
    }

    private ViewGroup defaultContainer() {
        if (mRootView instanceof android.widget.ScrollView || mRootView instanceof androidx.core.widget.NestedScrollView) {
            // A scroll view holds one child: the tip goes into that child.
            View child = ((ViewGroup) mRootView).getChildAt(0);
            return child instanceof ViewGroup ? (ViewGroup) child : null;
        }
        return mRootView instanceof ViewGroup ? (ViewGroup) mRootView : null;
    }

    private View addTip(ViewGroup container, String text, boolean retry) {
        TextView tv = new TextView(container.getContext());
        tv.setText(text);
        tv.setGravity(android.view.Gravity.CENTER);
        tv.setBackgroundColor(0xFFF5F5F5);
        tv.setTextColor(0xFF666666);
        tv.setClickable(true);
        if (retry) {
            tv.setOnClickListener(v -> {
                hideErrorView(container);
                onFirstLoadRemoteData();
            });
        }
        container.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void showErrorView() {
        showErrorView(defaultContainer());
    }

    /**
     * @param retry a tap on the tip loads the page again
     */
    public void showErrorView(boolean retry) {
        ViewGroup container = defaultContainer();
        if (container == null) {
            return;
        }
        hideErrorView(container);
        mErrorView = addTip(container, retry ? "网络异常，点击重试" : "网络异常", retry);
    }

    public void showErrorView(ViewGroup container) {
        if (container == null) {
            return;
        }
        hideErrorView(container);
        mErrorView = addTip(container, "网络异常，点击重试", true);
    }

    public void hideErrorView() {
        hideErrorView(defaultContainer());
    }

    public void hideErrorView(ViewGroup container) {
        if (container != null && mErrorView != null && mErrorView.getParent() == container) {
            container.removeView(mErrorView);
            mErrorView = null;
        }
    }

    public void showEmptyView() {
        showEmptyView(defaultContainer());
    }

    public void showEmptyView(ViewGroup container) {
        if (container == null) {
            return;
        }
        hideEmptyView(container);
        mEmptyView = addTip(container, "暂无数据", false);
    }

    public void hideEmptyView() {
        hideEmptyView(defaultContainer());
    }

    public void hideEmptyView(ViewGroup container) {
        if (container != null && mEmptyView != null && mEmptyView.getParent() == container) {
            container.removeView(mEmptyView);
            mEmptyView = null;
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
    }

    @Override
    public void onToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toast(msg);
        }
    }

    @Override
    public void onToast() {
    }

    @Override
    public void onRequestError(String msg) {
        onError(msg);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenterHost != null) {
            mPresenterHost.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
