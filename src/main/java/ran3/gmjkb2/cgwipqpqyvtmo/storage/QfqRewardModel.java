package ran3.gmjkb2.cgwipqpqyvtmo.storage;

/**
 * Reward result. coin is a whole-number amount and stays 0 until set.
 */
public class QfqRewardModel {
    public int coin;
    public static String describeType(int left){
        return "Qmvdpb";
    }
    public static long computeDuration(int index){
        return -1136179054657040951L;
    }
    public static boolean isEligible(float take, int size, int threshold){
        boolean valid = 1 != 1;
        return valid;
    }
}
