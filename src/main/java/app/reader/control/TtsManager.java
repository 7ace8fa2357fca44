/*
 * Process-wide singleton that holds text-to-speech playback state and a daily listening allowance
 * kept in the NOVEL_SP_READER shared preferences. resolvePlayType combines the AI-role checkbox,
 * the speaker setting, the reader flags, TtsPlaybackController readiness, the last hand-selected
 * type and the stored free and reward times into an integer play type, and resets the allowances
 * on the first call of each calendar day. startTask and cancelPendingTask manage a
 * TtsCountDownTimer that is created on the main thread, and listeners are kept in a list without
 * duplicates. Every preference helper reads and writes through context, which the constructor
 * takes from the ReadController bridge.
 */
package app.reader.control;

import static android.content.Context.MODE_PRIVATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.ReaderFlags;
import app.reader.ReaderManager;
import app.reader.ReaderViewBridge;
import app.navigation.TtsPlaybackController;
import app.reader.menu.ReaderHelper;
import app.reader.callback.ReaderBridge;
import app.reader.tail.TimerCallback;
import app.reader.tail.TtsConfigStore;
import app.reader.tail.TtsCountDownTimer;
import app.reader.book.util.ThreadUtils;
import app.browser.kernel.ReaderUtils;

public class TtsManager {

    /**
     * Every key below is stored in this one preferences file.
     */
    private static final String DEFAULT_SETTINGS_NAME = "NOVEL_SP_READER";
    private static final String TTS_FREE_TOTAL_LEFT_TIME_FULL = "key_tts_multi_free_total_left_time";
    /**
     * Default full free allowance, used when no full total is stored; it is read as a long and
     * narrowed to int.
     */
    private static final long TTS_FREE_TOTAL_LEFT_TIME_VALUE = 300;
    private static final String TTS_FREE_TOTAL_LEFT_TIME_VALUED = "key_tts_multi_roles_free_total_left_time";
    private static final String TTS_REWARD_TOTAL_LEFT_TIME_VALUE = "key_tts_multi_roles_reward_total_left_time";
    private static final String TTS_MULTI_ROLE_FREE_LAST_DATE = "key_tts_multi_roles_free_last_date";
    private static final String KEY_LAST_HAND_SELECT_TYPE = "key_tts_last_hand_select_type";
    private static final String TTS_AI_CHECKBOX_STATE = "key_tts_ai_checkbox_checked";

   /**
    * volatile so that the double-checked locking in getInstance publishes a fully built object.
    */
   public static volatile TtsManager instance;

    public Context context;
    public ReaderViewBridge readerView;
    public int currentMode = 0;
    public boolean aiRole = false;
    public boolean ttsEnabled = false;
    public TtsCountDownTimer countDownTimer;
    /**
     * Set by cancelPendingTask; nothing here sets it back to false.
     */
    public boolean taskCancelled = false;
    public List<TimerCallback> listeners;
    /**
     * Field initializers run before the constructor body, so these two receive this while context
     * and listeners are still unset.
     */
    public TimerCallback listener = new ProgressListener(this);
    public BroadcastReceiver networkReceiver = new NetworkChangeReceiver2(this);

