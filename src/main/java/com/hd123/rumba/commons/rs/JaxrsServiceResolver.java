/*
 * Turns a JaxrsServiceConfig into a CXF JAX-RS client proxy. initial fills the HttpContext store
 * from every HttpContext bean in the Spring context. resolve runs the config's preprocessor and
 * builds the proxy, with a Jackson JSON provider when JSON is enabled. If the store holds a
 * context for the service URL, resolve then applies that context's timeouts, TLS key and trust
 * managers and credentials to the proxy's HTTP conduit. The store is shared by all resolve calls,
 * so initial or setStore must come before resolve; failures while building or configuring the
 * client are rethrown as ServiceLocationException.
 */
package com.hd123.rumba.commons.rs;

import com.hd123.rumba.commons.http.context.HttpContext;
import com.hd123.rumba.commons.http.context.HttpContextStoreException;
import com.hd123.rumba.commons.http.context.JsseKeyManagerContext;
import com.hd123.rumba.commons.http.context.JsseTrustManagerContext;
import com.hd123.rumba.commons.http.context.KeyStoreContext;
import com.hd123.rumba.commons.http.context.RamHttpContextStore;
import com.hd123.rumba.commons.lang.ExceptionUtil;
import com.hd123.rumba.commons.rpc.service.IllegalServiceConfigException;
import com.hd123.rumba.commons.rpc.service.ServiceConfig;
import com.hd123.rumba.commons.rpc.service.ServiceLocationException;
import com.hd123.rumba.commons.rpc.service.ServiceResolver;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.jaxrs.client.ClientConfiguration;
import org.apache.cxf.jaxrs.client.JAXRSClientFactory;
import org.apache.cxf.jaxrs.client.WebClient;
import org.apache.cxf.transport.http.HTTPConduit;
import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.xc.JaxbAnnotationIntrospector;
import org.springframework.context.ApplicationContext;

/**
 * 基于JaxRs的服务解析实现<br>
 * 调用CXF处理<br>
 * 
 */
public class JaxrsServiceResolver implements ServiceResolver {

  /**
   * Shared by every resolve call. It holds the HttpContext beans collected in initial and is
   * searched by service URL in seekContext; it is null until setStore or initial.
   */
  private RamHttpContextStore store;

  public RamHttpContextStore getStore() {
    return store;
  }

  public void setStore(RamHttpContextStore store) {
    this.store = store;
  }

  @Override
  public void initial(ApplicationContext appCtx) throws IllegalArgumentException,
      ServiceLocationException {
    if (appCtx == null)
      throw ExceptionUtil.nullArgument("appCtx");

    try {
      // ensure must run first, because appendHttpContexts asserts the store is non-null and adds
      // to it; a store injected through setStore is kept, and only a missing one is created.
      ensure();
      appendHttpContexts(appCtx);
    } catch (Exception e) {
      // Failures from bean lookup or store.add are reported as ServiceLocationException, with the
      // original as cause.
      throw new ServiceLocationException(e);
    }
  }

  @Override
  public Object resolve(ServiceConfig config) throws IllegalServiceConfigException,
      ServiceLocationException {
    if (config == null)
      throw ExceptionUtil.nullArgument("config");
    // Only JaxrsServiceConfig carries the URL and JSON settings this resolver needs, so any other
    // subtype is refused before the preprocessor runs.
    if (!(config instanceof JaxrsServiceConfig))
      throw IllegalServiceConfigException.unknownType(config);

    JaxrsServiceConfig jaxrsConfig = (JaxrsServiceConfig) config;
    // The preprocessor runs before the client is built, so changes it makes to the config are seen
    // by createService and seekContext.
    if (jaxrsConfig.getPreprocessor() != null)
      jaxrsConfig.getPreprocessor().process(config);

    try {
      // 获取服务
      Object service = createService(jaxrsConfig);
      // 配置服务
      HttpContext context = seekContext(jaxrsConfig);
      // When no context matches the URL, the proxy keeps CXF's default conduit settings.
      if (context != null)
        configService(service, context);

      return service;
    } catch (Exception e) {
      throw new ServiceLocationException(e);
    }
  }

  /**
   * 确保可用性
   */
  private void ensure() {
    // Creates an empty in-memory store only if none is set; an injected store is never replaced.
    if (store == null)
      store = new RamHttpContextStore();
  }

  /**
   * 添加HttpContext
   * 
   * @param appCtx
   */
  private void appendHttpContexts(ApplicationContext appCtx) {
    assert appCtx != null;
    assert store != null;

    // Each bean assignable to HttpContext is fetched and added to the store; with no such beans
    // the store stays as it was.
    String[] beanNames = appCtx.getBeanNamesForType(HttpContext.class);
    for (String beanName : beanNames) {
      HttpContext context = appCtx.getBean(beanName, HttpContext.class);
      assert context != null;
      store.add(context);
    }
  }

