/*
 * Builds and drives the reader's settings menu panel, which holds background colour swatches, font
 * size and brightness rows, three line spacing items, orientation buttons, and auto-scroll and
 * more-settings buttons. createContentView inflates the layout and wires every widget to this
 * class as click listener; onShow then aligns the day/night mode with the current colour profile
 * and refreshes brightness, auto-scroll, the checked spacing item and the orientation radio.
 * Clicks become numeric item codes passed to the menu listener, and swatch clicks also leave night
 * mode and re-mark the chosen swatch. The loaded flag, set once by loadSettings and cleared by
 * resetLoaded, gates scheduleRefresh, which posts a delayed runnable picked from the static
 * orientation string.
 */
package app.reader.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BackgroundItemMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import app.reader.control.ReadController;
import app.reader.callback.ReaderBridge;
import app.navigation.ReaderNavigator;
import app.styles.StyleManager;
import app.cache.ReadType;
import app.reader.view.library.ReaderApp;
import app.reader.engine.core.android.screen.ScreenState;
import app.browser.kernel.ReaderUtils;
import app.reader.tail.ReaderLog;
import app.ui.widget.setting.preference.display.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * The ViewConstructor lint check is silenced because this view only has a (Context, FBReader)
 * constructor, not the standard View constructors that layout inflation would need.
 */
@SuppressLint("ViewConstructor")
public class ReadSettingsMenuView extends BMenuView implements View.OnClickListener, BridgeHost {
    /**
     * Static, so the value is shared by every instance; loadOrientation overwrites it from the
     * ZLibrary orientation option, and scheduleRefresh compares it with "landscape".
     */
    public static String orientation = "portrait";
    public View autoScrollBtnBg;
    public TextView autoScrollText;
    public BackgroundItemMenuView brownBgItem;
    public BrightMenuView brightMenuView;
    public View contentView;
    /**
     * Notified only from onClick, when a colour swatch is tapped while the menu is in night mode.
     */
    public ReaderMenuController dayNightListener;
    public BackgroundItemMenuView defaultBgItem;
    public View exitBtnTopLine;
    public LinearLayout firstItemLayout;
    public ImageView firstItemIcon;
    public BackgroundItemMenuView grayBgItem;
    public BackgroundItemMenuView greenBgItem;
    /**
     * True after loadSettings has read the orientation; scheduleRefresh does nothing while it is
     * false, and resetLoaded clears it so the next onStart reads the orientation again.
     */
    public boolean loaded;
    /**
     * When null, onClick ignores every click, because all its branches sit inside the null check.
     */
    public BMenuView.ChapterSelectListener menuListener;
    public TextView moreSettingText;
    public FBReader reader;
    public LinearLayout secondItemLayout;
    public ImageView secondItemIcon;
    public LinearLayout settingMenuLayout;
    public TextSizeMenuView textSizeMenuView;
    public LinearLayout thirdItemLayout;
    public ImageView thirdItemIcon;
    public BackgroundItemMenuView yellowBgItem;
    public BackgroundItemMenuView pinkBgItem;
    /**
     * Filled by initViews with six entries pairing codes 3 to 8 with the swatch views; onClick
     * searches it to turn a clicked view into its code.
     */
    public List<ColorItem> colorItems;

    // Maps the current background profile to the name used in statistics.
    public static String getThemeName() {
        String key;
        String name;
        ReadController readController = (ReadController) ReaderBridge.instance;

        // Without a ReadController both key and name fall back to "simple", so the result is
        // "default".
        if (readController != null) {
            name = readController.getColorProfileName();
            key = readController.getColorProfileKey();
        } else {
            key = "simple";
            name = "simple";
        }

        // The key is checked before the name, so the dark profile reports "night" whatever its
        // profile name is.
        if ("defaultDark".equals(key)) {
            return "night";
        }

        // Any name not listed below also reports "default".
        if ("simple".equals(name)) {
            return "default";
        } else if ("gray".equals(name)) {
            return "grey";
        } else if ("eye_friendly".equals(name)) {
            return "green";
        } else if ("parchment".equals(name)) {
            return "orange";
        } else if ("memory".equals(name)) {
            return "pink";
        } else if ("darkyellow".equals(name)) {
            return "brown";
        } else {
            return "default";
        }
    }

