/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class OperateContext<V> implements IsOperateContext<IsOperator, V>, Serializable {
  private static final long serialVersionUID = 1186412903702913622L;

  private Date time;
  private IsOperator operator;
  private Map<String, V> attributes = new LinkedHashMap<String, V>();

  @Override
  public Date getTime() {
    return time;
  }

  @Override
  public void setTime(Date time) {
    this.time = time;
  }

  @Override
  public IsOperator getOperator() {
    return operator;
  }

  @Override
  public void setOperator(IsOperator operator) {
    this.operator = operator;
  }

  @Override
  public Map<String, V> toAttributesMap() {
    return new LinkedHashMap<String, V>(attributes);
  }

  @Override
  public void clearAttributes() {
    attributes.clear();
  }

  @Override
  public void setAttribute(String name, V value) {
    attributes.put(name, value);
  }
}
