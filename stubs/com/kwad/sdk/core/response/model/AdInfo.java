// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): one ad of an AdTemplate, {"adBaseInfo": {"packageSize": n}}; packageSize > 0 means the ad
// offers an app to download.
package com.kwad.sdk.core.response.model;

import org.json.JSONObject;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public void parseJson(JSONObject json) {
        JSONObject base = json == null ? null : json.optJSONObject("adBaseInfo");
        if (base != null) {
            adBaseInfo.packageSize = base.optLong("packageSize");
        }
    }

    public static class AdBaseInfo {
        public long packageSize;
    }
}
