package com.hd123.rumba.commons.rs.example;

import com.hd123.rumba.commons.biz.entity.EntityNotFoundException;
import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.biz.entity.OperateContext;
import com.hd123.rumba.commons.biz.entity.Operator;
import com.hd123.rumba.commons.http.context.HttpContext;
import com.hd123.rumba.commons.rpc.service.ServiceResolver;
import com.hd123.rumba.commons.rs.JaxrsServiceConfig;
import com.hd123.rumba.commons.rs.LoopbackServer;
import com.hd123.rumba.commons.rs.WebApplicationExceptionUtil;
import com.hd123.rumba.commons.rs.entity.OperateContextConverter;
import com.hd123.rumba.commons.rs.entity.RSOperateContext;
import com.hd123.rumba.commons.rs.entity.RSOperateContextConverter;

import java.util.Date;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.BusFactory;
import org.apache.cxf.endpoint.Server;
import org.springframework.context.support.GenericApplicationContext;

/**
 * Serves a small order service on 127.0.0.1 (port from -Dexample.port, else a free one) and calls
 * it through JaxrsServiceResolver as a service factory would: once with a known order, once with
 * an unknown one.
 */
public class Example {

  @Path("/orders")
  public interface OrderService {

    @POST
    @Path("/{id}/confirm")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    String confirm(@PathParam("id") String id, RSOperateContext context)
        throws EntityNotFoundException;
  }

  public static class OrderResource implements OrderService {

    @Override
    public String confirm(String id, RSOperateContext context) throws EntityNotFoundException {
      // Only order "1" exists; any other id throws, and the mapper among the providers turns the
      // exception into an error reply.
      if (!"1".equals(id))
        throw new EntityNotFoundException("Order " + id + " does not exist.");
      // Converts the RS form back so the operator, time and attributes can be read from an
      // OperateContext.
      OperateContext<Object> ctx = new OperateContextConverter<Object>().convert(context);
      return "Order " + id + " confirmed by " + ctx.getOperator().getFullName() + " at "
          + ctx.getTime() + " with " + ctx.toAttributesMap();
    }
  }

  public static void main(String[] args) throws Exception {
    // Integer.getInteger gives 0 when example.port is unset or not a number, and 0 means a free
    // port is picked.
    int port = Integer.getInteger("example.port", 0);
    if (port == 0)
      port = LoopbackServer.freePort();
    String url = "http://127.0.0.1:" + port + "/example";
    Server server = LoopbackServer.start(url, new OrderResource(), LoopbackServer.providers());
    try {
      JaxrsServiceConfig config = new JaxrsServiceConfig();
      config.setServiceInterface(OrderService.class.getName());
      config.setUrl(url);
      config.setSupportJson(true);

      HttpContext httpContext = new HttpContext();
      httpContext.setUrl(url);
      // 10000 ms is a 10-second receive timeout; the context carries the same URL as the config.
      httpContext.setReceiveTimeout(10000);
      httpContext.setUserName("example");
      httpContext.setPassword("secret");
      GenericApplicationContext appCtx = new GenericApplicationContext();
      appCtx.getBeanFactory().registerSingleton("orderHttpContext", httpContext);
      // Refreshed before the resolver receives it, as LoopbackServer.resolve does.
      appCtx.refresh();

      ServiceResolver resolver = (ServiceResolver) config.getResolverClass().newInstance();
      resolver.initial(appCtx);
      OrderService service = (OrderService) resolver.resolve(config);

      Operator operator = new Operator();
      operator.setNamespace("example");
      operator.setId("u1");
      operator.setFullName("Alice");
      OperateContext<Object> context = new OperateContext<Object>();
      context.setTime(new Date());
      context.setOperator(operator);
      context.setAttribute("channel", "web");
      RSOperateContextConverter<IsOperator, OperateContext<Object>> converter;
      converter = new RSOperateContextConverter<IsOperator, OperateContext<Object>>();
      RSOperateContext rsContext = converter.convert(context);

      System.out.println(service.confirm("1", rsContext));
      try {
        service.confirm("2", rsContext);
      } catch (WebApplicationException e) {
        // unbox turns the error reply back into the EntityNotFoundException the resource threw,
        // keeping its message.
        EntityNotFoundException notFound = WebApplicationExceptionUtil.unbox(e,
            EntityNotFoundException.class);
        System.out.println(e.getResponse().getStatus() + " " + notFound.getClass().getName()
            + ": " + notFound.getMessage());
      }
    } finally {
      server.destroy();
      // Shuts down the default bus after the server, waiting for the shutdown to finish.
      BusFactory.getDefaultBus().shutdown(true);
    }
  }
}