    /**
     * In night mode every swatch is deselected. In day mode only the swatch matching the profile
     * name is marked, with the orange stroke; the other swatches keep their current selection
     * state, and an unknown name marks none.
     */
    private void refreshBgSelection(boolean isDayMode) {
        if (!isDayMode) {
            defaultBgItem.setSelected(false);
            greenBgItem.setSelected(false);
            yellowBgItem.setSelected(false);
            pinkBgItem.setSelected(false);
            brownBgItem.setSelected(false);
            grayBgItem.setSelected(false);
            return;
        }

        ReadController readController = (ReadController) ReaderBridge.instance;
        String profileName = readController != null ? readController.getColorProfileName() : "simple";
        // The same stroke colour resource that onClick uses when a swatch is tapped.
        int strokeColor = getResources().getColor(R.color.FFFF824A);

        if ("simple".equals(profileName)) {
            defaultBgItem.setStrokeColor(strokeColor);
            defaultBgItem.setSelected(true);
        } else if ("gray".equals(profileName)) {
            grayBgItem.setStrokeColor(strokeColor);
            grayBgItem.setSelected(true);
        } else if ("eye_friendly".equals(profileName)) {
            greenBgItem.setStrokeColor(strokeColor);
            greenBgItem.setSelected(true);
        } else if ("parchment".equals(profileName)) {
            yellowBgItem.setStrokeColor(strokeColor);
            yellowBgItem.setSelected(true);
        } else if ("memory".equals(profileName)) {
            pinkBgItem.setStrokeColor(strokeColor);
            pinkBgItem.setSelected(true);
        } else if ("darkyellow".equals(profileName)) {
            brownBgItem.setStrokeColor(strokeColor);
            brownBgItem.setSelected(true);
        }
    }

    /**
     * Codes 3 to 8 are the swatch codes set up in initViews, so for example type 4, the green
     * swatch, sends "green"; any other code falls back to the label of the current profile from
     * getThemeName.
     */
    public static void reportBackgroundColor(int type) {
        String color;
        switch (type) {
            case 3:
                color = "default";
                break;
            case 4:
                color = "green";
                break;
            case 5:
                color = "orange";
                break;
            case 6:
                color = "pink";
                break;
            case 7:
                color = "brown";
                break;
            case 8:
                color = "grey";
                break;
            default:
                color = getThemeName();
                break;
        }
        
        ReadController readController = (ReadController) ReaderBridge.instance;
        // Local TXT books are counted under "novel_native" and every other case, including a
        // missing controller or book, under "novel".
        boolean isLocalTxt = readController != null && readController.book != null && readController.book.getReadType() == ReadType.LOCAL_TXT;
        String statType = isLocalTxt ? "novel_native" : "novel";
        
        ReaderUtils.sendNovelStat(
                statType,
                "click",
                "reader_setting_backgroundcolor",
                color, 
                ""
        );
    }

    /**
     * Runs each time the menu is shown, so theme, brightness, auto-scroll availability, spacing
     * selection and orientation are re-read from the current reader state rather than cached.
     */
    @Override
    public void onShow() {
        super.onShow();
        ReadController readController = (ReadController) ReaderBridge.instance;
        boolean themeNeedRefresh = false;

        // The menu's own theme mode is toggled to match the profile: the "defaultDark" key forces
        // night, any other key forces day. A null key leaves the mode unchanged.
        if (readController != null && readController.getColorProfileKey() != null) {
            String colorProfileKey = readController.getColorProfileKey();
            String defaultDarkProfile = "defaultDark";
            
            if (defaultDarkProfile.equals(colorProfileKey) && getThemeMode() == ThemeMode.Day) {
                themeNeedRefresh = true;
                toggleThemeMode();
            } else if (!defaultDarkProfile.equals(colorProfileKey) && getThemeMode() == ThemeMode.Night) {
                themeNeedRefresh = true;
                toggleThemeMode();
            }
        }
        
        // applyTheme runs only after a toggle and then always receives true; when no toggle
        // happened the previous styling stays.
        if (themeNeedRefresh) {
            applyTheme(themeNeedRefresh);
        }
        if (this.brightMenuView != null) {
            this.brightMenuView.refreshBrightness();
        }
        updateAutoScrollState();
        // the line spacing item of the current style shows checked
        applyCheckableBackground(getPageTurnMode());
        // and the orientation set
        ZLibrary library = ZLibrary.Instance();
        // Example: an orientation option value of "landscape" checks the landscape radio button,
        // and any other value checks portrait.
        if (library != null && this.settingMenuLayout != null) {
            ((RadioGroup) this.settingMenuLayout.findViewById(R.id.orientation_group)).check(
                    "landscape".equals(library.getOrientationOption().getValue()) ? R.id.orientation_landscape : R.id.orientation_portrait);
        }
    }

