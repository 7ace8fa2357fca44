/*
 * Builds a row or grid of tab-like TextView buttons from styled attributes and keeps one of them
 * highlighted. Each item gets id 1000 plus its position, and those ids anchor the RelativeLayout
 * rules that place it right of the previous item or below the item one row up. A click and a
 * ViewPager page change both go through setCurrentItem, which stores the index, moves an attached
 * ViewPager and repaints every item with the selected or unselected drawable and text color.
 */
package com.hz.wzsdk.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.core.R;

public class SwitchButton extends RelativeLayout implements ViewPager.OnPageChangeListener {


    /**
     * The highlighted item; starts at the first one and changes only through setCurrentItem.
     */
    private int mCurrentIndex = 0;
    private ViewPager mViewPager;

    /**
     * mSize is the item count, default 1; mColumn, default 1, is the items per row and must be at
     * least 1 in either style, because item 0 always reaches the modulo below.
     */
    private int mSize, mStyle, mColumn; // mStyle 样式，0：单行排列，1：多行多列
    private float mSpacingX, mSpacingY;
    private @DrawableRes
    int mSelDrawable, mUnselectDrawable;
    private @ColorInt
    int mTextSelectColor, mTextUnselectColor;
    private float mItemWidth, mItemHeight;

    private int textResId;
    private float mTextSize;
    private OnSwitchListener mListener;


    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent, items fall back to dp_53 by dp_23 with dp_12 text and the
        // bundled drawables and colors.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WzSwitchButton);
        mSize = a.getInt(R.styleable.WzSwitchButton_size, 1);
        mStyle = a.getInt(R.styleable.WzSwitchButton_style, 0);
        mColumn = a.getInt(R.styleable.WzSwitchButton_column, 1);
        // 0 means no text array, so items stay with the layout's text until updateText.
        textResId = a.getResourceId(R.styleable.WzSwitchButton_texts, 0);
        mSpacingX = a.getDimension(R.styleable.WzSwitchButton_spacing_x, 0);
        mSpacingY = a.getDimension(R.styleable.WzSwitchButton_spacing_y, 0);

        mItemWidth = a.getDimension(R.styleable.WzSwitchButton_itemWidth, ResUtils.getDimens(R.dimen.dp_53));
        mItemHeight = a.getDimension(R.styleable.WzSwitchButton_itemHeight, ResUtils.getDimens(R.dimen.dp_23));
        mTextSize = a.getDimension(R.styleable.WzSwitchButton_textSize, ResUtils.getDimens(R.dimen.dp_12));
        mSelDrawable = a.getResourceId(R.styleable.WzSwitchButton_selectDrawable, R.drawable.shape_common_button_r12_bg6);
        mUnselectDrawable = a.getResourceId(R.styleable.WzSwitchButton_unselectDrawable, R.drawable.shape_common_button_r12_bg5);
        mTextSelectColor = a.getColor(R.styleable.WzSwitchButton_textSelectColor, ResUtils.getColor(R.color.hzwz_color_ff48));
        mTextUnselectColor = a.getColor(R.styleable.WzSwitchButton_textUnselectColor, ResUtils.getColor(R.color.hzwz_color_b2b2));

