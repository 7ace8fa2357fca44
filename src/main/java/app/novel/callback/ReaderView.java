/*
 * The methods a player screen exposes so other code can drive it: playback state and progress,
 * voice name, book details such as title, author, cover and id, night mode, toasts and messages,
 * error reports, a TTS support request, and access to its host activity.
 */
package app.novel.callback;

import android.app.Activity;

import reader.playback.PlayState;
import novel.tts.TtsMarker;

public interface ReaderView {
    void close();

    void setPlayState(PlayState state);

    void setVoiceName(String name);

    void setEnabled(boolean enabled);

    void setMax(int max);

    void setPlayProgress(int progress);

    Activity getHostActivity();

    void setProgressVisible(boolean visible);

    void setHint(String book);

    void setItemChecked(int status, boolean value);

    void setSubtitle(String subtitle);

    void setCoverUrl(String coverUrl);

    void setNightMode(boolean isNightMode);

    void setAuthor(String author);

    void requestTtsSupport(TtsMarker marker);

    void setTitle(String title);

    void reportError(int no, int errno, String message);

    void updatePlayState(PlayState state);

    void showToast(String msg);

    void showMessage(String msg);

    void setBookId(String options);
}
