package host.plugin.ui.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of the reader's entry screen: an activity of the app that hosts the reader, with the
 * fragment manager the reader's dialogs (the danmu input) are shown on.
 */
public class HostActivity extends FragmentActivity {
}
