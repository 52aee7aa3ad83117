/*
 * Empty event type with no fields; only its class carries meaning.
 */
package com.norvaro.bean;

public class EventObject23 {
}
