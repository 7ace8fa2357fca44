package com.hz.wzsdk.wzactivities.bll;

import android.content.Context;

import com.hz.mobile.game.sdk.ui.fragments.game.GameGameDetailsFragment;
import com.hz.mobile.game.sdk.ui.fragments.home.GameHallFragment;
import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.mobile.game.sdk.ui.fragments.play.GamePlayRecordContainerFragment;
import com.hz.mobile.game.sdk.ui.fragments.ranks.GameRanksFragment;
import com.hz.mobile.game.sdk.ui.fragments.record.GameRewardRecordFragment;
import com.hz.mobile.game.sdk.ui.fragments.search.GameSearchFragment;
import com.hz.task.sdk.ui.collection.TaskCollectFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.quick.QuickRouter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.wzactivities.collectluck.ui.CollectLuckFragment;
import com.hz.wzsdk.wzactivities.dose.ui.UserDoseFragment;
import com.hz.wzsdk.wzactivities.kanjia.ui.KanJiaFragment;
import com.hz.wzsdk.wzactivities.look.ui.LookLookFragment;
import com.hz.wzsdk.wzactivities.lucky.ui.LuckyTestFragment;
import com.hz.wzsdk.wzactivities.million.ui.MillionJackPotFragment;
import com.hz.wzsdk.wzactivities.redpocket.ui.RedPocketGroupFragment;
import com.hz.wzsdk.wzactivities.shake.ui.ShakeFragment;
import com.hz.wzsdk.wzactivities.videotask.ui.VideoTaskFragment;

/**
 * Router of the activity pages (com.hz.wzsdk.wzactivities) and the game hall (com.hz.mobile.game).
 * Each activity page is opened by the code that its own head view reports for it.
 */
public class ActivitiesQuickProcessor extends QuickRouter {

    @Override
    public boolean canHandle(Context context, String optCode, String params, QuickManager.OperateCallback callback) {
        BaseCoreFragment fragment = createFragment(context, optCode, params, callback);
        if (fragment == null) {
            return false;
        }
        navigate(fragment, new int[]{}, params);
        return true;
    }

    @Override
    public boolean needsActivity() {
        return false;
    }

    @Override
    public BaseCoreFragment createFragment(Context context, String optCode, String params, QuickManager.OperateCallback callback) {
        if (optCode == null) {
            return null;
        }
        switch (optCode) {
            case "OPEN_MILLION_JACKPOT":
                return MillionJackPotFragment.newInstance();
            case "OPEN_LOOK_GIFT_EARN":
                return new LookLookFragment();
            case "OPEN_LUCKY_LOOK_GIFT_EARN":
                return LuckyTestFragment.newInstance();
            case "OPEN_CPL_LOOK_GIFT_EARN":
                return VideoTaskFragment.newInstance();
            case "OPEN_VIDEO_ACTIVITIE":
                return UserDoseFragment.newInstance();
            case "OPEN_SHAKE_ACT":
                return ShakeFragment.newInstance();
            case "OPEN_KANJIA_KING":
                return KanJiaFragment.newInstance();
            case "OPEN_FUKA_COLLECT":
                return new CollectLuckFragment();
            case "OPEN_ALIPAY_RED_POCKET_GROUP":
                return RedPocketGroupFragment.newInstance();
            case "BQGAME_MAIN":
            case "GAME_MAIN":
                return new GameHallFragment();
            case "GAME_MISSION_HALL":
                return new GameMissionFragment();
            case "GAME_SEARCH":
                return new GameSearchFragment();
            case "GAME_PLAY_RECORD_ON":
                return GamePlayRecordContainerFragment.newInstance(0);
            case "GAME_PLAY_RECORD_OFF":
                return GamePlayRecordContainerFragment.newInstance(1);
            case "GAME_REWARD_RECORD":
                return GameRewardRecordFragment.newInstance();
            case "GAME_PROFIT_RANK":
            case "GAME_HOT_RANK":
            case "GAME_NEW_RANK":
            case "GAME_RICH_RANK":
                return new GameRanksFragment();
            case "GAME_MY_COLLECT":
                // the tree's "my favourites" page, whose rows (GameCollectListBean) the game's
                // CollectPresenter also reads
                return TaskCollectFragment.newInstance();
            case "GAME_GAME_DETAILS":
                return GameGameDetailsFragment.newInstance(params);
            default:
                return null;
        }
    }
}
