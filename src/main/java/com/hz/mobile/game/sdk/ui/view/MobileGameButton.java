package com.hz.mobile.game.sdk.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hz.wzsdk.core.bll.putStat.PutStatHelper;

/**
 * The play button of a game row: it opens the game's app when it is installed (reporting the
 * click to the put statistics of the menu it stands in), else it says the game is to be installed.
 */
public class MobileGameButton extends AppCompatTextView {

    private String packageName;
    private int gameId;
    private int menuIndex;

    public MobileGameButton(Context context) {
        this(context, null);
    }

    public MobileGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> play());
    }

    public void bindData(String packageName, int gameId, String name, String icon, String brief, int menuIndex) {
        this.packageName = packageName;
        this.gameId = gameId;
        this.menuIndex = menuIndex;
        setText(launchIntent() != null ? "开始玩" : "去下载");
        setContentDescription(name);
    }

    private Intent launchIntent() {
        if (packageName == null || packageName.isEmpty()) {
            return null;
        }
        return getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private void play() {
        Intent intent = launchIntent();
        if (intent == null) {
            return;
        }
        PutStatHelper.getInstance().reportGameEnter(String.valueOf(gameId), menuIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
