/*
 * escapePathParam writes %252F and %255C, where %25 is an encoded percent sign, so one URL decode
 * leaves %2F and %5C, which unescapePathParam turns back into slash and backslash.
 */
package com.hd123.rumba.commons.rs;

public class RestUtil {

  public static String escapePathParam(String input) {
    if (input == null)
      return null;
    return input.replaceAll("/", "%252F").replaceAll("\\\\", "%255C");
  }

  public static String unescapePathParam(String input) {
    if (input == null)
      return null;
    return input.replaceAll("%2F", "/").replaceAll("%5C", "\\\\");
  }
}
