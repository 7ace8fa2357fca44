package com.hz.wzsdk.nodes.common.ui.lastplay.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.AutoPresenter;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.AdDownloadInfo.SourceProvider.lastplay.LastPlayPresenter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.LastPlayView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

/**
 * The second page of the look-around pager: what the user played last and what they collected.
 * A row opens its function; a played row's button collects it.
 */
public class LastPlayFragment extends BaseCoreFragment implements LastPlayView {

    @AutoPresenter
    private LastPlayPresenter mPresenter;

    private RVAdapter<PlayListBean.ListBean> mPlayAdapter;
    private RVAdapter<CollectListBean.ListBean> mCollectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_last_play;
    }

    @Override
    protected void initView() {
        RecyclerView rvPlay = findViewById(R.id.rv_play);
        RecyclerView rvCollect = findViewById(R.id.rv_collect);
        mPlayAdapter = new RVAdapter<PlayListBean.ListBean>(R.layout.item_last_play) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, PlayListBean.ListBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                GlideUtils.with(getContext(), item.getFuncIcon(), ivIcon);
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getFuncName());
            }
        };
        mCollectAdapter = new RVAdapter<CollectListBean.ListBean>(R.layout.item_last_play) {
            @Override
            protected void convert(RVAdapter.ViewHolder holder, CollectListBean.ListBean item, int position) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                GlideUtils.with(getContext(), item.getFuncIcon(), ivIcon);
                TextView tvName = holder.getView(R.id.tv_name);
                tvName.setText(item.getFuncName());
                holder.getView(R.id.tv_collect).setVisibility(android.view.View.GONE);
            }
        };
        rvPlay.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPlay.setAdapter(mPlayAdapter);
        rvCollect.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCollect.setAdapter(mCollectAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPlayAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt(), item.getOpt()));
        mCollectAdapter.setOnItemClickListener((view, item, position) ->
                QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt(), item.getOpt()));
        mPlayAdapter.setOnItemChildClickListener(R.id.tv_collect, (view, item, position) ->
                mPresenter.addCollect(item.getProductType(), item.getAppId(), "", "", item.getFuncOpt(),
                        item.getOpt(), item.getFuncIcon(), item.getFuncName(), item.getCollectId()));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        mPresenter.loadPlayList();
        mPresenter.loadCollectList();
    }

    @Override
    public void getPlayList(PlayListBean playListBean) {
        if (playListBean != null) {
            mPlayAdapter.replaceAll(playListBean.getList());
        }
    }

    @Override
    public void getCollectList(CollectListBean collectListBean) {
        if (collectListBean != null) {
            mCollectAdapter.replaceAll(collectListBean.getList());
        }
    }

    @Override
    public void collect(boolean result, String mediaId) {
        if (result) {
            mPresenter.loadCollectList();
        }
    }
}
