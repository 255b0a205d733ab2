// Stand-in for the GroMore mediation SDK (com.bytedance.msdk).
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    /** No OAID of the SDK's own. */
    public String getDevOaid() {
        return null;
    }
}
