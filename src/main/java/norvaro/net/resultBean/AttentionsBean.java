/*
 * Holds a followed-user list response with its result code and count; HomeAttentionsBean extends
 * it.
 */
package norvaro.net.resultBean;

import norvaro.bean.Attention;

import java.util.List;

/**
 * <pre>
 * 我的关注bean
 * </pre>
 */
public class AttentionsBean {
    public int resultCode;
    public List<Attention> userAttentionList;
    public int userAttentionCount;
}
