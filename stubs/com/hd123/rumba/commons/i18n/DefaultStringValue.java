/*
 * Stand-in for the com.hd123.rumba.commons.i18n module, which is not available here.
 */
package com.hd123.rumba.commons.i18n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The text a method of a resources interface returns.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DefaultStringValue {

  String value();
}
