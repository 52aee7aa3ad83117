/*
 * Holds the environment switch as a constant set to false.
 */
package norvaro.app;

public class EnvirConfig {

    /** 调试环境开关：false 时使用正式服务器地址 */
    public static final boolean isDebug = false;
}
