/*
 * The base response for question lists: result code, page size and quesList. HomeQuestionListBean
 * extends it.
 */
package norvaro.net.resultBean;

import norvaro.bean.Question;

import java.util.List;

/**
 * <pre>
 * 请求专家列表
 * </pre>
 */
public class QuestionListBean {
    public int resultCode;
    public int pageSize;
    public List<Question> quesList;
}
