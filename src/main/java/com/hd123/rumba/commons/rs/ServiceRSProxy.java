/*
 * Base for REST proxy classes. It keeps the ServiceFactory injected through setServiceFactory and
 * gives subclasses access to it through getServiceFactory, which returns null until it is set.
 */
package com.hd123.rumba.commons.rs;

import com.hd123.rumba.commons.rpc.service.ServiceFactory;
import com.hd123.rumba.commons.rpc.service.ServiceFactoryAware;

/**
 * 服务的REST代理<br>
 *
 */
public abstract class ServiceRSProxy implements ServiceFactoryAware {

  private ServiceFactory serviceFactory;

  @Override
  public void setServiceFactory(ServiceFactory serviceFactory) {
    this.serviceFactory = serviceFactory;
  }

  protected ServiceFactory getServiceFactory() {
    return serviceFactory;
  }
}
