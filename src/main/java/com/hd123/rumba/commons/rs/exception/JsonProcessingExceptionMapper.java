/*
 * Maps a Jackson JsonProcessingException to an HTTP 400 response. This exception is raised when
 * request JSON cannot be parsed or mapped. The exception is logged at debug level. The body is the
 * message prefixed with a bad-JSON text: plain text when simpleMessage is true, or an
 * ExceptionBean's message when it is false.
 */
package com.hd123.rumba.commons.rs.exception;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

import com.hd123.rumba.commons.i18n.DefaultStringValue;
import com.hd123.rumba.commons.i18n.Resources;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.codehaus.jackson.JsonProcessingException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理{@link JsonProcessingException}的异常。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class JsonProcessingExceptionMapper implements ExceptionMapper<JsonProcessingException> {

  private static final Logger logger = LoggerFactory
      .getLogger(JsonProcessingExceptionMapper.class);

  @Override
  public Response toResponse(JsonProcessingException exception) {
    logger.debug("", exception);
    if (simpleMessage) {
      return Response.status(BAD_REQUEST).entity(R.R.badJsonFormat() + exception.getMessage())
          .build();
    } else {
      ExceptionBean bean = ExceptionUtil.toBean(exception);
      // The prefix is joined to the bean's message as ExceptionUtil set it, whereas the plain-text
      // branch uses exception.getMessage() directly.
      bean.setMessage(R.R.badJsonFormat() + bean.getMessage());
      return Response.status(BAD_REQUEST).entity(bean).build();
    }
  }

  public interface R {
    /**
     * Created once when the interface is initialized. badJsonFormat supplies the prefix, and its
     * annotation gives the default text.
     */
    public static R R = Resources.create(R.class);

    @DefaultStringValue("请求JSON格式错误：")
    String badJsonFormat();
  }

  public boolean isSimpleMessage() {
    return simpleMessage;
  }

  public void setSimpleMessage(boolean simpleMessage) {
    this.simpleMessage = simpleMessage;
  }

  private boolean simpleMessage = false;
}
