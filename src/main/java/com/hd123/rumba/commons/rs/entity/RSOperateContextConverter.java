/*
 * Converts a business operate context OC into the wire-format RSOperateContext, the reverse of
 * IsOperateContextConverter. convert creates a new RSOperateContext and passes it to inject.
 * inject encodes the time and the attribute map with codecUtilsBean and converts the operator with
 * an RSOperatorConverter. Both helpers can be replaced through setters, which fall back to
 * defaults when given null.
 */
package com.hd123.rumba.commons.rs.entity;

import com.hd123.rumba.commons.biz.entity.IsOperateContext;
import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.codec.CodecUtilsBean;
import com.hd123.rumba.commons.util.converter.ConversionException;
import com.hd123.rumba.commons.util.converter.Converter;
import com.hd123.rumba.commons.util.converter.Injector;

import java.util.Map;

/**
 * 操作环境的RS专用转换器。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class RSOperateContextConverter<O extends IsOperator, OC extends IsOperateContext<O, ?>>
    implements Converter<OC, RSOperateContext>, Injector<OC, RSOperateContext> {

  private CodecUtilsBean codecUtilsBean = CodecUtilsBean.getDefault();
  private RSOperatorConverter<O> operatorConverter = new RSOperatorConverter<>();

  public CodecUtilsBean getCodecUtilsBean() {
    return codecUtilsBean;
  }

  public void setCodecUtilsBean(CodecUtilsBean codecUtilsBean) {
    this.codecUtilsBean = codecUtilsBean == null ? CodecUtilsBean.getDefault() : codecUtilsBean;
  }

  public RSOperatorConverter<O> getOperatorConverter() {
    return operatorConverter;
  }

  public void setOperatorConverter(RSOperatorConverter<O> operatorConverter) {
    this.operatorConverter = operatorConverter == null ? new RSOperatorConverter<O>()
        : operatorConverter;
  }

  @Override
  public RSOperateContext convert(OC source) throws ConversionException {
    if (source == null)
      return null;

    RSOperateContext target = new RSOperateContext();
    inject(source, target);

    return target;
  }

  @Override
  public void inject(OC source, RSOperateContext target) throws ConversionException {
    if (source == null || target == null)
      return;

    // Time is sent in the codec's encoded form; the inbound converter decodes it back to a Date
    // with a CodecUtilsBean.
    target.setTime(codecUtilsBean.encode(source.getTime()));
    target.setOperator(operatorConverter.convert(source.getOperator()));
    // isEmpty is called directly on the result, so the source's toAttributesMap must return a
    // non-null map.
    Map<String, ?> attributes = source.toAttributesMap();
    // An empty attribute map is written as null rather than as an encoded empty map.
    if (attributes.isEmpty()) {
      target.setAttributes(null);
    } else {
      target.setAttributes(codecUtilsBean.encode(attributes));
    }
  }

}
