/*
 * Plain holder for three id strings, exposed as public mutable fields.
 */
package app.ads.slot;

public class AdIds {
    public String firstId;
    public String secondId;
    public String thirdId;
}
