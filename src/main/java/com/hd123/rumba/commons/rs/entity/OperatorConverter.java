/*
 * Concrete operator converter whose newTarget supplies a fresh Operator for the base class to
 * populate.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.Operator;

/**
 * 操作员的转换器。
 * <p>
 * 基于JAX-RS接口使用。
 *
 *
 */
public class OperatorConverter extends IsOperatorConverter<Operator> {

  @Override
  protected Operator newTarget() {
    return new Operator();
  }

}
