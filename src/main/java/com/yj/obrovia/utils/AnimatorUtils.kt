/*
 * Builds and runs Android property animations for three effects: a pulsing start button, a rocking
 * shake for a list of views, and a box-opening sequence that ends by revealing a result layout. In
 * the box sequences, views first snap onto the screen positions of other views, then scale and
 * move. The box then shakes, and a halo grows fifteenfold before the result layout is shown. The
 * button pulse lives in one lazily created AnimatorSet shared by buttonAnim, onStartButtonAnim and
 * onStopButtonAnim. A loop flag on that set decides whether the pulse restarts each time it ends.
 */
package com.yj.obrovia.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import app.obrovia.core.AppCore
import com.yj.obrovia.core.utils.Utils

class AnimatorUtils {
    /**
     * Read by the end listener in buttonAnim; starts true, so the pulse repeats until
     * onStopButtonAnim clears it.
     */
    private var isStartButtonAnimLoop = true
    /**
     * Shared by the three button methods; every buttonAnim call adds its plays and a listener to
     * this same set.
     */
    private val mStartBtnAnimatorSet by lazy { AnimatorSet() }

    /**
     * 放大动画
     */
    private fun scaleAnimatorView(view: View): AnimatorSet {
        // Doubles the size on both axes over the 888 ms set duration while moving from the view's
        // on-screen position.
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)
        //到底部的位置
        val coord1 = IntArray(2)
        view.getLocationOnScreen(coord1)
        val coord1_1 = coord1[0].toFloat()
        // Target X is half the screen width minus a third of the view width, e.g. a 1080 px screen
        // and a 300 px view give 540 - 100 = 440.
        val coord1_2 =
            AppCore.getScreenWidth(Utils.getApplication()) / 2f - view.width / 3f // 最大宽度 中心点得位置
        val coord2_1 = coord1[1].toFloat()
        // Target Y is half the screen height minus half the view height, e.g. 1920 and 400 give
        // 960 - 200 = 760.
        val coord2_2 = AppCore.getScreenHeight(Utils.getApplication()) / 2f - view.height / 2f
        val animatorSet1_2 = AnimatorSet()
        animatorSet1_2.playTogether(
            animatorX,
            animatorY,
            ObjectAnimator.ofFloat(view, "translationX", coord1_1, coord1_2),
            ObjectAnimator.ofFloat(view, "translationY", coord2_1, coord2_2)
        )
        animatorSet1_2.duration = 888
        return animatorSet1_2
    }

    /**
     * @param view 需要动的view
     * @param views 需要动的view的所有平级view
     * @param listAlpha 执行位移和缩放的view
     * @param coord1 初始的坐标
     */
    private fun translationAnimatorView(
        view: View,
        views: MutableList<View>,
        listAlpha: MutableList<View>,
        coord1: MutableList<IntArray>
    ): AnimatorSet {
        // Returns two phases: a 10 ms snap of each listAlpha view onto the screen spot of its
        // matching views entry, then a 666 ms glide back to its own place while growing to 1.3x.
        val animatorSetAll = AnimatorSet()
        //到底部的位置
        val coord2List = mutableListOf<IntArray>()
        // Destinations are read at call time, so layout must already be done. Index i of views,
        // coord1 and listAlpha must describe the same pair, and views and coord1 need at least
        // listAlpha.size entries or indexing throws.
        views.forEach {
            val coord2 = IntArray(2)
            it.getLocationOnScreen(coord2)
            coord2List.add(coord2)
        }
        val animatorSet1 = AnimatorSet()
        val animatorSetList1 = ArrayList<Animator>()
        for (i in 0 until listAlpha.size) {
            // The offset is the destination minus the start from coord1, e.g. a sibling at x=500
            // and a start at x=200 give translationX from 0 to 300.
            val x = ObjectAnimator.ofFloat(
                listAlpha[i],
                "translationX",
                0f,
                coord2List[i][0] - coord1[i][0].toFloat()
            )
            val y = ObjectAnimator.ofFloat(
                listAlpha[i],
                "translationY",
                0f,
                (coord2List[i][1] - coord1[i][1].toFloat())
            )
            animatorSetList1.add(x)
            animatorSetList1.add(y)
        }
        animatorSet1.duration = 10
        // When the snap ends, the main view is shown and the siblings are hidden, so the moved
        // views appear to have taken their places.
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
                views.forEach {
                    it.visibility = View.INVISIBLE
                }
            }
        })
        animatorSet1.playTogether(animatorSetList1)
        //放大到一定比例
        val animatorSet2 = AnimatorSet()
        val animatorSetList2 = ArrayList<Animator>()
        for (i in 0 until listAlpha.size) {
            val x = ObjectAnimator.ofFloat(listAlpha[i], "scaleX", 1f, 1.3f)
            val y = ObjectAnimator.ofFloat(listAlpha[i], "scaleY", 1f, 1.3f)
            // Translation runs from the offset back to 0, so each view slides from the sibling's
            // spot to its own layout spot while it scales.
            val l = ObjectAnimator.ofFloat(
                listAlpha[i],
                "translationX",
                coord2List[i][0] - coord1[i][0].toFloat(),
                0f
            )
            val t = ObjectAnimator.ofFloat(
                listAlpha[i],
                "translationY",
                (coord2List[i][1] - coord1[i][1].toFloat()),
                0f
            )

            animatorSetList2.add(x)
            animatorSetList2.add(y)
            animatorSetList2.add(l)
            animatorSetList2.add(t)
        }
        animatorSet2.duration = 666
        animatorSet2.playTogether(animatorSetList2)

        // The snap must finish before the scale phase starts, or both phases would write
        // translation at once.
        animatorSetAll.play(animatorSet1).before(animatorSet2)
        return animatorSetAll
    }


