/*
 * Adds an article list to the follow count, follow list and result code inherited from
 * AttentionsBean.
 */
package norvaro.bean.resultBean;

import norvaro.bean.Article;

import java.util.List;

public class HomeAttentionsBean extends AttentionsBean {


    public List<Article> coverList;


}
