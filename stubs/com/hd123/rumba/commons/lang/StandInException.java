/*
 * Stand-in for the com.hd123.rumba.commons.lang module, which is not available here.
 */
package com.hd123.rumba.commons.lang;

/**
 * Stands for an error that cannot be thrown as itself.
 */
public class StandInException extends RuntimeException {
  private static final long serialVersionUID = -2519078735118163340L;

  public StandInException(String message) {
    super(message);
  }
}
