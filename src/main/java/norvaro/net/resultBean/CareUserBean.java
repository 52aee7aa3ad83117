/*
 * Carries one of several user-list responses, and each of them fills a different list field.
 */
package norvaro.net.resultBean;

import norvaro.bean.CareUser;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 我的关注的比如累计故事最多
 * </pre>
 */
public class CareUserBean {
    public int resultCode;
    public int pageSize;
    public List<CareUser> maybeCareUserList;//可能感兴趣的大v
    public List<CareUser> coverByMyAttenUserList;//user对象
    public List<CareUser> popularList;//累计故事最多
    public List<CareUser> contributionList;//过关贡献最多
    public List<CareUser> newUserList;//新入驻原力

    public List<CareUser> getList() {
        // Returns the first non-null list in field order, or a new empty list if none is set. For
        // example, with only contributionList set, the three earlier tests fail and that list is
        // returned.
        return maybeCareUserList != null ? maybeCareUserList : coverByMyAttenUserList != null ? coverByMyAttenUserList : popularList != null ? popularList
            : contributionList != null ? contributionList : newUserList != null ? newUserList : new ArrayList<CareUser>();
    }
}
