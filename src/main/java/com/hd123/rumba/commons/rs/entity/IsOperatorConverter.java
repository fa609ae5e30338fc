/*
 * Copies an RSOperator's namespace, id and full name onto a business operator of type O. convert
 * returns null for a null source. Otherwise it gets a new target from the subclass's newTarget and
 * fills it through inject, which does nothing if either side is null.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.util.converter.ConversionException;
import com.hd123.rumba.commons.util.converter.Converter;
import com.hd123.rumba.commons.util.converter.Injector;

/**
 * 操作员转换器。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public abstract class IsOperatorConverter<O extends IsOperator> implements Converter<RSOperator, O>,
    Injector<RSOperator, O> {

  protected abstract O newTarget();

  @Override
  public O convert(RSOperator source) throws ConversionException {
    if (source == null)
      return null;

    O target = newTarget();
    inject(source, target);

    return target;
  }

  @Override
  public void inject(RSOperator source, O target) throws ConversionException {
    if (source == null || target == null)
      return;

    // This is a plain field copy, so a null value in the source overwrites the matching field on
    // the target.
    target.setNamespace(source.getNamespace());
    target.setId(source.getId());
    target.setFullName(source.getFullName());
  }

}
