/*
 * Adds a coverList of articles to the fields inherited from AttentionsBean.
 */
package norvaro.net.resultBean;

import norvaro.bean.Article;

import java.util.List;

/**
 * <pre>
 * 关注用户和咨询
 * </pre>
 */
public class HomeAttentionsBean extends AttentionsBean {
     public List<Article> coverList;
}
