/*
 * Holds the GroupType enum, whose single value is ComponentSample.
 */
package norvaro.tusdk;

/**
 * 范例分组
 */
public class SampleGroup {
    public enum GroupType {
        ComponentSample
    }
}
