/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

/**
 * An entity was changed by another since it was read.
 */
public class VersionConflictException extends Exception {
  private static final long serialVersionUID = -7839920376154097384L;

  public VersionConflictException(String message) {
    super(message);
  }
}
