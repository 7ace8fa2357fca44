/*
 * Shows the signed-in user's avatar, name and id, then moves on to the host app's home screen.
 * onCreate binds the views, and getData asks DataApi for the user; its callbacks hop to the UI
 * thread and either fill the views through setUserInfo or, on failure or null data, leave at once.
 * Tapping the login or back button also leaves. Leaving always goes through goHomeActivityTwo,
 * which resolves the home Activity class by reflection, records a login flag in preferences, hands
 * the user id to the novel store and finishes this screen.
 */
package com.hz.wzsdk.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

public class HZWzLoginActivity extends BaseActivity {
    private ImageView iv_login_back;
    private ImageView iv_login_wzicon;
    private ImageView iv_login_targericon;
    private ImageView iv_login_usericon;
    
    private TextView tv_login_username;
    private TextView tv_login_userid;
    
    private Button btn_login_login;
    
    /**
     * The fast-double-click guard stops a double tap from launching the home screen twice.
     */
    private void onLoginClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        goHomeActivityTwo(null);
    }
    
    /**
     * Catching Throwable also covers linkage and initialization errors, not only
     * ClassNotFoundException. A class that is absent from the app therefore becomes null instead
     * of a crash.
     */
    private Class<?> checkAndGetHomeClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
        }
        return null;
    }
    
    private void getData() {
        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
            @Override
            public void onFail(String e) {
                // The API client answers on its IO thread; the screen is changed on the UI thread.
                runOnUiThread(() -> goHomeActivityTwo(null));
            }
            
            @Override
            public void onUserInfo(MineInfo data) {
                runOnUiThread(() -> setUserInfo(data));
            }
        });
    }
    
    /**
     * cls is the preferred home class name, and null or empty selects the default. Every caller in
     * this class passes null.
     */
    private void goHomeActivityTwo(String cls) {
        try {
            Class<?> homeClass = null;
            if (TextUtils.isEmpty(cls)) {
                cls = "org.cocos2dx.javascript.AppActivity";
            }
            
            if (homeClass == null) {
                homeClass = checkAndGetHomeClass(cls);
            }
            
            // If the default class is not in the app, the fallback is tried instead; it can also
            // resolve to null.
            if (homeClass == null) {
                String homeClsNew = "com.hzgame.wzsdk.simple.MainActivity";
                homeClass = checkAndGetHomeClass(homeClsNew);
            }
            
            // A package-name match replaces whatever was resolved above, even a found default. For
            // example, in package com.hzappwz.novel2 the target becomes WzNovelActivity; if that
            // class is missing, homeClass turns null. At most one branch matches.
            if ("com.kernel.wzrjsd".equals(getPackageName())) {
                String homeClsMoKo = "com.kernel.wzrjsd.ui.activity.WzMokoActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzappwz.task".equals(getPackageName())){
                String homeClsMoKo = "com.hzappwz.task.ui.activity.WzEarnActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzgamewz.bdnew.yuyue".equals(getPackageName())) {
                String homeClsMoKo = "com.hzgamewz.bdnew.yuyue.ui.activity.WzCheerfulActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzappwz.video".equals(getPackageName())) {
                String homeClsMoKo = "com.hz.video.sdk.WzVideoActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzgamewz.nywx.imoney".equals(getPackageName())) {
                String homeClsMoKo = "com.hzgamewz.nywx.imoney.ui.activity.WzIbxActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzappwz.mgame".equals(getPackageName())) {
                String homeClsMoKo = "com.hzappwz.mgame.ui.activity.MobileGameActivity";
                homeClass = checkAndGetHomeClass(homeClsMoKo);
            } else if ("com.hzappwz.novel2".equals(getPackageName())) {
                String homeClsNovel = "com.hzappwz.novel2.ui.activity.WzNovelActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            } else if ("com.ghit.ylkku".equals(getPackageName())) {
                String homeClsNovel = "com.ghit.ylkku.ui.activity.MobileGameActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            } else if ("com.hzgamewz.bdnew".equals(getPackageName())) {
                String homeClsNovel = "com.hzgamewz.bdnew.ui.activity.WzBdNewActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            } else if ("com.lorreza.push".equals(getPackageName())) {
                String homeClsNovel = "com.lorreza.push.ui.activity.WzKtzActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            } else if ("com.sweetpotato.top".equals(getPackageName())) {
                String homeClsNovel = "com.sweetpotato.top.ui.activity.WzHstActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            } else if ("com.jetig.bsnhal".equals(getPackageName())) {
                String homeClsNovel = "com.jetig.bsnhal.ui.activity.WzTaskActivity";
                homeClass = checkAndGetHomeClass(homeClsNovel);
            }
            // Any failure here, including no class having resolved, is caught below and only
            // logged. The login flag is then not written and this screen stays open. A screen
            // that asked for the sign-in (for a result) gets it back instead of the home.
            if (getCallingActivity() == null) {
                startActivity(new Intent(this, homeClass));
            }
            // This is reached only after the launch step did not throw. It writes "1" under key
            // "login" in the preference file that the config names for guide pages.
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "login", "1");
            // the novel screens read the signed-in account from their own store
            MineInfo user = UserInfoManager.getInstance().getUserInfo();
            // The cached user can be null, for instance when the fetch failed, so the novel
            // account is set only when one exists.
            if (user != null) {
                app.novel.reader.NovelUtils.setCurrentAccount(this, user.getUserId());
            }
            // finish runs in both the launch and the for-result case, so this screen never stays
            // under the home screen.
            finish();
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("[开屏广告] 跳转失败", e);
        }
    }
    
    private void initData() {
        getData();
    }
    
    private void initView() {
        iv_login_back = findViewById(R.id.iv_login_back);
        iv_login_wzicon = findViewById(R.id.iv_login_wzicon);
        iv_login_targericon = findViewById(R.id.iv_login_targericon);
        iv_login_usericon = findViewById(R.id.iv_login_usericon);
        
        tv_login_username = findViewById(R.id.tv_login_username);
        tv_login_userid = findViewById(R.id.tv_login_userid);
        
        btn_login_login = findViewById(R.id.btn_login_login);
        
        // Back does the same as the login button: both go forward to the home screen, not to a
        // previous screen.
        iv_login_back.setOnClickListener(this::onBackClick);
        btn_login_login.setOnClickListener(this::onLoginClick);
    }
    
    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        goHomeActivityTwo(null);
    }
    
    /**
     * The layout must be set before initView calls findViewById. The views are bound before
     * initData starts the fetch, so setUserInfo always finds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzwz_login_activity);
        
        initView();
        initData();
    }
    
    /**
     * Null data counts as a failed fetch and leaves for the home screen, so the screen never shows
     * empty user fields.
     */
    public void setUserInfo(MineInfo data) {
        if (data != null) {
            GlideUtils.with(this, data.getAvatar(), iv_login_usericon, -1, R.drawable.ic_setting_avatar);
            tv_login_username.setText(data.getUserName());
            tv_login_userid.setText(data.getUserId());
        } else {
            goHomeActivityTwo(null);
        }
        
    }
}
