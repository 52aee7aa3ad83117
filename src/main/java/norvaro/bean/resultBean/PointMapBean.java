/*
 * Wraps a single PointMap object together with a result code.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Entity;
import norvaro.bean.PointMap;

public class PointMapBean extends Entity {
  public PointMap pointMap;
  public int resultCode;
}
