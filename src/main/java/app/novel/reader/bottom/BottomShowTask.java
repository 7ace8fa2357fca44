/*
 * Runnable that moves a BottomTipView to the bottom type given at construction, setting its mode
 * and text, then arranging its icons and text layout. Icon visibility and alpha are reset only
 * when the shown type changes and the tip is not closed. Type 0 restores the default text, types 0
 * and 1 keep the normal text visible, and type 2 hides that text, fades the first icon, bounces
 * the second and posts a ShowViewTask to the container after 5000 ms.
 */
package app.novel.reader.bottom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.anim.layer.AdViewFactory;

import app.novel.detail.NovelLog;

public class BottomShowTask implements Runnable {
    public final BottomTipView tipView;
    public final int bottomType;
    public final String text;
    public final boolean hasAd;

    public BottomShowTask(BottomTipView tipView, int bottomType, String text, boolean hasAd) {
        this.tipView = tipView;
        this.bottomType = bottomType;
        this.text = text;
        this.hasAd = hasAd;
    }

    @Override
    public void run() {
        // A type-0 request is dropped while the mode is nonzero: mode 2 with bottomType 0 does
        // nothing, while any nonzero type always proceeds if the container exists.
        if (BottomTipView.getContainer(this.tipView) != null && (BottomTipView.getMode(this.tipView) == 0 || this.bottomType != 0)) {
            NovelLog.logDebug("NovelNewActUtils", "show, bottomType =  " + this.bottomType);
            this.tipView.mode = this.bottomType;
            this.tipView.setBottomText(this.text);
            if (BottomTipView.getShownType(this.tipView) != this.bottomType && !BottomTipView.isClosed(this.tipView)) {
                if (TextUtils.equals("yunying", this.tipView.sourceType)) {
                    AdViewFactory.logEvent("1022", "show", "readpage", "noad", "novel", "yunying", null);
                }
                if (BottomTipView.getFirstIcon(this.tipView) != null) {
                    ImageView firstIcon = BottomTipView.getFirstIcon(this.tipView);
                    int i;
                    // Types 0 and 1 hide the icons with View.GONE (8); other types make them
                    // View.VISIBLE (0).
                    if (this.bottomType == 0 || this.bottomType == 1) {
                        i = 8;
                    } else {
                        i = 0;
                    }
                    firstIcon.setVisibility(i);
                    // First icon starts opaque and the second transparent, the starting state for
                    // the type-2 fade and bounce.
                    BottomTipView.getFirstIcon(this.tipView).setAlpha(1.0f);
                }
                if (BottomTipView.getSecondIcon(this.tipView) != null) {
                    ImageView secondIcon = BottomTipView.getSecondIcon(this.tipView);
                    int i2;
                    if (this.bottomType == 0 || this.bottomType == 1) {
                        i2 = 8;
                    } else {
                        i2 = 0;
                    }
                    secondIcon.setVisibility(i2);
                    BottomTipView.getSecondIcon(this.tipView).setAlpha(0.0f);
                    // Icon type is recorded only when the second icon exists.
                    BottomTipView.setIconType(this.tipView, this.bottomType);
                }
            }
            // Types 0 and 1 show the text layout; type 2 swaps it for the icons.
            switch (this.bottomType) {
                case 0:
                    // Type 0 discards the text passed in and shows the view's default text.
                    this.tipView.setBottomText(BottomTipView.getDefaultText(this.tipView));
                    if (BottomTipView.getNormalText(this.tipView) == null) {
                        return;
                    }
                    break;
                case 1:
                    if (BottomTipView.getNormalText(this.tipView) == null) {
                        return;
                    }
                    break;
                case 2:
                    // Type 2 needs an open tip, all four views and hasAd; otherwise it returns
                    // with mode and text already updated.
                    if (BottomTipView.isClosed(this.tipView) || BottomTipView.getNormalText(this.tipView) == null || BottomTipView.getContainer(this.tipView) == null || BottomTipView.getSecondIcon(this.tipView) == null || BottomTipView.getFirstIcon(this.tipView) == null || !this.hasAd) {
                        return;
                    }
                    BottomTipView.getNormalText(this.tipView).setVisibility(View.GONE);
                    // ShowViewTask gets this task and runs on the container after 5000 ms.
                    BottomTipView.getContainer(this.tipView).postDelayed(new ShowViewTask(this), 5000L);
                    this.tipView.fadeOut(BottomTipView.getFirstIcon(this.tipView));
                    this.tipView.playBounceAnimation(BottomTipView.getSecondIcon(this.tipView));
                    return;
                default:
                    return;
            }
            // Reached only by types 0 and 1 once the normal text is known to be non-null.
            BottomTipView.getNormalText(this.tipView).setVisibility(View.VISIBLE);
        }
    }
}
