/*
 * Applies one fixed orientation key to the reader. It asks the activity for that orientation,
 * saves the key in the library's orientation option, then refreshes each bound menu item from its
 * registered action. getMode compares the saved option with this action's key, so after execute
 * this action reports B3_TRUE and any orientation action with a different key reports B3_FALSE.
 */
package app.reader.action;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.core.view.menu.item.MenuBinder;
import app.reader.control.BackgroundTask;
import app.reader.control.ReadController;
import app.ui.core.AppCore;

/** 
 * <p>Description: [设置屏幕方向的操作]<br/>
 * </p>
 * @Package：app.reader.ui.action
 * @ClassName: OrientationAction
 */
public class OrientationAction extends ReaderActionBase {
	/**
	 * The key this action applies and matches against; setScreenOrientation recognises five
	 * spellings of it.
	 */
	public final String orientation;
	
	public OrientationAction(FBReader baseActivity, ReadController dispatcher, String key) {
		super(baseActivity, dispatcher);
		orientation = key;
	}
	
	@Override
	public void execute(Object... params) {
        ZLibrary library = ZLibrary.Instance();
        // Without a library nothing changes: there is no orientation request, no saved option and
        // no menu refresh.
        if (library == null) return;
        
        // The activity is asked to rotate only while the reader is still referenced, but the
        // option is saved either way.
        if (readerRef != null && readerRef.get() != null) {
        	setScreenOrientation(readerRef.get(), orientation);
		}
        // This is saved before the menu loop so that actions reading this option, including
        // getMode below, report the new value when the loop asks them.
        library.getOrientationOption().setValue(orientation);
        ReadController store = owner;
        if (store.menuBinder != null) {
            MenuBinder binder = store.menuBinder;
            // 按动作状态同步菜单项的可见性与勾选状态
            for (Map.Entry<MenuItem, String> entry : binder.menuItems.entrySet()) {
                String actionId = entry.getValue();
                ReadController actionStore = binder.getStore();
                MenuItem item = entry.getKey();
                // An item is shown only if its action exists and is both visible and enabled, so
                // items whose id has no action are hidden.
                BackgroundTask action = actionStore.actions.get(actionId);
                boolean visible = action != null && action.isVisible();
                if (visible) {
                    BackgroundTask enabledAction = actionStore.actions.get(actionId);
                    visible = enabledAction != null && enabledAction.isEnabled();
                }
                item.setVisible(visible);
                BackgroundTask modeAction = actionStore.actions.get(actionId);
                // Branches follow the declaration order of AppCore, so reordering its constants
                // changes the menu state. A missing action maps to B3_UNDEFINED.
                switch ((modeAction != null ? modeAction.getMode() : AppCore.B3_UNDEFINED).ordinal()) {
                    case 0:
                        item.setCheckable(true);
                        item.setChecked(false);
                        break;
                    case 1:
                        item.setCheckable(true);
                        item.setChecked(true);
                        break;
                    case 2:
                        item.setCheckable(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

	/**
	 * Maps a key to an ActivityInfo constant. An unknown key or null leaves -1, Android's
	 * unspecified orientation, so for example "upsideDown" lets the system choose.
	 */
	public static void setScreenOrientation(Activity activity, String str) {
		int orientation = -1;
		if ("sensor".equals(str)) {
		    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		} else if ("portrait".equals(str)) {
		    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if ("landscape".equals(str)) {
		    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		} else if ("reversePortrait".equals(str)) {
		    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		} else if ("reverseLandscape".equals(str)) {
		    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
		activity.setRequestedOrientation(orientation);
    }
	
	@Override
    public AppCore getMode() {
        ZLibrary library = ZLibrary.Instance();
        // A missing library reports the option as unmatched rather than undefined.
        if (library == null) return AppCore.B3_FALSE;
        return orientation.equals(library.getOrientationOption().getValue()) ? AppCore.B3_TRUE : AppCore.B3_FALSE;
    }
}
