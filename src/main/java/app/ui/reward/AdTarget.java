/*
 * Runs the reward screen of an Everyday188Activity by fetching data on the app executor and
 * applying the results on the main handler. refresh calls Everyday188Api.gain, which stores the
 * page model in bootstrap.model. On success it binds that model, starts a one-second countdown
 * that writes into countdownView, and shows the model's timer dialog. withdraw claims one reward
 * through gainReward, then reloads the page quietly with refresh(false) and opens a RewardDialog.
 * countdownView has to be assigned from outside before tick text can appear.
 */
package app.ui.reward;

import app.common.task.AppUtils2;
import app.ui.dialog.CountDownListener;

import android.widget.TextView;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import app2.sdk.core.env.AppEnvironment;
import app2.base.text.util.TextHelper;
import app2.sdk.core.env.SdkUtils;

public class AdTarget {

    public Everyday188Activity novelStore;
    public Everyday188Api bootstrap;
    public CountDownTextView cachedPath;
    public TextView countdownView;

    public AdTarget(Everyday188Activity activity) {
        this.novelStore = activity;
        this.bootstrap = new Everyday188Api();
    }

    /**
     * isLoading only decides whether the loading state is shown first; the success and error
     * states are set in the posted block either way.
     */
    public void refresh(boolean isLoading) {
        if (isLoading) {
            this.novelStore.showLoadingState();
        }
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Blocks on the executor thread. When it succeeds, gain has already stored
                // bootstrap.model, which the posted block then reads.
                HttpResponseBean response = bootstrap.gain();
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.success()) {
                            novelStore.bindData(bootstrap.model);
                            // One CountDownTextView is created on the first successful refresh and
                            // reused by every later refresh.
                            if (cachedPath == null) {
                                cachedPath = new CountDownTextView(novelStore);
                            }
                            // Counts down from the model's countdown value in 1000 ms steps. Each
                            // tick formats the remaining time with AppUtils2.formatDuration after
                            // a fixed label.
                            cachedPath.startCountDown(bootstrap.model.countdown, 1000L, new CountDownListener() {
                                @Override
                                public void onTick(int remainingTime2) {
                                    // Ticks are dropped while no view has been assigned.
                                    if (countdownView != null) {
                                        countdownView.setText(TextHelper.wrap("领取剩余时间：").append(AppUtils2.formatDuration(remainingTime2)).toString());
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            novelStore.showTimerDialog(bootstrap.model.dialogBean);
                            novelStore.showSuccessState();
                        } else {
                            novelStore.showErrorState();
                        }
                    }
                });
            }
        });
    }

    /** Shows the loading dialog over the screen, or hides it. */
    public void setLoading(boolean loading) {
        if (loading) {
            SdkUtils.showLoadingDialog(novelStore);
        } else {
            SdkUtils.hideLoading();
        }
    }

    public void withdraw(final String id, final String type) {
        // Started before the request. The posted block calls hideLoading first, on
        // both the success and the failure branch.
        SdkUtils.showLoadingDialog(this.novelStore);
        ((AppEnvironment) SdkUtils.app).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponseBean response = bootstrap.gainReward(id, type);
                ((AppEnvironment) SdkUtils.app).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SdkUtils.hideLoading();

                        // A successful response that arrives after the activity is destroyed falls
                        // to the else branch and shows the server message.
                        if (response.success() && !AppUtils2.isActivityDestroyed(novelStore)) {
                            AdTarget target = AdTarget.this;
                            long currentTimeMillis = System.currentTimeMillis();
                            // Passes false because the loading dialog was just hidden, so the
                            // reload runs without the loading state.
                            refresh(false);
                            WithdrawLotteryResultBean dataBean = (WithdrawLotteryResultBean)response.getDataBean();
                            // The type code picks the dialog title: "2", "3" and "4" each have
                            // their own title, and any other value, including null, gets the last
                            // one. For example, "3" fails the first test and passes the second.
                            String s = "2".equals(type) ? "限时红包" : ("3".equals(type) ? "红包雨红包" : ("4".equals(type) ? "拼手气红包" : "任务红包"));
                            RewardDialog dialog = new RewardDialog(novelStore);
                            dialog.titleView.setText(s);
                            dialog.setRewardText(dataBean.reward).setAmount(dataBean.balance).bindRequest(AdTarget.this).show();
                        } else {
                            SdkUtils.showMessage(response.getMsg());
                        }
                    }
                });
            }
        });
    }
}