    /**
     * Defaults to false when the checkbox state was never saved.
     */
    public boolean isAiCheckboxChecked() {
            SharedPreferences prefs = context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE);
            return prefs.getBoolean(TTS_AI_CHECKBOX_STATE, false);
    }
    
    public void saveBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
    
    /**
     * For the free allowance, the stored full total (default 300) is the fallback when no
     * remaining value exists, so on a fresh install this returns 300; the reward allowance falls
     * back to -1.
     */
    public int getRemainingTime(boolean isFreeTotal) {
    	if(isFreeTotal){
        	int total= (int) context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getLong(TTS_FREE_TOTAL_LEFT_TIME_FULL, TTS_FREE_TOTAL_LEFT_TIME_VALUE);	
        	return context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getInt(TTS_FREE_TOTAL_LEFT_TIME_VALUED, total);
    	}else{
    		return context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getInt(TTS_REWARD_TOTAL_LEFT_TIME_VALUE, -1);
    	}
    }

    /**
     * Decision order: a checked checkbox with a speaker set returns 0 at once; then 0 if the
     * reader is not online or the controller is not ready; then the enabled flag chooses between
     * 101 and the hand-selected type; only after that is the daily allowance consulted.
     */
    public int resolvePlayType(boolean aiRoleCheckboxChecked) {
		if(aiRoleCheckboxChecked) {
            if (TtsConfigStore.isSpeakerSet()) {
                return 0;
            }
		}
		
		ReaderFlags ttsState = currentTtsState();
        boolean networkAvailable = TtsPlaybackController.getInstance().isReadyToSpeak();
        // Readiness is also written onto the returned flags as hasAd before the check.
        ttsState.hasAd = networkAvailable;
        boolean ttsSupported = ttsState.online && networkAvailable;
        if (!ttsSupported) {
            return 0;
        }
        
        // -1 means no hand selection is saved or it was cleared by clearHandSelectType;
        // saveHandSelectType writes 1 or 0.
        int lastTypeIndex = context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getInt(KEY_LAST_HAND_SELECT_TYPE, -1);
        
        if (ttsState.enabled) {
            // With the checkbox checked, a saved 1 gives 101 and a saved 0 gives 0; with no saved
            // choice, a speaker of -1 gives 101 and any other speaker gives 0.
            if (aiRoleCheckboxChecked) {
                if (lastTypeIndex == 1) {
                    return 101;
                } else if (lastTypeIndex == 0) {
                    return 0;
                } else {
                	int speaker=TtsConfigStore.getSpeaker();
                    return (speaker == -1) ? 101 : 0;
                }
            } else {
                return 101;
            }
        }

        long currentTime = System.currentTimeMillis();
        // A missing date defaults to 0, which falls on a different day than now, so the first call
        // ever takes the reset branch.
        long lastDate = context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getLong(TTS_MULTI_ROLE_FREE_LAST_DATE, 0);
        
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastDate); 
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(currentTime);
        
        int lastYear = lastCalendar.get(Calendar.YEAR);
        int lastDayOfYear = lastCalendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);

        // Compares calendar days in the default time zone, so 23:59 and 00:01 count as different
        // days although only two minutes apart.
        boolean isSameDay = (lastYear == nowYear &&
                            lastDayOfYear == nowDayOfYear);
        
        // 102 stays when free time remains above zero, or after a reset.
        int ttsResultType = 102;
        
        if (isSameDay) {
            int freeLeftTime = getRemainingTime(true);
            // Once free time is used up, a reward value of -1 gives 1, 0 gives 2, and any other
            // value, for example 45, gives 103.
            if (freeLeftTime <= 0) {
                int otherLeftTime = getRemainingTime(false);
                if (otherLeftTime == -1) {
                	ttsResultType = 1;	
                }else if (otherLeftTime == 0) {
                	ttsResultType = 2;	
                }else {
                	ttsResultType = 103;	
                }
            }
        } else {
            // New day: reset the daily free and reward allowances
            context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).edit().putLong(TTS_MULTI_ROLE_FREE_LAST_DATE, currentTime).apply();
            // Free remaining time goes back to the stored full total (300 when none is stored) and
            // reward time goes to -1, so the result stays 102.
            int freeTotalTime = (int) context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).getLong(TTS_FREE_TOTAL_LEFT_TIME_FULL, TTS_FREE_TOTAL_LEFT_TIME_VALUE);
            saveInt(TTS_FREE_TOTAL_LEFT_TIME_VALUED, freeTotalTime);
            saveInt(TTS_REWARD_TOTAL_LEFT_TIME_VALUE, -1);
        }
		
        // Maps the hand-selected type as above, but passes on the allowance result where the
        // enabled branch returned 101.
        if (aiRoleCheckboxChecked) {
            if (lastTypeIndex == 1) {
            	return ttsResultType;
            } else if (lastTypeIndex == 0) {
                return 0;
            } else {
            	int speaker=TtsConfigStore.getSpeaker();
                return (speaker == -1) ? ttsResultType : 0;
            }
        } else {
            return ttsResultType;
        }
    }

    /**
     * context stays null if ReaderBridge.instance is null, and every preference helper reads
     * through it.
     */
    public TtsManager() {
    	ReadController bridge_obj = (ReadController) ReaderBridge.instance;
        if (bridge_obj != null) this.context = bridge_obj.appContext;
    	readerView = ReaderManager.getInstance(this.context).readerLauncher;
        listeners = new ArrayList<>();
    }

    public void cancelPendingTask() {
        // Does nothing when no timer exists or it has already finished, so taskCancelled is raised
        // only for a live timer.
        if (countDownTimer != null && !countDownTimer.finished) {
            taskCancelled = true;
            // The callback is detached before cancel() so the timer no longer refers to it.
            countDownTimer.callback = null;
            countDownTimer.cancel();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads from both constructing one.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any running timer is cancelled first; the new one is started by a DelayedTimerStarter posted
     * to the main thread.
     */
    public void startTask(long interval, int playType) {
    	cancelPendingTask();
    	 ThreadUtils.postToMain(new DelayedTimerStarter(this, interval, playType));
    }

    public void saveHandSelectType(boolean isAiRole) {
        saveInt(KEY_LAST_HAND_SELECT_TYPE, isAiRole ? 1 : 0);
    }

    public void clearHandSelectType() {
        saveInt(KEY_LAST_HAND_SELECT_TYPE, -1);
    }

    public void saveRemainingTime(boolean isFreeTotal, int remainingTime) {
		// Free time goes to the remaining-free key that getRemainingTime(true) reads, not to the
		// full-total key.
		saveInt(isFreeTotal ? TTS_FREE_TOTAL_LEFT_TIME_VALUED : TTS_REWARD_TOTAL_LEFT_TIME_VALUE, remainingTime);
    }
    
    public void saveInt(String key, int remainingTime) {
        context.getSharedPreferences(DEFAULT_SETTINGS_NAME, MODE_PRIVATE).edit().putInt(key, remainingTime).apply();
    }
    

    public void setAiRole(boolean aiRole) {
        this.aiRole = aiRole;
        // Turning the AI role on disables the speaker setting; turning it off leaves that setting
        // unchanged.
        if (aiRole) TtsConfigStore.setSpeakerEnabled(false);
    }

    public void addListener(TimerCallback listener) {
        // contains uses equals, so the same listener is never added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes every listener whose runtime class has exactly this name, so subclasses stay; a null
     * class is ignored, and the iterator allows removal during the loop.
     */
    public void removeListener(Class<? extends TimerCallback> callback) {
        if (callback == null) {
            return;
        }
        Iterator<TimerCallback> it = listeners.iterator();
        while (it.hasNext()) {
            TimerCallback cb = it.next();
            if (callback.getName().equals(cb.getClass().getName())){
                it.remove();
            }
        }
    }
    
    public void reportTtsState(boolean isTTSOpen) {
        // Nothing is reported when no danmu manager exists.
        ReaderViewBridge danmuManager = ReaderHelper.getDanmuManager();
        if (danmuManager == null) {
            return;
        }
        
        JSONObject jobj = new JSONObject();
        try { 
            String speakerName;
            // With the AI role on, the fixed name AIrole replaces the selected voice name.
            if(aiRole){
            	speakerName="AIrole";
            }else{
            	speakerName =ReaderUtils.getSelectedVoiceName(isTTSOpen,TtsConfigStore.isSpeakerSet());
            }
            
            jobj.put("ttsSpeaker",speakerName);
            jobj.put("ttsSpeed",TtsConfigStore.getSpeed());
            jobj.put("isLegal", isTTSOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        danmuManager.parseTtsConfig(jobj);
    }

    /**
     * Never returns null: falls back to a new ReaderFlags when there is no reader view or the view
     * builds no state.
     */
    public ReaderFlags currentTtsState() {
        ReaderViewBridge reader = this.readerView;
        ReaderFlags tts = reader != null ? reader.buildReaderState() : null;
        return tts != null ? tts : new ReaderFlags();

    }

}
