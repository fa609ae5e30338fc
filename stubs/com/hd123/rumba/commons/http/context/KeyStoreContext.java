/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * Where a key store is and how to open it.
 */
public class KeyStoreContext {

  private String keyStoreType = KeyStore.getDefaultType();
  private String keyStorePassword;
  private String keyStoreFile;

  public String getKeyStoreType() {
    return keyStoreType;
  }

  public void setKeyStoreType(String keyStoreType) {
    this.keyStoreType = keyStoreType;
  }

  public String getKeyStorePassword() {
    return keyStorePassword;
  }

  public void setKeyStorePassword(String keyStorePassword) {
    this.keyStorePassword = keyStorePassword;
  }

  /**
   * @return path of the key store file.
   */
  public String getKeyStoreFile() {
    return keyStoreFile;
  }

  public void setKeyStoreFile(String keyStoreFile) {
    this.keyStoreFile = keyStoreFile;
  }

  /**
   * @return a new stream of the key store file, null when no file is set.
   */
  public InputStream getKeyStoreInputStream() throws IOException {
    return keyStoreFile == null ? null : new FileInputStream(keyStoreFile);
  }
}
