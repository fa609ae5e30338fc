/*
 * Builds the wire-format RSOperator from any IsOperator by copying its namespace, id and full
 * name. convert returns null for null input and otherwise fills a new RSOperator through inject.
 * inject ignores calls where the source or target is null. RSOperateContextConverter uses this
 * class for the operator field.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.util.converter.ConversionException;
import com.hd123.rumba.commons.util.converter.Converter;
import com.hd123.rumba.commons.util.converter.Injector;

/**
 * 操作人员的RS专用转换器。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class RSOperatorConverter<O extends IsOperator> implements Converter<O, RSOperator>,
    Injector<O, RSOperator> {

  @Override
  public RSOperator convert(O source) throws ConversionException {
    if (source == null)
      return null;

    RSOperator target = new RSOperator();
    inject(source, target);

    return target;
  }

  @Override
  public void inject(O source, RSOperator target) throws ConversionException {
    if (source == null || target == null)
      return;

    target.setNamespace(source.getNamespace());
    target.setId(source.getId());
    target.setFullName(source.getFullName());
  }
}
