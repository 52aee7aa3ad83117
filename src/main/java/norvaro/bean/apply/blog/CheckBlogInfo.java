/*
 * Review state of a blogger application and of an expert application, added to what BaseCodeEntity
 * carries. Both parts stay null unless filled, and the blogger part holds a single int status.
 */
package norvaro.bean.apply.blog;

import com.norvaro.bean.ExpertApply;
import norvaro.bean.BaseCodeEntity;

import java.io.Serializable;

/** 博主、达人申请的审核状态 */
public class CheckBlogInfo extends BaseCodeEntity {
    public BolggerApply bolggerApply;
    public ExpertApply expertApply;

    public BolggerApply getBolggerApply() {
        return bolggerApply;
    }

    public ExpertApply getExpertApply() {
        return expertApply;
    }

    public static class BolggerApply implements Serializable {
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
