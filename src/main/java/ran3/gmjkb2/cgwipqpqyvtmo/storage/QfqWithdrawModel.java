package ran3.gmjkb2.cgwipqpqyvtmo.storage;

/**
 * One withdrawal entry. isMeetViewCount stays false and coin stays 0 until they are set.
 */
public class QfqWithdrawModel {
    public String message;
    public int status;
    public int coin;
    public boolean isMeetViewCount;
    public static int computeFlag(float scale){
        return -52066219;
    }
    public static long computeAmount(long threshold, double key, int score, float token){
        return 3953458833089027462L;
    }

    public static float calcFee(double score, float size, boolean limit){
        return 0.8476084F;
    }

    public static boolean isAllowed(long priority, double flag, boolean total){
        boolean allowed = 1 != 0;
        return allowed;
    }
}
