package com.yj.obrovia.core.base;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yj.obrovia.core.manager.ActivityStackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.obrovia.core.media.MediaEvents;
import app.obrovia.core.media.MediaResult;
import app.obrovia.core.media.ResultCallback;

/**
 * Base of the task screens: sets the layout of {@link #onBindLayout()}, then calls initView, initListener and
 * initData in that order. A screen that keeps the toolbar shows the SDK's title in the action bar, with a back arrow
 * that closes the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final Map<String, List<ResultCallback<?>>> listeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (enableToolbar()) setTheme(com.yj.obrovia.R.style.ZbToolbarTheme);
        super.onCreate(savedInstanceState);
        if (ActivityStackManager.getApplication() == null) ActivityStackManager.init(getApplication());
        if (getSupportActionBar() != null) {
            if (enableToolbar()) {
                getSupportActionBar().setTitle(com.yj.obrovia.core.manager.ConfigManager.getInstance().getAppTitle());
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else getSupportActionBar().hide();
        }
        if (isStatusBarIsDark()) com.yj.obrovia.core.utils.StatusBarUtils.transparencyBar(this, true);
        setContentView(onBindLayout());
        initView();
        initListener();
        initData();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public abstract int onBindLayout();

    /** Listens for a result of this screen by key ({@link MediaEvents#MEDIA_SELECTED}: pictures picked). */
    public <T> void addListener(String key, ResultCallback<T> callback) {
        List<ResultCallback<?>> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(callback);
    }

    /** Opens the gallery to pick up to max pictures; they go to the MEDIA_SELECTED listeners. */
    public void pickMedia(int max) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
        startActivityForResult(Intent.createChooser(intent, null), MediaEvents.REQUEST_MEDIA);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != MediaEvents.REQUEST_MEDIA || resultCode != RESULT_OK || data == null) return;
        MediaResult result = new MediaResult();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) result.uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            result.uris.add(data.getData());
        }
        List<ResultCallback<?>> list = listeners.get(MediaEvents.MEDIA_SELECTED);
        if (list != null) for (ResultCallback c : list) c.onResult(result);
    }

    /** Whether the screen draws under a transparent status bar with dark icons. */
    public boolean isStatusBarIsDark() {
        return false;
    }

    public boolean enableToolbar() {
        return true;
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }
}
