/*
 * Supplies fixed answers to the UBC logging context: beta status follows PluginParams.isLoaded,
 * nothing is sampled or peak time, and experiment info and the whitelist are null.
 */
package app.novel.config;

import com.baidu.ubc.IUBCContext;

import java.util.List;

import app.anim.layer.PluginParams;
import app.context.AppContext;

public class UbcContextImpl implements IUBCContext {

    public UbcContextImpl() {
        AppContext.getApplication();
    }
    
    @Override
    public boolean isBeta() {
        return PluginParams.isLoaded;
    }

    @Override
    public String getABTestExpInfos() {
        return null;
    }

    @Override
    public boolean isPeakTime() {
        return false;
    }

    @Override
    public boolean isSampled(String key) {
        return false;
    }

    @Override
    public List<String> whiteIdList() {
        return null;
    }

}
