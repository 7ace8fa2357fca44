/*
 * Bottom popup view for the voice-ad offer of the one-key earn flow. It inflates its layout, wires
 * four click targets, and passes outcomes to a PopActionCallback supplied by the host. The get
 * button and the image both first report a fast-cash stat for the ONE_KEY_VOICE_AD key. Only
 * inside that report's completion function do they start the quick operation through QuickManager,
 * using the weakly held activity. A reward result, or a failure with one of three listed codes
 * followed by a second stat report, ends in onDismiss; the host supplies both fields through
 * setActivity and setCallback.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomVoiceAdView extends LinearLayout {

    /**
     * Held weakly so the view does not keep the activity alive; it is assigned only by setActivity
     * and stays null until then, so that call must come before the get button or image is clicked.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Receiver of the popup's outcomes; each use checks it for null, so close and disincline
     * clicks made before setCallback do nothing.
     */
    private OneKeyEarnManager.PopActionCallback callback;

    private ImageView closeButton;
    private ImageView voiceAdImage;
    private TextView getButton;
    private TextView disinclineText;

    public BottomVoiceAdView(Context context) {
        this(context, null);
    }

    public BottomVoiceAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, which is why initViews can find them by id right after.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_voice_ad, this);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        voiceAdImage = findViewById(R.id.iv_voice_ad);
        getButton = findViewById(R.id.btn_get);
        disinclineText = findViewById(R.id.tv_disincline);
        // The get button is put in its selected state from the start, and nothing in this view
        // clears it.
        getButton.setSelected(true);
        // Listeners are attached only after every view field above is assigned, since each
        // setOnClickListener call goes through those fields.
        setupListeners();
    }

    private void setupListeners() {
        // Close and disincline lead to different callback methods: the close icon reports
        // onClickClose, while the disincline text reports onAction.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickClose();
                }
            }
        });

        disinclineText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAction();
                }
            }
        });

        getButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stat report comes first, and the quick operation starts only inside its
                // completion function, whatever Boolean that function receives; the third argument
                // is 0 here and 1 for the image click, so the two entry points are reported apart.
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        // Starts the operation with an empty third argument; activityRef.get()
                        // returns null once the activity has been collected.
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateCallback() {
                            @Override
                            public void onRewardResult(boolean isReward) {
                                // Any reward result, true or false, dismisses the popup.
                                if (callback != null) callback.onDismiss();
                            }

                            @Override
                            public void onVideoPlayComplete() {
                            }

                            @Override
                            public void onSuccess(String geekTaskId) {
                            }

                            @Override
                            public void onFail(String msg, String code) {
                                // Only these three failure codes lead to a second stat report and
                                // then a dismiss; any other failure leaves the popup showing with
                                // no callback.
                                if ("8007".equals(code) || "8008".equals(code) || "2017".equals(code)) {
                                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            if (callback != null) {
                                                callback.onDismiss();
                                            }
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {
                            }
                        });
                        return null;
                    }
                });
            }
        });

        // The image repeats the get button's flow; the only difference is the 1 passed to the
        // first stat report, while the report made on failure passes 0 in both handlers.
        voiceAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean) {
                        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "OPERATE_VOICE_RED_POCKET", "", new QuickManager.OperateCallback() {
                            @Override
                            public void onRewardResult(boolean isReward) {
                                if (callback != null) callback.onDismiss();

                            }

                            @Override
                            public void onVideoPlayComplete() {
                            }

                            @Override
                            public void onSuccess(String geekTaskId) {
                            }

                            @Override
                            public void onFail(String msg, String code) {
                                if ("8007".equals(code) || "8008".equals(code) || "2017".equals(code)) {
                                    TaskRewardManager.getInstance().reportFastCashStat(OneKeyEarnManager.PopKey.ONE_KEY_VOICE_AD.getKey(), 0, 0, new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean aBoolean) {
                                            if (callback != null) {
                                                callback.onDismiss();
                                            }
                                            return null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAdInfo(WzAdInfo adInfo) {
                            }
                        });
                        return null;
                    }
                });
            }
        });
    }

    public void setCallback(OneKeyEarnManager.PopActionCallback callback) {
        this.callback = callback;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

}
