/*
 * Holds the Hibernate session that a concrete remote session runs its queries against, and exposes
 * it through getDelegate.
 */
package com.intellij.hibernate.remote.impl;

import com.intellij.hibernate.remote.RemoteSession;

import org.hibernate.Session;

public abstract class BaseRemoteSession extends BaseRemoteObject implements RemoteSession {
  private final Session myDelegate;

  protected BaseRemoteSession(Session delegate) {
    myDelegate = delegate;
  }

  public Session getDelegate() {
    return myDelegate;
  }
}
