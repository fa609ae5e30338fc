/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

/**
 * An entity does not exist.
 */
public class EntityNotFoundException extends Exception {
  private static final long serialVersionUID = 4519660431257736201L;

  public EntityNotFoundException(String message) {
    super(message);
  }
}
