/*
 * Extends the question list result with two more lists, of Question.ZTBigvFoundCate and
 * Question.ZTBigvFoundTopic entries.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Question;

import java.util.List;

public class HomeQuestionListBean extends QuestionListBean {

  public List<Question.ZTBigvFoundCate> quesCateList;
  public List<Question.ZTBigvFoundTopic> quesTopicList;


}
