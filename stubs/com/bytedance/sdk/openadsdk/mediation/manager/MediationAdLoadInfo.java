/*
 * Stand-in for the GroMore mediation SDK's load record of an ad source (MediationAdLoadInfo), as the copied bridge managers
 * (mediation.manager.bridge) implement or return it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdLoadInfo {
}
