/*
 * Inflates a layout with a loading icon, an error icon and a message, and switches them between an
 * animated loading look and an error look. bind refreshes the theme flag and the three view
 * fields, then calls one of four show methods. The light and night variants differ only in
 * drawable and text colour. The show methods read the view fields, so they need bind to have run
 * first.
 */
package app.reader.adview;

import app.reader.model.PageStatus;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderHelper;
import app.reader.model.PageData;

/**
 * bind shows the loading or error state of a LOADING_* page.
 */
public class LoadingViewHolder extends BaseViewHolder<PageData> {
    /**
     * Re-read from ReaderHelper on every bind, so a theme change shows up on the next bind.
     */
    public boolean isNight;
    public ImageView loadingIcon;
    public TextView messageView;
    public ImageView errorIcon;
    /**
     * Context of the parent at creation, used to load the loading animation.
     */
    public Context context;

    public LoadingViewHolder(ViewGroup parent ) {
        super( LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_loading_up_layout,
            parent, false) );
        isNight = false;
        this.context = parent.getContext();
    }

    @Override
    public void bind(PageData item, int position) {
        // Looked up through the findView cache; these fields stay null until the first bind.
        loadingIcon = findView(R.id.bdreader_loading_icon);
        messageView = findView( R.id.bdreader_loading_message);
        errorIcon = findView( R.id.bdreader_loading_error_icon);
        
        isNight = ReaderHelper.isDefaultDarkTheme();
        
        // The loading statuses show the loading icon, the error ones the error icon; the top one
        // of each pair passes isUp true. Any other status leaves the views as the previous bind
        // set them.
        switch (item.status) {
            case LOADING_TOP:
                if (isNight) {
                    showLoadingNight(true);
                } else {
                    showLoadingLight(true);
                }
                break;
            case LOADING_BOTTOM:
                if (isNight) {
                    showLoadingNight(false);
                } else {
                    showLoadingLight(false);
                }
                break;
            case LOADING_TOP_ERROR:
                if (isNight) {
                    showErrorNight(true);
                } else {
                    showErrorLight(true);
                }
                break;
            case LOADING_BOTTOM_ERROR:
                if (isNight) {
                    showErrorNight(false);
                } else {
                    showErrorLight(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Error look: hides the loading icon and shows the error icon with the light drawable and the
     * light-theme text colour.
     */
    public final void showErrorLight(boolean isUp) {
        loadingIcon.setVisibility( View.GONE );
        errorIcon.setVisibility( View.VISIBLE);

        errorIcon.setImageDrawable( this.resources.getDrawable( R.drawable.bdreader_loadingx_light ) );
        // The string depends on isUp only; the theme changes just the drawable and colour.
        messageView.setText( resources.getString( isUp 
                ? R.string.novel_loading_error_down : R.string.novel_loading_error_up));
        
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }
    
    /**
     * Same as showErrorLight but with the night drawable and text colour.
     */
    public final void showErrorNight(boolean isUp) {
        loadingIcon.setVisibility( View.GONE );
        errorIcon.setVisibility( View.VISIBLE);

        errorIcon.setImageDrawable( this.resources.getDrawable( R.drawable.bdreader_loadingx_night ) );
        messageView.setText( resources.getString( isUp
                ? R.string.novel_loading_error_down : R.string.novel_loading_error_up));
        
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }
    
    /**
     * Loading look: shows the loading icon with an animation and hides the error icon; the message
     * is the same for both isUp values.
     */
    public final void showLoadingLight(boolean isUp) {
        loadingIcon.setVisibility(View.VISIBLE);

        loadingIcon.setImageDrawable( this.resources.getDrawable( R.drawable.bdreader_loading_light));
        // A new animation instance is loaded on every call and attached to the icon, replacing any
        // earlier one.
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation( anim );

        errorIcon.setVisibility( View.GONE );

        messageView.setText( resources.getString( R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }
    
    /**
     * Night counterpart of showLoadingLight, differing only in drawable and text colour.
     */
    public final void showLoadingNight(boolean isUp) {
        loadingIcon.setVisibility(View.VISIBLE);

        loadingIcon.setImageDrawable( this.resources.getDrawable( R.drawable.bdreader_loading_night));
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation( anim );

        errorIcon.setVisibility( View.GONE );

        messageView.setText( resources.getString( R.string.bdreader_image_loading));
        messageView.setTextColor(resources.getColor(R.color.ffffff));
    }
}
