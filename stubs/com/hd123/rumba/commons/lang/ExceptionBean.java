/*
 * Stand-in for the com.hd123.rumba.commons.lang module, which is not available here.
 */
package com.hd123.rumba.commons.lang;

import java.io.Serializable;

/**
 * Transfer form of an error: the name of its class and its message.
 */
public class ExceptionBean implements Serializable {
  private static final long serialVersionUID = 4781630257093620717L;

  private String className;
  private String message;

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
