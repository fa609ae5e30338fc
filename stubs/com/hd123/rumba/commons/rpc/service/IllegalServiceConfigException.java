/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

/**
 * A service config that the resolver cannot use.
 */
public class IllegalServiceConfigException extends Exception {
  private static final long serialVersionUID = 8410652718376104522L;

  public IllegalServiceConfigException(String message) {
    super(message);
  }

  public static IllegalServiceConfigException unknownType(ServiceConfig config) {
    return new IllegalServiceConfigException("Unknown type of service config: "
        + config.getClass().getName());
  }
}
