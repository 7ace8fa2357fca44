package app.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** The platform's own TabHost.TabSpec, which the platform's TabHost (PlatformTabHostShadow) reads. */
@Implements(TabHost.TabSpec.class)
public class PlatformTabSpecShadow {
}
