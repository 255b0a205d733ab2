/*
 * Holds a list of QfqWithdrawModel entries plus two ints, wechat and todayVideoTime.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import java.util.List;

public class QfqWithdrawListModel {

    public int wechat;
    public List<QfqWithdrawModel> list;
    public int todayVideoTime;
}
