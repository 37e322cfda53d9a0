// Stand-in for the Tingyun / NetworkBench monitoring agent (not served by any registry here): every hook passes straight through.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface NBSInstrumented {
}
