// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): what a finished reward video grants.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