    /**
     * Dereferences the views assigned in createContentView and initViews without null checks, so
     * it must not run before the content view exists. The flag is passed on to the font size and
     * brightness rows when they re-register this view as listener.
     */
    public final void applyTheme(boolean isInitializing) {
        boolean isDayMode = getThemeMode() == BMenuView.ThemeMode.Day;
        
        refreshBgItemBackgrounds(isDayMode);
        refreshBgSelection(isDayMode);
        textSizeMenuView.setListener(this, isInitializing);
        brightMenuView.setListener(this, isInitializing);
        
        Drawable autoScrollDrawable = getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        Drawable moreSettingDrawable = getResources().getDrawable(R.drawable.bdreader_menu_more_settings);

        contentView.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_background"));
        getContext();
        autoScrollText.setTextColor(NovelUtils.getColor(R.color.GC1));
        getContext();
        moreSettingText.setTextColor(NovelUtils.getColor(R.color.GC1));
        getContext();
        exitBtnTopLine.setBackgroundColor(NovelUtils.getColor(R.color.GC34));

        // Day mode clears any colour filter left over from night mode; night mode tints both icons
        // with the bright filter. The more-settings icon is assigned once after the branch for
        // both cases.
        if (BMenuView.ThemeMode.Day == getThemeMode()) {
            autoScrollDrawable.clearColorFilter();
            moreSettingDrawable.clearColorFilter();
            autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoScrollDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            autoScrollDrawable.setColorFilter(ReaderUtils.getBrightColorFilter());
            autoScrollText.setCompoundDrawablesWithIntrinsicBounds(autoScrollDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
            moreSettingDrawable.setColorFilter(ReaderUtils.getBrightColorFilter());
        }
        
        moreSettingText.setCompoundDrawablesWithIntrinsicBounds(moreSettingDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
    }

    /**
     * Only acts once loadSettings has set loaded; the work is posted to the main looper with a 50
     * ms delay instead of running at once.
     */
    @Override
    public void scheduleRefresh() {
        if (loaded) {
            // The landscape runnable is chosen only while the static orientation is "landscape"
            // and ScreenState reports landscape as not yet handled; every other case posts the
            // other runnable.
            if ("landscape".equals(orientation) && !ScreenState.isLandscapeHandled()) {
                new Handler(Looper.getMainLooper()).postDelayed(
                    new LandscapeRefreshRunnable(this), 50L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(
                    new NotifyEvent9Runnable(this), 50L);
            }
        }
    }

    /**
     * Clicks are dropped entirely while no menuListener is set. The more-settings button sends 12
     * and the auto-scroll button sends 14; the line spacing items send 15 (close), 16 (middle) and
     * 17 (loose), and the item of the spacing now set shows checked; the orientation buttons send 9
     * (portrait) and 13 (landscape).
     */
    @Override
    public void onClick(View v) {
        if (v != null && this.menuListener != null) {
            if (v.getId() == R.id.more_setting_btn_bg) {
                this.menuListener.onMenuItemClick(12);
            }
            if (v.getId() == R.id.auto_scroll_btn_bg) {
                this.menuListener.onMenuItemClick(14);
            }
            // A spacing item click sends 15, 16 or 17 and then re-reads the style, so the checked
            // background follows whatever style the listener has set.
            if (v == firstItemLayout || v == secondItemLayout || v == thirdItemLayout) {
                this.menuListener.onMenuItemClick(v == firstItemLayout ? 15 : v == secondItemLayout ? 16 : 17);
                applyCheckableBackground(getPageTurnMode());
            }
            if (v.getId() == R.id.orientation_portrait) {
                this.menuListener.onMenuItemClick(9);
            }
            if (v.getId() == R.id.orientation_landscape) {
                this.menuListener.onMenuItemClick(13);
            }
            // The lookup runs for every click, but only the six swatch views are in colorItems, so
            // other buttons leave selectedItem null and skip the block below.
            ColorItem selectedItem = null;
            for (ColorItem item : colorItems) {
                if (v.equals(item.itemView)) {
                    selectedItem = item;
                    break;
                }
            }
            if (selectedItem != null) {
                int colorId = selectedItem.colorId;
                if (this.menuListener != null) {
                    this.menuListener.onMenuItemClick(colorId);
                }
                // Choosing a background colour always leaves night mode: the mode is toggled back
                // to day, the theme refresh is posted to run later on the view's queue, and the
                // day/night listener is told.
                if (getThemeMode() == BMenuView.ThemeMode.Night) {
                    toggleThemeMode();
                    post(new ApplyFlagRunnable(this));
                    if (this.dayNightListener != null) {
                        this.dayNightListener.toggleDayNight();
                    }
                }
                // Selection is decided by view id, so exactly the tapped swatch ends selected and
                // the other five are cleared, each with the same orange stroke.
                int clickedId = v.getId();
                int strokeColor = this.getResources().getColor(R.color.FFFF824A);
                this.defaultBgItem.setStrokeColor(strokeColor);
                this.defaultBgItem.setSelected(clickedId == R.id.bg_item_color_default);
                this.grayBgItem.setStrokeColor(strokeColor);
                this.grayBgItem.setSelected(clickedId == R.id.bg_item_color_gray);
                this.greenBgItem.setStrokeColor(strokeColor);
                this.greenBgItem.setSelected(clickedId == R.id.bg_item_color_green);
                this.yellowBgItem.setStrokeColor(strokeColor);
                this.yellowBgItem.setSelected(clickedId == R.id.bg_item_color_yellow);
                this.pinkBgItem.setStrokeColor(strokeColor);
                this.pinkBgItem.setSelected(clickedId == R.id.bg_item_color_pink);
                this.brownBgItem.setStrokeColor(strokeColor);
                this.brownBgItem.setSelected(clickedId == R.id.bg_item_color_brown);
            }
        }
    }

    /** The font size row is used (or not, while auto page turning runs). */
    public void setViewsEnabled(boolean enabled) {
        if (this.textSizeMenuView != null) {
            this.textSizeMenuView.setEnabled(enabled);
            // Disabling a ViewGroup does not disable its children on Android, so each direct child
            // is switched as well.
            for (int i = 0; i < this.textSizeMenuView.getChildCount(); i++) {
                this.textSizeMenuView.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    /**
     * While the ReaderNavigator instance is active the auto-scroll button is made unclickable and
     * shown with the disabled icon and the GC5 text colour. Otherwise it is enabled again, with
     * GC1 text and the icon tinted the same way applyTheme tints it for the current mode.
     */
    public final void updateAutoScrollState() {
        if (ReaderNavigator.getInstance().isActive()) {
            this.autoScrollBtnBg.setClickable(false);
            this.autoScrollBtnBg.setEnabled(false);
            Drawable disabledDrawable = ReaderHelper.getNovelDrawable("bdreader_menu_auto_paging_disable");
            this.getContext();
            this.autoScrollText.setTextColor(NovelUtils.getColor(R.color.GC5));
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(disabledDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            this.autoScrollBtnBg.setClickable(true);
            this.autoScrollBtnBg.setEnabled(true);
            Drawable normalDrawable = this.getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
            this.getContext();
            this.autoScrollText.setTextColor(NovelUtils.getColor(R.color.GC1));
            if (ThemeMode.Day == this.getThemeMode()) {
                normalDrawable.clearColorFilter();
            } else {
                normalDrawable.setColorFilter(ReaderUtils.getBrightColorFilter());
            }
            this.autoScrollText.setCompoundDrawablesWithIntrinsicBounds(normalDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
        }
    }

    /**
     * Runs from the constructor. Only when ZLibrary holds a current book and the reader widget
     * gives a page source panel does it register this view as that panel's listener.
     */
    public final void initRadioGroup() {
        getResources().getColor(R.color.ff333333);
        getResources().getColor(R.color.ff666666);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff666666);

        ReaderApp zlibrary = (ReaderApp) org.geometerplus.zlibrary.core.library.ZLibrary.Instance();
        if (zlibrary != null && zlibrary.getCurrentBook() != null) {
            org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget controller = ReaderHelper.getReaderWidget();
            if (controller instanceof org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget) {
                ReaderMenuPanel panel = controller.getPageSource();
                if (panel != null) {
                    panel.listener = this;
                    if (panel.isShowing()) {
                        ReaderLog.debugWithTag("ReadSettingsMenuView", "initRadioGroup: disable RadioGroup!");
                    } else {
                        ReaderLog.debugWithTag("ReadSettingsMenuView", "initRadioGroup: enable RadioGroup!");
                        // While the panel is not showing, loaded is cleared so the next onStart
                        // reloads the orientation through loadSettings.
                        resetLoaded();
                    }
                }
            }
        }
    }

    /**
     * The reader passed in may be replaced later, since createContentView takes the reader from
     * the ZLibrary instance when one exists.
     */
    public ReadSettingsMenuView(Context context, FBReader fBReader) {
        super(context);
        reader = fBReader;
        initRadioGroup();
    }

    /**
     * Maps the style's alignment value to one of the spacing codes used by
     * applyCheckableBackground. Values 8 and 161 give 20 (first item), 15 and 180 give 22 (third
     * item), and every other value gives 21 (second item); for example 161 checks the first item.
     */
    private int getPageTurnMode() {
        int pageTurn = StyleManager.getInstance().getStyle().alignment.getValue();
        if (pageTurn == 8 || pageTurn == 161) {
            return 20;
        }
        return (pageTurn == 15 || pageTurn == 180) ? 22 : 21;
    }

    /**
     * Enabled items show their icons fully opaque; disabled items are also made unclickable and
     * show their icons at 0.2 alpha.
     */
    private void setItemsEnabled(boolean enabled) {
        if (enabled) {
            firstItemLayout.setEnabled(true);
            firstItemIcon.setAlpha(1.0f);
            secondItemLayout.setEnabled(true);
            secondItemIcon.setAlpha(1.0f);
            thirdItemLayout.setEnabled(true);
            thirdItemIcon.setAlpha(1.0f);
            return;
        }
        float alpha = 0.2f;
        firstItemLayout.setEnabled(false);
        firstItemIcon.setAlpha(0.2f);
        secondItemLayout.setEnabled(false);
        secondItemIcon.setAlpha(0.2f);
        thirdItemLayout.setEnabled(false);
        thirdItemIcon.setAlpha(alpha);
    }

    /**
     * Exactly one of the three spacing items gets the checked background, using the day or night
     * drawable for the current mode; any code other than 20, 21 or 22 changes nothing.
     */
    private void applyCheckableBackground(int item) {
        if (item == 20) {
            if (isDayMode()) {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            // The "checked" tag marks which item is currently selected; the other two tags are
            // reset to null so only one carries it.
            firstItemLayout.setTag("checked");
            secondItemLayout.setTag(null);
            thirdItemLayout.setTag(null);
        } else if (item == 21) {
            if (isDayMode()) {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            firstItemLayout.setTag(null);
            secondItemLayout.setTag("checked");
            thirdItemLayout.setTag(null);
        } else if (item == 22) {
            if (isDayMode()) {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
            } else {
                firstItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                secondItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                thirdItemLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
            }
            firstItemLayout.setTag(null);
            secondItemLayout.setTag(null);
            thirdItemLayout.setTag("checked");
        }
    }

    /**
     * Static accessor that takes the menu instance as an argument instead of using this.
     */
    public static BMenuView.ChapterSelectListener getMenuListener(ReadSettingsMenuView readSettingsMenuView) {
        return readSettingsMenuView.menuListener;
    }

    /**
     * Resets each swatch background from a drawable looked up by name through ReaderHelper.
     */
    private void refreshBgItemBackgrounds(boolean isDayMode) {
        defaultBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_default"));
        grayBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_gray"));
        greenBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_green"));
        yellowBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_yellow"));
        pinkBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_pink"));
        brownBgItem.setBackground(ReaderHelper.getNovelDrawable("bdreader_menu_item_bgcolor_brown"));
    }

    /**
     * Static accessor that runs applyTheme on the instance passed in.
     */
    public static void applyThemeOf(ReadSettingsMenuView readSettingsMenuView, boolean z) {
        readSettingsMenuView.applyTheme(z);
    }

    public void setDayNightListener(ReaderMenuController dayNightListener) {
        this.dayNightListener = dayNightListener;
    }

    /**
     * Called from createContentView with the inflated layout; it creates colorItems anew, so any
     * earlier list is replaced.
     */
    public final void initViews(View view) {
        colorItems = new ArrayList<>();
        defaultBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_default);
        grayBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_gray);
        greenBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_green);
        yellowBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_yellow);
        pinkBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_pink);
        brownBgItem = (BackgroundItemMenuView) view.findViewById(R.id.bg_item_color_brown);

        defaultBgItem.setOnClickListener(this);
        grayBgItem.setOnClickListener(this);
        greenBgItem.setOnClickListener(this);
        yellowBgItem.setOnClickListener(this);
        pinkBgItem.setOnClickListener(this);
        brownBgItem.setOnClickListener(this);

        // The codes 3 to 8 are sent to the menu listener on click and match the cases in
        // reportBackgroundColor, so a code change here must be made there too.
        colorItems.add(new ColorItem(3, defaultBgItem));
        colorItems.add(new ColorItem(4, greenBgItem));
        colorItems.add(new ColorItem(5, yellowBgItem));
        colorItems.add(new ColorItem(6, pinkBgItem));
        colorItems.add(new ColorItem(7, brownBgItem));
        colorItems.add(new ColorItem(8, grayBgItem));

        // Swatch backgrounds and selection are set right away, before onShow runs.
        boolean isDayMode = isDayMode();
        refreshBgItemBackgrounds(isDayMode);
        refreshBgSelection(isDayMode);
    }

    /**
     * Clearing loaded makes scheduleRefresh a no-op until loadSettings runs again.
     */
    public void resetLoaded() {
        if (this.loaded) {
            this.loaded = false;
        }
    }

    public void onPageChanged(int page) {
    }

    /**
     * Dereferences textSizeMenuView without a null check, so it needs createContentView to have
     * run.
     */
    public void bindMenuListener(BMenuView.ChapterSelectListener listener) {
        this.textSizeMenuView.setSelectListener(listener);
    }

    /**
     * Does nothing before createContentView has assigned the brightness row.
     */
    public void refreshBrightness() {
        if (this.brightMenuView != null) {
            this.brightMenuView.refresh();
        }
    }

    /**
     * The listener is stored for onClick and also handed to the font size row, which reports its
     * own selections to it.
     */
    @Override
    public void setMenuListener(ChapterSelectListener listener) {
        this.menuListener = listener;
        bindMenuListener(listener);
    }

    /**
     * initViews runs before the spacing items and the font size and brightness rows are looked up.
     * The returned layout is also kept in settingMenuLayout for the orientation lookups in onShow.
     */
    @Override
    public View createContentView() {
        // When ZLibrary has an instance its reader replaces the one given to the constructor, and
        // that reader is what the brightness row receives.
        ReaderApp zlibrary = (ReaderApp) org.geometerplus.zlibrary.core.library.ZLibrary.Instance();
        if (zlibrary != null) {
            this.reader = zlibrary.getReader();
        }
        this.settingMenuLayout = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.bdreader_choice_menu_layout, null, false);

        this.contentView = this.settingMenuLayout.findViewById(R.id.setting_menu_layout);
        this.initViews(this.settingMenuLayout);
        // the line spacing items: close, middle, loose
        this.firstItemLayout = (LinearLayout) this.settingMenuLayout.findViewById(R.id.line_space_close);
        this.firstItemIcon = (ImageView) this.settingMenuLayout.findViewById(R.id.line_space_close_icon);
        this.secondItemLayout = (LinearLayout) this.settingMenuLayout.findViewById(R.id.line_space_middle);
        this.secondItemIcon = (ImageView) this.settingMenuLayout.findViewById(R.id.line_space_middle_icon);
        this.thirdItemLayout = (LinearLayout) this.settingMenuLayout.findViewById(R.id.line_space_loose);
        this.thirdItemIcon = (ImageView) this.settingMenuLayout.findViewById(R.id.line_space_loose_icon);
        this.firstItemLayout.setOnClickListener(this);
        this.secondItemLayout.setOnClickListener(this);
        this.thirdItemLayout.setOnClickListener(this);
        this.settingMenuLayout.findViewById(R.id.orientation_portrait).setOnClickListener(this);
        this.settingMenuLayout.findViewById(R.id.orientation_landscape).setOnClickListener(this);

        this.brightMenuView = (BrightMenuView) this.settingMenuLayout.findViewById(R.id.bright_menu_view);
        this.brightMenuView.setReader(this.reader);
        
        this.textSizeMenuView = (TextSizeMenuView) this.settingMenuLayout.findViewById(R.id.text_size_menu_view);
        this.textSizeMenuView.setListener(this, true);
        
        ReadController fontController = (ReadController) ReaderBridge.instance;
        // The font size option is stored zero-based while the row takes a value one higher: an
        // option of 2 gives setTextSize(3), and with no controller the row gets 1.
        int option = (fontController != null ? fontController.fontSizeOption.getValue() : 0) + 1;
        this.textSizeMenuView.setTextSize(option);
        
        this.brightMenuView.init();
        this.brightMenuView.setListener(this, true);
        
        this.exitBtnTopLine = this.settingMenuLayout.findViewById(R.id.exit_btn_top_line);
        this.moreSettingText = (TextView) this.settingMenuLayout.findViewById(R.id.more_setting_btn);
        
        LinearLayout moreSettingBtnBg = (LinearLayout) this.settingMenuLayout.findViewById(R.id.more_setting_btn_bg);
        moreSettingBtnBg.setOnClickListener(this);
        
        this.autoScrollText = (TextView) this.settingMenuLayout.findViewById(R.id.auto_scroll_btn);
        LinearLayout autoScrollBg = (LinearLayout) this.settingMenuLayout.findViewById(R.id.auto_scroll_btn_bg);
        this.autoScrollBtnBg = autoScrollBg;
        autoScrollBg.setOnClickListener(this);
        
        return this.settingMenuLayout;
    }

    /**
     * The orientation is loaded only on the first start after construction or after resetLoaded.
     */
    @Override
    public void onStart() {
        loadSettings();
    }

    /**
     * Pairs a swatch view with the code that onClick forwards to the menu listener when that view
     * is tapped.
     */
    private static class ColorItem {
        public int colorId;
        public View itemView;

        public ColorItem(int id, View view) {
            this.colorId = id;
            this.itemView = view;
        }
    }

    public final boolean isDayMode() {
        return getThemeMode() == BMenuView.ThemeMode.Day;
    }

    /**
     * Forwards the listener to the brightness row, so it needs createContentView to have run
     * first.
     */
    public void setBrightnessModeListener(BMenuView.SeekListener surfaceHolderCallbackHost) {
        this.brightMenuView.setModeListener(surfaceHolderCallbackHost);
    }

    /**
     * Always reports zero as the preferred height.
     */
    @Override
    public int getPreferredHeight() {
        return 0;
    }

    /**
     * Passes detachment on to the brightness row, when it exists, after the base class has handled
     * it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (this.brightMenuView != null) {
            this.brightMenuView.onDetach();
        }
    }

    /**
     * Sets loaded before reading the orientation, so repeated calls do nothing until resetLoaded
     * clears the flag.
     */
    public void loadSettings() {
        if (!this.loaded) {
            this.loaded = true;
            loadOrientation();
        }
    }

    /**
     * Without a ZLibrary instance the static orientation keeps its earlier value, "portrait" at
     * first.
     */
    public void loadOrientation() {
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            orientation = library.getOrientationOption().getValue();
        }
    }

    /**
     * The menu has no header view.
     */
    @Override
    public View getHeaderView() {
        return null;
    }
}
