package app.eventbus.dispatch;

import app.novel.config.UnionSdkConfig;
import app.config.flag.CuidProvider;

public class DispatcherHolder {
   public String getKey() {
      return CuidProvider.isPrivacyAgreed().getAccountKey();
   }

   public String getLabel() {
      // Throws ClassCastException if that field holds anything other than UnionSdkConfig.
      return ((UnionSdkConfig)CuidProvider.isPrivacyAgreed().isPrivacyAgreed).getAppScheme();
   }
}
