/*
 * Stand-in for the com.hd123.rumba.commons.util module, which is not available here.
 */
package com.hd123.rumba.commons.util.converter;

/**
 * Makes a new target from a source.
 */
public interface Converter<S, T> {

  T convert(S source) throws ConversionException;
}
