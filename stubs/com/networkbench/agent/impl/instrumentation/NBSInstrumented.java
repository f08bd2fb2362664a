// Stand-in for the Tingyun APM agent (com.networkbench, tingyun-ea-agent-android), which is not served by the registry.
// Plain stand-in: its hooks record nothing and return; the wrappers do the wrapped work.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that the agent's bytecode step has instrumented. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
