/*
 * A dialog view that lists rewards parsed from a JSON string and closes its host Activity when
 * either button is pressed. The constructor inflates the layout into this view, finds the child
 * views and then calls bindData. bindData fills the title, subtitle, button labels and a
 * RewardItemAdapter from the JSON, caps the list height for long lists, applies theme colors and
 * reports a show event. A scroll listener built with this view is attached to the list.
 */
package app.novel.floatguide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.browser.kernel.ReaderUtils;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.anim.layer.AdViewFactory;
import app.novel.theme.ThemeColorUtils;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class RewardDialogView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public View rootView;
    public View divLine;
    public TextView titleView;
    public TextView subtitleView;
    public ListView rewardList;
    public View gradientTop;
    public View gradientBottom;
    public TextView moreButton;
    public TextView knownButton;
    public View divLineVertical;

    public String rewardJson;
    public RewardItemAdapter adapter;
    public String moreUrl;

    /**
     * bindData must run last, because it reads the views found above and the rewardJson field set
     * just before it.
     */
    public RewardDialogView(Activity context, String rewardJson) {
        super(context);

        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);
        this.rootView = layout.findViewById(R.id.new_act_dlg_root);
        this.titleView = (TextView) layout.findViewById(R.id.new_act_title);
        this.subtitleView = (TextView) layout.findViewById(R.id.new_act_subtitle);
        this.rewardList = (ListView) layout.findViewById(R.id.new_act_reward_list);
        this.gradientTop = layout.findViewById(R.id.new_act_list_gradient_top);
        this.gradientBottom = layout.findViewById(R.id.new_act_list_gradient_bottom);
        this.rewardList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.moreButton = (TextView) layout.findViewById(R.id.new_act_reward_more);
        moreButton.setOnClickListener(this);
        this.knownButton = (TextView) layout.findViewById(R.id.new_act_reward_known);
        knownButton.setOnClickListener(this);
        this.divLine = layout.findViewById(R.id.new_act_div_line);
        this.divLineVertical = layout.findViewById(R.id.new_act_div_line_ver);

        this.rewardList.setOnScrollListener(new ScrollVisibilityListener(this));
        this.context = context;
        this.rewardJson = rewardJson;
        bindData();
    }

    /**
     * Static accessors that return one field of the given view; a null view throws
     * NullPointerException.
     */
    public static View getGradientBottom(RewardDialogView view) {
        return view.gradientBottom;
    }

    public static View getGradientTop(RewardDialogView view) {
        return view.gradientTop;
    }

    public static ListView getRewardList(RewardDialogView view) {
        return view.rewardList;
    }

    public static RewardItemAdapter getAdapter(RewardDialogView view) {
        return view.adapter;
    }

    public void bindData() {
        // A null or empty string finishes the host at once and returns before any adapter is set,
        // so the list stays empty.
        if (TextUtils.isEmpty(rewardJson)) {
            ((Activity) context).finish();
            return;
        }

        List<RewardItem2> rewardItemList = new ArrayList<>();

        JSONObject jo;
        try {
            // The same variable later holds each reward entry in turn, once the top-level fields
            // have been read.
            jo = new JSONObject(rewardJson);

            // optString returns an empty string for a missing key, so absent fields show as blank
            // text instead of failing.
            titleView.setText(jo.optString("title"));
            subtitleView.setText(jo.optString("totalRewardsText"));
            moreButton.setText(jo.optString("leftBtnText"));
            knownButton.setText(jo.optString("rightBtnText"));

            moreUrl = jo.optString("moreUrl");

            // A missing "rewards" array is allowed and leaves the list empty.
            JSONArray jaty = jo.optJSONArray("rewards");
            if (jaty != null) {
                for (int i = 0; i < jaty.length(); i++) {
                    // A non-object entry throws here. The catch below finishes the host, but
                    // bindData carries on, so the entries added before the failure are still shown
                    // and the show event is still reported.
                    jo = jaty.getJSONObject(i);
                    RewardItem2 rewardItem = new RewardItem2(this, null);
                    rewardItem.title = jo.optString("text");
                    rewardItem.subtitle = jo.optString("subtext");
                    rewardItemList.add(rewardItem);
                }
            }
        } catch (Exception e) {
            ((Activity) context).finish();
            e.printStackTrace();
        }

        adapter = new RewardItemAdapter(this);

        // With more than three rewards, for example four, the list gets the fixed 175dp dimension
        // as its height so it scrolls. Three or fewer keep the height set by the layout.
        if (rewardItemList.size() > 3) {
            int rewardListHeight = (int) getResources().getDimension(R.dimen.novel_dimens_175dp);
            // The cast relies on the list sitting inside a RelativeLayout in the inflated layout.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rewardList.getLayoutParams();
            rl.height = rewardListHeight;
            rewardList.setLayoutParams(rl);
        }

        // Items are assigned before setAdapter, so the list reads the filled collection on its
        // first layout.
        adapter.items = rewardItemList;
        rewardList.setAdapter(adapter);

        applyTheme();

        AdViewFactory.reportNovelEvent("835", "show", "view_rewards", "");
    }

    public void applyTheme() {
        // Each view is null-checked because findViewById returns null when an id is missing from
        // the layout.
        if (rootView != null) {
            rootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }

        if (titleView != null) {
            titleView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_000000));
        }

        if (moreButton != null) {
            moreButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_000000));
        }

        if (knownButton != null) {
            knownButton.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_000000));
        }

        if (subtitleView != null) {
            // The subtitle uses the day variant of the orange accent, while the title and both
            // buttons share the black text color.
            subtitleView.setTextColor(ThemeColorUtils.getColor(R.color.novel_color_ee6420_day));
        }

        if (gradientBottom != null) {
            gradientBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_bottom));
        }

        if (gradientTop != null) {
            gradientTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_top));
        }

        if (divLine != null) {
            divLine.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_e6e6e6));
        }

        if (divLineVertical != null) {
            divLineVertical.setBackgroundColor(ThemeColorUtils.getColor(R.color.novel_color_e6e6e6));
        }
    }

    /**
     * Only the two buttons have this listener set by this class. Every click still reaches the
     * finish at the end, and a click from any other id reports nothing.
     */
    @Override public void onClick(View v) {
        String ext = "";
        if (v.getId() == R.id.new_act_reward_more) {
            // moreUrl is replaced by the config marker's version, built from the current login
            // state, before it is opened in the light browser.
            moreUrl = app.novel.config.SdkProvider.getConfigMarker().buildQueryString(moreUrl, app.novel.reader.NovelUtils.isLoggedIn());
            NovelUtils.openLightBrowser(moreUrl);
            ext = "view_details";
            AdViewFactory.reportNovelEvent("835", "click", "view_rewards", ext);
        } else if (v.getId() == R.id.new_act_reward_known) {
            ext = "close";
            AdViewFactory.reportNovelEvent("835", "click", "view_rewards", ext);
        }

        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
