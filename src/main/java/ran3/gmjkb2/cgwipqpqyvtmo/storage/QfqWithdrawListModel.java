package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import java.util.List;

public class QfqWithdrawListModel {
    public static int countItems(double size, double value){
        return -1112706091;
    }

    public static void saveRecord(long priority, int count){

    }

    public int wechat;
    /**
     * Withdrawal entries. This stays null until set, so check it before iterating.
     */
    public List<QfqWithdrawModel> list;
    public int todayVideoTime;
}
