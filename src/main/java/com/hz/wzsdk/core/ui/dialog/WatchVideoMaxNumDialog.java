/*
 * Shows a non-cancelable dialog whose single button sends the user on to another product. The
 * click picks a random product from the cached app and game lists and launches it when
 * DownloadManager reports it installed. Otherwise it opens the product's detail page with an entry
 * report, and it falls back to the product list page when no product is found. The dialog closes
 * after every click that passes the double-click check.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.utils.ActivityUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.cache.ProductCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WatchVideoMaxNumDialog extends AdDialog {

    private TextView maxLimitView;

    public WatchVideoMaxNumDialog(Activity context){
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setWindowSize(Gravity.CENTER, (float) 0.85);
    }

    /**
     * Copies both cached lists into a new list, so later removals never touch the cached lists; a
     * null list is skipped. Any exception returns null, which the caller handles like an empty
     * result.
     */
    private ProductBean findRandomProduct(){
        try{
            List<ProductBean> list = new ArrayList<>();
            List<ProductBean> w1 = ProductCache.getInstance().getAppProductList();
            if (w1 != null){
                list.addAll(w1);
            }
            List<ProductBean> w2 = ProductCache.getInstance().getGameProductList();
            if (w2 != null){
                list.addAll(w2);
            }
            if (list.size() > 0){
                Iterator<ProductBean> iterator = list.listIterator();
                // Removes the first entry whose package name is null or equals the host app's
                // package, then stops. Example: five products with the host at index 2 leave four,
                // and nextInt(4) picks an index from 0 to 3.
                while (iterator.hasNext()){
                    ProductBean productBean = iterator.next();
                    if (productBean.getPackageName() == null || getContext().getPackageName().equals(productBean.getPackageName())){
                        iterator.remove();
                        break;
                    }
                }
                int totalNum = list.size();
                // The removal can empty a one-item list, so the size is checked again before
                // nextInt, which throws on zero.
                return totalNum > 0 ? list.get(new Random().nextInt(totalNum)) : null;
            }else{
                return null;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private void openProductDetail(int appId){
        // Reports the entry with the product id and the max-video-num button location before
        // opening the detail page.
        PutStatHelper.getInstance().reportEnter(appId, PutStatHelper.PutStatLocationEnumNew.LOC_MAX_VIDEO_NUM_BTN.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(appId));
    }

    @Override
    protected void initView() {
        maxLimitView = findViewById(R.id.rv_bottom_watch_video_max_limit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_watch_video_max_num;
    }

    @Override
    protected void bindListeners() {
        maxLimitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)){
                    return;
                }
                ProductBean productBean = findRandomProduct();
                if (productBean != null){
                    try{
                        // The version code string is parsed to an int; a parse failure or any
                        // other exception falls through to the detail page instead of launching
                        // the app.
                        DownloadStatus downloadStatus = DownloadManager.instance.getDownloadStatus(productBean.getPackageName(), productBean.getAppName(),
                                Integer.parseInt(productBean.getAppVersionCode()));
                        if (downloadStatus.equals(DownloadStatus.INSTALLED)){
                            ActivityUtils.launchApp(productBean.getPackageName(),getContext());
                        }else{
                            openProductDetail(productBean.getAppId());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        openProductDetail(productBean.getAppId());
                    }
                }else{
                    // With no usable product, the product app page is opened with an empty
                    // argument.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_APP", "");
                }
                dismiss();
            }
        });
    }

}
