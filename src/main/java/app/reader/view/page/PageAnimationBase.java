/*
 * Abstract page animation that exposes start and speed; the constructor keeps neither of its
 * arguments.
 */
package app.reader.view.page;

/**
 * 简介：版式动画引擎基类
 */
public abstract class PageAnimationBase {

    public boolean running; // 运行验证
    public PageAnimationBase(PageCache pageCache, PageDirectionSwitchMap direction) {}
    public abstract void start();
    public abstract int getSpeed();
    public abstract void setSpeed(int i);

}
