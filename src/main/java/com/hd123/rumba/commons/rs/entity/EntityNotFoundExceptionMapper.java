/*
 * Maps an EntityNotFoundException to an HTTP 404 response for JAX-RS. Each call logs the exception
 * at error level. It then builds the body from either the exception message alone or an
 * ExceptionBean made by ExceptionUtil, depending on the simpleMessage flag.
 */
package com.hd123.rumba.commons.rs.entity;

import static javax.ws.rs.core.Response.Status.NOT_FOUND;

import com.hd123.rumba.commons.biz.entity.EntityNotFoundException;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 对象找不到时的异常处理。
 *
 */
public class EntityNotFoundExceptionMapper implements ExceptionMapper<EntityNotFoundException> {

  private static final Logger logger = LoggerFactory.getLogger(EntityNotFoundExceptionMapper.class);

  @Override
  public Response toResponse(EntityNotFoundException exception) {
    logger.error("", exception);
    // When the flag is true, the body is only getMessage(), which can be null for a Throwable.
    // Otherwise the ExceptionBean carries the converted exception.
    if (simpleMessage) {
      return Response.status(NOT_FOUND).entity(exception.getMessage()).build();
    } else {
      ExceptionBean bean = ExceptionUtil.toBean(exception);
      return Response.status(NOT_FOUND).entity(bean).build();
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
