/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

/**
 * A store of {@link HttpContext}s failed.
 */
public class HttpContextStoreException extends Exception {
  private static final long serialVersionUID = -1473602394486130721L;
}
