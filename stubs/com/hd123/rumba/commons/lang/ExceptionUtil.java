/*
 * Stand-in for the com.hd123.rumba.commons.lang module, which is not available here.
 */
package com.hd123.rumba.commons.lang;

/**
 * Helpers to build errors and to turn them into {@link ExceptionBean} and back.
 */
public class ExceptionUtil {

  /**
   * @return the error to throw for an argument that must not be null.
   */
  public static IllegalArgumentException nullArgument(String name) {
    return new IllegalArgumentException("Argument " + name + " must not be null.");
  }

  /**
   * @return the bean of the error, null for null.
   */
  public static ExceptionBean toBean(Throwable t) {
    if (t == null)
      return null;
    ExceptionBean bean = new ExceptionBean();
    bean.setClassName(t.getClass().getName());
    bean.setMessage(t.getMessage());
    return bean;
  }

  /**
   * Rebuilds the error of the bean: an instance of its class made with the message when the class
   * loads and has a String constructor, else a {@link StandInException} that names the class.
   */
  public static Throwable toThrowable(ExceptionBean bean) {
    if (bean == null)
      return null;
    try {
      Class<?> type = Class.forName(bean.getClassName());
      if (Throwable.class.isAssignableFrom(type))
        return (Throwable) type.getConstructor(String.class).newInstance(bean.getMessage());
    } catch (Exception e) {
      // falls through to the stand-in
    }
    return new StandInException(bean.getClassName() + ": " + bean.getMessage());
  }
}
