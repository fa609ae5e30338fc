/*
 * Stand-in for the com.hd123.rumba.commons.util module, which is not available here.
 */
package com.hd123.rumba.commons.util.converter;

/**
 * Copies a source into an existing target.
 */
public interface Injector<S, T> {

  void inject(S source, T target) throws ConversionException;
}
