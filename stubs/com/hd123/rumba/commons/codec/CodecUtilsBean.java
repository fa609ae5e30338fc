/*
 * Stand-in for the com.hd123.rumba.commons.codec module, which is not available here.
 */
package com.hd123.rumba.commons.codec;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Encodes values as JSON text and decodes them back.
 */
public class CodecUtilsBean {

  private static final CodecUtilsBean DEFAULT = new CodecUtilsBean();

  private final ObjectMapper mapper = new ObjectMapper();

  public static CodecUtilsBean getDefault() {
    return DEFAULT;
  }

  /**
   * @return the text of the value, null for null.
   */
  public String encode(Object value) {
    if (value == null)
      return null;
    try {
      return mapper.writeValueAsString(value);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * @return the value of the text as the type, null for null.
   */
  public <T> T decode(String text, Class<T> type) {
    if (text == null)
      return null;
    try {
      return mapper.readValue(text, type);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
