/*
 * Base question list result holding a code, the questions and a page size. HomeQuestionListBean
 * extends it.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Entity;
import norvaro.bean.Question;

import java.util.List;

public class QuestionListBean extends Entity{
  public int resultCode;
  public List<Question> quesList;
  public int pageSize;
}
