// Stand-in for outside code that can't be had here (see README, stubs/).
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.bridge.cocoscreator.ActivityHolder;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos game activity (the engine and the game scripts are not here): a plain
 * screen that names itself the game, hands itself to the bridges (ActivityHolder) as a Cocos
 * AppActivity does, and keeps the scripts the bridges send to the game, newest last.
 */
public class AppActivity extends Activity {

    private final List<String> scripts = Collections.synchronizedList(new ArrayList<>());
    private TextView lastScript;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("Cocos game (stand-in)");
        lastScript = new TextView(this);
        root.addView(title);
        root.addView(lastScript);
        setContentView(root);
        ActivityHolder.setActivity(this);
        Cocos2dxJavascriptJavaBridge.setEvaluator(script -> {
            scripts.add(script);
            runOnUiThread(() -> lastScript.setText(script));
        });
    }

    @Override
    protected void onDestroy() {
        Cocos2dxJavascriptJavaBridge.setEvaluator(null);
        super.onDestroy();
    }

    public List<String> getScripts() {
        return new ArrayList<>(scripts);
    }
}
