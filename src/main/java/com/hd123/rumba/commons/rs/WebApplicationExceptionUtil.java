package com.hd123.rumba.commons.rs;

import com.hd123.rumba.commons.lang.Assert;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;
import com.hd123.rumba.commons.lang.StandInException;

import java.text.MessageFormat;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.ClientException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * {@link WebApplicationException}的辅助类。
 * 
 * 
 */
public class WebApplicationExceptionUtil {

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。
   * <p>
   * 封装后异常消息(message)为原因Throwable的String描述。响应的HttpStatus为INTERNAL SERVER ERROR。
   * 
   * @param caught
   *          要封装的错误(Throwable)
   * @return 封装后的WebApplicationException
   * @exception IllegalArgumentException
   *              若caught == null则抛出此异常。
   */
  public static WebApplicationException box(Throwable caught) throws IllegalArgumentException {
    // Status defaults to INTERNAL SERVER ERROR (500).
    return box(caught, Status.INTERNAL_SERVER_ERROR);

  }

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。封装后异常消息(message)为对错误信息按照
   * java.text.MessageFormat.format(String pattern, Object... arguments)格式化后的结果。
   * 
   * @param pattern
   *          错误信息模板
   * @param arguments
   *          错误信息模版参数
   * @return 封装后的WebApplicationException
   * @exception IllegalArgumentException
   *              若pattern == null，则抛出此异常。
   */
  public static WebApplicationException box(String pattern, Object... arguments)
      throws IllegalArgumentException {
    return box(Status.INTERNAL_SERVER_ERROR, pattern, arguments);
  }

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。封装后异常消息(message)为原因Throwable的String描述。
   * 
   * <p>
   * 
   * @param caught
   *          要封装的错误(Throwable)
   * @param status
   *          状态代码。
   * @return 封装后的WebApplicationException。
   * 
   * @exception IllegalArgumentException
   *              若caught == null，则抛出此异常。
   */
  public static WebApplicationException box(Throwable caught, Status status)
      throws IllegalArgumentException {
    int code = Status.INTERNAL_SERVER_ERROR.getStatusCode();
    // Null status falls back to 500 instead of failing.
    if (status != null) {
      code = status.getStatusCode();
    }

    return WebApplicationExceptionUtil.box(caught, code);
  }

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。封装后异常消息(message)为对错误信息按照
   * java.text.MessageFormat.format(String pattern, Object... arguments)格式化后的结果。
   * 
   * <p>
   * 
   * @param status
   *          状态代码。状态代码必须&gt;0。
   * @param pattern
   *          错误信息模板
   * @param arguments
   *          错误信息模版参数
   * @return 封装后的WebApplicationException。
   * @exception IllegalArgumentException
   *              若pattern == null则抛出此异常。
   */
  public static WebApplicationException box(Status status, String pattern, Object... arguments)
      throws IllegalArgumentException {
    int code = Status.INTERNAL_SERVER_ERROR.getStatusCode();
    if (status != null) {
      code = status.getStatusCode();
    }

    return WebApplicationExceptionUtil.box(code, pattern, arguments);
  }

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。 封装后异常消息(message)为原因Throwable的String描述。
   * 
   * <p>
   * <p>
   * <p>
   * 
   * @param caught
   *          要封装的错误(Throwable)
   * @param status
   *          状态代码。状态代码必须&gt;0。
   * @return 封装后的WebApplicationException。
   * 
   * @exception IllegalArgumentException
   *              若caught == null或者 status < 0，则抛出此异常。
   * @see javax.ws.rs.core.Response.Status
   */
  public static WebApplicationException box(Throwable caught, int status)
      throws IllegalArgumentException {
    if (caught == null)
      throw ExceptionUtil.nullArgument("caught");

    // An existing WebApplicationException is returned unchanged: its own response and status are
    // kept and the status argument is ignored.
    if (caught instanceof WebApplicationException) {
      return (WebApplicationException) caught;
    } else {
      // The body is an ExceptionBean so that unbox can rebuild the original error on the other
      // side.
      ExceptionBean bean = ExceptionUtil.toBean(caught);
      Response response = Response.status(status).entity(bean).build();
      return new WebApplicationException(response);
    }
  }

  /**
   * 将其他错误(Throwable)封装成WebApplicationException。封装后异常消息(message)为对错误信息按照
   * java.text.MessageFormat.format(String pattern, Object... arguments)格式化后的结果。
   * 
   * <p>
   * <p>
   * 
   * @param status
   *          状态代码。状态代码必须&gt;0。
   * @param pattern
   *          错误信息模板
   * @param arguments
   *          错误信息模版参数
   * @return 封装后的WebApplicationException。
   * @exception IllegalArgumentException
   *              若pattern == null则抛出此异常。
   * @see javax.ws.rs.core.Response.Status
   */
  public static WebApplicationException box(int status, String pattern, Object... arguments)
      throws IllegalArgumentException {
    // MessageFormat rules apply, for example pattern "id {0} missing" with argument 7 gives "id 7
    // missing", and a single quote starts a quoted section.
    String message = MessageFormat.format(pattern, arguments);
    // Wrapped in a RuntimeException so the message travels in an ExceptionBean like any other
    // boxed error.
    return box(new RuntimeException(message), status);
  }

