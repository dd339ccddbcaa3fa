/*
 * Wraps a Hibernate Configuration, passing properties straight through, and leaves the choice of
 * formatter to subclasses.
 */
package com.intellij.hibernate.remote.impl;

import com.intellij.hibernate.remote.RemoteConfiguration;

import org.hibernate.cfg.Configuration;

public abstract class RemoteConfigurationImpl extends BaseRemoteObject implements RemoteConfiguration {
  private final Configuration myDelegate;

  protected RemoteConfigurationImpl(Configuration delegate) {
    myDelegate = delegate;
  }

  public Configuration getDelegate() {
    return myDelegate;
  }

  protected abstract BaseHibernateFacade.Formatter getFormatter();

  @Override
  public void setProperty(String name, String value) {
    myDelegate.setProperty(name, value);
  }

  @Override
  public void addAnnotatedClass(String className) {
    try {
      // The class is loaded by name inside this server process, so it must be on the server's
      // classpath, and a ClassNotFoundException or a mapping error reaches the client as a plain
      // RuntimeException.
      myDelegate.addAnnotatedClass(Class.forName(className));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }
}
