/*
 * Converts the wire-format RSOperateContext into a business operate context of type OC. convert
 * gets an empty target from the subclass's newTarget and passes it to inject, which fills in the
 * time, operator and attributes. Time and attributes arrive encoded and are decoded by
 * codecUtilsBean. The operator goes through the replaceable operatorConverter.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.IsOperateContext;
import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.codec.CodecUtilsBean;
import com.hd123.rumba.commons.util.converter.ConversionException;
import com.hd123.rumba.commons.util.converter.Converter;
import com.hd123.rumba.commons.util.converter.Injector;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 操作环境的转换器。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public abstract class IsOperateContextConverter<O extends IsOperator, V, OC extends IsOperateContext<O, V>>
    implements Converter<RSOperateContext, OC>, Injector<RSOperateContext, OC> {

  private CodecUtilsBean codecUtilsBean = CodecUtilsBean.getDefault();
  private IsOperatorConverter<?> operatorConverter = new OperatorConverter();

  public CodecUtilsBean getCodecUtilsBean() {
    return codecUtilsBean;
  }

  public void setCodecUtilsBean(CodecUtilsBean codecUtilsBean) {
    // A null argument restores the default instead of storing null, so inject never calls a null
    // codec. The operator setter below follows the same rule.
    this.codecUtilsBean = codecUtilsBean == null ? CodecUtilsBean.getDefault() : codecUtilsBean;
  }

  public IsOperatorConverter<?> getOperatorConverter() {
    return operatorConverter;
  }

  public void setOperatorConverter(IsOperatorConverter<?> operatorConverter) {
    this.operatorConverter = operatorConverter == null ? new OperatorConverter() : operatorConverter;
  }

  /**
   * Subclasses return a fresh, empty context. convert calls this once for each non-null source.
   */
  protected abstract OC newTarget();

  @Override
  public OC convert(RSOperateContext source) throws ConversionException {
    if (source == null)
      return null;

    OC target = newTarget();
    inject(source, target);

    return target;
  }

  @Override
  public void inject(RSOperateContext source, OC target) throws ConversionException {
    if (source == null || target == null)
      return;

    target.setTime(codecUtilsBean.decode(source.getTime(), Date.class));
    // A null operator in the source gives a null operator on the target, because the operator
    // converter's convert returns null for null input.
    target.setOperator(operatorConverter.convert(source.getOperator()));
    Map<String, V> attributes = codecUtilsBean.decode(source.getAttributes(), HashMap.class);
    // Old attributes are cleared before copying, so a reused target keeps none of its previous
    // entries. A null decoded map leaves the target with no attributes.
    target.clearAttributes();
    if (attributes != null) {
      for (Entry<String, V> entry : attributes.entrySet()) {
        target.setAttribute(entry.getKey(), entry.getValue());
      }
    }
  }

}
