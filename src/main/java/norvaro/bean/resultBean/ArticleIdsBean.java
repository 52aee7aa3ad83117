package norvaro.bean.resultBean;

import norvaro.bean.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * List of cover ids, each paired with a version.
 */
public class ArticleIdsBean extends Entity {


    public int resultCode;

    public List<ArticleId> coverList;

    public static class ArticleId implements Serializable{

        public int articleCoverId;

       /**
        * The version travels with the id, so the pair identifies one revision of a cover.
        */
       public int articleCoverVersion;

    }
}
