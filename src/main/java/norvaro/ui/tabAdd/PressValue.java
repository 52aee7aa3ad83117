/*
 * Mutable carrier that groups an image URL, NewArticle and PostArticle objects, a QiNiuToken, an
 * int value and a type string into one object. Each getter returns its field as last set, and
 * nothing is validated. Fields never set stay null, or 0 for value. All fields except postArticle
 * are public, so callers can skip the accessors.
 */
package norvaro.ui.tabAdd;

import norvaro.bean.QiNiuToken;
import norvaro.bean.ask.uparticle.NewArticle;
import norvaro.bean.ask.uparticle.PostArticle;

public class PressValue {

    public String imgUrl;
    public NewArticle newArticle;
    public QiNiuToken qiNiuToken;
    public int value;
    public String type;
    PostArticle postArticle;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public NewArticle getNewArticle() {
        return newArticle;
    }

    public void setNewArticle(NewArticle newArticle) {
        this.newArticle = newArticle;
    }

    public QiNiuToken getQiNiuToken() {
        return qiNiuToken;
    }

    public void setQiNiuToken(QiNiuToken qiNiuToken) {
        this.qiNiuToken = qiNiuToken;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PostArticle getPostArticle() {
        return postArticle;
    }

    public void setPostArticle(PostArticle postArticle) {
        this.postArticle = postArticle;
    }

    public int getValue() {
        return value;
    }
}
