/*
 * Concrete inbound context converter that produces OperateContext<V> with a plain IsOperator type,
 * by supplying a new OperateContext for the base class to fill.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.biz.entity.OperateContext;

/**
 * 操作环境的转换器of普通类型字段。
 * <p>
 * 基于JAX-RS接口使用。
 *
 *
 */
public class OperateContextConverter<V> extends
    IsOperateContextConverter<IsOperator, V, OperateContext<V>> {

  @Override
  protected OperateContext<V> newTarget() {
    return new OperateContext<V>();
  }
}
