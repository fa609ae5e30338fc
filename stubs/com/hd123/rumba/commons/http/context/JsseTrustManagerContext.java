/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

/**
 * The key store that holds the certificates the client trusts.
 */
public class JsseTrustManagerContext extends KeyStoreContext {
}
