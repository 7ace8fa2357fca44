/*
 * Builds a vertical tone picker by inflating a fixed layout and then styling it in place. The
 * constructors chain down to one that inflates the layout into this view and calls setupViews.
 * setupViews tags every tone row, then applies colours and drawables to a high-quality section of
 * four tones and a low-quality section of four tones. The low-quality rows also read the
 * night-mode flag to pick their background. Both style methods look children up by id each time,
 * so they only work after the layout has been inflated.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.config.SdkProvider;
import app.ui.widget.setting.preference.display.NovelUtils;

public class ToneSelectView extends LinearLayout {

    /**
     * Passes a null attribute set, so only defaults from the layout and style methods apply.
     */
    public ToneSelectView(Context context) {
        this(context, null);
    }

    public ToneSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here with defStyleAttr 0 when called with fewer arguments; inflation
     * must come before setupViews, because on an empty view every findViewById there returns null
     * and the first setTag throws.
     */
    public ToneSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Passing this as root attaches the inflated children directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_select_layout, this);
        setupViews();
    }

    /**
     * Safe to call again after construction to re-apply styling, since it only sets tags, colours
     * and drawables on existing children and adds no views.
     */
    public final void setupViews(){

        // Tags identify each tone row
        findViewById(R.id.rl_tone_high_male).setTag("rl_tone_high_male");
        findViewById(R.id.rl_tone_high_female).setTag("rl_tone_high_female");
        findViewById(R.id.rl_tone_normal_male).setTag("rl_tone_normal_male");
        findViewById(R.id.rl_tone_normal_female).setTag("rl_tone_normal_female");

        // Low-quality rows get the same names with a "_low" suffix, so tag strings stay unique
        // across all eight rows; anything matching rows by tag must use these exact strings.
        findViewById(R.id.rl_tone_high_male_low).setTag("rl_tone_high_male_low");
        findViewById(R.id.rl_tone_high_female_low).setTag("rl_tone_high_female_low");
        findViewById(R.id.rl_tone_normal_male_low).setTag("rl_tone_normal_male_low");
        findViewById(R.id.rl_tone_normal_female_low).setTag("rl_tone_normal_female_low");

        // The two sections are styled independently, so their order does not matter; the divider
        // colour is set last.
        applyHighQualityStyle();
        applyLowQualityStyle();
        findViewById(R.id.tts_tone_view_line).setBackgroundColor(NovelUtils.getColor(R.color.GC34));
    }

    /**
     * Gives each of the four high-quality tones its portrait icon, the selected-check drawable and
     * an NC3 label, with a GC4 section description; it sets drawables only and never changes which
     * check mark is visible.
     */
    public final void applyHighQualityStyle(){
        ((TextView)findViewById(R.id.tts_tone_tv_high_quality)).setTextColor(NovelUtils.getColor(R.color.NC3));
        ((TextView)findViewById(R.id.tts_tone_tv_high_quality_desc)).setTextColor(NovelUtils.getColor(R.color.GC4));

        ((ImageView)findViewById(R.id.tone_high_male_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_high_male));
        ((ImageView)findViewById(R.id.tone_high_male_select_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_male_text)).setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_high_female_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_high_female));
        ((ImageView)findViewById(R.id.tone_high_female_select_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_female_text)).setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_normal_male_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_nomal_male));
        ((ImageView)findViewById(R.id.tone_normal_male_select_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_male_text)).setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_normal_female_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_nomal_female));
        ((ImageView)findViewById(R.id.tone_normal_female_select_icon)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_female_text)).setTextColor(NovelUtils.getColor(R.color.NC3));
    }

    /**
     * The low-quality tones have no portrait image; each one is a TextView with a drawable
     * background plus the same selected-check icon, and the night-mode flag is read once per row
     * at call time.
     */
    public final void applyLowQualityStyle(){
        ((TextView)findViewById(R.id.tts_tone_tv_low_quality)).setTextColor(NovelUtils.getColor(R.color.NC3));
        ((TextView)findViewById(R.id.tts_tone_tv_low_quality_desc)).setTextColor(NovelUtils.getColor(R.color.GC4));

        ((ImageView)findViewById(R.id.tone_high_male_icon_low_select)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        TextView tone_high_male_low = (TextView)findViewById(R.id.tone_high_male_icon_low);
        // In night mode the unselected night background is used, otherwise the plain one, so
        // calling this again after a mode switch refreshes the backgrounds.
        tone_high_male_low.setBackground(getResources().getDrawable(SdkProvider.isNightMode()?R.drawable.novel_tts_tone_background_night_unselect:R.drawable.novel_tts_tone_background));
        tone_high_male_low.setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_high_female_icon_low_select)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        TextView tone_high_female_low = (TextView)findViewById(R.id.tone_high_female_icon_low);
        tone_high_female_low.setBackground(getResources().getDrawable(SdkProvider.isNightMode()?R.drawable.novel_tts_tone_background_night_unselect:R.drawable.novel_tts_tone_background));
        tone_high_female_low.setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_normal_male_icon_low_select)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        TextView tone_normal_male_low = (TextView)findViewById(R.id.tone_normal_male_icon_low);
        tone_normal_male_low.setBackground(getResources().getDrawable(SdkProvider.isNightMode()?R.drawable.novel_tts_tone_background_night_unselect:R.drawable.novel_tts_tone_background));
        tone_normal_male_low.setTextColor(NovelUtils.getColor(R.color.NC3));


        ((ImageView)findViewById(R.id.tone_normal_female_icon_low_select)).setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_tts_tone_selected));
        // The last row follows the same pattern as the three before it, so adding a tone means
        // repeating all three steps.
        TextView tone_normal_female_low = (TextView)findViewById(R.id.tone_normal_female_icon_low);
        tone_normal_female_low.setBackground(getResources().getDrawable(SdkProvider.isNightMode()?R.drawable.novel_tts_tone_background_night_unselect:R.drawable.novel_tts_tone_background));
        tone_normal_female_low.setTextColor(NovelUtils.getColor(R.color.NC3));
    }

}
