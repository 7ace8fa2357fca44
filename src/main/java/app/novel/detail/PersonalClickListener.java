/*
 * On a click, makes the personal page handle again the intent that started it, by passing the
 * activity and its current intent to the static handleIntent.
 */
package app.novel.detail;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalClickListener implements View.OnClickListener {

  public final DiscoveryNovelPersonalActivity personalActivity;

  public PersonalClickListener(DiscoveryNovelPersonalActivity personalActivity) {
    this.personalActivity = personalActivity;
  }

  @Override
  public void onClick (View v) {
    DiscoveryNovelPersonalActivity activity = personalActivity;
    DiscoveryNovelPersonalActivity.handleIntent(activity, activity.getIntent());
  }
}
