/*
 * Stand-in for the Kuaishou ad SDK (BaseFragmentActivity and its nested screens). An ad SDK's own screen: only its type is used (ActivityWebHook hooks it by instanceof); nothing starts it.
 */
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class BaseFragmentActivity extends Activity {

    public static class KsTrendsActivity extends BaseFragmentActivity {
    }

    public static class ProfileHomeActivity extends BaseFragmentActivity {
    }

    public static class ProfileVideoDetailActivity extends BaseFragmentActivity {
    }

    public static class TubeProfileActivity extends BaseFragmentActivity {
    }

    public static class TubeDetailActivity extends BaseFragmentActivity {
    }

    public static class EpisodeDetailActivity extends BaseFragmentActivity {
    }

    public static class RequestInstallPermissionActivity extends BaseFragmentActivity {
    }

    public static class FragmentActivity1 extends BaseFragmentActivity {
    }

    public static class GoodsPlayBackActivity extends BaseFragmentActivity {
    }

    public static class FragmentActivity2 extends BaseFragmentActivity {
    }

    public static class FragmentActivity3 extends BaseFragmentActivity {
    }

    public static class FragmentActivity4 extends BaseFragmentActivity {
    }

    public static class FragmentActivity5 extends BaseFragmentActivity {
    }

    public static class FragmentActivity6 extends BaseFragmentActivity {
    }

    public static class FragmentActivity7 extends BaseFragmentActivity {
    }

    public static class FragmentActivity8 extends BaseFragmentActivity {
    }

    public static class FragmentActivity9 extends BaseFragmentActivity {
    }

    public static class FragmentActivity10 extends BaseFragmentActivity {
    }

    public static class FragmentActivitySingleTop1 extends BaseFragmentActivity {
    }

    public static class FragmentActivitySingleTop2 extends BaseFragmentActivity {
    }

    public static class FragmentActivitySingleInstance1 extends BaseFragmentActivity {
    }

    public static class FragmentActivitySingleInstance2 extends BaseFragmentActivity {
    }

    public static class DeveloperConfigActivity extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivity extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleTop1 extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleTop2 extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleTask1 extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleTask2 extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleInstance1 extends BaseFragmentActivity {
    }

    public static class LandscapeFragmentActivitySingleInstance2 extends BaseFragmentActivity {
    }
}
