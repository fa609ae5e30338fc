package com.hd123.rumba.commons.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hd123.rumba.commons.biz.entity.EntityInvalidException;
import com.hd123.rumba.commons.biz.entity.EntityNotFoundException;
import com.hd123.rumba.commons.biz.entity.IsOperator;
import com.hd123.rumba.commons.biz.entity.OperateContext;
import com.hd123.rumba.commons.biz.entity.Operator;
import com.hd123.rumba.commons.biz.entity.VersionConflictException;
import com.hd123.rumba.commons.lang.ExceptionBean;
import com.hd123.rumba.commons.lang.ExceptionUtil;
import com.hd123.rumba.commons.lang.StandInException;
import com.hd123.rumba.commons.rs.entity.OperateContextConverter;
import com.hd123.rumba.commons.rs.entity.RSOperateContext;
import com.hd123.rumba.commons.rs.entity.RSOperateContextConverter;
import com.hd123.rumba.commons.rs.exception.IOExceptionMapper;
import com.hd123.rumba.commons.rs.exception.JsonProcessingExceptionMapper;
import com.hd123.rumba.commons.rs.request.RequestUtils;
import com.hd123.rumba.commons.rs.security.AccessDeniedExceptionMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.apache.cxf.endpoint.Server;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.access.AccessDeniedException;

/**
 * The server side: mappers, JSON provider, box / unbox, converters, validation and path escaping,
 * each through a request to a loopback server.
 */
public class ServerSideTest {

  @Path("/")
  public interface Api {
    @POST
    @Path("fail/{kind}")
    @Produces(MediaType.APPLICATION_JSON)
    String fail(@PathParam("kind") String kind) throws Exception;

    @POST
    @Path("bean")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Bean bean(Bean bean);

    @POST
    @Path("context")
    @Consumes(MediaType.APPLICATION_JSON)
    void context(RSOperateContext context);

    @GET
    @Path("path/{value}")
    @Produces(MediaType.TEXT_PLAIN)
    String path(@PathParam("value") String value);
  }

  /**
   * JSON uses the field names id and name, while the JAXB names code and label are the ones the
   * validation message must show.
   */
  public static class Bean {
    @NotNull
    @XmlElement(name = "code")
    public String id;
    @Size(max = 3)
    @XmlAttribute(name = "label")
    public String name;
  }

  public static class Resource implements Api {
    /**
     * Set on the server's request thread and read by the test thread, hence volatile.
     */
    static volatile OperateContext<Object> received;

    @Override
    public String fail(String kind) throws Exception {
      // Each kind picks one exception, so a path such as fail/notfound tests a single mapper or
      // WebApplicationExceptionUtil builder; any kind not listed, such as plain, falls to the 403
      // plain-text case.
      switch (kind) {
      case "invalid":
        throw new EntityInvalidException("bad entity");
      case "notfound":
        throw new EntityNotFoundException("no such entity");
      case "conflict":
        throw new VersionConflictException("stale version");
      case "illegal":
        throw new IllegalArgumentException("wrong argument");
      case "denied":
        throw new AccessDeniedException("no access");
      case "io":
        throw new IOException("disk failed");
      case "gone":
        // Boxed with an explicit status, so the reply is 410 rather than the 404 the
        // EntityNotFoundException mapper gives.
        throw WebApplicationExceptionUtil.box(new EntityNotFoundException("order 7"), Status.GONE);
      case "pattern":
        // The argument takes the place of {0}, giving "id 7 is missing" as the test expects.
        throw WebApplicationExceptionUtil.illegalArgument("id {0} is missing", 7);
      case "null":
        throw WebApplicationExceptionUtil.nullArgument("id");
      case "checked":
        throw WebApplicationExceptionUtil.box(new VersionConflictException("stale version"));
      default:
        throw WebApplicationExceptionUtil.buildException(Status.FORBIDDEN, "plain text");
      }
    }

    @Override
    public Bean bean(Bean bean) {
      // An invalid bean ends the request with a 400 reply naming the broken properties; only a
      // valid bean is echoed.
      RequestUtils.validateBean(bean);
      return bean;
    }

    @Override
    public void context(RSOperateContext context) {
      received = new OperateContextConverter<Object>().convert(context);
    }

    @Override
    public String path(String value) {
      // Reverses RestUtil.escapePathParam, so the resource sees the value as the client had it
      // before escaping.
      return RestUtil.unescapePathParam(value);
    }
  }

  private static Server server;
  private static Server simpleServer;
  private static String url;
  private static String simpleUrl;
  private static Api api;

