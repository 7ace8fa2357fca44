package com.yj.obrovia.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the task fragments: inflates {@link #onBindLayout()}, calls initView and initListener, then initData:
 * at once, or, when {@link #isLazyLoad()}, the first time the fragment is resumed (shown).
 */
public abstract class BaseFragment extends Fragment {
    private boolean dataLoaded;

    public abstract int onBindLayout();

    public boolean isLazyLoad() {
        return false;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** Called each time the fragment is shown (resumed). */
    public void onVisible() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(onBindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataLoaded = false;
        initView();
        initListener();
        if (!isLazyLoad()) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            dataLoaded = true;
            initData();
        }
        onVisible();
    }
}
