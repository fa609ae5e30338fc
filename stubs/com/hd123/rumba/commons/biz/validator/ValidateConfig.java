/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.validator;

import java.util.HashSet;
import java.util.Set;

/**
 * The features a {@link BeanValidator} works with.
 */
public class ValidateConfig {

  /** Names a property by its JAXB name where it has one. */
  public static final String USE_JAXB_PROPERTY_NAME = "USE_JAXB_PROPERTY_NAME";

  private final Set<String> features = new HashSet<String>();

  public void enable(String feature) {
    features.add(feature);
  }

  public boolean isEnabled(String feature) {
    return features.contains(feature);
  }
}
