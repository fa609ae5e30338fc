/*
 * Gives the tests and the example a few helpers: find a free loopback port, build a JSON
 * JaxrsServiceConfig, start a CXF JAX-RS server with one resource bean and a provider list, and
 * resolve a config with HttpContext beans in a Spring context. Callers take a port from freePort,
 * start a server at a URL on it, then resolve a config that points at the same URL.
 */
package com.hd123.rumba.commons.rs;

import com.hd123.rumba.commons.http.context.HttpContext;
import com.hd123.rumba.commons.rpc.service.ServiceConfig;
import com.hd123.rumba.commons.rpc.service.ServiceResolver;
import com.hd123.rumba.commons.rs.entity.EntityInvalidExceptionMapper;
import com.hd123.rumba.commons.rs.entity.EntityNotFoundExceptionMapper;
import com.hd123.rumba.commons.rs.entity.VersionConflictExceptionMapper;
import com.hd123.rumba.commons.rs.exception.IOExceptionMapper;
import com.hd123.rumba.commons.rs.exception.IllegalArgumentExceptionMapper;
import com.hd123.rumba.commons.rs.exception.JsonProcessingExceptionMapper;
import com.hd123.rumba.commons.rs.security.AccessDeniedExceptionMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Plays the host's part for the tests and the example: a CXF JAX-RS server on 127.0.0.1 with
 * this package's JSON provider and exception mappers.
 */
public class LoopbackServer {

  /**
   * @return the JSON provider and the seven exception mappers, in their default settings.
   */
  public static List<Object> providers() {
    // Each call returns a new mutable list of new instances, so a caller can change its copy's
    // settings without touching another server's providers.
    return new ArrayList<Object>(Arrays.asList(new JacksonJsonProvider(),
        new EntityInvalidExceptionMapper(), new EntityNotFoundExceptionMapper(),
        new VersionConflictExceptionMapper(), new IOExceptionMapper(),
        new IllegalArgumentExceptionMapper(), new JsonProcessingExceptionMapper(),
        new AccessDeniedExceptionMapper()));
  }

  public static int freePort() throws IOException {
    // Port 0 lets the system choose; the socket is closed on return so the server can then bind
    // that port.
    try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      return socket.getLocalPort();
    }
  }

  public static JaxrsServiceConfig jsonConfig(Class<?> serviceInterface, String url) {
    JaxrsServiceConfig config = new JaxrsServiceConfig();
    config.setServiceInterface(serviceInterface.getName());
    config.setUrl(url);
    config.setSupportJson(true);
    return config;
  }

  /**
   * Resolves the config as a service factory would, with the contexts in the application context.
   */
  public static Object resolve(ServiceConfig config, HttpContext... contexts) throws Exception {
    GenericApplicationContext appCtx = new GenericApplicationContext();
    // Each context is registered under its own URL as the bean name, so two contexts with the same
    // URL make registerSingleton throw.
    for (HttpContext context : contexts)
      appCtx.getBeanFactory().registerSingleton(context.getUrl(), context);
    // Refreshed before initial receives it; a GenericApplicationContext can be refreshed only
    // once.
    appCtx.refresh();
    // The config picks its resolver class, which needs a public no-argument constructor.
    ServiceResolver resolver = (ServiceResolver) config.getResolverClass().newInstance();
    resolver.initial(appCtx);
    return resolver.resolve(config);
  }

  public static Server start(String address, Object resource, List<?> providers) {
    JAXRSServerFactoryBean factory = new JAXRSServerFactoryBean();
    factory.setAddress(address);
    factory.setServiceBean(resource);
    factory.setProviders(providers);
    return factory.create();
  }
}
