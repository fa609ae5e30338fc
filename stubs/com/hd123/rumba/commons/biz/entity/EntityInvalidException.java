/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

/**
 * An entity breaks its rules.
 */
public class EntityInvalidException extends Exception {
  private static final long serialVersionUID = -3061282725315066190L;

  public EntityInvalidException(String message) {
    super(message);
  }
}
