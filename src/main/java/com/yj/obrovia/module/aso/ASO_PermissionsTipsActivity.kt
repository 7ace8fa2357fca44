/*
 * Plays a scripted tutorial showing the user how to turn on a usage-access switch for this app,
 * then opens the system settings screen. Each stage is a Handler message that posts the next after
 * a fixed delay. Reaching the end of the scroll view shows the tips box, then the details panel
 * slides in, a finger image "presses", the switch is checked with a toast, and finally settings
 * open and the activity finishes. onDestroy drops any pending stage so no callback touches views
 * afterwards.
 */
package com.yj.obrovia.module.aso

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import com.yj.obrovia.R
import com.yj.obrovia.core.base.BaseActivity
import com.yj.obrovia.core.manager.ActivityStackManager
import com.yj.obrovia.core.utils.AppInfoUtils
import com.yj.obrovia.core.utils.AppUtils
import com.yj.obrovia.utils.AnimatorUtils
import com.yj.obrovia.utils.ScreenUtils
import com.yj.obrovia.view.CustomScrollView

class ASO_PermissionsTipsActivity : BaseActivity() {

    /**
     * Drives the looping hint animation on imgFinger: started in initData and onResume, stopped in
     * onDestroy.
     */
    private val animatUtils = AnimatorUtils()
    /**
     * Stage codes handled by mHandler, in order HIGHLIGHT, DETAILS, SWICH, JUMP; each stage
     * schedules the next one.
     */
    private val CODE_TO_HIGHLIGHT = 1
    private val CODE_TO_DETAILS = 2
    private val CODE_TO_SWICH = 3
    private val CODE_TO_JUMP = 4

    fun commandJump() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_JUMP, 888)
    }

    fun commandOpenDetails() {
        mHandler.sendEmptyMessageDelayed(CODE_TO_DETAILS, 1223)
    }

    /**
     * Bound to the main looper so every stage updates views on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { message: Message ->
        when (message.what) {
            CODE_TO_HIGHLIGHT -> {
                findViewById<FrameLayout>(R.id.boxTips).visibility = View.VISIBLE
                commandOpenDetails()
            }
            // openDetails attaches the slide animation before the panel is made visible, so it
            // appears already moving in from the right.
            CODE_TO_DETAILS -> {
                openDetails()
                findViewById<LinearLayout>(R.id.viewPermistionDetails).visibility = View.VISIBLE
            }
            CODE_TO_SWICH -> {
                findViewById<ImageView>(R.id.imgFinger2).visibility = View.INVISIBLE
                // Checked in code only, to show the toggle as switched on.
                findViewById<SwitchCompat>(R.id.btnSwitch).isChecked = true
                Toast.makeText(
                    ActivityStackManager.getApplication(),
                    "找到${AppInfoUtils.getAppName()},开启查看使用权限",
                    Toast.LENGTH_SHORT
                )
                    .show()
                // The settings jump follows the toast by 888 ms.
                commandJump()
            }
            CODE_TO_JUMP -> {
                AppUtils.startSettingActivity(this@ASO_PermissionsTipsActivity)
                // Finishing after opening settings keeps the user from coming back to a
                // half-played tutorial.
                finish()
            }
        }
        return@Callback false
    })

    override fun initData() {
        animatUtils.buttonAnim(findViewById<ImageView>(R.id.imgFinger))
        // When no icon bitmap is available, both image views keep whatever the layout gave them.
        if (AppInfoUtils.getAppIconBitmap() != null) {
            findViewById<ImageView>(R.id.imgAppIcon).setImageBitmap(AppInfoUtils.getAppIconBitmap())
            findViewById<ImageView>(R.id.imgAppIcon1).setImageBitmap(AppInfoUtils.getAppIconBitmap())
        }
        findViewById<TextView>(R.id.tvAppName).text = AppInfoUtils.getAppName()
        findViewById<TextView>(R.id.tvAppName1).text = AppInfoUtils.getAppName()

        findViewById<CustomScrollView>(R.id.mScrollView).setOnScrollChangeListener(object :
            CustomScrollView.OnScrollChangeListener {
            override fun onScrollToEnd() {
                //滑动到底
                mHandler.sendEmptyMessageDelayed(CODE_TO_HIGHLIGHT, 500)
            }

            override fun onScrollToStart() {
                //滑动到顶
            }
        })
        findViewById<CustomScrollView>(R.id.mScrollView).start()
    }

    override fun onBindLayout(): Int {
        return R.layout.zb_aso_activity_permissions_tips
    }

    override fun onDestroy() {
        super.onDestroy()
        animatUtils.onStopButtonAnim()
        // Clears every pending stage message, so a delayed DETAILS or JUMP cannot run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        animatUtils.onStartButtonAnim()
    }

    /**
     * Shrinks the view to 0.8 on both axes at once over 500 ms to imitate a tap. There is no
     * reverse, so the view stays scaled down.
     */
    fun onclickAnim(view: View) {
        val scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f)
        scaleXAnimator.duration = 500
        scaleXAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleYAnimator.duration = 500
        scaleYAnimator.interpolator = AccelerateDecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleYAnimator).with(scaleXAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The animation can end after the activity is gone, and posting the switch stage
                // then would touch dead views.
                if (isDestroyed) return
                mHandler.sendEmptyMessageDelayed(CODE_TO_SWICH, 300)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animatorSet.start()
    }

    fun openDetails() {
        val animation: Animation = TranslateAnimation(
            ScreenUtils.getScreenWidth().toFloat(), 0f, 0f, 0f
        )
        animation.duration = 500
        animation.isFillEnabled = true //使其可以填充效果从而不回到原地
        animation.fillAfter = true //不回到起始位置
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The tap on imgFinger2 begins only once the panel has arrived, which keeps the
                // stages in sequence.
                onclickAnim(findViewById<ImageView>(R.id.imgFinger2))
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        findViewById<LinearLayout>(R.id.viewPermistionDetails).animation = animation
        animation.startNow()
    }

}
