/*
 * Shows a dialog that cannot be cancelled. It lists function shortcuts in a four-column grid and
 * lets the user leave, stay, or jump into one shortcut. initView builds the grid and calls
 * loadFuncList. loadFuncList either reuses a static cached list shared by every instance, or
 * fetches the exit-box category on TaskExecutor's executor, drops entries that RiskManager
 * disables, caches the first group and passes it to updateList. updateList removes the entry
 * matching excludeFuncOpt, then shows either the grid with its tips row or a single empty-state
 * text. Every dismissal also asks DialogApi to show the activity chap for the same activity.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.ui.adapter.H5StyleExitAdapter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

/**
 * H5页面仿类型的退出框
 */
public class H5StyleExitDialog extends AdDialog {

    /**
     * Told when the user chooses to leave. When it is null, the exit button does nothing, and a
     * shortcut tap starts the function without dismissing the dialog.
     */
    private OnFinishListener finishListener;
    private RecyclerView recyclerView;
    private TextView exitButton, earnButton, tipsText;
    private H5StyleExitAdapter adapter;

    /**
     * funcOpt of one shortcut to hide from this dialog, compared with String.equals against each
     * item, so null matches nothing.
     */
    private String excludeFuncOpt;
    /**
     * Size of the cached list right after filtering; loadFuncList reuses the cache only while the
     * list still has exactly this many entries.
     */
    private static int funcCount;

    /**
     * Static, so the filtered first group from the server outlives this dialog and is reused by
     * later instances.
     */
    private static FuncInletListBean.FuncInletBeanList cachedFuncList;

    private LinearLayout tipsLayout;

    public H5StyleExitDialog(Activity activity, String excludeFuncOpt, OnFinishListener finishListener) {
        // Passes 0L to the base class; with the two flags below, back presses and outside taps are
        // ignored, leaving the buttons and shortcuts as the dialog's own ways out.
        super(activity, 0L);
        this.finishListener = finishListener;

        // 排除该功能
        this.excludeFuncOpt = excludeFuncOpt;

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndDim(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_h5_styly_exit;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_list);
        exitButton = findViewById(R.id.tv_exit);
        earnButton = findViewById(R.id.tv_go_earn);
        tipsText = findViewById(R.id.tv_tips);
        tipsLayout = findViewById(R.id.ll_tips);

        // Four columns per row, so for example seven shortcuts fill one full row and three cells
        // of a second.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new H5StyleExitAdapter();
        recyclerView.setAdapter(adapter);

        // Called last because the cache path runs updateList synchronously, which needs the
        // adapter and all views already bound.
        loadFuncList();
    }

    @Override
    protected boolean isCloseEnabled() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean canLoadAd() {
        return false;
    }

    @Override
    protected void bindListeners() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a rapid second tap so onFinish is not delivered twice.
                if (ClickUtils.isFastDoubleClick(view)) return;
                if (finishListener != null) {
                    dismiss();
                    finishListener.onFinish();
                }
            }
        });
        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean item, int position) {
                if (ClickUtils.isFastDoubleClick(view)) return;

                if (finishListener != null) {
                    dismiss();
                    finishListener.onFinish();
                }

                // Starts the chosen function with its own parameter after the leave handling, and
                // runs even when finishListener is null.
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), item.getFuncOpt(), item.getFuncParam());
            }
        });
    }

    @Override
    public void dismiss() {
        // Base dismissal first, then DialogApi shows the activity chap; the exit button, the earn
        // button and shortcut taps all dismiss through here.
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private void loadFuncList() {
        // Cache hit needs a non-empty static list whose size still equals funcCount; for example,
        // eight entries cached after filtering with eight still present are shown without a new
        // request.
        if (cachedFuncList != null && cachedFuncList.getFuncList() != null && cachedFuncList.getFuncList().size() > 0 && funcCount == cachedFuncList.getFuncList().size()) {
            updateList();
        } else {
            CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
                @Override
                public void onSuccess(ResultBean resultBean) {
                    super.onSuccess(resultBean);
                    // On a server-side error only the message is toasted and the layout stays as
                    // inflated.
                    if (!resultBean.getError()) {
                        FuncInletListBean funcInletListBean = resultBean.getJavaBean(FuncInletListBean.class);
                        if (funcInletListBean != null && funcInletListBean.getList() != null && funcInletListBean.getList().size() > 0 && funcInletListBean.getList().get(0).getFuncList() != null) {

                            // A ListIterator lets entries be removed while walking the first group
                            // without a ConcurrentModificationException.
                            ListIterator<FuncInletListBean.FuncInletBean> listIterator = funcInletListBean.getList().get(0).getFuncList().listIterator();

                            while (listIterator.hasNext()) {
                                FuncInletListBean.FuncInletBean nextItem = listIterator.next();
                                // Drops an entry when RiskManager disables its own funcOpt, and
                                // drops NOVICE_RED whenever the noNewRedPacket type is disabled.
                                if (RiskManager.getInstance().isAdTypeDisabled(nextItem.getFuncOpt()) ||
                                        (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(nextItem.getFuncOpt()))) {
                                    listIterator.remove();
                                }
                            }

                            // Only the first group is kept, and funcCount records its size after
                            // filtering for the next cache check.
                            cachedFuncList = funcInletListBean.getList().get(0);
                            funcCount = cachedFuncList.getFuncList().size();

                            updateList();
                        } else {
                            // No usable group: hide the tips row and grid, show the empty-state
                            // text instead.
                            tipsLayout.setVisibility(View.GONE);
                            tipsText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.toast(resultBean.getMsg());
                    }
                }

                @Override
                public void onFail(String msg) {
                    super.onFail(msg);
                    // Failure only toasts; the views keep their inflated visibility.
                    ToastUtils.toast(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }
            };

            // The request is built and started on TaskExecutor's executor rather than on the
            // calling thread.
            TaskExecutor.getInstance().runOnExecutor(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<>();
                    // catKey selects the exit-box category from the shared ContentConfig
                    // constants.
                    params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getSmall_program_exit_box());
                    HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).listEnter(HttpParamsUtils.withCommonParams(params)), commonObserver);
                }
            });
        }
    }

    private void updateList() {
        try {
            // Removes only the first entry equal to excludeFuncOpt, then stops scanning.
            for (int i = 0; i < cachedFuncList.getFuncList().size(); i++) {
                if (cachedFuncList.getFuncList().get(i).getFuncOpt().equals(excludeFuncOpt)) {
                    cachedFuncList.getFuncList().remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty list fills the grid and shows the tips row; an empty one falls back to the
        // empty-state text.
        if (cachedFuncList.getFuncList() != null && cachedFuncList.getFuncList().size() > 0) {
            adapter.replaceAll(cachedFuncList.getFuncList());
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called after the dialog has been dismissed, from the exit button or a shortcut tap.
     */
    public interface OnFinishListener {

        void onFinish();
    }
}
