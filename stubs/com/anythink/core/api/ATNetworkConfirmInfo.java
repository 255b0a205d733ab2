// Stand-in for the TopOn (AnyThink) SDK: details of a download to confirm; the stand-in offers no downloads.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
