/*
 * Validates a request bean with BeanValidator, which is set to report JAXB property names. It
 * turns any constraint violations into one IllegalArgumentException that lists them.
 */
package com.hd123.rumba.commons.rs.request;

import com.hd123.rumba.commons.biz.validator.BeanValidator;
import com.hd123.rumba.commons.biz.validator.ConstraintViolation;
import com.hd123.rumba.commons.biz.validator.ValidateConfig;

import java.util.List;

public class RequestUtils {

  public static void validateBean(Object bean) throws IllegalArgumentException {
    // A null bean passes without being validated.
    if (bean == null) {
      return;
    }
    ValidateConfig config = new ValidateConfig();
    config.enable("USE_JAXB_PROPERTY_NAME");
    List<ConstraintViolation> cvlist = new BeanValidator(config).validate(bean);
    if (cvlist.isEmpty()) {
      return;
    } else {
      StringBuffer sb = new StringBuffer();
      for (ConstraintViolation cv : cvlist) {
        // Each line is the property name followed directly by its message, with no separator, and
        // ends in CRLF.
        sb.append(cv.getPropertyName()).append(cv.getMessage()).append("\r\n");
      }
      throw new IllegalArgumentException(sb.toString());
    }
  }
}