/*
* 开始按钮动画
* */
    fun buttonAnim(view:View):AnimatorSet{
        // Grow phase: both axes go from 1 to 1.2 in 300 ms.
        val mStartBtnAniam1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f,1.2f)
        val mStartBtnAniam2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f,1.2f)
        mStartBtnAniam1.duration = 300
        mStartBtnAniam1.interpolator = AccelerateDecelerateInterpolator()
        mStartBtnAniam2.duration = 300
        mStartBtnAniam2.interpolator = AccelerateDecelerateInterpolator()
        // Shrink phase back to normal size.
        val mStartBtnAniam3 = ObjectAnimator.ofFloat(view, View.SCALE_X,1.2f, 1f)
        val mStartBtnAniam4 = ObjectAnimator.ofFloat(view, View.SCALE_Y,1.2f, 1f)
        mStartBtnAniam3.duration = 300
        mStartBtnAniam3.interpolator = AccelerateDecelerateInterpolator()
        mStartBtnAniam4.duration = 300
        mStartBtnAniam4.interpolator = AccelerateDecelerateInterpolator()
        mStartBtnAnimatorSet.play(mStartBtnAniam2).with(mStartBtnAniam1)
        // The shrink starts after the grow ends, so one cycle takes 600 ms.
        mStartBtnAnimatorSet.play(mStartBtnAniam4).with(mStartBtnAniam3).after(mStartBtnAniam1)
        mStartBtnAnimatorSet.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Restarting on end makes the pulse endless. Android's cancel() also fires
            // onAnimationEnd, so the flag must already be false for a stop to hold.
            override fun onAnimationEnd(animation: Animator) {
                if (isStartButtonAnimLoop) {
                    mStartBtnAnimatorSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator){
            }
        })
        mStartBtnAnimatorSet.start()
        return mStartBtnAnimatorSet
    }
    /*
* 开始按钮动画
* */
    fun onStartButtonAnim(){
        // Restarts only when stopped, so a running pulse is not started twice. The set has no
        // children until buttonAnim has run.
        if(!isStartButtonAnimLoop){
            isStartButtonAnimLoop = true
            mStartBtnAnimatorSet.start()
        }
    }
    /*
* 停止按钮动画
* */
    fun onStopButtonAnim(){
        // The flag is cleared first so that the end callback fired by cancel sees false and does
        // not restart the pulse.
        isStartButtonAnimLoop = false
        mStartBtnAnimatorSet.cancel()
    }
    /*
* 摇一摇动画
* */
    fun rockAnim(list:List<View>){
         val animatorList = mutableListOf<ObjectAnimator>()
        list.forEachIndexed { index, view ->
            val startDegree = 0f
            // Each view swings through 0, -8, 0, 8, 0 degrees in 200 ms.
            val intermediateDegree = -8f
            val ROCK_DURATION = 200L
            val startWrigglingAnimator = ObjectAnimator.ofFloat(
                view,
                "rotation",
                startDegree,
                intermediateDegree,
                startDegree,
                -intermediateDegree,
                startDegree
            )
            // repeatCount 2 gives three runs after a single 100 ms delay, about 700 ms in all.
            startWrigglingAnimator.repeatCount = 2
            startWrigglingAnimator.startDelay = 100
            startWrigglingAnimator.duration = ROCK_DURATION
            startWrigglingAnimator.interpolator = AnticipateOvershootInterpolator()
            animatorList.add(startWrigglingAnimator)

        }
        // All animators are built before any starts, so the views begin rocking together.
        for (animatorItem in animatorList) {
            animatorItem.start()
        }
    }

    /**
     * 目标box motion动画
     */
    fun startBoxAnimation(
        box_new: View,
        oldViews: MutableList<View>,
        newViews: MutableList<View>,
        locs: MutableList<IntArray>,
        view_halo: View,
        layout_result: View
    ) {
        //盒子打开
        val animatorSetAll = AnimatorSet()
        // Open phase: newViews snap onto the oldViews positions, then return while scaling;
        // box_new becomes visible when the snap ends.
        val animatorSetOpen = translationAnimatorView(box_new, oldViews, newViews, locs)
        animatorSetOpen.startDelay = 100

        //箱子抖动吧
        val animator_shake = AnimatorSet()
        val collectAnimatorList = mutableListOf<Animator>()
        // Each new view rocks ±10 degrees; repeatCount 7 gives eight 110 ms runs, 880 ms in all.
        newViews.forEachIndexed { _, view ->
            val startWrigglingAnimator =
                ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
            startWrigglingAnimator.repeatCount = 7
            startWrigglingAnimator.duration = 110
            collectAnimatorList.add(startWrigglingAnimator)
        }
        // After the shake, the halo appears and scales from 1 to 15 over 666 ms after a 123 ms
        // delay. It then hides and layout_result is shown.
        animator_shake.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 光圈
                view_halo.visibility = View.VISIBLE
                // scaleX
                val scale_animatorSet1 = AnimatorSet()
                val scale_los_1 = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val scale_los_2 = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
                scale_animatorSet1.startDelay = 123
                scale_animatorSet1.duration = 666
                scale_animatorSet1.playTogether(scale_los_1, scale_los_2)
                scale_animatorSet1.start()
                scale_animatorSet1.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })
        animator_shake.playTogether(collectAnimatorList)
        // The shake starts only once the whole open set, including its 100 ms delay, has finished.
        animatorSetAll.play(animatorSetOpen).before(animator_shake)
        animatorSetAll.start()
    }

    /**
     * 目标box motion动画
     */
    fun startBoxAnimation(view: View, oldBox: View, view_halo: View, layout_result: View) {
        //盒子打开
        val animatorSetAll = AnimatorSet()
        // Single-view variant: view snaps onto oldBox, then grows and travels toward the screen
        // centre.
        val animatorSetOpen = translationAnimatorView(view, oldBox)
        animatorSetOpen.startDelay = 100
        //箱子抖动吧
        val startWrigglingAnimator =
            ObjectAnimator.ofFloat(view, "rotation", 0f, -10f, 0f, 10f, 0f)
        // repeatCount 6 gives seven 110 ms swings, 770 ms in all.
        startWrigglingAnimator.repeatCount = 6
        startWrigglingAnimator.duration = 110
        startWrigglingAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // 光圈
                view_halo.visibility = View.VISIBLE
                // scaleX
                val scale_animatorSet1 = AnimatorSet()
                val scale_los_1 = ObjectAnimator.ofFloat(view_halo, "scaleX", 1f, 15f)
                val scale_los_2 = ObjectAnimator.ofFloat(view_halo, "scaleY", 1f, 15f)
                // In this variant the halo waits 150 ms and grows in 500 ms.
                scale_animatorSet1.startDelay = 150
                scale_animatorSet1.duration = 500
                scale_animatorSet1.playTogether(scale_los_1, scale_los_2)
                scale_animatorSet1.start()
                scale_animatorSet1.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view_halo.visibility = View.GONE
                        layout_result.visibility = View.VISIBLE
                    }
                })
            }
        })
        animatorSetAll.play(animatorSetOpen).before(startWrigglingAnimator)
        animatorSetAll.start()
    }

    /**
     * @param view 需要动的view
     * @param executeView 需要隐藏的view
     * 开箱动画
     */
    private fun translationAnimatorView(view: View, executeView: View): AnimatorSet {
        val animatorSetAll = AnimatorSet()
        // Hidden until the 10 ms snap ends, so it is never seen at its old place.
        view.visibility = View.INVISIBLE
        //到底部的位置
        val coord2 = IntArray(2)
        executeView.getLocationOnScreen(coord2)
        val animatorSet1 = AnimatorSet()
        // Translation runs from 1 to executeView's on-screen coordinates, used here as translation
        // values.
        val animatorSet1_2_L = ObjectAnimator.ofFloat(view, "translationX", 1f, coord2[0].toFloat())
        val animatorSet1_2_T = ObjectAnimator.ofFloat(view, "translationY", 1f, coord2[1].toFloat())
        animatorSet1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                view.visibility = View.VISIBLE
                executeView.visibility = View.INVISIBLE
            }
        })
        animatorSet1.duration = 10
        animatorSet1.playTogether(animatorSet1_2_L, animatorSet1_2_T)
        //放大
        val animatorSet2 = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f)
        // The second phase starts where the snap left off. Its X target comes from executeView's
        // width, e.g. a 1080 px screen and a 240 px box give 540 - 80 = 460.
        val coord1_1 = coord2[0].toFloat()
        val coord1_2 =
            AppCore.getScreenWidth(Utils.getApplication()) / 2f - executeView.width / 3f // 最大宽度 中心点得位置
        val coord2_1 = coord2[1].toFloat()
        // Y target is half the screen height minus half of executeView's height.
        val coord2_2 = AppCore.getScreenHeight(Utils.getApplication()) / 2f - executeView.height / 2f
        animatorSet2.duration = 666
        animatorSet2.playTogether(
            animatorX,
            animatorY,
            ObjectAnimator.ofFloat(view, "translationX", coord1_1, coord1_2),
            ObjectAnimator.ofFloat(view, "translationY", coord2_1, coord2_2)
        )
        animatorSetAll.play(animatorSet1).before(animatorSet2)
        return animatorSetAll
    }
}
