package norvaro.bean.event;

/**
 * Extends EventConstant only so that the type names can be used unqualified. The payload fields
 * are public and only those that a constructor sets are meaningful.
 */
public class EventBean extends EventConstant{
    public String type;
    public Object obj;
    public int i;
    public long l;
    public double d;
    public float f;
    public boolean b;

    /**
     * 事件构造函数
     * @param type 事件类型。
     */
    public EventBean(String type){
        this.type = type;
    }

    /**
     * 事件构造函数
     * @param type 事件类型。
     * @param object 事件传递的Object对象。
     *
     */
    public EventBean(String type,Object object){
        this.type = type;
        this.obj = object;
    }

    /**
     * 事件构造函数
     * @param type 事件类型。
     * @param i 事件传递的整型数据。
     *
     */
    public EventBean(String type,int i){
        this.type = type;
        this.i = i;
    }

}
