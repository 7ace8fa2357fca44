/*
 * Shows a daily check-in screen: four reward boxes, a panel for the current box, and a grid of
 * recommended tasks. onCreate binds every view, sets up the four-column recommend grid and creates
 * the presenter with this activity. Each onResume asks the presenter to sign in, passing true only
 * on the first resume. showLoading, showNetError and showSuccess switch between the three state
 * layouts, and showCylaTia draws one model onto the success layout.
 */
package com.obrevel.sdk.daily_sign;

import app.provider.util.StringUtils2;

import app.common.task.AppUtils2;
import cpl.adapter.TaskListAdapter;
import cpl.image.ImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import java.util.ArrayList;

import cylatia.ui.CylaTiaPresenter;
import cylatia.ui.OpenBoxTask;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;
import app.sdk.support.tag.BaseActivity2;
import sdk.core.common.base.LoadStateView;

/**
 * Acts as the LoadStateView through the three show methods, and is the click listener for the
 * header back button and the fail button.
 */
public class CylaTiaActivity extends BaseActivity2 implements View.OnClickListener, LoadStateView {

    public View loadingProgressBar;
    public View netErrLayout;
    public View successLayout;

    public View layoutTopBg;
    public View boxIcon1;
    public View boxIcon2;
    public View boxIcon3;
    public View boxIcon4;
    public TextView textBox1;
    public TextView textBox2;
    public TextView textBox3;
    public TextView textBox4;
    public TextView currentBoxNameText;
    public TextView currentBoxButton;
    public View symbolMost;
    public View symbolHand;
    public TextView progressText;
    public View currentBoxImage;
    public View failButton;

    public View layoutRecommend;
    public RecyclerView recommendRecycler;
    /**
     * Created with the activity, so the adapter exists before onCreate attaches it; showCylaTia
     * only replaces its task list.
     */
    public TaskListAdapter recommendAdapter = new TaskListAdapter();


