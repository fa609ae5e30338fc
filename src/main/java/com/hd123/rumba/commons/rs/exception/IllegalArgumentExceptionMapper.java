/*
 * Maps an IllegalArgumentException to an HTTP 400 response for JAX-RS. simpleMessage, false by
 * default, chooses between a body of the plain exception message and an ExceptionBean from
 * ExceptionUtil.
 */
package com.hd123.rumba.commons.rs.exception;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理{@link IllegalArgumentException}的异常处理。
 * <p>
 *
 * 基于JAX-RS接口使用。
 *
 */
public class IllegalArgumentExceptionMapper implements ExceptionMapper<IllegalArgumentException> {

  private static final Logger logger = LoggerFactory
      .getLogger(IllegalArgumentExceptionMapper.class);

  @Override
  public Response toResponse(IllegalArgumentException exception) {
    // Logged only at debug level, unlike the entity mappers, which log at error level. The
    // response still carries the full details.
    logger.debug("", exception);
    if (simpleMessage) {
      return Response.status(BAD_REQUEST).entity(exception.getMessage()).build();
    } else {
      ExceptionBean bean = ExceptionUtil.toBean(exception);
      return Response.status(BAD_REQUEST).entity(bean).build();
    }
  }

  public boolean isSimpleMessage() {
    return simpleMessage;
  }

  public void setSimpleMessage(boolean simpleMessage) {
    this.simpleMessage = simpleMessage;
  }

  private boolean simpleMessage = false;
}
