// Stand-in for the UBC SDK's external parameters: whether the user agreed to the privacy policy.
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
