/*
 * Holds a result code and a plain list of tag strings.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Entity;

import java.util.List;

public class TagStringListBean extends Entity {
  public int resultCode;
  public List<String> tagList;

}
