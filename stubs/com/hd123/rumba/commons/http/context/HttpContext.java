/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

/**
 * The HTTP settings for one service URL.
 */
public class HttpContext {

  private String url;
  private long connectionTimeout = 30000;
  private long receiveTimeout = 60000;
  private JsseKeyManagerContext keyManager;
  private JsseTrustManagerContext trustManager;
  private String userName;
  private String password;
  private String authorizationType = "Basic";

  /**
   * @return the service URL these settings are for.
   */
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public boolean isHttpsUrl() {
    return url != null && url.toLowerCase().startsWith("https:");
  }

  /**
   * @return connection timeout in milliseconds.
   */
  public long getConnectionTimeout() {
    return connectionTimeout;
  }

  public void setConnectionTimeout(long connectionTimeout) {
    this.connectionTimeout = connectionTimeout;
  }

  /**
   * @return receive timeout in milliseconds.
   */
  public long getReceiveTimeout() {
    return receiveTimeout;
  }

  public void setReceiveTimeout(long receiveTimeout) {
    this.receiveTimeout = receiveTimeout;
  }

  public JsseKeyManagerContext getKeyManager() {
    return keyManager;
  }

  public void setKeyManager(JsseKeyManagerContext keyManager) {
    this.keyManager = keyManager;
  }

  public JsseTrustManagerContext getTrustManager() {
    return trustManager;
  }

  public void setTrustManager(JsseTrustManagerContext trustManager) {
    this.trustManager = trustManager;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * @return the authorization scheme, Basic by default.
   */
  public String getAuthorizationType() {
    return authorizationType;
  }

  public void setAuthorizationType(String authorizationType) {
    this.authorizationType = authorizationType;
  }
}
