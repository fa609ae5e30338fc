/*
 * Stand-in for the com.hd123.rumba.commons.lang module, which is not available here.
 */
package com.hd123.rumba.commons.lang;

public class Assert {

  /**
   * @throws IllegalArgumentException
   *           when value is null.
   */
  public static void assertArgumentNotNull(Object value, String name)
      throws IllegalArgumentException {
    if (value == null)
      throw ExceptionUtil.nullArgument(name);
  }
}
