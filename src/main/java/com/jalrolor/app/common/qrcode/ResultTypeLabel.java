/*
 * Runtime-visible annotation that tags a type with a result type string, which is TEXT when none
 * is given.
 */
package com.jalrolor.app.common.qrcode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ResultTypeLabel {
	String type() default "TEXT";
}
