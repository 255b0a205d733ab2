/*
 * Empty implementation of AdSettings; it holds no settings and adds nothing.
 */
package ad.settings;

public class AdSettingsImpl implements AdSettings {
}
