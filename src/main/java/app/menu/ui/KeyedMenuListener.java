package app.menu.ui;

import android.view.View;

/**
 * 按键监听的抽象基类
 */
public abstract class KeyedMenuListener implements AdHostTargetRunnable.ReadyMarker,AdHostTargetRunnable.TaskMarker, View.OnKeyListener{
}
