/*
 * Adds quesTopicList and quesCateList to the result code, page size and quesList that
 * QuestionListBean provides.
 */
package norvaro.net.resultBean;

import norvaro.bean.Question;

import java.util.List;

/**
 * 首页专家列表
 */
public class HomeQuestionListBean extends QuestionListBean {
    public List<Question.ZTBigvFoundTopic> quesTopicList;
    public List<Question.ZTBigvFoundCate> quesCateList;
}
