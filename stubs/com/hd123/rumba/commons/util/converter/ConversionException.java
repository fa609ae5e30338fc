/*
 * Stand-in for the com.hd123.rumba.commons.util module, which is not available here.
 */
package com.hd123.rumba.commons.util.converter;

/**
 * A conversion failed.
 */
public class ConversionException extends RuntimeException {
  private static final long serialVersionUID = 2964811307736019585L;
}
