/*
 * Maps an IOException from a JAX-RS call to a response, telling an empty request body apart from
 * other I/O failures. If the message contains the fixed end-of-input text, the failure counts as a
 * client error: it is logged at debug level and answered with 400. Any other IOException is logged
 * at error level and answered with 500. Both paths prefix the message with a text from R, as plain
 * text or inside an ExceptionBean depending on simpleMessage.
 */
package com.hd123.rumba.commons.rs.exception;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

import com.hd123.rumba.commons.i18n.DefaultStringValue;
import com.hd123.rumba.commons.i18n.Resources;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import java.io.IOException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理{@link IOException}的异常处理。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class IOExceptionMapper implements ExceptionMapper<IOException> {

  private static final Logger logger = LoggerFactory.getLogger(IOExceptionMapper.class);

  @Override
  public Response toResponse(IOException exception) {
    // The null check must come first, because an IOException's message can be null and contains
    // would then throw.
    if (exception.getMessage() != null
        && exception.getMessage().contains("No content to map to Object due to end of input")) {
      logger.debug("", exception);
      if (simpleMessage) {
        return Response.status(BAD_REQUEST).entity(R.R.noRequestBody() + exception.getMessage())
            .build();
      } else {
        ExceptionBean bean = ExceptionUtil.toBean(exception);
        // The bean's message is replaced with the prefixed text, so it differs from the raw
        // exception message.
        bean.setMessage(R.R.noRequestBody() + exception.getMessage());
        return Response.status(BAD_REQUEST).entity(bean).build();
      }
    } else {
      logger.error("", exception);
      if (simpleMessage) {
        // Every IOException other than the empty-body case ends here as a 500 server error,
        // whatever its cause.
        return Response.serverError().entity(R.R.serverError() + exception.getMessage()).build();
      } else {
        ExceptionBean bean = ExceptionUtil.toBean(exception);
        bean.setMessage(R.R.serverError() + exception.getMessage());
        return Response.serverError().entity(bean).build();
      }
    }
  }

  public interface R {
    /**
     * The texts come from Resources.create on this interface; each method carries its default
     * string in an annotation.
     */
    public static R R = Resources.create(R.class);

    @DefaultStringValue("调用参数错误，缺少HTTP请求体。")
    String noRequestBody();

    @DefaultStringValue("服务器发生异常，请与系统管理员联系：")
    String serverError();
  }

  public boolean isSimpleMessage() {
    return simpleMessage;
  }

  public void setSimpleMessage(boolean simpleMessage) {
    this.simpleMessage = simpleMessage;
  }

  private boolean simpleMessage = false;
}
