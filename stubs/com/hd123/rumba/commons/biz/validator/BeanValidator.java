/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.validator;

import java.beans.Introspector;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.validation.Path;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Validates a bean against its javax.validation constraints.
 */
public class BeanValidator {

  private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory()
      .getValidator();

  private final ValidateConfig config;

  public BeanValidator(ValidateConfig config) {
    this.config = config == null ? new ValidateConfig() : config;
  }

  /**
   * @return the violations of the bean, empty when it is valid.
   */
  public List<ConstraintViolation> validate(Object bean) {
    List<ConstraintViolation> result = new ArrayList<ConstraintViolation>();
    for (javax.validation.ConstraintViolation<Object> cv : VALIDATOR.validate(bean))
      result.add(new ConstraintViolation(propertyName(cv), cv.getMessage()));
    return result;
  }

  private String propertyName(javax.validation.ConstraintViolation<Object> cv) {
    String path = cv.getPropertyPath().toString();
    if (!config.isEnabled(ValidateConfig.USE_JAXB_PROPERTY_NAME))
      return path;
    String name = null;
    for (Path.Node node : cv.getPropertyPath())
      name = node.getName();
    String jaxbName = name == null ? null : jaxbName(cv.getLeafBean().getClass(), name);
    if (jaxbName == null || !path.endsWith(name))
      return path;
    return path.substring(0, path.length() - name.length()) + jaxbName;
  }

  /**
   * @return the name that the JAXB annotation of the field or getter gives the property, or null.
   */
  private static String jaxbName(Class<?> type, String property) {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields())
        if (field.getName().equals(property) && jaxbName(field) != null)
          return jaxbName(field);
      for (Method method : c.getDeclaredMethods())
        if (method.getName().matches("(get|is)\\w+") && method.getParameterTypes().length == 0
            && property.equals(Introspector.decapitalize(method.getName().replaceFirst(
                "^(get|is)", ""))) && jaxbName(method) != null)
          return jaxbName(method);
    }
    return null;
  }

  private static String jaxbName(AccessibleObject member) {
    XmlElement element = member.getAnnotation(XmlElement.class);
    XmlAttribute attribute = member.getAnnotation(XmlAttribute.class);
    String name = element != null ? element.name() : attribute != null ? attribute.name() : null;
    return name == null || "##default".equals(name) ? null : name;
  }
}
