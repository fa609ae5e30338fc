/*
 * Stand-in for the com.hd123.rumba.commons.rpc module, which is not available here.
 */
package com.hd123.rumba.commons.rpc.service;

/**
 * Works on a service config before the resolver uses it.
 */
public interface ServiceConfigPreprocessor {

  void process(ServiceConfig config);
}
