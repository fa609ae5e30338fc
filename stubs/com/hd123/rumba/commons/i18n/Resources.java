/*
 * Stand-in for the com.hd123.rumba.commons.i18n module, which is not available here.
 */
package com.hd123.rumba.commons.i18n;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Resources {

  /**
   * @return an instance of the interface whose methods return their {@link DefaultStringValue}.
   */
  public static <T> T create(Class<T> type) {
    InvocationHandler handler = new InvocationHandler() {
      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        DefaultStringValue value = method.getAnnotation(DefaultStringValue.class);
        return value != null ? value.value() : method.invoke(this, args);
      }
    };
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
        handler));
  }
}
