// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the Pangle fallback slot of a
// splash request; the stand-in needs no fallback.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String adUnitId) {
    }
}
