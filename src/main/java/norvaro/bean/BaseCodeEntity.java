/*
 * Adds a result code field, with accessors, on top of Entity.
 */
package norvaro.bean;

public class BaseCodeEntity extends Entity{
    /**
     * 后台返回码
     */
    public int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
