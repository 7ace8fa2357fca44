/*
 * Builds a horizontal row of a label, an EditText that takes the remaining width, and a clear
 * button that is shown only while the field holds text. A TextWatcherDispatcher built from this
 * wrapper is attached to the field, and the wrapper puts itself first in textWatchers, the list
 * returned by textWatchersOf; addTextWatcher appends more. The field's focus changes come back to
 * onFocusChange, which updates the button and then forwards the event to the listener stored by
 * setOnFocusChangeListener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.widget.setting.preference.display.NovelUtils;
import textinput.AdUrlClickListener;
import textinput.TextWatcherDispatcher;

public class EditTextWrapper
        extends LinearLayout
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Starts with the wrapper itself; addTextWatcher appends in call order and keeps duplicates.
     */
    public List<TextWatcher> textWatchers = new ArrayList<TextWatcher>();
    public EditText editText;
    public TextView labelView;
    public ImageView clearButton;
    /**
     * Set by the overridden setOnFocusChangeListener, so a listener given to the wrapper receives
     * the inner field's focus events, not the wrapper's own.
     */
    public OnFocusChangeListener focusListener;

    public EditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        labelView = new TextView(context);
        addView(labelView, 0);

        // The field is built from the wrapper's own attrs, so TextView attributes set on the
        // wrapper in XML also apply to it.
        editText = new EditText(context, attrs);
        editText.setTextColor(NovelUtils.getColor(R.color.edittext_wrapper_text));
        editText.setHintTextColor(NovelUtils.getColor(R.color.edittext_wrapper_hint_text));
        editText.setId(0);
        editText.setBackgroundDrawable(null);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(new TextWatcherDispatcher(this));
        textWatchers.add(this);
        addView(editText, 1);

        // The layout params exist only after addView, so they are read back and changed here;
        // weight 1 lets the field take the space the label and button leave.
        LayoutParams LlayoutParams = (LayoutParams) editText.getLayoutParams();
        LlayoutParams.width = LayoutParams.MATCH_PARENT;
        LlayoutParams.height = LayoutParams.MATCH_PARENT;
        LlayoutParams.weight = 1;
        LlayoutParams.leftMargin = 10;
        LlayoutParams.rightMargin = 10;
        editText.setLayoutParams(LlayoutParams);

        // Init attrs here
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextWrapper,
                0,
                0);
        // A missing label attribute yields 0, which setLabelTextResId turns into a hidden label.
        int labelResId = typedArray.getResourceId(R.styleable.EditTextWrapper_label, 0);
        typedArray.recycle();
        setLabelTextResId(labelResId);

        clearButton = new BdBaseImageView(context);
        clearButton.setImageDrawable(getResources().getDrawable(
                R.drawable.novel_styles_searchbox_clear_text));
        clearButton.setContentDescription(getResources().getString(R.string.edittext_wraper_clean));
        clearButton.setOnClickListener(new AdUrlClickListener(this));
        addView(clearButton, 2);

        LayoutParams ilayoutParams = (LayoutParams) clearButton.getLayoutParams();
        ilayoutParams.width = LayoutParams.WRAP_CONTENT;
        ilayoutParams.height = LayoutParams.WRAP_CONTENT;
        ilayoutParams.rightMargin = 8;
        clearButton.setLayoutParams(ilayoutParams);

        // INVISIBLE rather than GONE keeps the button's space, so the field does not resize when
        // the button appears.
        clearButton.setVisibility(View.INVISIBLE);
    }

    public static List textWatchersOf(EditTextWrapper wrapper) {
        return wrapper.textWatchers;
    }

    public static EditText editTextOf(EditTextWrapper wrapper) {
        return wrapper.editText;
    }

    public void addTextWatcher(TextWatcher watcher) {
        textWatchers.add(watcher);
    }

    /**
     * Null hides the label with GONE so it takes no space; any non-null string, even an empty one,
     * keeps it visible.
     */
    public void setLabelText(String label) {
        if (label == null) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);
        }
    }

    public void setLabelTextResId(int resId) {
        if (resId == 0) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setVisibility(VISIBLE);
            labelView.setText(resId);
        }
    }

    public void setLabelTextColor(int textColor) {
        labelView.setTextColor(textColor);
    }

    public void setCursorPosition(int position) {
        editText.setSelection(position);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Leading and trailing whitespace is stripped, so "  ab " returns "ab".
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        editText.setOnEditorActionListener(onEditorActionListener);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The button appears only when the field gains focus while enabled and holding text;
        // losing focus always hides it.
        if (hasFocus && editText.getText().toString().length() > 0 && editText.isEnabled()) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike onFocusChange, this check ignores focus and the enabled state, so setText with
        // non-empty text shows the button even on an unfocused or disabled field.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setInputEnabled(boolean enable) {
        if (editText != null) {
            editText.setEnabled(enable);
        }
    }
}
