/*
 * Maps Spring Security access-denied exceptions to HTTP 403 responses for a JAX-RS runtime,
 * logging each one at error level first. A boolean flag, false by default and changed through its
 * setter, chooses the body. It is either the R resource string, whose default text says the caller
 * lacks permission, or an ExceptionBean built from the exception.
 */
package com.hd123.rumba.commons.rs.security;

import com.hd123.rumba.commons.i18n.DefaultStringValue;
import com.hd123.rumba.commons.i18n.Resources;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;

/**
 * 访问被拒绝异常的Mapper
 */
public class AccessDeniedExceptionMapper implements ExceptionMapper<AccessDeniedException> {

  private static final Logger logger = LoggerFactory
      .getLogger(AccessDeniedExceptionMapper.class);

  public AccessDeniedExceptionMapper() {
  }

  @Override
  public Response toResponse(AccessDeniedException exception) {
    logger.error("", exception);
    // When simpleMessage is true, only the fixed permission text reaches the client. Otherwise the
    // converted exception bean becomes the entity.
    if (simpleMessage)
      return Response.status(Response.Status.FORBIDDEN).entity(R.R.noPermission()).build();
    else {
      ExceptionBean bean = ExceptionUtil.toBean(exception);
      return Response.status(Response.Status.FORBIDDEN).entity(bean).build();
    }
  }

  public interface R {
    public static final R R = Resources.create(R.class);

    @DefaultStringValue("对不起，您没有相应的权限。")
    String noPermission();
  }

  public boolean isSimpleMessage() {
    return simpleMessage;
  }

  public void setSimpleMessage(boolean simpleMessage) {
    this.simpleMessage = simpleMessage;
  }

  private boolean simpleMessage = false;
}
