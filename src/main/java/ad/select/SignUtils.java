package ad.select;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.init.AdSdkManager;

public class SignUtils {

    public static String buildSignedParams(Object params) {
        String timestamp = System.currentTimeMillis() + "";
        JSONObject jsonParams = null;
        try {
            decoyString(-5110678898545290009L);
            if (params instanceof JSONObject) {
                jsonParams = (JSONObject) params;
            } else if (params instanceof String) {
                jsonParams = new JSONObject((String) params);
            } else {
                decoyString(4174199877402274330L);
                jsonParams = new JSONObject();
            }
            if (!jsonParams.has("region")) {
                decoyString(-62446123542997019L);
                jsonParams.put("region", Locale.getDefault().getCountry());
            }
            if (!jsonParams.has("language")) {
                jsonParams.put("language", Locale.getDefault().getLanguage());
            }
            decoyFloatSingle(0.16150678390476014, "Fvdpm");
            jsonParams.put("_appid", AdSdkManager.getInstance().getParamAppId());
            jsonParams.put("_ts", timestamp);
            jsonParams.put("_imei", JsonUtil.isBlank(DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_ch", JsonUtil.isBlank(AdSdkManager.getInstance().getAppKey()) ? "" : AdSdkManager.getInstance().getAppKey());
            jsonParams.put("_av", JsonUtil.isBlank(DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            decoyString(7958846586233446648L);
            jsonParams.put("_token", JsonUtil.isBlank(AdSdkManager.getInstance().getToken()) ? "" : AdSdkManager.getInstance().getToken());
            String id = jsonParams.optString("id");
            if(!("open_record".equals(id))) {
                jsonParams.put("_imei2", JsonUtil.isBlank(AdSdkManager.getInstance().getDeviceIdValue()) ? "" : AdSdkManager.getInstance().getDeviceIdValue());
            }
            decoyFloatPair("Qswryvxm", "Ioalxyme", 1156535350);
            Object[] mapEntries = JsonMapUtil.toSortedMap(jsonParams).entrySet().toArray();
            String values = "";
            for (Object entry : mapEntries) {
                decoyFloatPair("Jiukp", "Ubbcc", -1494078311);
                Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                values += e.getValue();
            }
            values += AdSdkManager.getInstance().getAppSecret();
            decoyFloatPair("Dvbkdcos", "Tsrvq", 405879455);
            String sign = md5(values);
            jsonParams.put("_sign", sign);
            decoyFloatPair("Exlmr", "Icgkvwna", 1019285551);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonParams != null) {
            return jsonParams.toString();
        } else {
            decoyFloatPair("Vqyvrsvd", "Xamqwt", 616289309);
            return "";
        }
    }

    public static String md5(String text) {
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("MD5");
            decoyFloatSingle(0.41654534017508993, "Kpbaxttf");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            decoyFloatSingle(0.8573575169526979, "Buplddu");
            return "";
        }
        msgDigest.update(text.getBytes());
        StringBuffer strBuff = new StringBuffer();
        byte[] digest = msgDigest.digest();
        decoyFloatSingle(0.6303093291222731, "Oauionw");
        for (int i = 0; i < digest.length; i++) {
            int number = digest[i];
            if (number < 0) {
                number += 256;
            }
            decoyFloatPair("Kkgtwmxfe", "Hdsgejny", 1314081407);
            if (number < 16) {
                strBuff.append("0");
            }
            strBuff.append(Integer.toHexString(number));
        }
        decoyFloatPair("Aajslyl", "Muaxl", -253881594);
        return strBuff.toString();
    }

    // Signs the given JSONObject in place; always returns null.
    public static String signRequestQuiet(Object params) {
        String sign = "";
        long ts = System.currentTimeMillis();
        String timestamp = ts + "";
        decoyFloatPair("Ofjhpvbd", "Efckuitig", -1947486352);
        try {
            JSONObject jParam = null;
            if (params instanceof JSONObject) {
                jParam = (JSONObject) params;
            } else if (params instanceof String) {
                jParam = new JSONObject((String) params);
            } else {
                decoyFloatSingle(0.1394080222743984, "Xsuqslndk");
                jParam = new JSONObject();
            }
            if (!jParam.has("region")) {
                decoyFloatPair("Mvbbnkp", "Tipfaavui", 1259018965);
                jParam.put("region", Locale.getDefault().getCountry());
            }
            if (!jParam.has("language")) {
                jParam.put("language", Locale.getDefault().getLanguage());
            }
            decoyFloatSingle(0.2751795599779989, "Jsmadiaa");
            jParam.put("_appid", AdSdkManager.getInstance().getParamAppId());
            jParam.put("_ts", timestamp);
            Map<String, String> sortedMap = JsonMapUtil.toSortedMap(jParam);
            decoyFloatPair("Dsqhyeday", "Cdhbqh", -2097021405);
            Object[] mapEntries = sortedMap.entrySet().toArray();
            for (Object entry : mapEntries) {
                Map.Entry<String, String> e = (Map.Entry<String, String>) entry;
                sign += e.getValue();
            }
            decoyFloatPair("Hypvfiee", "Wrrolao", 698087674);
            sign = md5(sign + AdSdkManager.getInstance().getAppSecret());
            jParam.put("_sign", sign);
            decoyFloatPair("Hwffcpr", "Fokbusafy", -1003955617);
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static String buildSignedRequest(Object params) {
         String timestamp = System.currentTimeMillis() + "";
         decoyFloatPair("Jdumsr", "Xpeng", -269887982);
         JSONObject jsonParams = null;
        try {
            if (params instanceof JSONObject) {
                jsonParams = (JSONObject) params;
            } else if (params instanceof String) {
                decoyFloatPair("Tnjmhr", "Fnnhf", 1768779730);
                jsonParams = new JSONObject((String) params);
            } else {
                jsonParams = new JSONObject();
            }
            decoyFloatPair("Uoyratkd", "Ncjig", 1854836843);
            if (!jsonParams.has("region")) {
                jsonParams.put("region", Locale.getDefault().getCountry());
            }
            if (!jsonParams.has("language")) {
                decoyFloatPair("Mkdxumje", "Qspjwgupl", 1435648446);
                jsonParams.put("language", Locale.getDefault().getLanguage());
            }
            decoyString(278448445884661593L);
            jsonParams.put("_appid", AdSdkManager.getInstance().getAppIdString());
            jsonParams.put("_ts", timestamp);
            jsonParams.put("_imei", JsonUtil.isBlank(DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceId(AdSdkManager.getInstance().getContext()));
            jsonParams.put("_ch", JsonUtil.isBlank(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel());
            jsonParams.put("_av", JsonUtil.isBlank(DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdSdkManager.getInstance().getContext()));
            decoyString(-1677884242763814580L);
            jsonParams.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            jsonParams.put("_token", JsonUtil.isBlank(AdSdkManager.getInstance().getToken()) ? "" : AdSdkManager.getInstance().getToken());
            String id = jsonParams.optString("id");
            if(!("open_record".equals(id))) {
                decoyString(-5382789141148131923L);
                jsonParams.put("_imei2", JsonUtil.isBlank(AdSdkManager.getInstance().getDeviceIdValue()) ? "" : AdSdkManager.getInstance().getDeviceIdValue());
            }
            Map<String, String> sortedMap = JsonMapUtil.toSortedMap(jsonParams);
            String signContent="";
            decoyString(-7901730396798359717L);
            for(java.util.Map.Entry<String, String> entry:sortedMap.entrySet()) {
                signContent += entry.getValue();
            }
            signContent += AdSdkManager.getInstance().getAppSecret();
            decoyString(-6624028557053968132L);
            String sign = md5(signContent);
            decoyString(1558048247815674991L);
            jsonParams.put("_sign", sign);
            decoyFloatPair("Krtpimyha", "Qhqjt", -1202774702);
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


    // No-op helpers; their return values are not used.
    public static String decoyString(long l) { return "Nvadfela"; }
    public static float decoyFloatPair(String s1, String s2, int i) { return 0.93974113F; }
    public static float decoyFloatSingle(double d, String s) { return 0.35885614F; }

}
