/*
 * Shows a new-user bonus card inside a reader layout and starts login when its claim button is
 * tapped. Given a root layout, the constructor looks up the card's views and registers itself as
 * the button's click listener. showBonus then makes the layout visible and stores the discount and
 * card data. refreshViews fills in the texts and image, recolors the card for the reader theme and
 * subscribes a login event listener. A click with card data present opens the login screen through
 * startLogin.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.anim.layer.AdViewFactory;

import org.json.JSONObject;

import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.detail.NovelLog;
import app.novel.detail.NovelStatLogger;
import novel.pay.preview.BonusLoginEventListener;
import app.reader.ReaderCardData;
import app.reader.ReaderManager;
import ad.response.ChapterInfo;

public class BonusPreviewManager implements View.OnClickListener{
    public Context context;
    public RelativeLayout rootLayout;
    public LinearLayout bgLayout;
    public ChapterInfo.DiscountInfo bonus;
    public TextView subTitleText;
    public NovelContainerImageView bonusImage;
    public TextView descText;
    public NovelReaderNewUserBonusView reclaimButton;
    /**
     * Card data from the last bindData call. Its login type is read on click, and if it is null
     * the click does nothing.
     */
    public ReaderCardData cardData;

    /**
     * Leaves rootLayout null, so hide, showBonus, findViews and applyTheme return at once on this
     * instance.
     */
    public BonusPreviewManager(Context context){
        this.context = context;
    }

    public BonusPreviewManager(Context context, RelativeLayout rootLayout) {
        this.context = context;
        this.rootLayout = rootLayout;
        findViews();
    }

    public void hide() {
        if (rootLayout == null) {
            return;
        }
        rootLayout.setVisibility(View.GONE);
    }

    public void showBonus(ChapterInfo.DiscountInfo discountInfo, ReaderCardData cardData) {
        // Both a discount and a root layout are required; otherwise the visibility and stored data
        // stay as they were.
        if (discountInfo == null || rootLayout == null) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
        bindData(discountInfo, cardData);
        refreshViews();
    }

    public void bindData(ChapterInfo.DiscountInfo discountInfo, ReaderCardData readerCardData) {
        bonus = discountInfo;
        cardData = readerCardData;
        if (cardData != null) {
            String extraInfo = cardData.extra;
            // Card extras are parsed as JSON only when non-empty. A parse failure is printed, and
            // the bind still keeps the stored discount and card data.
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject extraInfoJsonObj = new JSONObject(extraInfo);
                    long gid = extraInfoJsonObj.optLong("gid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void findViews() {
        if (rootLayout == null) {
            return;
        }
        bgLayout = (LinearLayout) rootLayout.findViewById(R.id.novel_bonus_bg);
        subTitleText = rootLayout.findViewById(R.id.novel_new_user_bonus_sub_title);
        bonusImage = rootLayout.findViewById(R.id.novel_new_user_bonus_image);
        LinearLayout descArea = rootLayout.findViewById(R.id.novel_new_user_bonus_desc_area);
        descText = rootLayout.findViewById(R.id.novel_new_user_bonus_desc_text);
        reclaimButton = rootLayout.findViewById(R.id.novel_new_user_bonus_reclaim_btn);
        if (reclaimButton != null) {
            reclaimButton.setOnClickListener(this);
        }
    }

    public final void applyTheme() {
        if (rootLayout == null) {
            return;
        }
        final Resources resources = rootLayout.getResources();
        if (resources == null) {
            return;
        }
        int bgColor;
        // The theme name comes back from callReaderMethod as an Object and is cast to String. The
        // matching below ignores case.
        String readerTheme = (String) ReaderManager.getInstance(this.context).callReaderMethod("getReaderTheme", new Object[0]);
        // Example: "DefaultDark" also matches and gives the black day color, "memory" uses the
        // reader's own background color, and any unlisted theme falls back to white.
        if (readerTheme.equalsIgnoreCase("defaultDark")) {
            bgColor = resources.getColor(R.color.novel_color_000000_day);
        } else if (readerTheme.equalsIgnoreCase("simple")
                || readerTheme.equalsIgnoreCase("gray")
                || readerTheme.equalsIgnoreCase("parchment")
                || readerTheme.equalsIgnoreCase("darkyellow")
                || readerTheme.equalsIgnoreCase("eye_friendly")
                || readerTheme.equalsIgnoreCase("memory")) {
            bgColor = ReaderManager.getInstance(this.context).getThemeBackgroundColor();
        } else {
            bgColor = resources.getColor(R.color.novel_color_ffffff_day);
        }
        // Title and description colors come from fixed resources whatever the theme; only the
        // background follows the theme.
        if (subTitleText != null) subTitleText.setTextColor(resources.getColor(R.color.novel_bonus_title_color));
        if (bgLayout != null) bgLayout.setBackgroundColor(bgColor);
        if (descText != null) descText.setTextColor(resources.getColor(R.color.novel_bonus_desc_color));
    }

    public void refreshViews() {
        if (bonus == null) {
            return;
        }
        // The show event is reported on every refresh that has a bonus, before any view is filled.
        NovelStatLogger.reportNewUserTask("show", "gift_sevendays_reader", "");
        if (subTitleText != null) subTitleText.setText(bonus.title);
        if (bonusImage != null) bonusImage.setImageUrl(bonus.imgUrl);
        if (descText != null) descText.setText(bonus.desc);
        if (reclaimButton != null) {
            reclaimButton.setBonusText(bonus.buttonDoc);
        }
        applyTheme();
        registerLoginEvent();
    }

    public void registerLoginEvent() {
        if (UbcUtils.DEBUG) {
            Log.d("BonusPreviewManager", "registerLoginEvent() called");
        }
        // Subscribes to BaseNovelEntry events keyed to this manager, handled by a
        // BonusLoginEventListener that wraps this instance.
        CursorCloser.subscribe(this, BaseNovelEntry.class, new BonusLoginEventListener(this));
    }

    @Override
    public void onClick(View view) {
        // Only the claim button is handled; any other view that uses this listener is ignored.
        if (view.getId() == R.id.novel_new_user_bonus_reclaim_btn) {
            if (this.cardData != null) {
                int loginType = cardData.loginType;
                startLogin(view.getContext(), loginType, "gift_sevendays_reader");
            }
        }
    }

    /**
     * Opens ReaderLoginActivity with request code 1004 in the extras. A loginType of -1 sets the
     * LOGIN_SOURCE extra to "novel_guest1dayfree", and any other value sets it to
     * "novel_mianfeidu".
     */
    public static void startLogin(Context context, int loginType, String source) {
        AdViewFactory.isNotSupported();
        boolean isOnlyMobileLogin;
        if (loginType == -1) {
            isOnlyMobileLogin = true;
        } else {
            isOnlyMobileLogin = false;
        }
        Intent loginIntent = new Intent(context, ReaderLoginActivity.class);
        loginIntent.putExtra("LOGIN_REQUEST_CODE", 1004);
        if (isOnlyMobileLogin) {
            source = "novel_guest1dayfree";
        } else {
            source = "novel_mianfeidu";
        }
        loginIntent.putExtra("LOGIN_SOURCE", source);
        // The new-task flag lets the launch work when the given context is not an Activity, such
        // as an application context.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
        NovelLog.logDebug("BonusPreviewManager", "onClicked() called. Not Login");
    }
}
