/*
 * A full-size overlay that drives auto-scroll. While AutoScroller.autoScrolling is set, each draw
 * paints the controller's scroll frame and requests another draw. Touches go to AutoScroller. A
 * down touch records its point in the controller, an up touch reports a tap from the down point to
 * the up point, and a move reports a drag from the last stored Y to the current Y. No touch is
 * consumed while voice playback is on.
 */
package app.reader.view.page;

import app.reader.callback.ReaderBridge;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.reader.control.ReadController;

/**
 * Overlay view for auto-scroll touch handling and drawing.
 * 触摸覆盖层视图
 */
public class TouchOverlayView extends View {
    /** 阅读控制器引用 */
    public final ShiftPageViewController controller;

    /**
     * 绘制画布内容
     * @param canvas 画布实例
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // 如果正在自动滚动，绘制页面覆盖层
        if (AutoScroller.autoScrolling) {
            ShiftPageViewController.drawScrollFrame(controller, canvas);
            // Calling invalidate inside onDraw keeps redrawing every frame. The loop ends on the
            // first draw after the flag clears.
            invalidate();
        }
    }

    /**
     * Handles touch events for auto-scroll interaction.
     * 触摸事件处理
     * @param event MotionEvent instance
     * @return true if event handled
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果语音正在播放，不处理触摸
        ReadController reader = (ReadController) ReaderBridge.instance;
        // Returning false leaves the event unconsumed, so under Android's dispatch rules the rest
        // of that gesture does not reach this view.
        if (reader != null && reader.isVoicePlaying()) {
            return false;
        }
        
        // 根据触摸类型处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN：记录触摸位置
                ShiftPageViewController.setTouchDownY(controller, event.getY());
                ShiftPageViewController.setTouchDownX(controller, event.getX());
                break;
            // Up returns early, so the stored move Y is not updated.
            case MotionEvent.ACTION_UP:
                // ACTION_UP：处理自动滚动点击
                AutoScroller.onTap(
                    (int) ShiftPageViewController.getTouchDownX(controller), 
                    (int) ShiftPageViewController.getTouchDownY(controller), 
                    (int) event.getX(), 
                    (int) event.getY()
                );
                return true;
            // Down falls through to store its Y as the move Y, so the first drag is measured from
            // the down point.
            case MotionEvent.ACTION_MOVE:
                // ACTION_MOVE：处理自动滚动拖动
                AutoScroller.onTouchDrag(
                    (int) ShiftPageViewController.getTouchMoveY(controller), 
                    (int) event.getY()
                );
                break;
            // Other actions, such as cancel, are consumed without touching any stored position.
            default:
                // 其他事件不更新触摸位置
                return true;
        }
        
        // 更新触摸位置
        ShiftPageViewController.setTouchMoveY(controller, event.getY());
        return true;
    }

    /**
     * 构造函数
     * @param controller 阅读控制器引用
     * @param context Android上下文
     */
    public TouchOverlayView(ShiftPageViewController controller, Context context) {
        super(context);
        this.controller = controller;
    }
}