  /**
   * 创建服务对象
   * 
   * @param config
   *          服务配置信息，不能为null
   * @return 服务对象
   * @throws ClassNotFoundException
   *           若无法取到服务对象的接口时抛出
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private Object createService(JaxrsServiceConfig config) throws ClassNotFoundException {
    assert config != null;

    // The interface is loaded with Class.forName, so a name not visible to this class's loader
    // fails with ClassNotFoundException, which resolve wraps.
    Class serviceClass = Class.forName(config.getServiceInterface());
    String url = config.getUrl();

    List<Object> providers = buildProviders(config);

    // CXF builds a proxy implementing the interface whose calls go to url; the providers list is
    // empty when JSON is off.
    return JAXRSClientFactory.create(url, serviceClass, providers);
  }

  /**
   * 构造providers
   * 
   * @param config
   *          服务配置信息，不能为null
   * @return 对应的providers
   */
  private List<Object> buildProviders(JaxrsServiceConfig config) {
    assert config != null;
    List<Object> providers = new ArrayList<>();

    Object jsonProvider = buildJsonProvider(config);
    if (jsonProvider != null)
      providers.add(jsonProvider);

    return providers;
  }

  /**
   * 构造jsonProvider
   * 
   * @param config
   *          服务配置信息，不能为null
   * @return 对应的jsonProvider，若不支持json时返回null
   */
  private Object buildJsonProvider(JaxrsServiceConfig config) {
    assert config != null;
    if (!config.isSupportJson())
      return null;

    ObjectMapper jsonMapper = new ObjectMapper();

    // 设置解析Json的时间格式
    DateFormat inDateFormat = config.getInJsonConfig().getDateFormat();
    // withDateFormat returns a new config, which has to be set back on the mapper to take effect;
    // a null format leaves Jackson's default date handling.
    if (inDateFormat != null)
      jsonMapper.setDeserializationConfig(jsonMapper.getDeserializationConfig().withDateFormat(
          inDateFormat));
    // 设置产生Json的时间格式
    DateFormat outDateFormat = config.getOutJsonConfig().getDateFormat();
    if (outDateFormat != null)
      jsonMapper.setSerializationConfig(jsonMapper.getSerializationConfig().withDateFormat(
          outDateFormat));

    // The Jackson+JAXB introspector pair is built only when at least one direction wants it, then
    // applied per direction. For example, in=true and out=false changes deserialization only.
    if (config.getInJsonConfig().isSupportJaxbAnnotations()
        || config.getOutJsonConfig().isSupportJaxbAnnotations()) {
      // Jackson annotations are primary in the pair, so where both kinds annotate the same member
      // the Jackson one is consulted first.
      AnnotationIntrospector primary = new JacksonAnnotationIntrospector();
      AnnotationIntrospector secondary = new JaxbAnnotationIntrospector();
      AnnotationIntrospector pair = new AnnotationIntrospector.Pair(primary, secondary);

      if (config.getInJsonConfig().isSupportJaxbAnnotations())
        jsonMapper.setDeserializationConfig(jsonMapper.getDeserializationConfig()
            .withAnnotationIntrospector(pair));
      if (config.getOutJsonConfig().isSupportJaxbAnnotations())
        jsonMapper.setSerializationConfig(jsonMapper.getSerializationConfig()
            .withAnnotationIntrospector(pair));
    }

    org.codehaus.jackson.jaxrs.JacksonJsonProvider jsonProvider = new org.codehaus.jackson.jaxrs.JacksonJsonProvider();
    // Set on the mapper before it is handed to the provider, so responses with fields the target
    // class lacks are read without error.
    jsonMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    jsonProvider.setMapper(jsonMapper);

    return jsonProvider;
  }

  /**
   * 查找Context
   * 
   * @param config
   *          服务配置信息，不能为null
   * @return 查找到则返回Context,否则返回null
   * @throws HttpContextStoreException
   */
  private HttpContext seekContext(JaxrsServiceConfig config) throws HttpContextStoreException {
    assert config != null;
    String url = config.getUrl();

    // Looks up the store with the configured service URL; null means no context matches.
    return store.get(url);
  }

  /**
   * 根据用户配置的Context配置服务
   * 
   * @param service
   *          服务，不能为null
   * @param context
   *          配置的Context，不能为null
   * @throws GeneralSecurityException
   *           如果客户端配置错误
   * @throws IOException
   *           如果客户端配置出现I/O错误
   */
  private void configService(Object service, HttpContext context) throws GeneralSecurityException,
      IOException {
    assert service != null;
    assert context != null;

    // Works on the proxy made by JAXRSClientFactory, which is what createService returns.
    ClientConfiguration config = WebClient.getConfig(service);
    HTTPConduit conduit = (HTTPConduit) config.getConduit(); // HTTPConduit提供了控制底层连接、赋权认证等功能
    conduit.getClient().setConnectionTimeout(context.getConnectionTimeout());// 连接超时
    conduit.getClient().setReceiveTimeout(context.getReceiveTimeout());// 请求超时

    // 配置https
    if (context.isHttpsUrl()) {
      // Either manager context may be null; buildTLSClientParameters chooses between JVM defaults
      // and the configured stores.
      TLSClientParameters cp = buildTLSClientParameters(context.getKeyManager(),
          context.getTrustManager());
      conduit.setTlsClientParameters(cp);
    }
    // 配置赋权
    if (context.getUserName() != null || context.getPassword() != null) {
      // Entered when either credential is set, so the other may be passed on as null; the
      // authorization type comes from the context unchanged.
      conduit.getAuthorization().setUserName(context.getUserName());
      conduit.getAuthorization().setPassword(context.getPassword());
      conduit.getAuthorization().setAuthorizationType(context.getAuthorizationType());
    }

  }

