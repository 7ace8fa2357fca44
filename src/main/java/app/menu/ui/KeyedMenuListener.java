package app.menu.ui;

import android.view.View;

import app.task.markers.ReadyMarker;
import app.task.markers.TaskMarker;

/**
 * 按键监听的抽象基类
 */
public abstract class KeyedMenuListener implements ReadyMarker,TaskMarker, View.OnKeyListener{
}
