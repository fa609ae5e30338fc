package com.hd123.rumba.commons.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hd123.rumba.commons.http.context.HttpContext;
import com.hd123.rumba.commons.http.context.JsseTrustManagerContext;
import com.hd123.rumba.commons.rpc.service.IllegalServiceConfigException;
import com.hd123.rumba.commons.rpc.service.ServiceConfig;
import com.hd123.rumba.commons.rpc.service.ServiceLocationException;
import com.hd123.rumba.commons.rpc.service.ServiceResolver;

import java.io.InputStream;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.cxf.BusFactory;
import org.apache.cxf.configuration.jsse.TLSServerParameters;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transport.http_jetty.JettyHTTPServerEngineFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The client side: JaxrsServiceResolver against a loopback server, joined as a service factory
 * joins it.
 */
public class JaxrsServiceResolverTest {

  /** The client's view of the service. */
  @Path("/")
  public interface Api {
    @POST
    @Path("stamp")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    Stamp stamp(Stamp stamp);

    @GET
    @Path("auth")
    @Produces(MediaType.TEXT_PLAIN)
    String auth();
  }

  public static class Stamp {
    public Date time;
  }

  /** Echoes the raw JSON body and the Authorization header. */
  @Path("/")
  public static class Resource {
    /**
     * Written on the server's request thread and read by the test thread, hence volatile; it holds
     * the JSON text exactly as it arrived.
     */
    static volatile String lastBody;

    /**
     * Takes and returns the raw string, so the client's own JSON config both writes the request
     * and parses the reply.
     */
    @POST
    @Path("stamp")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public String stamp(String body) {
      lastBody = body;
      return body;
    }

    @GET
    @Path("auth")
    @Produces(MediaType.TEXT_PLAIN)
    public String auth(@HeaderParam("Authorization") String authorization) {
      // String.valueOf turns a missing header into the text "null", which is what a call without
      // credentials gets back.
      return String.valueOf(authorization);
    }
  }

  private static final String STORE = "loopback.p12";
  private static final String STORE_PASSWORD = "changeit";

  private static Server server;
  private static Server tlsServer;
  private static String url;
  private static String tlsUrl;

  @BeforeClass
  public static void startServers() throws Exception {
    url = "http://127.0.0.1:" + LoopbackServer.freePort() + "/client";
    server = LoopbackServer.start(url, new Resource(), LoopbackServer.providers());

    // The TLS parameters are registered for this port on the default bus's Jetty engine factory
    // before the server on that port is created, so that port serves HTTPS.
    int tlsPort = LoopbackServer.freePort();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    // The same PKCS12 store gives the server its key here and is later given to the client as its
    // trust store, so the server's certificate is trusted.
    try (InputStream in = JaxrsServiceResolverTest.class.getResourceAsStream("/" + STORE)) {
      keyStore.load(in, STORE_PASSWORD.toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keyStore, STORE_PASSWORD.toCharArray());
    TLSServerParameters tls = new TLSServerParameters();
    tls.setKeyManagers(kmf.getKeyManagers());
    BusFactory.getDefaultBus().getExtension(JettyHTTPServerEngineFactory.class)
        .setTLSServerParametersForPort(tlsPort, tls);
    tlsUrl = "https://127.0.0.1:" + tlsPort + "/client";
    tlsServer = LoopbackServer.start(tlsUrl, new Resource(), LoopbackServer.providers());
  }

  @AfterClass
  public static void stopServers() {
    server.destroy();
    tlsServer.destroy();
  }

  @Test
  public void resolvesAJsonProxyThatSendsDatesInTheConfiguredFormat() throws Exception {
    // The config starts with a different URL; the request only reaches the server if the
    // preprocessor runs and its URL is the one the resolver uses.
    JaxrsServiceConfig config = LoopbackServer.jsonConfig(Api.class, "http://127.0.0.1:1/unset");
    // Out and in use the same pattern, so the reply's date string parses back; SSS and Z keep the
    // milliseconds and the zone, e.g. the 123 ms of the value below, so the round trip compares
    // equal.
    config.getOutJsonConfig().setDateFormat(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS Z"));
    config.getInJsonConfig().setDateFormat(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS Z"));
    config.setPreprocessor(c -> ((JaxrsServiceConfig) c).setUrl(url));
    Stamp stamp = new Stamp();
    stamp.time = new Date(1700000000123L);

    Stamp back = ((Api) LoopbackServer.resolve(config)).stamp(stamp);

    String sent = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS Z").format(stamp.time);
    assertEquals("{\"time\":\"" + sent + "\"}", Resource.lastBody);
    assertEquals(stamp.time, back.time);
  }

  @Test
  public void resolveRejectsWhatItCannotResolve() throws Exception {
    ServiceResolver resolver = new JaxrsServiceResolver();
    resolver.initial(new GenericApplicationContext());
    try {
      resolver.resolve(null);
      fail();
    } catch (IllegalArgumentException e) {
      // expected
    }
    try {
      // A config whose getResolverClass names another resolver must be refused with
      // IllegalServiceConfigException.
      resolver.resolve(new ServiceConfig() {
        private static final long serialVersionUID = 1L;

        @Override
        public Class<?> getResolverClass() {
          return ServiceResolver.class;
        }
      });
      fail();
    } catch (IllegalServiceConfigException e) {
      // expected
    }
    JaxrsServiceConfig config = LoopbackServer.jsonConfig(Api.class, url);
    // An interface name that cannot be loaded must surface as a ServiceLocationException whose
    // cause is the ClassNotFoundException.
    config.setServiceInterface("com.example.NoSuchService");
    try {
      resolver.resolve(config);
      fail();
    } catch (ServiceLocationException e) {
      assertEquals(ClassNotFoundException.class, e.getCause().getClass());
    }
  }

  @Test
  public void appliesTheHttpContextOfTheUrl() throws Exception {
    // The context's URL equals the config's; the expected timeouts and Authorization header show
    // that the resolver applied this context to the proxy.
    HttpContext context = new HttpContext();
    context.setUrl(url);
    context.setConnectionTimeout(1234);
    context.setReceiveTimeout(5678);
    context.setUserName("alice");
    context.setPassword("secret");

    Api api = (Api) LoopbackServer.resolve(LoopbackServer.jsonConfig(Api.class, url), context);

    HTTPConduit conduit = WebClient.getConfig(api).getHttpConduit();
    assertEquals(1234, conduit.getClient().getConnectionTimeout());
    assertEquals(5678, conduit.getClient().getReceiveTimeout());
    // auth() returns the Authorization header the server received, which must equal this Basic
    // value built from the context's user name and password.
    assertEquals("Basic YWxpY2U6c2VjcmV0", api.auth());
  }

  @Test
  public void reachesAnHttpsServerTrustedByTheTrustStoreContext() throws Exception {
    JsseTrustManagerContext trust = new JsseTrustManagerContext();
    // getPath turns the classpath resource into a file path, so the store must sit in a directory
    // rather than inside a jar.
    trust.setKeyStoreFile(getClass().getResource("/" + STORE).getPath());
    trust.setKeyStoreType("PKCS12");
    trust.setKeyStorePassword(STORE_PASSWORD);
    HttpContext context = new HttpContext();
    context.setUrl(tlsUrl);
    context.setTrustManager(trust);

    Api api = (Api) LoopbackServer.resolve(LoopbackServer.jsonConfig(Api.class, tlsUrl), context);
    // The "null" reply shows that the HTTPS call succeeded and, with no user name in this context,
    // sent no Authorization header.
    assertEquals("null", api.auth());
  }
}
