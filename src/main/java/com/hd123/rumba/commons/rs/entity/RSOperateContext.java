package com.hd123.rumba.commons.rs.entity;

import java.io.Serializable;

/**
 * 操作环境的RS传输形式。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class RSOperateContext implements Serializable {
  private static final long serialVersionUID = -1693270937012868350L;

  private String time;
  private RSOperator operator;
  private String attributes;

  /**
   * The operate time, encoded by the codec.
   */
  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public RSOperator getOperator() {
    return operator;
  }

  public void setOperator(RSOperator operator) {
    this.operator = operator;
  }

  /**
   * The attributes map, encoded by the codec; null when there are none.
   */
  public String getAttributes() {
    return attributes;
  }

  public void setAttributes(String attributes) {
    this.attributes = attributes;
  }
}
