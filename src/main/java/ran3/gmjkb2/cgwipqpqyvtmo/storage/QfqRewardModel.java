/*
 * Holds the coin count of a reward, which reads 0 until set.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

public class QfqRewardModel {
    public int coin;
}
