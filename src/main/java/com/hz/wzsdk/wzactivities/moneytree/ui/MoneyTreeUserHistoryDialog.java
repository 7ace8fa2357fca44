/*
 * Shows a centered dialog listing the user's successful fertilize records. The MoneyTreeDetailBean
 * given to the constructor is kept until initView, which fills a vertical RecyclerView through
 * MoneyTreeUserHistoryAdapter. On dismiss, DialogApi is asked to show the activity chap.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

/**
 * 用户成功施肥记录
 */
public class MoneyTreeUserHistoryDialog extends AdDialog
{

	private Activity activity;
	private RecyclerView rvList;
	private MoneyTreeDetailBean detail;
	private MoneyTreeUserHistoryAdapter adapter;
	
	public MoneyTreeUserHistoryDialog(Activity context, MoneyTreeDetailBean detail){
		super(context);
		this.activity = context;
		this.detail = detail;
		// Only controls outside the dialog's own views can close it, because the back key and
		// outside touches are blocked.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		setGravityAndWidth(Gravity.CENTER , 0.85f);
	}
	
	@Override
	protected void initView()
	{
		rvList = findViewById(R.id.rv_list);
		rvList.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new MoneyTreeUserHistoryAdapter();
		rvList.setAdapter(adapter);
		// detail must be non-null by now. Its list replaces whatever the new adapter holds, and it
		// is loaded only once, when the view is built.
		adapter.replaceAll(detail.getList());
	}
	
	@Override protected int getLayoutId()
	{
		return R.layout.dialog_money_tree_user_history;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();

		// Runs after super.dismiss, with the activity taken from activityRef.
		DialogApi.getInstance().showActivityChap(activityRef.get());
	}

	@Override
	protected boolean isCloseEnabled() { return true; }
	
	@Override
	protected void bindListeners(){}
	
	protected boolean enableBackHome() { return true; }
	
	protected boolean isAddShowLisBl()
	{
		return true;
	}
}
