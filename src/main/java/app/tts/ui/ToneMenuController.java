/*
 * Drives the text-to-speech voice menu, which has eight tone views and an AI multi-role switch,
 * through a lazily created singleton. show() builds the menu from a launcher plugin view, finds
 * its parts by tag and selects the stored speaker; the other view methods read the fields it
 * fills. Clicks go through onClick. A tone view saves its choice with selectTone and restyles with
 * selectToneView. The switch toggles the AI role and may start a timed task whose ticks and end
 * come back through onTick and onFinish. refreshView and setMultiRoleEnabled rebuild the switch
 * area from TtsManager state and TtsConfigStore.
 */
package app.tts.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.browser.kernel.ReaderUtils;
import app.imageloader.AppUtils2;
import app.context.AppContext;
import app.navigation.ReaderNavigator;
import app.navigation.TtsPlaybackController;
import app.reader.tts2.VoiceMessageSender;
import app.provider.util.StringUtils2;
import app.reader.ReaderFlags;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.reader.book.util.ThreadUtils;
import app.reader.callback.PageEventListener;
import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.reader.control.TtsManager;
import app.novel.config.SdkProvider;
import app.reader.menu.ReaderHelper;
import app.reader.tail.TimerCallback;
import app.reader.tail.TtsConfigStore;
import app.reader.tail.VoiceConfig2;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ToneMenuController implements View.OnClickListener, TimerCallback {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * controller.
     */
    public static volatile ToneMenuController instance;
    public View toneMenuView;
    public View toneListView;
    public List<VoiceConfig2> voiceConfigs;
    public ViewGroup toneSelectView;
    /**
     * show fills this with eight views. Slots 0-3 and slots 4-7 hold the same four speakers: a
     * stored speaker s (0-3) maps to slot s, or to slot s + 4 when TtsConfigStore.isTypeOne()
     * holds.
     */
    public View[] toneViews;
    /**
     * The tone view currently marked as chosen, whose child 1 is the marker shown only on the
     * selected view. setMultiRoleEnabled(true) clears it to null, and its false branch restores it
     * from the stored speaker.
     */
    public ViewGroup selectedGroup;
    public ViewGroup multiRoleView;
    public TextView subTitleView;
    public CheckBox multiRoleSwitch;
    public PageEventListener voiceAnimView;
    public ImageView vipTagIcon;
    public TextView tryListenView;
    /**
     * Callback passed to the launcher's showTailAd in playTone. It is created in the constructor
     * and recreated in playTone if it is null.
     */
    public SpeedMenuClickListener toneCallback;
    public boolean pendingRefresh = false;
    public boolean showHint = true;

    /**
     * Turns the AI role off, then asks the launcher to show its tail ad for the given mode.
     * Nothing is shown unless the reader controller has a voice play manager. mode is 1 or 2 when
     * called from onFinish, or a play type below 101 when called from the switch click, where
     * switchType is true.
     */
    public void playTone(int mode, boolean switchType) {
        ReaderNavigator.getInstance().captureState();
        setAiRole(false);
        ReadController ttsController = (ReadController) ReaderBridge.instance;
        if (ttsController.voicePlayManager != null) {
            if (this.toneCallback == null) {
                this.toneCallback = new SpeedMenuClickListener(this, null);

            }

            ReaderViewBridge launcher = ReaderManager.getInstance(AppContext.getApplication()).readerLauncher;
            if (launcher != null) {
                launcher.showTailAd(mode, this.toneCallback, switchType);
            }
        }
    }

    /**
     * Saves a tone slot to the config. Slots 0-3 save type false with role value "0", and show
     * toast 1 when the network type is 0. Slots 4-7 cancel a pending TTS task, save type true with
     * value "1", and fold the slot into 0-3. Example: slot 6 stores speaker "2" and sends ("1",
     * "2"). Only stored state changes here; selectToneView restyles the views.
     */
    public final void selectTone(int index) {
        String value;
        if (index <= 3) {
            if (AppUtils2.getNetworkType(AppContext.getApplication()) == 0) {
                ReaderViewBridge launcher = ReaderManager.getInstance(AppContext.getApplication()).readerLauncher;
                if (launcher != null) {
                    launcher.showTtsToast(1);
                }
            }
            TtsConfigStore.saveType(false);
            value = "0";
        } else {
            TtsManager.getInstance().cancelPendingTask();
            index %= 4;
            TtsConfigStore.saveType(true);
            value = "1";
        }
        String indexString = String.valueOf(index);

        VoiceMessageSender.getInstance().sendRoleSelected(value, indexString);
        // onClick saves true here when it turns the AI role on; a plain tone pick resets it to
        // false.
        TtsManager.getInstance().saveHandSelectType(false);
        TtsConfigStore.saveString("speaker", "" + index);
        ReaderNavigator.getInstance().refresh();
    }

    /**
     * Defers the refresh through ThreadUtils.postDelayed2 with zero delay instead of running
     * RefreshRunnable inline.
     */
    public final void refreshDelayed() {
        ThreadUtils.postDelayed2(new RefreshRunnable(this), 0L);
    }

    /**
     * Resets every text child of slots 4-7 to colour NC3, normal weight and the unselected
     * background, which has a night variant in night mode. Only when aiMode is true and the
     * selected view is a RelativeLayout does its text become NC1 and bold with the selected
     * background. Slots 0-3 are not touched here. In day mode both states use the same drawable
     * name, so only colour and weight differ.
     */
    public final void updateToneStyles(boolean aiMode) {
        Drawable background;
        TextView textView;
        String name;
        RelativeLayout layout;
        for (int i = 4; i < this.toneViews.length; i++) {
            View view = this.toneViews[i];
            if (view instanceof RelativeLayout) {
                layout = (RelativeLayout) view;
                for (int j = 0; j < layout.getChildCount(); j++) {
                    View child = layout.getChildAt(j);
                    if (child instanceof TextView) {
                        textView = (TextView) child;
                        AppContext.getApplication();
                        textView.setTextColor(NovelUtils.getColor(R.color.NC3));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        if (SdkProvider.isNightMode()) {
                            name = "novel_tts_tone_background_night_unselect";
                        } else {
                            name = "novel_tts_tone_background";
                        }
                        background = ReaderHelper.getNovelDrawable(name);
                        textView.setBackground(background);
                    }
                }
            }
        }
        if (this.selectedGroup != null && aiMode && this.selectedGroup instanceof RelativeLayout) {
            View textView2;
            for (int index = 0; index < this.selectedGroup.getChildCount(); index++) {
                textView2 = this.selectedGroup.getChildAt(index);
                if (textView2 instanceof TextView) {
                    TextView tabTextView = (TextView) textView2;
                    AppContext.getApplication();
                    tabTextView.setTextColor(NovelUtils.getColor(R.color.NC1));
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if (SdkProvider.isNightMode()) {
                        name = "novel_tts_tone_background_night_select";
                    } else {
                        name = "novel_tts_tone_background";
                    }
                    background = ReaderHelper.getNovelDrawable(name);
                    tabTextView.setBackground(background);
                }
            }
        }
    }

    /**
     * Schedules a refresh, and records that one is pending, only while TtsManager's AI role flag
     * is set.
     */
    public void checkAiRole() {
        if (TtsManager.getInstance().aiRole) {
            refreshDelayed();
            this.pendingRefresh = true;
        }
    }

    /**
     * Keeps the in-memory AI flag and the persisted checkbox key in step; enabling also stores
     * type false.
     */
    public final void setAiRole(boolean enable) {
        TtsManager.getInstance().aiRole = enable;
        if (enable) {
            TtsConfigStore.saveType(false);
        }
        TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", enable);
    }

    // TimerCallback 实现
    @Override
    public void onFinish(int from) {
        // Called when the timed task started by startTtsTask ends; from is the type passed to it
        // there. The checkbox key is cleared first. Then 102 replays through playTone mode 1 and
        // 103 through mode 2; any other value only refreshes the view.
        TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);
        if (from == 102) {
            playTone(1, false);
        } else if (from == 103) {
            playTone(2, false);
        }
        refreshView();
    }

    /**
     * Only the remaining seconds are used, and the subtitle is rewritten on every tick.
     */
    @Override
    public void onTick(int totalSeconds, int remaining) {
        updateCountdown(remaining);
    }

    /**
     * Moves the selection to a tone view. A null group is looked up as toneViews[index]. A
     * negative or out-of-range index, or a slot that is not a ViewGroup, leaves it null and
     * nothing happens; re-picking the current view also does nothing. The previous view loses its
     * marker (child 1), and its text children from position 4 on get colour NC3. They also get the
     * unselected background, but only when index is above 3. updateToneStyles and refreshView then
     * finish the restyle.
     */
    public final void selectToneView(int index, ViewGroup group) {
        View view;
        if (group == null && index >= 0) {
            view =  (index < this.toneViews.length && (this.toneViews[index] instanceof ViewGroup) )? (ViewGroup)this.toneViews[index] : null;
            group = (ViewGroup) view;
        }
        if (group != null && this.selectedGroup != group) {

            ViewGroup previous = this.selectedGroup;
            TextView textView;
            boolean highQuality = index > 3;
            this.selectedGroup = group;
            String name;
            if (previous != null && previous.getChildAt(1) != null) {
                previous.getChildAt(1).setVisibility(View.GONE);
                int i = 4;
                while (i < previous.getChildCount()) {
                    view = previous.getChildAt(i);
                    if (view instanceof TextView) {
                        textView = (TextView) view;
                        AppContext.getApplication();
                        textView.setTextColor(NovelUtils.getColor(R.color.NC3));
                        if (highQuality) {
                            if (SdkProvider.isNightMode()) {
                                name = "novel_tts_tone_background_night_unselect";
                            } else {
                                name = "novel_tts_tone_background";
                            }
                            Drawable background = ReaderHelper.getNovelDrawable(name);
                            textView.setBackground(background);
                        }
                    }
                    i++;
                }
            }
            updateToneStyles(highQuality);
            refreshView();
        }
    }

    /**
     * Rebuilds the multi-role area from TtsManager's current state and returns at once until show
     * has built the menu. hasAd is overwritten with the playback controller's readiness before it
     * is read. When it is true but enabled is false, the switch is unchecked and the members-only
     * hint is shown.
     */
    public final void refreshView() {
        if (this.toneMenuView == null) {
            return;
        }
        ReaderFlags state = TtsManager.getInstance().currentTtsState();
        state.hasAd = TtsPlaybackController.getInstance().isReadyToSpeak();
        if (state.hasAd) {
            this.multiRoleView.setVisibility(View.VISIBLE);
            this.toneListView.setVisibility(View.VISIBLE);
            if (!state.enabled) {
                this.multiRoleSwitch.setChecked(false);
                this.setMultiRoleEnabled(false);
                this.subTitleView.setText("智能识别小说角色，会员专享特权");
                return;
            }
            this.multiRoleSwitch.setChecked(true);
            if (state.enabled) {
                this.tryListenView.setVisibility(View.GONE);
                this.vipTagIcon.setSelected(true);
                this.refreshDelayed();
                // When enabled, the subtitle ends with state.tag as the remaining-time text, and
                // the AI area then follows the persisted checkbox.
                this.subTitleView.setText(StringUtils2.newBuilder("会员专享AI多角色朗读特权，还剩下").append(state.tag).toString());
                if (TtsManager.getInstance().isAiCheckboxChecked()) {
                    this.setMultiRoleEnabled(true);
                } else {
                    this.setMultiRoleEnabled(false);
                }
                return;
            } else {
                this.vipTagIcon.setSelected(false);
                this.tryListenView.setVisibility(View.VISIBLE);
                int selectedType = TtsManager.getInstance().resolvePlayType(false);
                if (selectedType != 102 && selectedType != 1 && selectedType != 103) {
                    this.tryListenView.setVisibility(View.INVISIBLE);
                    this.multiRoleSwitch.setChecked(false);
                    this.setMultiRoleEnabled(false);
                    this.subTitleView.setText("智能识别小说角色，会员专享特权");
                    return;
                }
                if (TtsManager.getInstance().isAiCheckboxChecked()) {
                    this.setMultiRoleEnabled(true);
                    int time = TtsManager.getInstance().currentMode;
                    if (time <= 0) {
                        if (selectedType == 102) {
                            time = TtsManager.getInstance().getRemainingTime(true);
                        } else if (selectedType == 103) {
                            time = TtsManager.getInstance().getRemainingTime(false);
                        }
                    }
                    this.updateCountdown(time);
                    return;
                } else {
                    TtsManager.getInstance().saveBoolean("key_tts_ai_checkbox_checked", false);
                    this.subTitleView.setText("智能识别小说角色，会员专享特权");
                }
            }
            this.setMultiRoleEnabled(false);
            return;
        }
        // Not ready to speak: hide both the multi-role area and the tone list, and leave AI mode
        // off.
        this.multiRoleView.setVisibility(View.GONE);
        this.toneListView.setVisibility(View.GONE);
        this.setMultiRoleEnabled(false);
    }

    /**
     * Handles the multi-role switch and the eight tone views. The CheckBox has already toggled
     * itself when this runs, so every switch branch sets its checked state explicitly.
     */
    @Override
    public void onClick(View view) {
        ViewGroup group;
        if (view == this.multiRoleSwitch) {
            ReaderFlags taskState = TtsManager.getInstance().currentTtsState();
            taskState.hasAd = TtsPlaybackController.getInstance().isReadyToSpeak();
            if (taskState.enabled) {
                // Turning AI off clears the AI flag and the hand-select flag, and restores the
                // type from isMultiOfflineType. refreshView must run before the scan below: its
                // setMultiRoleEnabled(false) path re-selects the stored speaker's view, and the
                // scan then checks that view against slots 4-7 to choose the style.
                if (TtsManager.getInstance().isAiCheckboxChecked()) {
                    VoiceMessageSender.getInstance().sendClickMultiRoles(String.valueOf(false));
                    this.setAiRole(false);
                    this.refreshDelayed();
                    TtsManager.getInstance().saveHandSelectType(false);
                    TtsConfigStore.saveType(TtsConfigStore.isMultiOfflineType());
                    this.refreshView();
                    boolean isHighQuality = false;
                    if (this.selectedGroup != null) {
                        int i = 4;
                        while (i < this.toneViews.length) {
                            if (this.toneViews[i] == this.selectedGroup) {
                                isHighQuality = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                    this.updateToneStyles(isHighQuality);
                    ReaderNavigator.getInstance().refresh();

                } else {
                    VoiceMessageSender.getInstance().sendClickMultiRoles(String.valueOf(true));
                    // Turning AI on depends on the play type. Type 0 keeps AI off. Types 1 to 100
                    // go through playTone with switchType true. Types 101 and above enable the AI
                    // role, and 102 or 103 also start a timed task with the seconds from
                    // getRemainingTime(true) or getRemainingTime(false).
                    int selectedType = TtsManager.getInstance().resolvePlayType(false);
                    // Clears the selected look from slots 4-7 before any branch runs, since AI
                    // mode leaves no tone view selected.
                    this.updateToneStyles(false);
                    if (selectedType == 0) {
                        this.setAiRole(false);
                        this.refreshView();
                        ReaderNavigator.getInstance().refresh();

                    } else if (selectedType < 101) {
                        this.playTone(selectedType, true);
                    } else {
                        TtsConfigStore.saveType(TtsConfigStore.isTypeOne());
                        TtsManager.getInstance().saveHandSelectType(true);
                        this.setAiRole(true);
                        int seconds;
                        if (selectedType == 102) {
                            seconds = TtsManager.getInstance().getRemainingTime(true);
                            this.startTtsTask(seconds, selectedType);
                        } else if (selectedType == 103) {
                            seconds = TtsManager.getInstance().getRemainingTime(false);
                            this.startTtsTask(seconds, selectedType);
                        }

                        this.refreshView();
                        ReaderNavigator.getInstance().refresh();

                    }
                }
                // Records that the switch was used, whichever way it moved.
                TtsManager.getInstance().saveBoolean("key_tts_isSwitchClickOpen", true);
            } else {
                // Undoes the CheckBox's own toggle when the state is not enabled.
                this.multiRoleSwitch.setChecked(false);
            }
            return;
        }
        // Re-clicking the chosen tone does nothing.
        if (this.selectedGroup == view) {
            return;
        }
        // Finds which slot was clicked. AI mode is switched off before the new tone is saved and
        // shown.
        for (int i = 0; i < this.toneViews.length; i++) {
            View child = this.toneViews[i];
            if (child instanceof  ViewGroup) {
                group = (ViewGroup) child;
                if (view == child) {
                    if (TtsManager.getInstance().isAiCheckboxChecked()) {
                        setAiRole(false);
                        refreshDelayed();
                    }
                    selectTone(i);
                    selectToneView(i, group);
                    return;
                }
            }

        }
    }

    /**
     * With refreshOnly and an existing menu, only refreshView runs; otherwise the menu is rebuilt
     * from the launcher's GET_TONE_MENU_VIEW plugin view. Voice configs are loaded first, because
     * getToneName needs at least four of them to label the views. The view tree passes parts
     * through tags: the menu's tag is the content view, and the content view's tag is the tone
     * list.
     */
    public void show(boolean refreshOnly) {
        if (!TtsConfigStore.loaded || this.voiceConfigs == null) {
            AppContext.getApplication();
            TtsConfigStore.loadConfigs();
            this.voiceConfigs = VoicePlayManager.getOnlineVoices();
        }

        if (this.toneMenuView != null && refreshOnly) {
            this.refreshView();
            return;
        }

        ReaderViewBridge launcher = ReaderManager.getInstance(AppContext.getApplication()).readerLauncher;

        if (launcher != null) {
            this.toneMenuView = launcher.createPluginView("GET_TONE_MENU_VIEW", null);
            if (this.toneMenuView.getTag() instanceof View) {
                View contentView = (View)this.toneMenuView.getTag();
                if (contentView.getTag() instanceof ViewGroup) {
                    this.toneListView = (ViewGroup)contentView.getTag();
                }

                this.toneSelectView = (ViewGroup)contentView.findViewWithTag("tone_select_view");
                this.multiRoleView = (ViewGroup)contentView.findViewWithTag("multi_role_view");
                // Slot order matters, because selectTone, getToneName and updateToneStyles treat
                // 0-3 and 4-7 as two groups of the same four speakers.
                this.toneViews = new View[8];
                this.toneViews[0] = this.toneSelectView.findViewWithTag("rl_tone_high_male");
                this.toneViews[1] = this.toneSelectView.findViewWithTag("rl_tone_high_female");
                this.toneViews[2] = this.toneSelectView.findViewWithTag("rl_tone_normal_male");
                this.toneViews[3] = this.toneSelectView.findViewWithTag("rl_tone_normal_female");
                this.toneViews[4] = this.toneSelectView.findViewWithTag("rl_tone_high_male_low");
                this.toneViews[5] = this.toneSelectView.findViewWithTag("rl_tone_high_female_low");
                this.toneViews[6] = this.toneSelectView.findViewWithTag("rl_tone_normal_male_low");
                this.toneViews[7] = this.toneSelectView.findViewWithTag("rl_tone_normal_female_low");
                for (int i = 0; i < this.toneViews.length; ++i) {
                    View child = this.toneViews[i];
                    // Every slot sends clicks to onClick, and the text children of RelativeLayout
                    // slots are labelled with getToneName(i).
                    child.setOnClickListener(this);
                    if (child instanceof RelativeLayout) {
                        RelativeLayout group = (RelativeLayout)child;

                        for (int j = 0; j < group.getChildCount(); ++j) {
                            View textChild = group.getChildAt(j);
                            if (textChild instanceof TextView) {
                                ((TextView) textChild).setText(this.getToneName(i));
                            }
                        }
                    }
                }

                this.multiRoleView.findViewWithTag("layoutMRTRoot");
                this.multiRoleView.findViewWithTag("viewLine");
                TextView textTitle = (TextView)this.multiRoleView.findViewWithTag("textTitle");
                this.voiceAnimView = (PageEventListener)this.multiRoleView.findViewWithTag("image_voice_anim");
                this.multiRoleSwitch = (CheckBox)this.multiRoleView.findViewWithTag("checkbox_muti_role_switch");
                this.subTitleView = (TextView)this.multiRoleView.findViewWithTag("text_sub_title");
                this.vipTagIcon = (ImageView)this.multiRoleView.findViewWithTag("image_user_vip_tag");
                this.tryListenView = (TextView)this.multiRoleView.findViewWithTag("text_try_listen");
                this.multiRoleSwitch.setOnClickListener(this);
            }
        }

        // Restores the stored speaker. A negative value becomes 0, and type one moves it into
        // slots 4-7; for example, speaker 1 becomes slot 5.
        int speaker = Math.max(TtsConfigStore.getSpeaker(), 0);
        if (TtsConfigStore.isTypeOne()) {
            speaker = speaker % 4 + 4;
        }

        this.selectToneView(speaker, null);
    }

    /**
     * Loads the voice configs if the store has not done so yet and prepares the ad callback, so
     * getToneName has data before any menu exists.
     */
    public ToneMenuController() {
        if (!TtsConfigStore.loaded) {
            AppContext.getApplication();
            TtsConfigStore.loadConfigs();
        }

        this.voiceConfigs = VoicePlayManager.getOnlineVoices();
        this.toneCallback = new SpeedMenuClickListener(this, null);
    }

    /**
     * These static forwarders let code holding a controller reference reach its members.
     */
    public static void startTtsTaskOf(ToneMenuController controller, int seconds, int type) {
        controller.startTtsTask(seconds, type);
    }

    public static void refreshViewOf(ToneMenuController controller) {
        controller.refreshView();
    }

    public static CheckBox multiRoleSwitchOf(ToneMenuController controller) {
        return controller.multiRoleSwitch;
    }

    public static void setAiRoleOf(ToneMenuController controller, boolean enable) {
        controller.setAiRole(enable);
    }

    /**
     * The unlocked check skips synchronization once the instance exists; the locked check stops
     * two threads from both constructing it.
     */
    public static ToneMenuController getInstance() {
        if (instance == null) {
            synchronized (ToneMenuController.class) {
                if (instance == null) {
                    instance = new ToneMenuController();
                }
            }
        }

        return instance;
    }

    /**
     * Starts a timed TTS task that reports to the singleton through onTick and onFinish. Listeners
     * registered for this class are removed before the singleton is added again. The task starts
     * only while the current state is not enabled. It uses the static instance rather than this.
     */
    public final void startTtsTask(int seconds, int type) {
        TtsManager.getInstance().removeListener(instance.getClass());
        ReaderFlags state = TtsManager.getInstance().currentTtsState();
        if (!state.enabled) {
            TtsManager.getInstance().addListener(instance);
            TtsManager.getInstance().startTask(seconds, type);
        }
    }

    /**
     * Applies an AI setting given as text: "true" (any case) picks the stored speaker's slot in
     * 4-7, and anything else, null included, picks its slot in 0-3. Example: "true" with stored
     * speaker 2 gives slot 6, which selectTone saves as type true and speaker "2".
     */
    public void applyAiRoleSetting(String value) {
        boolean enable = Boolean.parseBoolean(value);
        int index = Math.max(0, TtsConfigStore.getSpeaker()) % 4;
        if (enable) {
            index += 4;
        }
        selectTone(index);
        // toneViews exist once the tone menu was shown; before that only the choice is stored.
        if (toneViews != null && index < toneViews.length && toneViews[index] instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) toneViews[index];
            if (TtsManager.getInstance().isAiCheckboxChecked()) {
                setAiRole(false);
                refreshDelayed();
            }
            selectToneView(index, group);
        }
    }

    /**
     * Splits seconds into minutes and seconds; for example, 125 gives 2 and 5. The last argument
     * is true in day mode. Nothing happens until show has set the subtitle view.
     */
    public void updateCountdown(int totalSeconds) {
        if (this.subTitleView == null) return;
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        this.subTitleView.setText(ReaderUtils.buildCountdownText(minute, second, !SdkProvider.isNightMode()));
    }

    /**
     * Switches the menu between AI multi-role mode and single-tone mode, and sends the name now
     * shown through sendUpdateToneText. Enabling shows the tone list, plays the voice animation
     * for the theme (1 for night, 0 for day), checks the switch, hides the selected view's marker
     * and clears the selection. Disabling reverses each of these steps.
     */
    public void setMultiRoleEnabled(boolean enable) {
        if (enable) {
            TtsManager.getInstance().currentTtsState().hasAd = TtsPlaybackController.getInstance().isReadyToSpeak();
            this.toneListView.setVisibility(View.VISIBLE);
            this.voiceAnimView.onPageSelected(SdkProvider.isNightMode() ? 1 : 0);
            this.multiRoleSwitch.setChecked(true);
            if (this.selectedGroup != null && this.selectedGroup.getChildAt(1) != null) {
                this.selectedGroup.getChildAt(1).setVisibility(View.GONE);
            }
            this.selectedGroup = null;
            VoiceMessageSender.getInstance().sendUpdateToneText("AI多角色");
        } else {
            this.voiceAnimView.onPageScrolled(SdkProvider.isNightMode() ? 1 : 0);
            this.toneListView.setVisibility(View.GONE);
            this.multiRoleSwitch.setChecked(false);
            // A stored speaker of -1 becomes 0, and type one then adds 4, so speaker 3 maps to
            // slot 7. That slot sets both the reported name and the view re-selected when none is
            // selected.
            int index = TtsConfigStore.getSpeaker();
            if (index == -1) {
                index = 0;
            }

            if (TtsConfigStore.isTypeOne()) {
                index += 4;
            }

            VoiceMessageSender.getInstance().sendUpdateToneText(this.getToneName(index));
            if (this.selectedGroup == null && this.toneViews[index] instanceof ViewGroup) {
                this.selectedGroup = (ViewGroup)this.toneViews[index];
            }

            if (this.selectedGroup != null && this.selectedGroup.getChildAt(1) != null) {
                this.selectedGroup.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }


    public final String getToneName(int index) {
        String name;
        // Names need at least four configs. Slots 0-3 show displayName, slots 4-7 (the ordinary
        // voices) show displayNameOff of config index % 4, so 5 uses config 1. Any other case yields "".
        if (index >= 0 && this.voiceConfigs != null && this.voiceConfigs.size() >= 4) {
            if (index < 4) {
                name = this.voiceConfigs.get(index).displayName;
            } else {
                name = this.voiceConfigs.get(index % 4).displayNameOff;
            }

            return name;
        }
        return "";
    }

    /**
     * Reports the AI name only when playback is ready, the AI checkbox is on and the network is
     * available. Otherwise it returns the name of the stored speaker's slot, derived as in
     * setMultiRoleEnabled; for example, speaker -1 without type one gives slot 0.
     */
    public String getCurrentToneName() {
        String name;
        if (TtsPlaybackController.getInstance().isReadyToSpeak() && TtsManager.getInstance().isAiCheckboxChecked()
                && AppUtils2.isNetworkAvailable(AppContext.getApplication())) {
            name = "AI多角色";
        } else {
            int index = TtsConfigStore.getSpeaker();
            if (index == -1) {
                index = 0;
            }

            if (TtsConfigStore.isTypeOne()) {
                index += 4;
            }
            name = this.getToneName(index);
        }

        return name;
    }

}
