/*
 * Empty Serializable base type with no fields or methods of its own.
 */
package norvaro.bean;

import java.io.Serializable;

public class Entity implements Serializable {
}
