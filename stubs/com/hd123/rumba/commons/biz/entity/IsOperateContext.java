/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

import java.util.Date;
import java.util.Map;

/**
 * When and by whom an operation is carried out, with attributes of its own.
 */
public interface IsOperateContext<O extends IsOperator, V> {

  Date getTime();

  void setTime(Date time);

  O getOperator();

  void setOperator(IsOperator operator);

  /**
   * @return a copy of the attributes, never null.
   */
  Map<String, V> toAttributesMap();

  void clearAttributes();

  void setAttribute(String name, V value);
}
