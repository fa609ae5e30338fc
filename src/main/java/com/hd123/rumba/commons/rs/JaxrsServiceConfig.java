package com.hd123.rumba.commons.rs;

import com.hd123.rumba.commons.rpc.service.ServiceConfig;

/**
 * 基于JaxRs的服务配置信息<br>
 * 扩展支持 Json；<br>
 * 
 */
public class JaxrsServiceConfig extends ServiceConfig {
  private static final long serialVersionUID = 2543993629072234986L;

  public static final boolean DEFAULT_SUPPORT_JSON = false;

  /**
   * Used both as the client base address and as the key passed to the HttpContext store, so one
   * value drives routing and connection settings.
   */
  private String url;
  /**
   * Stays false, matching DEFAULT_SUPPORT_JSON, so no JSON provider is registered unless this is
   * set.
   */
  private boolean supportJson;
  /**
   * In governs reading responses (deserialization), out governs writing requests (serialization).
   * Neither may be null while JSON is on, because the resolver dereferences both.
   */
  private JaxrsJsonConfig inJsonConfig = new JaxrsJsonConfig();
  private JaxrsJsonConfig outJsonConfig = new JaxrsJsonConfig();

  /**
   * Binds this config type to JaxrsServiceResolver, which rejects every other ServiceConfig type.
   */
  @Override
  public Class<?> getResolverClass() {
    return JaxrsServiceResolver.class;
  }

  /**
   * 获取服务地址<br>
   * 形如：<br>
   * http://localhost:8080/test/services <br>
   * 
   * @return
   */
  public String getUrl() {
    return url;
  }

  /**
   * 设置服务地址<br>
   * 形如：<br>
   * http://localhost:8080/test/services <br>
   * 
   * @param url
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * 获取支持JSON<br>
   * 默认值为：DEFAULT_SUPPORT_JSON<br>
   * 
   * @return
   */
  public boolean isSupportJson() {
    return supportJson;
  }

  /**
   * 设置支持JSON<br>
   * 默认值为：DEFAULT_SUPPORT_JSON<br>
   * 
   * @param supportJson
   */
  public void setSupportJson(boolean supportJson) {
    this.supportJson = supportJson;
  }

  /**
   * 输入的JSON配置信息<br>
   * 默认值为：new JaxrsJsonConfig<br>
   * 
   * @return
   */
  public JaxrsJsonConfig getInJsonConfig() {
    return inJsonConfig;
  }

  /**
   * 输入的JSON配置信息<br>
   * 默认值为：new JaxrsJsonConfig<br>
   * 
   * @param inJsonConfig
   */
  public void setInJsonConfig(JaxrsJsonConfig inJsonConfig) {
    this.inJsonConfig = inJsonConfig;
  }

  /**
   * 输出的JSON配置信息<br>
   * 默认值为：new JaxrsJsonConfig<br>
   * 
   * @return
   */
  public JaxrsJsonConfig getOutJsonConfig() {
    return outJsonConfig;
  }

  /**
   * 输出的JSON配置信息<br>
   * 默认值为：new JaxrsJsonConfig<br>
   * 
   * @param outJsonConfig
   */
  public void setOutJsonConfig(JaxrsJsonConfig outJsonConfig) {
    this.outJsonConfig = outJsonConfig;
  }
}