  /**
   * 根据keyManagerContext和keystoreContext创建TlsClientParameters信息
   * 
   * @param keyManagerContext
   * @param trustManagerContext
   * @return TlsClientParameters信息
   * @throws GeneralSecurityException
   *           如果获取密钥失败
   * @throws IOException
   *           如果获取密钥文件出现错误
   */
  private TLSClientParameters buildTLSClientParameters(JsseKeyManagerContext keyManagerContext,
      JsseTrustManagerContext trustManagerContext) throws GeneralSecurityException, IOException {
    TLSClientParameters cp = new TLSClientParameters();
    // No key managers are set in this branch, so the client presents no certificate of its own;
    // init with a null KeyStore loads the JVM's default trust store.
    if (keyManagerContext == null && trustManagerContext == null) {
      // 未配置时使用JVM默认的可信证书
      TrustManagerFactory fac = TrustManagerFactory.getInstance(TrustManagerFactory
          .getDefaultAlgorithm());
      fac.init((KeyStore) null);
      cp.setTrustManagers(fac.getTrustManagers());
    } else {
      // Otherwise each manager is set only if its context is given. For example, a trust context
      // alone sets trust managers and leaves key managers unset.
      if (keyManagerContext != null) {
        KeyManager[] kms = buildJsseKeyManager(keyManagerContext);
        cp.setKeyManagers(kms);
      }
      if (trustManagerContext != null) {
        TrustManager[] tms = buildJsseTrustManager(trustManagerContext);
        cp.setTrustManagers(tms);
      }
    }
    return cp;
  }

  /**
   * 构造 KeyManager
   * 
   * @param context
   *          keyManager 配置参数，不能为null
   * @return KeyManager
   * @throws GeneralSecurityException
   *           如果获取密钥失败
   * @throws IOException
   *           如果获取密钥文件出现错误
   */
  private KeyManager[] buildJsseKeyManager(JsseKeyManagerContext context)
      throws GeneralSecurityException, IOException {
    assert context != null;
    KeyStore keyStore = buildKeyStore(context);

    String alg = KeyManagerFactory.getDefaultAlgorithm();
    // A null key password reaches the factory as a null array rather than an empty one.
    char[] keyPass = null;
    if (context.getKeyPassword() != null)
      keyPass = context.getKeyPassword().toCharArray();

    KeyManagerFactory kmf = KeyManagerFactory.getInstance(alg);
    // The key password unlocks private key entries and is separate from the keystore password used
    // in buildKeyStore.
    kmf.init(keyStore, keyPass);
    return kmf.getKeyManagers();
  }

  /**
   * 构造 TrustManager
   * 
   * @param context
   *          TrustManager 配置参数，不能为null
   * @return TrustManager
   * @throws GeneralSecurityException
   *           如果获取密钥失败
   * @throws IOException
   *           如果获取密钥文件出现错误
   */
  private TrustManager[] buildJsseTrustManager(JsseTrustManagerContext context)
      throws GeneralSecurityException, IOException {
    assert context != null;
    KeyStore keyStore = buildKeyStore(context);

    String alg = KeyManagerFactory.getDefaultAlgorithm();

    TrustManagerFactory fac = TrustManagerFactory.getInstance(alg);
    fac.init(keyStore);

    return fac.getTrustManagers();
  }

  /**
   * 从keyStoreContext配置信息中构造KeyStore
   * 
   * @param context
   *          获取密钥的配置信息，不能为null
   * @return KeyStore信息
   * @throws GeneralSecurityException
   *           如果获取密钥失败
   * @throws IOException
   *           如果获取密钥文件出现错误
   */
  private KeyStore buildKeyStore(KeyStoreContext context) throws GeneralSecurityException,
      IOException {
    assert context != null;
    // The store type comes from the context; an unknown type fails with KeyStoreException, a
    // GeneralSecurityException.
    KeyStore keyStore = KeyStore.getInstance(context.getKeyStoreType());
    char[] keyStorePass = null;
    if (context.getKeyStorePassword() != null)
      keyStorePass = context.getKeyStorePassword().toCharArray();
    // load reads the context's stream with the keystore password, which may be null.
    keyStore.load(context.getKeyStoreInputStream(), keyStorePass);
    return keyStore;
  }
}
