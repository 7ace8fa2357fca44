/*
 * When a broadcast arrives and AppUtils2.isNetworkAvailable reports no network, clears the
 * TtsManager AI role, cancels its pending timer and resets the reader voice state.
 */
package app.reader.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.imageloader.AppUtils2;
import app.reader.menu.ReaderHelper;

public class NetworkChangeReceiver2 extends BroadcastReceiver {

	/**
	 * The argument is not stored; onReceive reaches the singleton instead.
	 */
	public NetworkChangeReceiver2(TtsManager audiobookTimer){
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AppUtils2.isNetworkAvailable(context)) {
			TtsManager.getInstance().setAiRole(false);
			TtsManager.getInstance().cancelPendingTask();
			ReaderHelper.resetVoiceState();
		}
	}
}
