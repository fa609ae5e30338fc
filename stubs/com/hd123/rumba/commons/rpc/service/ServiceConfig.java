/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

import java.io.Serializable;

/**
 * Configuration of one remote service; its resolver class turns it into a service object.
 */
public abstract class ServiceConfig implements Serializable {
  private static final long serialVersionUID = 3315702848123573411L;

  private String serviceInterface;
  private ServiceConfigPreprocessor preprocessor;

  /**
   * @return the class name of the service interface.
   */
  public String getServiceInterface() {
    return serviceInterface;
  }

  public void setServiceInterface(String serviceInterface) {
    this.serviceInterface = serviceInterface;
  }

  /**
   * @return what runs on this config before it is resolved, or null.
   */
  public ServiceConfigPreprocessor getPreprocessor() {
    return preprocessor;
  }

  public void setPreprocessor(ServiceConfigPreprocessor preprocessor) {
    this.preprocessor = preprocessor;
  }

  /**
   * @return the {@link ServiceResolver} class that resolves this config.
   */
  public abstract Class<?> getResolverClass();
}
