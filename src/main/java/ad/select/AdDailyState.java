/*
 * Keeps once-a-day ad counters in the default MMKV store. A stored timestamp marks the start of
 * the next local day. Whenever that moment has passed, resetAdCounters zeroes the counter keys and
 * saves a fresh timestamp.
 */
package ad.select;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

public class AdDailyState {

    // Expired once the stored start of the next day has been reached.
    public static boolean isAdIndexExpired(){
        // An absent key decodes as 0, so on first use the index counts as expired.
        long lastAdIndexTime = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");

        long timeDiffPrivate = lastAdIndexTime - System.currentTimeMillis();
        // Expired when the stored time is now or earlier; equality counts as expired.
        boolean isOutOfDate = timeDiffPrivate > 0 ? false : true;

        return isOutOfDate;
    }

    public static void saveIndexTime(){

        long nextDayTime = getNextDayTime();
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME",nextDayTime);
    }

    public static long getNextDayTime(){
        String todayDate = getTodayDate();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = null;
        try {
            time = String.valueOf(simpleDateFormat.parse(todayDate).getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Parsing today's date string gives local midnight at the start of today; adding
        // 86,400,000 ms yields the following midnight, so a call at any hour of one day stores the
        // same value.
        return Long.parseLong(time)+1000*60*60*24;
    }

    public static String getTodayDate(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return simpleDateFormat.format(date);
    }

    public static int getStoredInt(String date){

        return MMKV.defaultMMKV().decodeInt(date);
    }

    public static boolean saveInt(String key, int value){

        return MMKV.defaultMMKV().encode(key,value);
    }

    public static void resetAdCounters(QfqAdConfig.AdConfigModel adConfigModel){

        if (adConfigModel == null){
            return;
        }
        if (AdDailyState.isAdIndexExpired()){

            AdDailyState.saveIndexTime();
            MMKV.defaultMMKV().encode("video_count_4",0);

            MMKV.defaultMMKV().encode("video_count_5",0);
            MMKV.defaultMMKV().encode("NORMAL_COUNT",0);

            MMKV.defaultMMKV().encode("NORMAL_CLOSE",false);

            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT",0);
        }
    }
}
