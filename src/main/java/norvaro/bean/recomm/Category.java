/*
 * Category of recommended users, a mutable id and name pair with getters and setters.
 */
package norvaro.bean.recomm;

/** 推荐用户的分类 */
public class Category {
    public int id;
    public String categoryName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
