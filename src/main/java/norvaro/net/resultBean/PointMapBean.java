/*
 * Holds the result code and pointMap returned by UserPointBiz.insert.
 */
package norvaro.net.resultBean;

import norvaro.bean.PointMap;

public class PointMapBean {
    public int resultCode;
    public PointMap pointMap;
}
