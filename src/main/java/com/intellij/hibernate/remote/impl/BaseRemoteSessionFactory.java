/*
 * Wraps a Hibernate session factory; generateSql hands off to the subclass's generateSqlInner and
 * turns any exception into a plain RuntimeException that the client can unmarshal, as the test's
 * QuerySyntaxException case shows.
 */
package com.intellij.hibernate.remote.impl;

import com.intellij.hibernate.remote.RemoteSessionFactory;

import org.hibernate.SessionFactory;

public abstract class BaseRemoteSessionFactory extends BaseRemoteObject implements RemoteSessionFactory {
  private final SessionFactory myDelegate;

  protected BaseRemoteSessionFactory(SessionFactory delegate) {
    myDelegate = delegate;
  }

  public SessionFactory getDelegate() {
    return myDelegate;
  }

  protected abstract String generateSqlInner(String query);

  @Override
  public String generateSql(String query) {
    try {
      return generateSqlInner(query);
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }
}
