/*
 * Plain holder of a message, two ints and the isMeetViewCount flag.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

public class QfqWithdrawModel {
    public String message;
    public int status;
    public int coin;
    public boolean isMeetViewCount;
}
