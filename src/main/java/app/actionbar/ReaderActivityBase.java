/*
 * Drives an activity's slide-back gesture. A slideActive flag gates a lazily created
 * SlideBackTask, which is started, recoloured, replaced or cancelled as the flag and colour
 * change. Enter and exit animation ids are kept per instance. Static pending ids set through
 * setPendingAnimations are copied in by resetPendingAnimations, which then zeroes them.
 */
package app.actionbar;

import android.app.Activity;

import java.lang.reflect.Method;

import app.novel.slide.SlidingPaneActivity;
import app.novel.slide.SlideBackTask;
import app.ad.inner.BusMarker;
import com.baidu.searchbox.widget.TouchInterceptor;

public class ReaderActivityBase extends SlidingPaneActivity implements BusMarker {

   /**
    * Does nothing unless slideActive. Otherwise it reuses the pending task or creates one, then
    * starts it.
    */
   @Override
   public void initSlideBack() {
      if(this.slideActive) {
         if(this.pendingSlideBack == null) {
            this.pendingSlideBack = new SlideBackTask(this);
         }

         this.pendingSlideBack.start();
      }

   }

   /**
    * Reports slideActive, not the slideEnabled field written by setSlideEnabled and
    * setOwnerConfig.
    */
   @Override
   public boolean isSlideEnabled() {
      return this.slideActive;
   }

   /**
    * The argument is ignored; only the current flag decides whether the gesture is set up again.
    */
   @Override
   public void onSlideActiveChanged(boolean changed) {
      if(this.slideActive) {
         this.initSlideBack();
      }

   }

   /**
    * Any failure, including a missing method, is printed and swallowed, so the window is left as
    * it was.
    */
   @Override
   public void restoreOpaque() {
      // Calls the hidden Activity#convertFromTranslucent via reflection.
      try {
         Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
         method.setAccessible(true);
         method.invoke(this);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * The first pair fills the resume animations and the second pair the finish animations.
    */
   @Override
   public void setAllAnimations(int nestedEnter, int nestedExit, int topEnter, int topExit) {
      this.resumeEnterAnim = nestedEnter;
      this.resumeExitAnim = nestedExit;
      this.finishEnterAnim = topEnter;
      this.finishExitAnim = topExit;
   }

   /**
    * Creates the task if needed, exactly as initSlideBack does, but only recolours it without
    * starting it.
    */
   public void setBarColor(int color) {
      if(this.slideActive) {
         if(this.pendingSlideBack == null) {
            this.pendingSlideBack = new SlideBackTask(this);
         }

         this.pendingSlideBack.setBarColor(color);
      }

   }

   /**
    * Leaves slideActive untouched.
    */
   public void setOwnerConfig(boolean enabled, TouchInterceptor interceptor) {
      this.slideEnabled = enabled;
      this.transitionCallback = interceptor;
   }

   @Override
   public void setSlideActive(boolean active) {
      // Only a change from active to inactive cancels and drops the task, so reactivating later
      // builds a fresh one.
      if(!active && this.slideActive && this.pendingSlideBack != null) {
         this.pendingSlideBack.cancel();
         this.pendingSlideBack = null;
      }

      // Stays false whenever SlideBackTask.enabledOnStart is false, whatever is requested.
      this.slideActive = SlideBackTask.enabledOnStart && active;
   }

   @Override
   public void setSlideEnabled(boolean enabled) {
      this.slideEnabled = enabled;
   }

   /**
    * The new task is started only when one was already pending. The previous task is replaced
    * without being cancelled.
    */
   public void setTranslucentListener(SlideBackTask params) {
      SlideBackTask previous = this.pendingSlideBack;
      this.pendingSlideBack = params;
      if(previous != null) {
         params.start();
      }

   }

   @Override
   public void resetPendingAnimations() {
      // A pair is copied only if either value is non-zero. For example, enterAnimA 5 and
      // enterAnimB 0 give resume animations 5 and 0, while an exit pair of 0 and 0 leaves the
      // finish animations unchanged.
      if(SlidingPaneActivity.enterAnimA != 0 || SlidingPaneActivity.enterAnimB != 0) {
         this.resumeEnterAnim = SlidingPaneActivity.enterAnimA;
         this.resumeExitAnim = SlidingPaneActivity.enterAnimB;
      }

      if(SlidingPaneActivity.exitAnimA != 0 || SlidingPaneActivity.exitAnimB != 0) {
         this.finishEnterAnim = SlidingPaneActivity.exitAnimA;
         this.finishExitAnim = SlidingPaneActivity.exitAnimB;
      }

      // Resets the shared pending values so they are applied once.
      SlidingPaneActivity.setPendingAnimations(0, 0, 0, 0);
   }

   /**
    * Static fields shared by every instance, consumed by the next resetPendingAnimations call.
    */
   public static void setPendingAnimations(int anima, int animb, int animc, int animd) {
      SlidingPaneActivity.enterAnimA = anima;
      SlidingPaneActivity.enterAnimB = animb;
      SlidingPaneActivity.exitAnimA = animc;
      SlidingPaneActivity.exitAnimB = animd;
   }
}
