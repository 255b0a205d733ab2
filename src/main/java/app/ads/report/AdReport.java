/*
 * Contract for one section of the ad config summary, returned as text.
 */
package app.ads.report;

public interface AdReport {

    String report();
}
