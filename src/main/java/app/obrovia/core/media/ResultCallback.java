package app.obrovia.core.media;

/** Receives a result a screen listens for (see {@link com.yj.obrovia.core.base.BaseActivity#addListener}). */
public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
