package ad.select;

import app.mine.ApiUrls;

/**
 * Fixed host pairs (release, test) taken from ApiUrls: the own-ads API and the default H5 page.
 */
public class UrlConfig {

    public static String officialBaseUrl = ApiUrls.getApiBase(false);
    public static String officialTestBaseUrl = ApiUrls.getApiBase(true);
    public static String reloadUrl = ApiUrls.getWebBase(false);
    public static String reloadTestUrl = ApiUrls.getWebBase(true);
}
