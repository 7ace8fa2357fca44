/*
 * Stand-in for the GroMore mediation SDK's ecpm record of an ad (MediationAdEcpmInfo), as the copied bridge managers
 * (mediation.manager.bridge) implement or return it.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
}
