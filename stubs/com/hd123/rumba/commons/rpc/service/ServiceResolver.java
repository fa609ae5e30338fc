/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

import org.springframework.context.ApplicationContext;

/**
 * Turns a {@link ServiceConfig} into a service object.
 */
public interface ServiceResolver {

  void initial(ApplicationContext appCtx) throws IllegalArgumentException,
      ServiceLocationException;

  Object resolve(ServiceConfig config) throws IllegalServiceConfigException,
      ServiceLocationException;
}
