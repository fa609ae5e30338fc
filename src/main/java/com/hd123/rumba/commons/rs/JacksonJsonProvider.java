/*
 * Jackson's JAX-RS JSON provider, changed so that every constructor and setMapper end with
 * defaultConfig, which turns off failing on JSON properties the target class does not have.
 */
package com.hd123.rumba.commons.rs;

import org.codehaus.jackson.jaxrs.Annotations;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 扩展的Json处理器<br/>
 * 
 */
public class JacksonJsonProvider extends org.codehaus.jackson.jaxrs.JacksonJsonProvider {

  public JacksonJsonProvider() {
    super();
    defaultConfig();
  }

  public JacksonJsonProvider(Annotations... annotationsToUse) {
    super(annotationsToUse);
    defaultConfig();
  }

  public JacksonJsonProvider(ObjectMapper mapper, Annotations[] annotationsToUse) {
    super(mapper, annotationsToUse);
    defaultConfig();
  }

  public JacksonJsonProvider(ObjectMapper mapper) {
    super(mapper);
    defaultConfig();
  }

  @Override
  public void setMapper(ObjectMapper mapper) {
    // Runs after super.setMapper so the feature is applied to the new mapper and not only to the
    // one it replaced.
    super.setMapper(mapper);
    defaultConfig();
  }

  private void defaultConfig() {
    configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }
}
