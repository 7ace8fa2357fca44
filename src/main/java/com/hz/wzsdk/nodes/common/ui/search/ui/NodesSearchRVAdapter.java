/*
 * Binds each search hit to an item_nodes_search row: description text, an icon and an
 * AppDownloadButton. Items whose productType is "0" are bound as downloadable apps with package,
 * version and download URL. All other items are bound as in-app functions opened through
 * setInstantOpen with their funcOpt. Icons load through GlideUtils, from a URL or from assets
 * depending on RegexUtils.isURL.
 */
package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.widget.ImageView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

public class NodesSearchRVAdapter extends RVAdapter<NodesSearchBean.ListBean> {

	public NodesSearchRVAdapter() {
		super(R.layout.item_nodes_search);
	}

	@Override
	protected void convert(ViewHolder holder, NodesSearchBean.ListBean item, int pos) {
		// A null item leaves the recycled row showing whatever it was last bound to.
		if (item!=null) {
			holder.setText(R.id.tv_content,item.getDescription());
			ImageView riv = holder.getView(R.id.riv_app_icon);
			AppDownloadButton adBtnDown = holder.getView(R.id.ad_btn_down);
			if ("0".equals(item.getProductType())){
				holder.setText(R.id.tv_app_name,item.getAppName());
				// A missing or non-numeric version code falls back to 0, e.g. "12" gives 12 and
				// "abc" gives 0.
				int appVersionCode = RegexUtils.isNumeric(item.getAppVersionCode()) ? Integer.parseInt(item.getAppVersionCode()) : 0;
				adBtnDown.bindAndStart(0, item.getAppId(), item.getPackageName(), appVersionCode, item.getAppName(), item.getAppIcon(), item.getAppDownUrl(), 0);
				if (!StringUtils.isEmpty(item.getAppIcon())) {
					if (RegexUtils.isURL(item.getAppIcon())) {
						GlideUtils.with(getContext(), item.getAppIcon(), riv, (int)ResUtils.getDimens(R.dimen.dp_10));
					} else {
						GlideUtils.withAssets(getContext(), item.getAppIcon(), riv, (int)ResUtils.getDimens(R.dimen.dp_10), 0);
					}
				}
			}else {
				holder.setText(R.id.tv_app_name,item.getFuncName());
				GlideUtils.with(mContext,item.getFuncIcon(), riv,(int)ResUtils.getDimens(R.dimen.dp_13));
				adBtnDown.setInstantOpen(item.getFuncOpt(),item.getFuncIcon(),item.getFuncName(),0);
				// The icon is loaded only when non-empty; a URL goes to the network loader and any
				// other string is treated as an asset path.
				if (!StringUtils.isEmpty(item.getFuncIcon())) {
					if (RegexUtils.isURL(item.getFuncIcon())) {
						GlideUtils.with(getContext(), item.getFuncIcon(), riv, (int)ResUtils.getDimens(R.dimen.dp_10));
					} else {
						GlideUtils.withAssets(getContext(), item.getFuncIcon(), riv, (int)ResUtils.getDimens(R.dimen.dp_10), 0);
					}
				}
			}
		}
	}
}
