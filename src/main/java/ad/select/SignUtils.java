/*
 * Adds common request fields and an MD5 signature to JSON parameter objects. Each builder turns
 * its input into a JSONObject and fills region and language from the default Locale when they are
 * absent. It then adds the app id, a timestamp and, in two builders, device, version, channel and
 * token fields read from AdSdkManager and DeviceInfo. The values of JsonMapUtil.toSortedMap's map
 * are joined in its iteration order, the app secret is appended, and the md5 of that string is
 * stored under _sign. A JSONObject argument is modified in place. The two string-returning
 * builders differ only in where the app id and channel come from.
 */
package ad.select;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.init.AdSdkManager;

public class SignUtils {

    /**
     * A String argument is parsed into a new object; any other non-JSONObject argument is ignored
     * and an empty object is used.
     */
    public static String buildSignedParams(Object params) {
        String timestamp = System.currentTimeMillis() + "";
        JSONObject jsonParams = null;
        try {
            if (params instanceof JSONObject) {
                jsonParams = (JSONObject) params;
            } else if (params instanceof String) {
                jsonParams = new JSONObject((String) params);
            } else {
                jsonParams = new JSONObject();
            }
            // Caller-supplied region and language are kept; the underscore fields below overwrite
            // any caller values of the same name.
            if (!jsonParams.has("region")) {
                jsonParams.put("region", Locale.getDefault().getCountry());
            }
            if (!jsonParams.has("language")) {
                jsonParams.put("language", Locale.getDefault().getLanguage());
            }
            jsonParams.put("_appid", AdSdkManager.getInstance().getParamAppId());
            jsonParams.put("_ts", timestamp);
            // Blank values become empty strings, so the key is still present and contributes
            // nothing to the signed concatenation.
            jsonParams.put("_imei", JsonUtil.isBlank(DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_ch", JsonUtil.isBlank(AdSdkManager.getInstance().getAppKey()) ? "" : AdSdkManager.getInstance().getAppKey());
            jsonParams.put("_av", JsonUtil.isBlank(DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            jsonParams.put("_token", JsonUtil.isBlank(AdSdkManager.getInstance().getToken()) ? "" : AdSdkManager.getInstance().getToken());
            String id = jsonParams.optString("id");
            // Requests whose id is "open_record" omit _imei2, so it is neither sent nor part of
            // the signature.
            if(!("open_record".equals(id))) {
                jsonParams.put("_imei2", JsonUtil.isBlank(AdSdkManager.getInstance().getDeviceIdValue()) ? "" : AdSdkManager.getInstance().getDeviceIdValue());
            }
            // Any key already in the object, including a _sign left from an earlier call, is
            // included; the new _sign is added only after hashing.
            Object[] mapEntries = JsonMapUtil.toSortedMap(jsonParams).entrySet().toArray();
            String values = "";
            for (Object entry : mapEntries) {
                Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                values += e.getValue();
            }
            // The secret is appended last and hashed but never placed in the JSON.
            values += AdSdkManager.getInstance().getAppSecret();
            String sign = md5(values);
            jsonParams.put("_sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the String argument is not valid JSON the object stays null and an empty string is
        // returned; any later exception still returns the partly filled object.
        if (jsonParams != null) {
            return jsonParams.toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the text's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static String md5(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        msgDigest.update(text.getBytes());
        StringBuffer strBuff = new StringBuffer();
        byte[] digest = msgDigest.digest();
        for (int i = 0; i < digest.length; i++) {
            int number = digest[i];
            // Java bytes are signed, so -1 becomes 255 and prints as ff.
            if (number < 0) {
                number += 256;
            }
            // Pads single-digit values so each byte takes two characters, e.g. 10 prints as 0a
            // rather than a.
            if (number < 16) {
                strBuff.append("0");
            }
            strBuff.append(Integer.toHexString(number));
        }
        return strBuff.toString();
    }

    // Signs the given JSONObject in place; always returns null.
    public static String signRequestQuiet(Object params) {
        // Only region, language, _appid and _ts are signed here; no device, channel or token
        // fields are added.
        String sign = "";
        long ts = System.currentTimeMillis();
        String timestamp = ts + "";
        try {
            JSONObject jParam = null;
            if (params instanceof JSONObject) {
                jParam = (JSONObject) params;
            } else if (params instanceof String) {
                // A parsed String or fresh object is local, so only a JSONObject argument keeps
                // the added _sign.
                jParam = new JSONObject((String) params);
            } else {
                jParam = new JSONObject();
            }
            if (!jParam.has("region")) {
                jParam.put("region", Locale.getDefault().getCountry());
            }
            if (!jParam.has("language")) {
                jParam.put("language", Locale.getDefault().getLanguage());
            }
            jParam.put("_appid", AdSdkManager.getInstance().getParamAppId());
            jParam.put("_ts", timestamp);
            Map<String, String> sortedMap = JsonMapUtil.toSortedMap(jParam);
            Object[] mapEntries = sortedMap.entrySet().toArray();
            for (Object entry : mapEntries) {
                Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                sign += e.getValue();
            }
            sign = md5(sign + AdSdkManager.getInstance().getAppSecret());
            jParam.put("_sign", sign);
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Same flow as buildSignedParams, except _appid comes from getAppIdString and _ch from
     * getChannel.
     */
    public static String buildSignedRequest(Object params) {
         String timestamp = System.currentTimeMillis() + "";
         JSONObject jsonParams = null;
        try {
            if (params instanceof JSONObject) {
                jsonParams = (JSONObject) params;
            } else if (params instanceof String) {
                jsonParams = new JSONObject((String) params);
            } else {
                jsonParams = new JSONObject();
            }
            if (!jsonParams.has("region")) {
                jsonParams.put("region", Locale.getDefault().getCountry());
            }
            if (!jsonParams.has("language")) {
                jsonParams.put("language", Locale.getDefault().getLanguage());
            }
            jsonParams.put("_appid", AdSdkManager.getInstance().getAppIdString());
            jsonParams.put("_ts", timestamp);
            jsonParams.put("_imei", JsonUtil.isBlank(DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_ch", JsonUtil.isBlank(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel());
            jsonParams.put("_av", JsonUtil.isBlank(DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            jsonParams.put("_token", JsonUtil.isBlank(AdSdkManager.getInstance().getToken()) ? "" : AdSdkManager.getInstance().getToken());
            String id = jsonParams.optString("id");
            if(!("open_record".equals(id))) {
                jsonParams.put("_imei2", JsonUtil.isBlank(AdSdkManager.getInstance().getDeviceIdValue()) ? "" : AdSdkManager.getInstance().getDeviceIdValue());
            }
            Map<String, String> sortedMap = JsonMapUtil.toSortedMap(jsonParams);
            String signContent="";
            for(java.util.Map.Entry<String, String> entry:sortedMap.entrySet()) {
                signContent += entry.getValue();
            }
            signContent += AdSdkManager.getInstance().getAppSecret();
            String sign = md5(signContent);
            jsonParams.put("_sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonParams != null) {
            return jsonParams.toString();
        } else {
            return "";
        }
    }
}