  @BeforeClass
  public static void startServers() throws Exception {
    url = "http://127.0.0.1:" + LoopbackServer.freePort() + "/server";
    server = LoopbackServer.start(url, new Resource(), LoopbackServer.providers());
    List<Object> providers = LoopbackServer.providers();
    // The reflective call needs each provider except the JSON one to have a public
    // setSimpleMessage(boolean); a missing method throws NoSuchMethodException and stops the class
    // setup. Only this copy of the list is changed, so the first server keeps full messages.
    for (Object provider : providers)
      if (!(provider instanceof JacksonJsonProvider))
        provider.getClass().getMethod("setSimpleMessage", boolean.class).invoke(provider, true);
    simpleUrl = "http://127.0.0.1:" + LoopbackServer.freePort() + "/simple";
    simpleServer = LoopbackServer.start(simpleUrl, new Resource(), providers);
    api = (Api) LoopbackServer.resolve(LoopbackServer.jsonConfig(Api.class, url));
  }

  @AfterClass
  public static void stopServers() {
    server.destroy();
    simpleServer.destroy();
  }

  @Test
  public void mappersAnswerTheirStatusWithABeanOrThePlainMessage() throws Exception {
    String serverError = IOExceptionMapper.R.R.serverError();
    String noBody = IOExceptionMapper.R.R.noRequestBody();
    String badJson = JsonProcessingExceptionMapper.R.R.badJsonFormat();
    String noPermission = AccessDeniedExceptionMapper.R.R.noPermission();
    // Messages are compared as prefixes, e.g. the empty-body row fixes only the start, and the
    // full message goes on with "No content".
    Object[][] rows = {
        // path, body, status, class, message, simple message (each a prefix)
        { "fail/invalid", "", 400, EntityInvalidException.class, "bad entity", "bad entity" },
        { "fail/notfound", "", 404, EntityNotFoundException.class, "no such", "no such" },
        { "fail/conflict", "", 409, VersionConflictException.class, "stale", "stale" },
        { "fail/illegal", "", 400, IllegalArgumentException.class, "wrong", "wrong" },
        { "fail/denied", "", 403, AccessDeniedException.class, "no access", noPermission },
        { "fail/io", "", 500, IOException.class, serverError + "disk", serverError + "disk" },
        { "bean", "", 400, java.io.EOFException.class, noBody + "No content", noBody },
        { "bean", "{\"id\":", 400, org.codehaus.jackson.JsonParseException.class, badJson,
            badJson } };
    // The full server must answer with an ExceptionBean naming the thrown class; the simple server
    // answers with bare text, which for denied is the noPermission text instead of the exception's
    // own message.
    for (Object[] row : rows) {
      String[] reply = post(url + "/" + row[0], (String) row[1]);
      assertEquals(row[0] + " " + row[1], row[2].toString(), reply[0]);
      ExceptionBean bean = new ObjectMapper().readValue(reply[1], ExceptionBean.class);
      assertEquals(((Class<?>) row[3]).getName(), bean.getClassName());
      assertTrue(bean.getMessage(), bean.getMessage().startsWith((String) row[4]));

      reply = post(simpleUrl + "/" + row[0], (String) row[1]);
      assertEquals(row[2].toString(), reply[0]);
      assertTrue(reply[1], reply[1].startsWith((String) row[5]));
    }
  }

  @Test
  public void jsonProviderAcceptsUnknownProperties() throws Exception {
    // The unknown property is ignored instead of failing the request, and the absent name is
    // written as null.
    String[] reply = post(url + "/bean", "{\"id\":\"1\",\"unknown\":true}");
    assertEquals("200", reply[0]);
    assertEquals("{\"id\":\"1\",\"name\":null}", reply[1]);
  }

