/*
 * Holds five alternative CareUser lists plus a result code and page size. getList reduces the five
 * lists to one.
 */
package norvaro.bean.resultBean;

import norvaro.bean.CareUser;
import norvaro.bean.Entity;

import java.util.ArrayList;
import java.util.List;

public class CareUserBean extends Entity {
  public int resultCode;
  public int pageSize;
  public List<CareUser> maybeCareUserList;
  public List<CareUser> coverByMyAttenUserList;
  public List<CareUser> popularList;
  public List<CareUser> contributionList;
  public List<CareUser> newUserList;

  /**
   * 获取当前非空数据
   */
  public List<CareUser> getList(){
    List<CareUser> list = null;

    // Takes the first non-null list in field order. A list that is empty but not null still wins:
    // if maybeCareUserList is empty and popularList has 5 entries, the empty list is returned.
    if (maybeCareUserList!= null){
      list = maybeCareUserList;
    }else if (coverByMyAttenUserList != null){
      list = coverByMyAttenUserList;
    }else if (popularList != null){
      list = popularList;
    }else if (contributionList!= null){
      list= contributionList;
    }else if (newUserList != null){
      list = newUserList;
    }else {
      // When all five lists are null, a new empty list is returned, so getList never returns null.
      list = new ArrayList<>();
    }

    return list;
  }

}
