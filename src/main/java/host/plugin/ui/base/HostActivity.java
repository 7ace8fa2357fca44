package host.plugin.ui.base;

import android.app.Activity;

/**
 * The base of the reader's entry screen: a plain activity of the app that hosts the reader.
 */
public class HostActivity extends Activity {
}