  @Test
  public void boxedErrorsComeBackWithTheirStatusAndUnboxToTheOriginal() throws Exception {
    WebApplicationException e = failure("gone");
    assertEquals(410, e.getResponse().getStatus());
    EntityNotFoundException notFound = WebApplicationExceptionUtil.unbox(e,
        EntityNotFoundException.class);
    assertEquals("order 7", notFound.getMessage());

    e = failure("pattern");
    assertEquals(400, e.getResponse().getStatus());
    RuntimeException unboxed = WebApplicationExceptionUtil.unbox(e);
    assertEquals(RuntimeException.class, unboxed.getClass());
    assertEquals("id 7 is missing", unboxed.getMessage());

    e = failure("null");
    assertEquals(400, e.getResponse().getStatus());
    unboxed = WebApplicationExceptionUtil.unbox(e);
    assertEquals(IllegalArgumentException.class, unboxed.getClass());
    assertEquals(ExceptionUtil.nullArgument("id").getMessage(), unboxed.getMessage());

    e = failure("checked");
    assertEquals(500, e.getResponse().getStatus());
    try {
      // VersionConflictException is not among the listed classes, so unbox throws a
      // StandInException with the original message and with the original exception as its cause.
      WebApplicationExceptionUtil.unbox(e, new Class<?>[] { EntityNotFoundException.class });
      fail();
    } catch (StandInException standIn) {
      assertEquals("stale version", standIn.getMessage());
      assertEquals(VersionConflictException.class, standIn.getCause().getClass());
    }

    e = failure("plain");
    // An exception the server did not box comes back as the same instance; the raw posts show its
    // 403 status and plain body.
    assertSame(e, WebApplicationExceptionUtil.unbox(e));
    assertEquals("403", post(url + "/fail/plain", "")[0]);
    assertEquals("plain text", post(url + "/fail/plain", "")[1]);
  }

  @Test
  public void operateContextSurvivesTheTrip() throws Exception {
    Operator operator = new Operator();
    operator.setNamespace("ns");
    operator.setId("u1");
    operator.setFullName("Alice");
    OperateContext<Object> context = new OperateContext<Object>();
    context.setTime(new Date(1700000000123L));
    context.setOperator(operator);
    context.setAttribute("channel", "web");
    // An Integer attribute; the map comparison below needs it back as an equal Integer, not as a
    // Long or a string.
    context.setAttribute("count", 3);
    RSOperateContextConverter<IsOperator, OperateContext<Object>> converter;
    converter = new RSOperateContextConverter<IsOperator, OperateContext<Object>>();

    api.context(converter.convert(context));

    OperateContext<Object> received = Resource.received;
    assertEquals(context.getTime(), received.getTime());
    assertEquals("ns", received.getOperator().getNamespace());
    assertEquals("u1", received.getOperator().getId());
    assertEquals("Alice", received.getOperator().getFullName());
    assertEquals(context.toAttributesMap(), received.toAttributesMap());

    // With no attributes the RS form carries null, yet the server still ends up with an empty map
    // rather than null.
    context.clearAttributes();
    RSOperateContext rsContext = converter.convert(context);
    assertNull(rsContext.getAttributes());
    api.context(rsContext);
    assertEquals(new LinkedHashMap<String, Object>(), Resource.received.toAttributesMap());
  }

  @Test
  public void validateBeanNamesEveryBrokenPropertyByItsJaxbName() throws Exception {
    // Two properties are broken: id is missing (NotNull), and "toolong" has 7 characters, above
    // the Size limit of 3. The message therefore holds two lines separated by CRLF.
    String[] reply = post(url + "/bean", "{\"name\":\"toolong\"}");
    assertEquals("400", reply[0]);
    String message = new ObjectMapper().readValue(reply[1], ExceptionBean.class).getMessage();
    assertTrue(message, message.contains("code") && message.contains("label"));
    assertEquals(message, 2, message.split("\r\n").length);

    // A null bean must pass without an exception.
    RequestUtils.validateBean(null);
    // "abc" has exactly 3 characters, which Size(max = 3) allows.
    assertEquals("200", post(url + "/bean", "{\"id\":\"1\",\"name\":\"abc\"}")[0]);
  }

  @Test
  public void escapedPathParamReachesTheResourceWhole() throws Exception {
    // Unescaped, the slash would add a path segment and path/{value} would not match; the
    // backslash must come through as well.
    assertEquals("a/b\\c", api.path(RestUtil.escapePathParam("a/b\\c")));
  }

  /**
   * Returns the WebApplicationException the proxy throws for the kind; other exceptions propagate,
   * and a call that returns normally fails with an AssertionError naming the kind.
   */
  private static WebApplicationException failure(String kind) throws Exception {
    try {
      api.fail(kind);
    } catch (WebApplicationException e) {
      return e;
    }
    throw new AssertionError(kind);
  }

  /**
   * @return the status and the body of a JSON POST.
   */
  private static String[] post(String address, String body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", MediaType.APPLICATION_JSON);
    connection.getOutputStream().write(body.getBytes("UTF-8"));
    int status = connection.getResponseCode();
    // Replies of 400 and above carry their body on the error stream, and getInputStream would
    // throw for them.
    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
    try (Scanner scanner = new Scanner(in, "UTF-8")) {
      // The \A delimiter makes next() read the whole stream as one token; an empty body makes
      // next() throw NoSuchElementException.
      return new String[] { String.valueOf(status), scanner.useDelimiter("\\A").next() };
    }
  }
}
