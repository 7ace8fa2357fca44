/*
 * Reports privacy consent as granted on every call, with no stored state.
 */
package app.novel.config;

import com.baidu.ubc.IUBCExternalParamsContext;

/**
 * 始终视为已同意隐私政策
 */
public class PrivacyParamsImpl implements IUBCExternalParamsContext {

    @Override
    public boolean isAgreePrivacy() {
        return true;
    }
}
