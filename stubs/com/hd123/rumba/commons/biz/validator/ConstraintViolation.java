/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.validator;

/**
 * A property that breaks a constraint, with the message of that constraint.
 */
public class ConstraintViolation {

  private final String propertyName;
  private final String message;

  public ConstraintViolation(String propertyName, String message) {
    this.propertyName = propertyName;
    this.message = message;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public String getMessage() {
    return message;
  }
}
