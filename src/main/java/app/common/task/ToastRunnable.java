/*
 * Shows a toast with the given text and duration, reusing one Toast kept in the static
 * SdkUtils.toast so later runs update that instance instead of building another.
 */
package app.common.task;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class ToastRunnable implements Runnable {

	public final String message;

	public final int duration;

	public ToastRunnable(String message, int duration) {
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		// Any failure, such as a failed cast or a missing application, is swallowed and nothing is
		// shown.
		try {
			if (SdkUtils.toast == null) {
				SdkUtils.toast = Toast.makeText(((AppEnvironment) SdkUtils.app).application, message, duration);
				// Centering happens only here, when the shared toast is first built.
				try {
					// Center the system toast text; getView() may be null on newer platforms
					TextView message = (TextView) SdkUtils.toast.getView().findViewById(((AppEnvironment) SdkUtils.app).application.getResources().getIdentifier("message", "id", "android"));
					message.setGravity(Gravity.CENTER);
				} catch (Exception e) {
					// ignore.
				}
			} else {
				SdkUtils.toast.setDuration(duration);
				SdkUtils.toast.setText(message);
			}
			SdkUtils.toast.show();
		} catch (Throwable e) {
		}
	}
}
