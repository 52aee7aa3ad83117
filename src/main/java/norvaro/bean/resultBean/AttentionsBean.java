/*
 * Holds a result code, a follow count and a follow list as public fields. HomeAttentionsBean
 * extends it with an article list.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Attention;
import norvaro.bean.Entity;

import java.util.List;

public class AttentionsBean extends Entity {


  public int resultCode;


  public int userAttentionCount;
  /*
   * 关注列表
   */
  public List<Attention> userAttentionList;
}