        a.recycle();
        initView();
    }

    private void initView() {
        String[] texts = null;
        if (textResId != 0) {
            texts = ResUtils.getStringArray(textResId);
        }

        if (mStyle == 0) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // The grid width is exact: 3 columns of 53 px with 10 px spacing give 3 * 53 + 2 * 10
            // = 179 px.
            int w = (int) ((mColumn * mItemWidth) + ((mColumn - 1) * mSpacingX));
            setLayoutParams(new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (int i = 0; i < mSize; i++) {

            // With a null root the inflated TextView comes back unattached and is added below with
            // its own params.
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_button,
                    null, true);

            LayoutParams lp = new LayoutParams((int) mItemWidth, (int) mItemHeight);

            /**调整TextView的字体大小**/
            itemView.setTextSize(DensityUtils.px2sp(mTextSize));
            // The previous item therefore has id 999 + i, and the item one row up has 1000 -
            // mColumn + i.
            itemView.setId(1000 + i);// 按顺序设置ID

            // 设置文字
            if (texts != null && (texts.length >= (i + 1))) {
                itemView.setText(texts[i]);
            }


            // The single-row style chains each item after its predecessor; item 0 falls to the
            // grid branch, where it gets no rules and zero margins.
            if (mStyle == 0 && i != 0) {
                lp.addRule(RelativeLayout.RIGHT_OF, 999 + i);
                lp.setMargins((int) mSpacingX, 0, 0, 0);
            } else {

                int leftMargin = 0;
                int topMargin = 0;
                // Example with 3 columns, item 4: 4 % 3 = 1, so it sits right of id 1003 (item 3),
                // and as 4 >= 3 it sits below id 1001 (item 1), landing in row 1, column 1.
                if (i % mColumn != 0) {
                    leftMargin = (int) mSpacingX;
                    // 设置跟在前一个后面
                    lp.addRule(RelativeLayout.RIGHT_OF, 999 + i);
                }

                if (i >= mColumn) {// 设置在上一行的下面
                    topMargin = (int) mSpacingY;

                    lp.addRule(RelativeLayout.BELOW, 1000 - mColumn + i);
                }

                lp.setMargins(leftMargin, topMargin, 0, 0);

            }

            final int index = i;
            // The tag carries the position, so the shared click logic does not depend on the view
            // id.
            itemView.setTag(index);
            addView(itemView, lp);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An exception from the selection or the callback is printed and goes no
                    // further than this handler.
                    try {
                        int index = (Integer) v.getTag();
                        // Updates the selection, and the ViewPager too when one has been set.
                        setCurrentItem(index);

                        if (mListener != null) {
                            mListener.onItemClick(v, index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        updateView();
    }

    /**
     * Every child is cast to TextView, so only the item views may be added to this layout.
     */
    private void updateView() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            TextView itemView = (TextView) childView;
            if (mCurrentIndex == i) {
                itemView.setBackgroundResource(mSelDrawable);
                itemView.setTextColor(mTextSelectColor);
            } else {
                itemView.setBackgroundResource(mUnselectDrawable);
                itemView.setTextColor(mTextUnselectColor);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the buttons in step with swipes on an attached ViewPager.
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Returns the new index, or the requested position unchanged when it is past the last item:
     * with mSize 3, position 3 gives 4 > 3 and nothing is updated.
     */
    public int setCurrentItem(int position) {
        int i = position + 1;
        if (i > mSize) {
            return position;
        }

        mCurrentIndex = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        updateView();


        return mCurrentIndex;
    }


    public void setOnSwitchListener(OnSwitchListener listener) {
        this.mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.mViewPager = viewPager;
        // Removing first means repeated calls with the same pager do not register this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    public interface OnSwitchListener {
        /**
         * 点击后回调
         *
         * @param position 点击的位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * 设置选择中样式
     */
    public void setmSelDrawable(@DrawableRes int mSelDrawable) {
        // These setters only store the value; items are repainted when the next setCurrentItem
        // runs updateView.
        this.mSelDrawable = mSelDrawable;
    }

    /**
     * 设置选中字体的颜色
     */
    public void setmTextSelectColor(@ColorInt int mTextSelectColor) {
        this.mTextSelectColor = mTextSelectColor;
    }

    /**
     * 设置未选择的字体颜色
     */
    public void setmTextUnselectColor(@ColorInt int mTextUnselectColor) {
        this.mTextUnselectColor = mTextUnselectColor;
    }

    /**
     * 设置未选择中样式
     */
    public void setmUnselectDrawable(@DrawableRes int mUnselectDrawable) {
        this.mUnselectDrawable = mUnselectDrawable;
    }


    public void updateText(String[] texts) {
        // Nothing changes unless the array has at least one entry per item; any extra entries are
        // ignored.
        if (texts != null && (texts.length >= getChildCount())) {
            for (int i = 0; i < getChildCount(); i++) {
                TextView itemView = (TextView) getChildAt(i);
                itemView.setText(texts[i]);
            }
        }
    }

}
