package com.hz.wzsdk.ui.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * A page whose own layout (getChildLayoutId) sits under a header: a space as tall as the status
 * bar when hasSpace(), the whole header gone when hasHeader() is false. A page whose getLayoutId
 * gives a layout of its own has no header.
 */
public abstract class MainHeaderFragment extends BaseCoreFragment {

    protected View mChildView;

    @LayoutRes
    protected abstract int getChildLayoutId();

    protected boolean hasSpace() {
        return false;
    }

    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_header;
    }

    @Override
    protected void initView() {
        View header = findViewById(R.id.ll_main_header);
        View space = findViewById(R.id.v_main_header_space);
        ViewGroup container = findViewById(R.id.fl_main_header_content);
        if (header == null) {
            // a page that gives its whole layout (getLayoutId) has no header: its views are its own
            mChildView = mRootView;
            return;
        }
        header.setVisibility(hasHeader() ? View.VISIBLE : View.GONE);
        if (hasSpace()) {
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams lp = space.getLayoutParams();
            lp.height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
            space.setLayoutParams(lp);
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        if (mChildView == null && getChildLayoutId() != 0) {
            mChildView = LayoutInflater.from(container.getContext()).inflate(getChildLayoutId(), container, false);
            container.addView(mChildView);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findChildViewById(@IdRes int id) {
        return mChildView == null ? null : (T) mChildView.findViewById(id);
    }
}
