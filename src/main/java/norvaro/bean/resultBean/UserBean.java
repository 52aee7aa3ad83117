/*
 * Holds one User, two int totals, an isAtten int and a result code.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Entity;
import norvaro.bean.User;

public class UserBean extends Entity{
  public User user;
  public int articleTotal;
  public int answerTotal;
  public int isAtten;
  public int resultCode;
}
