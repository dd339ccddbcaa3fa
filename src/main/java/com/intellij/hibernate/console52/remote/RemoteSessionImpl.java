/*
 * Adapts a Hibernate Session to the remote session base. Each query method creates a query on the
 * wrapped session, wraps it with that same session in RemoteQuery_5_2, and exports the result.
 * getSessionFactory wraps the session's own factory in a new RemoteSessionFactoryImpl on every
 * call. Exceptions are handed to rethrowRuntimeException.
 */
package com.intellij.hibernate.console52.remote;

import com.intellij.hibernate.remote.RemoteSessionFactory;
import com.intellij.hibernate.remote.impl.BaseRemoteSession;
import com.intellij.jpa.remote.RemoteQuery;

import java.rmi.RemoteException;

import org.hibernate.Session;

public class RemoteSessionImpl extends BaseRemoteSession {
  public RemoteSessionFactory getSessionFactory() throws RemoteException {
    try {
      return export(RemoteSessionFactoryImpl.wrap(getDelegate().getSessionFactory()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  /**
   * Declared to return the base type, which is what RemoteSessionFactoryImpl passes to export.
   */
  public static BaseRemoteSession wrap(Session delegate) {
    return new RemoteSessionImpl(delegate);
  }

  protected RemoteSessionImpl(Session delegate) {
    super(delegate);
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public RemoteQuery createSQLQuery(String query, String[] aliases, Class[] queryResultClasses) throws RemoteException {
    try {
      // The query is built from the SQL text alone, and the session is passed along for the query
      // wrapper's base class.
      return export(RemoteQuery_5_2.wrap(getDelegate().createSQLQuery(query), getDelegate()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public RemoteQuery createSQLQuery(String query, String alias, Class cls) throws RemoteException {
    try {
      // Same construction as the array overload: only the SQL text reaches the session.
      return export(RemoteQuery_5_2.wrap(getDelegate().createSQLQuery(query), getDelegate()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  @Override
  public RemoteQuery createQuery(String query) throws RemoteException {
    try {
      // Errors the session raises while creating the query surface here and go to
      // rethrowRuntimeException.
      return export(RemoteQuery_5_2.wrap(getDelegate().createQuery(query), getDelegate()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  @Override
  public RemoteQuery getNamedQuery(String name) throws RemoteException {
    try {
      // Looks up a query registered under this name; an unknown name fails inside the session call
      // and is rethrown the same way.
      return export(RemoteQuery_5_2.wrap(getDelegate().getNamedQuery(name), getDelegate()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }
}
