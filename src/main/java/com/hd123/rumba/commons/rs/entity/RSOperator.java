/*
 * Carries an operator's namespace, id and full name as plain strings for JAX-RS transfer; each
 * getter returns what its setter stored, null until set, and the class is serializable.
 */
package com.hd123.rumba.commons.rs.entity;

import java.io.Serializable;

/**
 * 操作员的RS传输形式。
 * <p>
 * 基于JAX-RS接口使用。
 *
 */
public class RSOperator implements Serializable {
  private static final long serialVersionUID = 6405219874420335618L;

  private String namespace;
  private String id;
  private String fullName;

  public String getNamespace() {
    return namespace;
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }
}
