// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): an ad's description as JSON, {"adInfoList": [AdInfo, ...]}.
package com.kwad.sdk.core.response.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();

    public void parseJson(JSONObject json) {
        adInfoList.clear();
        JSONArray list = json.optJSONArray("adInfoList");
        for (int i = 0; list != null && i < list.length(); i++) {
            AdInfo info = new AdInfo();
            info.parseJson(list.optJSONObject(i));
            adInfoList.add(info);
        }
    }
}
