/*
 * Marks API methods for a build-time generator.
 */
package com.galmeto.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit service method for the API generator.
 * filterCommonParseModel: whether the generated call unwraps CommonParseModel.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface AutoApi {

    String value() default "";

    boolean filterCommonParseModel() default true;
}
