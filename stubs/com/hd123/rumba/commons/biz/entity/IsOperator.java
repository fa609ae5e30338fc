/*
 * Stand-in for the com.hd123.rumba.commons.biz module, which is not available here.
 */
package com.hd123.rumba.commons.biz.entity;

/**
 * Who carries out an operation.
 */
public interface IsOperator {

  String getNamespace();

  void setNamespace(String namespace);

  String getId();

  void setId(String id);

  String getFullName();

  void setFullName(String fullName);
}