  /**
   * 将{@link IllegalArgumentException} 错误封装成WebApplicationException。
   * <p>
   * 封装后异常消息(message)为对错误信息按照 java.text.MessageFormat.format(String pattern, Object...
   * arguments)格式化后的结果。响应的HttpStatus为BAD REQUEST。
   * 
   * <p>
   * 
   * @param pattern
   *          错误信息模板
   * @param arguments
   *          错误信息模版参数
   * @return 封装后的WebApplicationException。
   * @exception IllegalArgumentException
   *              若pattern == null则抛出此异常。
   */
  public static WebApplicationException illegalArgument(String pattern, Object... arguments)
      throws IllegalArgumentException {
    // Same as box but with BAD REQUEST (400) instead of 500.
    return box(Status.BAD_REQUEST, pattern, arguments);
  }

  /**
   * 将{@link IllegalArgumentException} (Null错误)封装成WebApplicationException。
   * <p>
   * 响应的HttpStatus为BAD REQUEST。
   * 
   * <p>
   * 
   * @param argument
   *          值为null的参数名称。
   * @return 封装后的WebApplicationException。
   */
  public static WebApplicationException nullArgument(String argument) {
    // Carries the null-argument exception in its body, so unbox can recover it on the client.
    return box(ExceptionUtil.nullArgument(argument), Status.BAD_REQUEST);
  }

  /**
   * 尝试解析WebApplicationException中包装的错误。
   * <p>
   * 
   * @param source
   *          WebApplicationException
   * @return 解析出来的的错误；若无法解析出错误，返回source本身。
   * @exception IllegalArgumentException
   *              若source==null
   * 
   */
  public static RuntimeException unbox(WebApplicationException source)
      throws IllegalArgumentException {
    try {
      // With no target classes nothing can match, so this call always ends by throwing: source
      // itself, the decoded RuntimeException, or a StandInException. Each is caught and returned.
      unbox(source, new Class[0]);
      // will not be executed.
      return source;
    } catch (RuntimeException e) {
      return e;
    }
  }

  /**
   * 尝试解析WebApplicationException中包装的错误，并要求解析出的错误为targetClass的实例。
   * <p>
   * <p>
   * 
   * @param source
   *          WebApplicationException
   * @return 解析出来的的错误(Throwable)。
   * @exception IllegalArgumentException
   *              若source == null
   * @exception WebApplicationException
   *              若不存在错误，或无法解析出错误，则抛出source本身。
   * @exception RuntimeException
   *              若解析出来的的错误不是targetClass的实例，则抛出该错误；非RuntimeException时包装为StandInException抛出。
   */
  public static <T extends Throwable> T unbox(WebApplicationException source, Class<T> targetClass)
      throws ClientException, ClassCastException, IllegalArgumentException, RuntimeException {
    // The single class is wrapped in an array; a null class just matches nothing.
    return (T) unbox(source, new Class[] { targetClass });
  }

  /**
   * 尝试解析WebApplicationException中包装的错误，并要求解析出的错误为targetClasses中定义的类的实例。
   * <p>
   * <p>
   * 
   * @param source
   *          WebApplicationException
   * @return 解析出来的的错误(Throwable)。
   * @exception IllegalArgumentException
   *              若source == null
   * @exception WebApplicationException
   *              若不存在错误，或无法解析出错误，则抛出source本身。
   * @exception RuntimeException
   *              若解析出来的的错误不是targetClasses中任一类的实例，则抛出该错误；非RuntimeException时包装为StandInException抛出。
   */
  public static Throwable unbox(WebApplicationException source, Class<?>[] targetClasses)
      throws ClientException, ClassCastException, IllegalArgumentException, RuntimeException {
    if (source == null)
      throw ExceptionUtil.nullArgument("source");

    Response response = source.getResponse();
    // No response means nothing to decode, so the original exception is rethrown.
    if (response == null)
      throw source;

    ExceptionBean bean = null;
    try {
      // Any read failure, such as a body that is not an ExceptionBean, also rethrows source rather
      // than the read error.
      bean = response.readEntity(ExceptionBean.class);
    } catch (Exception ex) {
      throw source;
    }
    if (bean == null)
      throw source;

    Throwable t = ExceptionUtil.toThrowable(bean);

    for (Class<?> targetClass : targetClasses) {
      // Null entries are skipped; the first class that matches returns the decoded error instead
      // of throwing it.
      if (targetClass != null && targetClass.isInstance(t))
        return t;
    }

    // assert not targetClass is instance of t
    if (t instanceof RuntimeException)
      throw (RuntimeException) t;
    else {
      // Checked errors are wrapped so they can be thrown unchecked; the message is copied and the
      // original kept as the cause.
      StandInException standInException = new StandInException(t.getMessage());
      standInException.initCause(t);
      throw standInException;
    }
  }

  /**
   * 创建异常。
   * 
   * @param status
   *          状态，不能为null。
   * @param message
   *          异常消息。
   * @return 异常。
   */
  public static WebApplicationException buildException(Status status, String message) {
    Assert.assertArgumentNotNull(status, "status");
    // Unlike box, the body is the plain message string, not an ExceptionBean.
    return new WebApplicationException(Response.status(status).entity(message).build());
  }
}
