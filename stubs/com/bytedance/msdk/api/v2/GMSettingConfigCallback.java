// Stand-in for the GroMore mediation SDK (com.bytedance.msdk).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
