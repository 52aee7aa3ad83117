/*
 * Holds a response that lists article cover ids, each paired with a version number.
 */
package norvaro.net.resultBean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <pre>
 * 文章id列表
 * </pre>
 */
public class ArticleIdsBean {
    public int resultCode;
    public List<ArticleId> coverList;

    /**
     * Unlike its enclosing bean, this type is Serializable, so single entries can be stored or
     * passed on their own.
     */
    public static class ArticleId implements Serializable {
        public int articleCoverId;
        public int articleCoverVersion;
    }

}
