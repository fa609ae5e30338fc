/*
 * Holds JSON settings for one direction: a date format, and whether JAXB annotations are read
 * alongside Jackson's. JaxrsServiceResolver reads one instance for input and one for output when
 * it builds the JSON provider. A null date format leaves the mapper's default date handling in
 * place.
 */
package com.hd123.rumba.commons.rs;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * JSON配置信息<br>
 * 
 */
public class JaxrsJsonConfig implements Serializable {
  private static final long serialVersionUID = -8437497898054081344L;

  public static final String DEFAULT_DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  public static final boolean DEFAULT_SUPPORT_JAXB_ANNOTATIONS = true;

  /**
   * Each instance builds its own SimpleDateFormat from the pattern above, giving timestamps with
   * milliseconds and a numeric zone offset such as +0800.
   */
  private DateFormat dateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT_PATTERN);
  private boolean supportJaxbAnnotations = DEFAULT_SUPPORT_JAXB_ANNOTATIONS;

  /**
   * 获取日期格式<br>
   * 默认值：DEFAULT_DATE_FORMAT_PATTERN<br>
   * 为null表示不做处理<br>
   * 
   * @return
   */
  public DateFormat getDateFormat() {
    return dateFormat;
  }

  /**
   * 设置日期格式<br>
   * 默认值：DEFAULT_DATE_FORMAT_PATTERN<br>
   * 为null表示不做处理<br>
   * 
   * @param dateFormat
   */
  public void setDateFormat(DateFormat dateFormat) {
    this.dateFormat = dateFormat;
  }

  /**
   * 获取支持jaxb标注<br>
   * 默认值：DEFAULT_SUPPORT_JAXB_ANNOTATIONS<br>
   * 
   * @return
   */
  public boolean isSupportJaxbAnnotations() {
    return supportJaxbAnnotations;
  }

  /**
   * 设置支持jaxb标注<br>
   * 默认值：DEFAULT_SUPPORT_JAXB_ANNOTATIONS<br>
   * 
   * @param supportJaxbAnnotations
   */
  public void setSupportJaxbAnnotations(boolean supportJaxbAnnotations) {
    this.supportJaxbAnnotations = supportJaxbAnnotations;
  }
}
