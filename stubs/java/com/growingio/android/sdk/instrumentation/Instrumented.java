// Stand-in for GrowingIO (com.growingio.android.sdk) @Instrumented: marks code its build plugin rewrote.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
