package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.story.widget.setting.CheckBoxPreference;
import com.baidu.searchbox.story.widget.setting.PreferenceScreen;
import com.example.novelaarmerge.R;

import app.reader.callback.ReaderBridge;
import app.reader.control.ReadController;
import app.settings.option.BaseOption;
import app.settings.option.BooleanOption;
import reader.setting.preference.PreferenceHost;

/**
 * The reader's settings screen (更多设置 of the reader's settings menu, opened by
 * ShowPreferenceAction): a row for each option of the open reader that its page shows, checked
 * while the option is on; a tap sets the option, which the reader applies when it is back in front.
 */
public class ReaderSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdreader_reader_settings);
        findViewById(R.id.reader_settings_back).setOnClickListener(v -> finish());

        ReadController reader = (ReadController) ReaderBridge.instance;
        PreferenceHost host = new PreferenceHost(this, BaseOption.PREFS);
        host.screen = new PreferenceScreen(this, null);
        host.screen.setPreferenceManager(host);
        // the footer's progress option: the time read (本次已读) at the page's foot
        BooleanOption readTime = reader.pageSwitchOption.percentOption;
        CheckBoxPreference row = new CheckBoxPreference(this);
        row.title = getString(R.string.bdreader_setting_read_time);
        host.screen.addPreference(row);
        row.setChecked(readTime.getValue());
        host.clickListener = (screen, preference) -> {
            readTime.setValue(row.isChecked());
            return true;
        };
        host.listView = findViewById(android.R.id.list);
        PreferenceHost.bindPreferences(host);
    }
}
