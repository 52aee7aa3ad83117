/*
 * Wraps one PostArticle in a public field that also has a getter and setter.
 */
package norvaro.ui.tabAdd;

import norvaro.bean.ask.uparticle.PostArticle;

/**
 * 上传标签
 */
public class UpLoadingTag {
    public PostArticle mPostArticle;

    public PostArticle getmPostArticle() {
        return mPostArticle;
    }

    public void setmPostArticle(PostArticle mPostArticle) {
        this.mPostArticle = mPostArticle;
    }
}
