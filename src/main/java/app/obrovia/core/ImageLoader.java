package app.obrovia.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image address into a view (Glide); an empty address clears the view. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader instance() {
        return INSTANCE;
    }

    public void load(String url, ImageView view) {
        if (view == null) return;
        if (url == null || url.isEmpty()) {
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    public void display(String url, ImageView view) {
        load(url, view);
    }
}
