/*
 * Serializable result holding two ints, scores and signCounts, each with only a getter.
 */
package norvaro.bean;

import java.io.Serializable;

/** 加积分的结果 */
public class PointMap implements Serializable {
    public int scores;
    public int signCounts;

    public int getScores() {
        return scores;
    }

    public int getSignCounts() {
        return signCounts;
    }
}
