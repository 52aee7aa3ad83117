/*
 * Holds one custom permission name as a constant for app code.
 */
package com.norvaro;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.norvaro.permission.JPUSH_MESSAGE";
    }
}
