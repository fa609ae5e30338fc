/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

public interface ServiceFactoryAware {

  void setServiceFactory(ServiceFactory serviceFactory);
}
