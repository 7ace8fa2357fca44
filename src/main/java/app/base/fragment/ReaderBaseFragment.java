package app.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the novel screens' fragments (the home's tabs): a layout to inflate when a subclass
 * sets one, and the application context.
 */
public class ReaderBaseFragment extends Fragment {
    /** The layout the fragment shows; 0 for none. */
    public int layoutRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutRes != 0 ? inflater.inflate(layoutRes, container, false) : null;
    }

    /** The application context, or null before the fragment is attached. */
    public Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    /** The activity that hosts the fragment (the reader), or null before it is attached. */
    public Context getHostContext() {
        return getActivity();
    }

    /** The reader shows its night theme. */
    public boolean isNightMode() {
        app.reader.control.ReadController controller = (app.reader.control.ReadController) app.reader.callback.ReaderBridge.instance;
        return controller != null && controller.isNightMode();
    }
}
