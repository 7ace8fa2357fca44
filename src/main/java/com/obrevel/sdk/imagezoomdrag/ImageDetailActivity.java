/*
 * Shows a list of images full screen in a pager, with a row of dots that marks the current page.
 * createIntent packs the start index, the path type and the path list, and onCreate reads them
 * back. onCreate builds one dot per path and hands the paths to ImagePagerAdapter, which inflates
 * one page view per path up front and reuses that same view whenever its position is instantiated.
 * Each page's ImageHolder is stored as the view's tag, so instantiateItem can find it, show a
 * cached bitmap at once for file paths, and queue an ImageLoadTask. Tapping a page image closes
 * the activity.
 */
package com.obrevel.sdk.imagezoomdrag;

import cpl.image.ImageLoader;
import app.common.core.image.ImageTaskExecutor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.support.tag.BaseActivity2;
import app.sdk.support.zoom.ImageLoadTask;
import app.sdk.support.zoom.ZoomDragTouchHandler;

/**
 * 图片详情页
 *
 */
public class ImageDetailActivity extends BaseActivity2 implements View.OnClickListener, View.OnLongClickListener, ViewPager.OnPageChangeListener {


    /**
     * Values for pathType; only PATH_TYPE_FILE makes instantiateItem check ImageLoader's memory
     * cache, and the value is also passed on to ImageLoadTask.
     */
    public static int PATH_TYPE_FILE = 0;
    public static int PATH_TYPE_URL = 1;

    public int pathType;


    public ImageView[] dots;
    public ZoomDragImageViewPager viewPager;
    /**
     * Bitmaps keyed by page position; onDestroy recycles every non-null entry.
     */
    public Map<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

    public static Intent createIntent(Context context, ArrayList<String> paths, int index, int pathType) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this intent be started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pos", index);
        intent.putExtra("pathType", pathType);
        // These extra keys must match the ones onCreate reads.
        intent.putStringArrayListExtra("screenshot_samples", paths);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // bindHolder sets this listener only on page images, so tapping an image is what closes
        // the screen.
        if (id == R.id.content_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_image_detail_activity);

        int pos = getIntent().getIntExtra("pos", 0);
        pathType = getIntent().getIntExtra("pathType", PATH_TYPE_FILE);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("screenshot_samples");

        // A missing path list gives zero dots and a pager with zero pages instead of a crash.
        int size = paths == null ? 0 : paths.size();
        LinearLayout vg = (LinearLayout) findViewById(R.id.viewGroup);
        // 为小圆点准备适当的数组组件
        dots = new ImageView[size];

        // 为小圆点准备布局参数
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(ImageDetailActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp.
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);

            dots[i] = imageView;

            // 默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            } else {
                dots[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);
            }
            vg.addView(dots[i]);
        }

        viewPager = (ZoomDragImageViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new ImagePagerAdapter(paths));
        viewPager.setOnPageChangeListener(this);
        // Keeps up to five pages on each side attached; the adapter has built every page view
        // already.
        viewPager.setOffscreenPageLimit(5);
        // ViewPager clamps an out-of-range pos into 0..count-1.
        viewPager.setCurrentItem(pos);




    }

    @Override
    public void onDestroy() {
        for (int pos : bitmapCache.keySet()) {
            if (bitmapCache.get(pos) != null) {
                bitmapCache.get(pos).recycle();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        v.getId();
        return false;
    }

    public class ImagePagerAdapter extends PagerAdapter {
        public ImageDetailActivity activity = ImageDetailActivity.this;
        public ArrayList<String> paths;
        public List<View> views = new ArrayList<View>();

        public ImagePagerAdapter(ArrayList<String> paths) {
            super();
            this.paths = paths;
            if (paths == null) {
                return;
            }

            for (String path : paths) {
                // Every page view is inflated now, so a list of n paths builds n views when the
                // adapter is created.
                View container = View.inflate(ImageDetailActivity.this, R.layout.obrevel_image_detail_lay, null);
                ImageHolder holder = new ImageHolder();
                bindHolder(holder, container);

                views.add(container);
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager pager = (ViewPager) container;
            // views has one entry per path, so the view is only detached from the pager and stays
            // ready for reuse.
            View view = views.get(position);
            pager.removeView(view);
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = views.get(position);
            // The tag was set in bindHolder; position is refreshed so the holder given to
            // ImageLoadTask carries the current page index.
            ImageHolder holder = (ImageHolder) view.getTag();
            holder.position = position;

            if (pathType == PATH_TYPE_FILE) {
                // 用缓存图作为图片详情页的加载图
                String path = paths.get(position);

                // 兼容本地文件
                if (!path.startsWith("http")) {
                    // Local paths are converted to ImageLoader's absolute form before the
                    // memory-cache lookup below.
                    path = ImageLoader.toAbsoluteUrl(path);
                }
                Bitmap bitmap = ImageLoader.getInstance().getFromMemory(path);
                // On a cache miss this preview is skipped and only the queued task runs.
                if (bitmap != null) {
                    holder.imageView.setImageBitmap(bitmap);
                }
            }

            ImageTaskExecutor.getInstance().execute(new ImageLoadTask(this, holder, pathType));

            ViewPager pager = (ViewPager) container;
            pager.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved; on recreation onCreate rebuilds the pages from the Intent
            // extras.
            return null;
        }

    }

    public class ImageHolder {
        public ZoomDragImageIV imageView;
        public ProgressBar progressBar;
        public int position;

    }

    /**
     * Wires one inflated page: the image gets this click listener and its own
     * ZoomDragTouchHandler, and the holder becomes the view's tag for instantiateItem to read.
     */
    public void bindHolder(ImageHolder holder, View container) {
        ZoomDragImageIV imageView = (ZoomDragImageIV) container.findViewById(R.id.content_iv);
        holder.imageView = imageView;
        imageView.setOnClickListener(this);
        holder.imageView.attacher = new ZoomDragTouchHandler(holder.imageView);
        holder.progressBar = (ProgressBar) container.findViewById(R.id.pb);

        container.setTag(holder);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every dot is reset first and only the dot at position is re-highlighted, so at most one dot
     * shows as selected.
     */
    @Override
    public void onPageSelected(int position) {
        // 遍历所有小圆点
        for (int i = 0; i < dots.length; i++) {
            // 设置为—未选中的背景
            dots[i].setBackgroundResource(R.mipmap.guid_activity_dot_normal);

            // 选中的那个小圆点—设置为—选中的背景
            if (position == i) {
                dots[position].setBackgroundResource(R.mipmap.guid_activity_dot_selected);
            }
        }

        // Tells the pager itself about the page switch after the dots are updated.
        viewPager.onPageChanged();
    }
}
