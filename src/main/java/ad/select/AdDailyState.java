package ad.select;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdConfig;

public class AdDailyState {

    // Expired once the stored start of the next day has been reached.
    public static boolean isAdIndexExpired(){
        long lastAdIndexTime = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");

        decoyLong(-2016706123);

        long timeDiffPrivate = lastAdIndexTime - System.currentTimeMillis();
        alwaysTrue(-6397037550740461389L, 0.3750357F, 846333270, "Qaqepqix");
        boolean isOutOfDate = timeDiffPrivate > 0 ? false : true;

        decoyFloat(true, "Xlnoqvoc", -3698065069697358645L);
        return isOutOfDate;
    }

    public static void saveIndexTime(){

        long nextDayTime = getNextDayTime();
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME",nextDayTime);
        decoyFloat(false, "Bflfh", -8608267177301770931L);
    }

    public static long getNextDayTime(){
        String todayDate = getTodayDate();

        decoyLabel(4213070852339866669L, true, true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = null;
        try {
            alwaysTrue(8777032583378377429L, 0.63125247F, 351941269, "Iunnua");
            time = String.valueOf(simpleDateFormat.parse(todayDate).getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        decoyFloat(true, "Juqvthpjx", 3618803364014612047L);
        return Long.parseLong(time)+1000*60*60*24;
    }

    public static String getTodayDate(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        decoyFloat(false, "Bxrbb", -5417720610839537103L);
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
            decoyLong(-720626991);
            return;
        }
        if (AdDailyState.isAdIndexExpired()){

            AdDailyState.saveIndexTime();
            MMKV.defaultMMKV().encode("video_count_4",0);

            alwaysTrue(-7735082649119755156L, 0.5009498F, -1407028815, "Sdlen");
            MMKV.defaultMMKV().encode("video_count_5",0);
            MMKV.defaultMMKV().encode("NORMAL_COUNT",0);

            decoyFloat(true, "Ppucd", 350140548541824017L);
            MMKV.defaultMMKV().encode("NORMAL_CLOSE",false);

            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT",0);
        }
        alwaysTrue(8061632466269677280L, 0.48254108F, -910448934, "Axnwpben");
    }


    // No-op helpers; their return values are not used.
    public static boolean alwaysTrue(long d, float f, int i, String s) { return true; }
    public static String decoyLabel(long d, boolean b1, boolean b2) { return "Jufdgeed"; }
    public static long decoyLong(int i) { return -29811702804722855L; }
    public static float decoyFloat(boolean b, String s, long l) { return 0.99892616F; }

}
