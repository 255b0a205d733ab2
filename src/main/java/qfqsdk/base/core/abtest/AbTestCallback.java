/*
 * Receives the AB-test config that AbTestManager hands to each caller waiting on it.
 */
package qfqsdk.base.core.abtest;

import vallalin.base.application.ab.ABTestConfig;

public interface AbTestCallback {
    void onConfigLoaded(ABTestConfig config);
}