    /**
     * Explicit intent with no extras, because the screen loads all of its data itself on resume.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, CylaTiaActivity.class);
        return intent;
    }

    /**
     * Assigned at the end of onCreate, before the first onResume uses it; the fail button and the
     * open-box click also go through this field.
     */
    public CylaTiaPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_daily_sign);
        AppUtils2.setStatusBarColor(this, R.color.transparent);
        AppUtils2.setLightStatusBar(this, false);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        layoutTopBg = findViewById(R.id.layout_top_bg);
        symbolHand = findViewById(R.id.symbol_hand);

        layoutRecommend = findViewById(R.id.layout_recommend);


        // Top padding equal to the status bar height keeps the header below the transparent status
        // bar set just above.
        layoutTopBg.setPadding(0, AppUtils2.getStatusBarHeight(), 0, 0);

        boxIcon1 = findViewById(R.id.iv_box1);
        boxIcon2 = findViewById(R.id.iv_box2);
        boxIcon3 = findViewById(R.id.iv_box3);
        boxIcon4 = findViewById(R.id.iv_box4);
        textBox1 = (TextView) findViewById(R.id.tv_box1);
        textBox2 = (TextView) findViewById(R.id.tv_box2);
        textBox3 = (TextView) findViewById(R.id.tv_box3);
        textBox4 = (TextView) findViewById(R.id.tv_box4);
        currentBoxNameText = (TextView) findViewById(R.id.tv_current_box_name);
        currentBoxButton = (TextView) findViewById(R.id.btn_current_box);
        symbolMost = findViewById(R.id.symbol_most);

        progressText = (TextView) findViewById(R.id.tv_progress);
        currentBoxImage = findViewById(R.id.iv_current_box);


        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        recommendRecycler = (RecyclerView) findViewById(R.id.rv_recommend);
        // Four columns per row in the recommended task grid.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recommendRecycler.setLayoutManager(manager);

        recommendRecycler.setAdapter(recommendAdapter);

        presenter = new CylaTiaPresenter(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume passes true and later resumes pass false, because the flag is cleared
        // right after this call.
        presenter.signIn(isFirstResume);
        isFirstResume = false;
    }

    /**
     * Starts true and becomes false after the first onResume, so coming back to this screen calls
     * signIn(false).
     */
    public boolean isFirstResume = true;

    /**
     * After this method and the two below, exactly one of the three state layouts is visible.
     */
    public void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reads sign_list by position as copper, silver, gold and diamond boxes. A gained box shows
     * its open image and reward. Any other box shows its closed image, plus either the can-open
     * label or its required task count; for example, require_amount 5 gives "5个任务".
     */
    public void showCylaTia(CylaTiaModelBean cylaTia) {

        ArrayList<CylaTiaBoxBean> boxes = cylaTia.sign_list;
        // A null list or one with fewer than four entries throws here; the exception is printed,
        // boxes from the failing index on keep their old views, and the current-box panel below
        // still updates.
        try {
            CylaTiaBoxBean copperBox = boxes.get(0);
            if (copperBox.isGainedState()) {
                boxIcon1.setBackgroundResource(R.mipmap.punch_progress_copper_open);
                textBox1.setText(copperBox.reward);
            } else {
                boxIcon1.setBackgroundResource(R.mipmap.punch_progress_copper_close);
                if (copperBox.isCanOpenState()) {
                    textBox1.setText("可打开");
                } else {
                    textBox1.setText(copperBox.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean silverBox = boxes.get(1);
            if (silverBox.isGainedState()) {
                boxIcon2.setBackgroundResource(R.mipmap.punch_progress_silver_open);
                textBox2.setText(silverBox.reward);
            } else {
                boxIcon2.setBackgroundResource(R.mipmap.punch_progress_silver_close);
                if (silverBox.isCanOpenState()) {
                    textBox2.setText("可打开");
                } else {
                    textBox2.setText(silverBox.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean goldBox = boxes.get(2);
            if (goldBox.isGainedState()) {
                boxIcon3.setBackgroundResource(R.mipmap.punch_progress_gold_open);
                textBox3.setText(goldBox.reward);
            } else {
                boxIcon3.setBackgroundResource(R.mipmap.punch_progress_gold_close);
                if (goldBox.isCanOpenState()) {
                    textBox3.setText("可打开");
                } else {
                    textBox3.setText(goldBox.require_amount + "个任务");
                }
            }

            CylaTiaBoxBean bluestoneBox = boxes.get(3);
            if (bluestoneBox.isGainedState()) {
                boxIcon4.setBackgroundResource(R.mipmap.punch_progress_diamonds_open);
                textBox4.setText(bluestoneBox.reward);
            } else {
                boxIcon4.setBackgroundResource(R.mipmap.punch_progress_diamonds_close);
                if (bluestoneBox.isCanOpenState()) {
                    textBox4.setText("可打开");
                } else {
                    textBox4.setText(bluestoneBox.require_amount + "个任务");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clears the listener and both symbols on every render, so the hand symbol or an open-box
        // click from an earlier model does not carry over.
        currentBoxButton.setOnClickListener(null);
        symbolMost.setVisibility(View.INVISIBLE);
        symbolHand.setVisibility(View.GONE);

        // A null current box is drawn as the state where all of today's boxes are open.
        CylaTiaBoxBean currentBox = cylaTia.getCurrentBox();

        if (currentBox != null) {
            currentBoxNameText.setText(currentBox.box_name);
            // For 3 of 5 tasks done, this builds "任务进度3/5个".
            progressText.setText(StringUtils2.newBuilder("任务进度")
                    .append(currentBox.complete_amount)
                    .append("/")
                    .append(currentBox.require_amount)
                    .append("个").toString());

            ImageLoader.getInstance().displayImage(currentBox.img_url, currentBoxImage);

            if (currentBox.isCanOpenState()) {
                symbolHand.setVisibility(View.VISIBLE);
                currentBoxButton.setText(StringUtils2.newBuilder("打开").append(currentBox.box_name).toString());
                // Only a box in the can-open state gets an open action, which shows a loading
                // dialog and then queues OpenBoxTask with the presenter.
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the presenter from the activity when the button is clicked, not
                        // when the box is drawn.
                        CylaTiaPresenter presenter = CylaTiaActivity.this.presenter;
                        SdkUtils.showLoadingDialog(presenter.activity);
                        // open the box on the background executor
                        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new OpenBoxTask(presenter));
                    }
                });
            } else {
                symbolMost.setVisibility(View.VISIBLE);
                currentBoxButton.setText(StringUtils2.newBuilder("奖励").append(currentBox.reward).toString());
                // The toast computes the remaining count from the captured box when clicked; 5
                // required and 3 complete gives 2.
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkUtils.toastOnMain(StringUtils2.newBuilder("还差")
                                .append(currentBox.require_amount - currentBox.complete_amount)
                                .append("个任务即可打开")
                                .toString());
                    }
                });
            }
        } else {
            // Falls back to the last box's image. The button gets no listener here, because it was
            // cleared above, so tapping it does nothing.
            ImageLoader.getInstance().displayImage(cylaTia.getLastBox().img_url, currentBoxImage);
            currentBoxButton.setText(("今日宝箱已开完"));
        }

        // When there are no recommended tasks, the section is hidden and the adapter keeps
        // whatever tasks it had before.
        if (cylaTia.haveRecommendTask()) {
            layoutRecommend.setVisibility(View.VISIBLE);
            recommendAdapter.setTasks(cylaTia.recommend_list);
        } else {
            layoutRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button and the fail button have this listener, so these two ids are the
        // only cases.
        int id = view.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            // A retry always passes true, the same as the first resume.
            presenter.signIn(true);
        }
    }
}
