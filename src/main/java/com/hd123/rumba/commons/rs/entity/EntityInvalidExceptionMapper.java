/*
 * Turns an EntityInvalidException thrown by a JAX-RS resource into an HTTP 400 Bad Request
 * response. Each call first logs the exception and its stack trace. The simpleMessage flag then
 * picks the body: a plain-text body or a structured ExceptionBean body. The flag is false by
 * default and is changed through its setter.
 */
package com.hd123.rumba.commons.rs.entity;

import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

import com.hd123.rumba.commons.biz.entity.EntityInvalidException;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象验证失败异常处理。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class EntityInvalidExceptionMapper implements ExceptionMapper<EntityInvalidException> {

  private static final Logger logger = LoggerFactory.getLogger(EntityInvalidExceptionMapper.class);

  /**
   * Logs at error level, then answers with BAD_REQUEST. The body is the bare message when
   * simpleMessage is set, otherwise the full ExceptionBean.
   */
  @Override
  public Response toResponse(EntityInvalidException exception) {
    // The exception is logged at error level before either branch runs, so both body formats leave
    // the same log entry.
    logger.error("", exception);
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

  /**
   * The flag defaults to false, so responses carry the ExceptionBean until setSimpleMessage(true)
   * is called. It is read on every call, so a change affects only later responses.
   */
  private boolean simpleMessage = false;
}
