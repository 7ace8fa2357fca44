package app.eventbus.dispatch;

import app.novel.config.UnionSdkConfig;
import app.novel.config.SdkProvider;

public class DispatcherHolder {
   public String getKey() {
      return ((UnionSdkConfig) SdkProvider.getConfigMarker()).getAccountId();
   }

   public String getLabel() {
      // Throws ClassCastException if the config marker is anything other than UnionSdkConfig.
      return ((UnionSdkConfig) SdkProvider.getConfigMarker()).getAppScheme();
   }
}
