/*
 * Holds two product lists, one for apps and one for games, each under its own preference key, and
 * keeps memory and storage in step. Setters replace a list and write it as JSON. Getters parse the
 * stored JSON only while the field is null. The add methods append to the in-memory list and
 * rewrite the whole list to storage. Because the add methods need a non-null field, a getter or
 * setter must run for that list before additions take effect.
 */
package com.hz.wzsdk.core.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description ：[ 内存缓存，并同步保存到 SharedPreferences；内存为空时从 SharedPreferences 读取 ]
 */

public class ProductCache {
    /*--------------产品-------------*/
    private List<ProductBean> appProductList;
    /**
     * Handled by the game methods exactly as appProductList is by the app methods, under a
     * separate key.
     */
    private List<ProductBean> gameProductList;

    private ProductCache() {
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile ProductCache instance = null;

    public static ProductCache getInstance() {
        if (instance == null) {
            synchronized (ProductCache.class) {
                if (instance == null) {
                    instance = new ProductCache();
                }
            }
        }
        return instance;
    }

    /**
     * 获取App全部分类商品列表
     *
     */
    public List<ProductBean> getAppProductList() {
        if (appProductList == null) {
            String earnTaskAppProductListJson = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), "");
            if (!TextUtils.isEmpty(earnTaskAppProductListJson)) {
                // The anonymous TypeToken subclass keeps the List<ProductBean> element type that
                // erasure would drop, so Gson builds ProductBean elements rather than generic
                // maps.
                Type type = new TypeToken<List<ProductBean>>() {}.getType();
                appProductList = GsonUtils.fromJson(earnTaskAppProductListJson, type);
            }
        }
        return appProductList;
    }

    /**
     * 添加App商品到列表
     */
    public void addAppProducts(List<ProductBean> productList) {
        // When nothing is in memory, the new products are dropped and nothing is written, even if
        // a list sits in storage, so load or set the list first.
        if (appProductList != null) {
            appProductList.addAll(productList);
            // The full list is serialized again, not just the new items: with 3 items cached and 2
            // added, the stored JSON holds all 5.
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(appProductList));
        }
    }

    /**
     * 保存App商品列表
     */
    public void setAppProductList(List<ProductBean> productList) {
        // The caller's list object is kept by reference, so a later addAppProducts appends to that
        // same list.
        appProductList = productList;
        if (productList != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), GsonUtils.toJson(productList));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_app_list(), null);
        }
    }

    /**
     * 添加游戏商品到列表
     */
    public void addGameProducts(List<ProductBean> productList) {
        // Same rule as addAppProducts: a null gameProductList makes this call do nothing.
        if (gameProductList != null) {
            gameProductList.addAll(productList);
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(gameProductList));
        }
    }

    /**
     * 获取任务平台 - 游戏 - 全部 商品列表
     */
    public List<ProductBean> getGameProductList() {
        if (gameProductList == null) {
            String earnTaskGameProductListJson = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), "");
            // Empty or missing text leaves gameProductList null, and the method then returns null
            // rather than an empty list.
            if (!TextUtils.isEmpty(earnTaskGameProductListJson)) {
                Type type = new TypeToken<List<ProductBean>>() {}.getType();
                gameProductList = GsonUtils.fromJson(earnTaskGameProductListJson, type);
            }
        }
        return gameProductList;
    }

    /**
     * 保存 游戏商品列表
     */
    public void setGameProductList(List<ProductBean> productList) {
        // A null argument also goes to SPUtils.putString, so clearing touches storage as well as
        // memory. addGameProducts then does nothing until a non-null list is set or read back by
        // getGameProductList.
        gameProductList = productList;
        if (productList != null) {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), GsonUtils.toJson(productList));
        } else {
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_product_all_game_list(), null);
        }
    }
}
