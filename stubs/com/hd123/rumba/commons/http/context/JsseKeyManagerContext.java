/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

/**
 * The key store that holds the client's own key.
 */
public class JsseKeyManagerContext extends KeyStoreContext {

  private String keyPassword;

  public String getKeyPassword() {
    return keyPassword;
  }

  public void setKeyPassword(String keyPassword) {
    this.keyPassword = keyPassword;
  }
}
