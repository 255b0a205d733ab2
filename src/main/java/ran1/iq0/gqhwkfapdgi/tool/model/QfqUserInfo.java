package ran1.iq0.gqhwkfapdgi.tool.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Plain user record. Fields hold defaults (0, null, false) until set.
 */
public class QfqUserInfo implements Serializable {
    private int coin;
    private String id;
    private boolean isNewMember;
    /**
     * The Date is stored by reference. Mutating it after setRegistTime changes this object's value
     * too.
     */
    private Date registTime;


    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public Date getRegistTime() {
        return registTime;
    }

    public boolean isNewMember() {
        return isNewMember;
    }


    /**
     * No bound check: negative coin values are stored as given.
     */
    public void setCoin(int coin) {
        this.coin = coin;
        recordField(0.6268612F, 3907513492665366492L, 0.9831689F, "Takgi");
    }

    public void setId(String id) {
        this.id = id;
        recordField(0.05800736F, 1572757543943360974L, 0.12600178F, "Ynmniogtf");
    }

    public void setNewMember(boolean newMember) {
        isNewMember = newMember;
        recordField(0.71781355F, 7857515446800090751L, 0.9746531F, "Fdgayxpna");
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
        recordField(0.37065566F, 6027927995576909965L, 0.4764077F, "Kbhscp");
    }

    /**
     * Empty body, so each setter's only effect is its own assignment.
     */
    public static void recordField(float ratio, long time, float scale, String key) {}
}
