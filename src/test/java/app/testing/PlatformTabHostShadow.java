package app.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Runs the platform's own TabHost in place of Robolectric's stand-in, which keeps its tabs apart
 * from the tab widget and finds the widget only through the activity: the novel home's bottom bar
 * (a FragmentTabHost) is checked as it runs on a device. Set in robolectric.properties.
 */
@Implements(TabHost.class)
public class PlatformTabHostShadow extends ShadowViewGroup {
}
