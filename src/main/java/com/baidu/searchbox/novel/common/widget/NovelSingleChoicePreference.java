/*
 * A settings row that shows a list of choices as items in a custom choice view and keeps the
 * chosen index in the novel store's shared preferences. The constructor reads entries and entry
 * values from styled attributes and builds the index key from the preference key plus a suffix.
 * Each bind clears the view and rebuilds it, selecting the item whose position equals the stored
 * index. The string value and the stored index are separate: setValue and setValueIndex change
 * one, setPersistedIndex the other.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.example.novelaarmerge.R;

import reader.setting.preference.PreferenceNames;
import reader.setting.preference.SingleChoiceItem;
import app.novel.widget.choice.ChoicePreferenceWrapper;

public class NovelSingleChoicePreference extends Preference {

    public int selectedIndex = 0;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String value;
    public String prefKey;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor preferencesEditor;

    public NovelSingleChoicePreference(Context context) {
        this(context, null);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.singleChoicePreferenceStyle);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SingleChoicePreference);
        entries = array.getTextArray(R.styleable.SingleChoicePreference_entries);
        entryValues = array.getTextArray(R.styleable.SingleChoicePreference_entryValues);
        // getKey() must already be set from attrs; a null key produces "null_single_suffix".
        prefKey = getKey()+"_single_suffix";
        array.recycle();

        sharedPreferences = context.getSharedPreferences(PreferenceNames.novelStore(context),Context.MODE_PRIVATE);
        // 设置布局文件
        setLayoutResource(R.layout.novel_single_choice_preference);
    }

    // Accessor for the item click listener.
    public static boolean dispatchChangeListener(NovelSingleChoicePreference preference, Object newValue) {
        // Lets code outside the class send a new value through the change-listener check and
        // returns its result unchanged.
        return preference.callChangeListener(newValue);
    }

    /** 设置可选项 */
    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setValue(String value) {
        this.value = value;
        persistString(value);
    }

    public String getValue() {
        return value;
    }

    /**
     * 根据值查索引
     */
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            // Searches from the end, so with duplicates the last match wins; values {a,b,a} and
            // "a" give 2. It returns -1 on no match or null input.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setValueIndex(int index) {
        // An index outside entryValues throws ArrayIndexOutOfBoundsException; with null
        // entryValues nothing happens.
        if(entryValues != null)
            setValue(entryValues[index].toString());
    }

    /**
     * 获取保存的索引
     */
    public int getPersistedIndex() {
        // If nothing is stored, this returns the in-memory selectedIndex, which starts at 0.
        return sharedPreferences.getInt(prefKey,getSelectedIndex());
    }

    /**
     * 保存数据
     */
    public void setPersistedIndex(int index) {
        // Negative indexes such as -1 from findIndexOfValue are ignored, so the stored choice
        // stays as it was.
        if (index >= 0) {
            preferencesEditor = sharedPreferences.edit();
            preferencesEditor.putInt(prefKey,index);
            preferencesEditor.apply();
        }
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onBindView(View view) {
        setTitleColor(R.color.GC1);
        super.onBindView(view);
        NovelSingleChoiceView singleView = (NovelSingleChoiceView) view.findViewById(R.id.my_choice_view);
        // These are dimen resource ids for item padding: 80dp by default, 106.5dp for three
        // entries, 163.5dp for two.
        int padding = R.dimen.novel_dimens_80dp;

        // With no entries the bind stops before the view is cleared, so items from an earlier bind
        // stay.
        if (entries.length == 0) {
            return;
        }

        switch (entries.length) {
            case 3:
                padding = R.dimen.novel_dimens_106_5dp;
                break;
            case 2:
                padding = R.dimen.novel_dimens_163_5dp;
                break;
            default:
                break;
        }

        // A reused row view still holds the items of its last bind.
        NovelSingleChoiceView.containerOf(singleView).removeAllViews();
        NovelSingleChoiceView.getItems(singleView).clear();
        for (int i = 0;i < entries.length;i++) {
            // The stored index is read again for each item. An item is selected only when the
            // index lies within 0 to length-1.
            boolean isSelected = getPersistedIndex() == i;
            SingleChoiceItem item = new SingleChoiceItem(i, entries[i].toString(), isSelected,
                    new ChoicePreferenceWrapper(this));
            singleView.addItem(item, padding);
        }
    }

    @Override
    public boolean shouldPersist() {
        return false;
    }
}
