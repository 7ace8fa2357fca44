package com.hz.bridge.cocoscreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's native bridges as the game's scripts call them (static methods, by name), with the
 * game activity running: what the bridges answer reaches the game as scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class WzactCocosBridgeTest {

    private ActivityController<AppActivity> game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void endGame() {
        game.pause().stop().destroy();
    }

    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> scripts = game.get().getScripts();
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    @Test
    public void dialogAnswersReachTheGame() {
        CocosNativeBridge.showDialog("提示", "退出游戏？", true, "取消", null, "确定", null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("window.nativeDialogCallback(\"0\", \"1\");", lastScript());

        CocosNativeBridge.showDialog(null, null, true, null, null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("window.nativeDialogCallback(\"0\", \"0\");", lastScript());
    }

    @Test
    public void backAndNetworkChangesAreToldToTheGame() {
        CocosNativeBridge.notifyBackPressed();
        assertEquals("window.onBack();", lastScript());
        CocosNativeBridge.notifyNetworkChanged(2);
        assertEquals("window.onNetworkChanged && window.onNetworkChanged(\"2\");", lastScript());
    }

    @Test
    public void clipboardTakesOnlyText() {
        ClipboardManager cm = (ClipboardManager) game.get().getSystemService(Context.CLIPBOARD_SERVICE);
        CocosNativeBridge.copyToClipboard("");
        assertFalse(cm.hasPrimaryClip());
        CocosNativeBridge.copyToClipboard("邀请码 8866");
        assertTrue(cm.hasPrimaryClip());
        assertEquals("邀请码 8866", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
