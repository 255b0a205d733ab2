// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): segment info is accepted and has
// no effect on the stand-in.
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMConfigUserInfoForSegment {
    public void setUserId(String userId) {
    }

    public void setChannel(String channel) {
    }

    public void setCustomInfos(Map<String, String> customInfos) {
    }
}
