package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.example.novelaarmerge.R;

/**
 * A <code>PreferenceCategory</code> is {@link PreferenceGroup}that displays a title for the group's items.
 */
public class PreferenceCategory extends PreferenceGroup{
    public AbsListView.LayoutParams wrapLayoutParams = new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
    public boolean withHeader = true;
    public float headerHeight = -1;
    public AbsListView.LayoutParams headerLayoutParams;
    /**
     * Constructor for <code>PreferenceCategory</code> using the given attributes.
     * @param context The context of this activity.
     * @param attrs An AttributeSet object passed from layout file.
     */
    public PreferenceCategory(Context context, AttributeSet attrs) {
        // R.attr.withHeader is passed as the default style attribute.
        this(context, attrs, R.attr.withHeader);
    }

    /**
     * Constructor for <code>PreferneceCategory</code> using the given attributes and style data.
     * @param context The context of this activity.
     * @param attrs An AttributeSet object passed from layout file.
     * @param defStyle The style id of the <code>PreferenceCategory</code>
     */
    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.bdreader_setting_preference_category);
        // Categories are headers only. isSelectable also always returns false.
        setSelectable(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceCategory, defStyle, 0);
        withHeader = a.getBoolean(R.styleable.PreferenceCategory_withHeader, withHeader);
        headerHeight = a.getDimension(R.styleable.PreferenceCategory_headerHeight, headerHeight);
        Resources res = context.getResources();
        // Header height used when the title is empty and no headerHeight attribute is given.
        int h = res.getDimensionPixelSize(R.dimen.bdreader_dimens_6_97dp);
        headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
        a.recycle();
    }

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    @Override
    public boolean onPrepareAddPreference(Preference preference) {
        // Nested categories are rejected with an exception.
        if (preference instanceof PreferenceCategory) {
            throw new IllegalArgumentException("Cannot add a PreferenceCategory " + "directly to a PreferenceCategory");
        }
        // Both flags must be true (& evaluates both sides). Otherwise the child is disabled, but
        // it is still added because the method returns true.
        boolean b = isReceiverBound & dependencyMet;
        if (!b) {
            preference.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean shouldDisableDependents() {
        return false;
    }

    @Override
    public void onBindView(View view) {
        // No header gives a 1px row. An explicit headerHeight is used truncated to int. Otherwise
        // an empty title gets the fixed header height and a non-empty one wraps its content.
        if (!withHeader) {
            //if there is no header,we just give it one pixel height
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
        } else if (headerHeight != -1) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) headerHeight);
            view.setLayoutParams(params);
        } else {//if there is header
            AbsListView.LayoutParams params = TextUtils.isEmpty(getTitle()) ? headerLayoutParams : wrapLayoutParams;
            view.setLayoutParams(params);
        }
        // Layout params are set before the parent binds the view.
        super.onBindView(view);
    }
}
