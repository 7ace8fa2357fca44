/*
 * Builds the one-key login authorization page on the verify helper that the base class holds.
 * setupPage first registers a click listener that reacts to the SDK's control codes. It then
 * clears earlier XML and view registrations so repeated setup does not stack them, and adds a
 * custom switch-login text view and a custom action bar layout. Last, it applies a UI config with
 * privacy links, layout offsets and a screen orientation chosen by API level. Clicking the custom
 * switch view forwards to the listener stored in the base class.
 */
package com.hz.wzsdk.core.bll.login.authpage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONObject;

/**
 * 1.添加切换按钮 2.添加顶部栏布局
 */
public class AdTargetImpl extends AdUrlClickListener {

    public AdTargetImpl(Activity activity, UMVerifyHelper verifyHelper) {
        super(activity, verifyHelper);
    }

    @Override
    public void setupPage() {

        // The SDK reports each click as a string code plus a JSON payload. Codes not listed fall
        // through with no action, and any exception from parsing or from a missing key is caught,
        // so that click is left unhandled.
        verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
                                        @Override
                                        public void onClick(String code, Context context, String jsonObj) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(jsonObj);
                                                switch (code) {
                                                    // Going by the log text, 700000 is the default back
                                                    // button, 700001 the default switch button, 700003 a
                                                    // checkbox change and 700004 an agreement link
                                                    // click.
                                                    case "700000":
                                                        LogUtils2.debug2("点击了授权页默认返回按钮");
                                                        // Closes the SDK's login page before finishing the
                                                        // host activity. activityRef must still hold the
                                                        // activity here, because get() is dereferenced
                                                        // directly.
                                                        verifyHelper.quitLoginPage();
                                                        activityRef.get().finish();
                                                        break;

                                                    case "700001":
                                                        LogUtils2.debug2("点击了授权页默认切换其他登录方式");
                                                        break;

                                                    case "700002":
                                                        // Shows a reminder only when the payload's isChecked
                                                        // is false; with the box checked nothing happens
                                                        // here.
                                                        if (!jsonObject.getBoolean("isChecked")) {//未勾选协议
                                                            Toast.makeText(appContext, "请阅读并同意协议后再登录", Toast.LENGTH_SHORT).show();
                                                        }
                                                        break;

                                                    case "700003":
                                                        LogUtils2.debug2("checkbox状态变为" + jsonObject.getBoolean("isChecked"));
                                                        break;

                                                    case "700004":
                                                        LogUtils2.debug2("点击协议，"
                                                                + "name: " + jsonObject.getString("name")
                                                                + ", url: " + jsonObject.getString("url")
                                                        );
                                                        break;
                                                }
                                            } catch (Throwable e) {

                                            }

                                        }
                                    }

        );

        verifyHelper.removeAuthRegisterXmlConfig(); //先清除xml配置
        verifyHelper.removeAuthRegisterViewConfig();//界面元素重置
        verifyHelper.closeAuthPageReturnBack(true);
        // 添加自定义view 添加切换其他登录方式--------------------------------
        verifyHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig
                .Builder()
                .setView(createSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // switchListener is null until setSwitchListener is called, and again
                        // after release, so a click in that state does nothing.
                        if (switchListener != null) {
                            switchListener.onSwitchClick();
                        }
                    }
                })
                .build()
        );


        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig
                .Builder()
                .setLayout(R.layout.login_custom_full_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                    }
                }).build()
        );

        // Android 8.0 上跟随下层 Activity 的方向，其余版本按传感器竖屏
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // Vertical offsets place the elements top to bottom: logo at 84, slogan at 190, number at
        // 230, and the login button at 290 with height 42, so it ends at 332. The custom switch
        // view is given a 350 top margin by createSwitchView(350).
        UMAuthUIConfig.Builder uiConfigBuilder = new UMAuthUIConfig.Builder();
        // Both privacy links take their URLs from ContentConfig with ?navHidden=1 appended. The
        // first label is paired with the service protocol URL and the second with the user
        // protocol URL.
        uiConfigBuilder
                .setAppPrivacyOne(appContext.getString(R.string.wz_login_user_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url() + "?navHidden=1")
                .setAppPrivacyTwo(appContext.getString(R.string.wz_login_privacy_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url() + "?navHidden=1")
                .setCheckboxHidden(false)
                .setAppPrivacyColor(0xFF888888, ResUtils.getColor(R.color.hzwz_color_ff48))//基本设置
                .setSwitchAccHidden(true)           //一键登录下方的其它登录方式的按钮是否隐藏
                .setLogBtnToastHidden(true)
                .setStatusBarColor(0)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNavHidden(true)
                .setLightColor(true)
                .setWebNavTextSize(20)
                .setAuthPageActIn("null", "null")
                .setAuthPageActOut("null", "null")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("ic_login_logo")//登录图片
                .setLogoWidth(145)
                .setLogoHeight(95)
                .setLogBtnBackgroundPath("shape_common_button_r20_bg3")
                .setScreenOrientation(requestedOrientation)
                .setLogoOffsetY(84)
                .setSloganOffsetY(190)
                .setNumFieldOffsetY(230)
                .setLogBtnOffsetY(290)
                .setSwitchOffsetY(330)

                .setPrivacyOffsetY_B(55)
                .setLogBtnTextSize(18)
                .setLogBtnHeight(42)
                .setLogBtnWidth(328);
        // The config is applied last, after the click listener and the custom view and XML
        // registrations.
        verifyHelper.setAuthUIConfig(uiConfigBuilder.create());

        LogUtils2.debugSeparator("============");
    }

}
