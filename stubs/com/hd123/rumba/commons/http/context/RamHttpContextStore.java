/*
 * Stand-in for the com.hd123.rumba.commons.http module, which is not available here.
 */
package com.hd123.rumba.commons.http.context;

import com.hd123.rumba.commons.lang.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps {@link HttpContext}s in memory, keyed by their URL.
 */
public class RamHttpContextStore {

  private final Map<String, HttpContext> contexts = new HashMap<String, HttpContext>();

  public synchronized void add(HttpContext context) {
    if (context == null)
      throw ExceptionUtil.nullArgument("context");
    contexts.put(context.getUrl(), context);
  }

  /**
   * @return the context of the URL, null when there is none.
   */
  public synchronized HttpContext get(String url) throws HttpContextStoreException {
    return contexts.get(url);
  }
}
