/*
 * Detail button shown at the bottom of a video ad card, built on the inner detail button base.
 * Static accessors expose its inherited card, title and cover views, and let outside helpers set
 * the pressed and layout flags or trigger updateLayout. startVideo clears the layout flag and
 * animates the card background between two colors chosen by compact mode, handing the view to an
 * AdDispatcher callback. registerListener posts an AdTarget wrapping the view to CursorCloser.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.ui.widget.setting.preference.display.NovelUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.widget.sub.action.callback.sub.AdDispatcher;
import app.ad.inner.widget.sub.action.callback.sub.AdTarget;
import app.novel.detail.NovelLog;

public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {

	public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attributSet) {
		super(context, attributSet);		
	}

	// Static accessors to inherited state, used by helpers outside this class.
	public static RelativeCardView getCardView(NovelAdVvBottomDetailBtnView view) {
		return view.cardView;
	}

	public static TextView getTitleView(NovelAdVvBottomDetailBtnView view) {
		return view.titleView;
	}

	/**
	 * Returns the value it stores so callers can set and test the flag in one expression;
	 * updatePressedFlag behaves the same.
	 */
	public static boolean setPressedFlag(NovelAdVvBottomDetailBtnView view, boolean value) {
		view.pressedFlag = value;
		return value;
	}

	public static boolean queryCompactMode(NovelAdVvBottomDetailBtnView view) {
		return view.isCompactMode();
	}

	/**
	 * Same pattern as setPressedFlag, for the layout flag; updateLayoutListener is identical.
	 */
	public static boolean setLayoutListener(NovelAdVvBottomDetailBtnView view, boolean value) {
		view.layoutListener = value;
		return value;
	}

	public static TextView accessTitleView(NovelAdVvBottomDetailBtnView view) {
		return view.titleView;
	}

	public static ImageView getCoverView(NovelAdVvBottomDetailBtnView view) {
		return view.coverView;
	}

	public static RelativeCardView accessCardView(NovelAdVvBottomDetailBtnView view) {
		return view.cardView;
	}

	public static void callUpdateLayout(NovelAdVvBottomDetailBtnView view) {
		view.updateLayout();
	}

	public static boolean updatePressedFlag(NovelAdVvBottomDetailBtnView view, boolean value) {
		view.pressedFlag = value;
		return value;
	}

	public static ImageView accessCoverView(NovelAdVvBottomDetailBtnView view) {
		return view.coverView;
	}

	public static boolean updateLayoutListener(NovelAdVvBottomDetailBtnView view, boolean value) {
		view.layoutListener = value;
		return value;
	}

	@Override
	public int getLayoutId() {
		return R.layout.novel_view_ad_vv_bottom_detail_btn;
	}

	/** The button in the video ad's card: a rounded frame around the text. */
	public void applyCardStyle() {
		setBackgroundResource(R.drawable.novel_ad_vv_card_detail_btn_bg);
	}

	/** The text's day or night color. */
	public void refreshTheme() {
		// Both are opaque ARGB values; the first applies while isCompactMode returns true.
		setTextColor(isCompactMode() ? 0xFF2C4F99 : 0xFF3C76FF);
	}

	@Override
	public void registerListener() {
		CursorCloser.post(new AdTarget(this));
	}
	
	@Override
	public void startVideo() {
		boolean compact = isCompactMode();
		// Cleared before the try block, so the flag stays false even when the animation call
		// throws.
		this.layoutListener = false;
		try {
			// Colors are signed ARGB ints, so negative values are normal; compact mode picks the
			// first of each pair.
			int bgColor = compact ? 436207615 : 872415231;
			int pressedColor = compact ? -8965612 : -43751;
			NovelUtils.animateBackground(this.cardView, bgColor, pressedColor, 1000, new AdDispatcher(this));
		} catch (Exception e) {
			// Any failure is logged and swallowed, so startVideo returns normally.
			NovelLog.logError(e.toString());
		}
	}
}
