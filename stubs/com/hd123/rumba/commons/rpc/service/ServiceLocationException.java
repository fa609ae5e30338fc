/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

/**
 * A service could not be located.
 */
public class ServiceLocationException extends Exception {
  private static final long serialVersionUID = -6203437316284612507L;

  public ServiceLocationException(Throwable cause) {
    super(cause);
  }
}
