/*
 * Adapts a Hibernate Query to the remote query base. Execution, result listing and the query text
 * go straight to the wrapped query. Parameter values pass through
 * QueryParameterHelper.makeParameter before binding. The session goes to the base class; only the
 * query is kept here.
 */
package com.intellij.hibernate.console52.remote;

import com.intellij.hibernate.remote.impl.RemoteQueryBaseImpl;
import com.intellij.jpa.remote.QueryParameterHelper;

import java.rmi.RemoteException;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.query.Query;

public class RemoteQuery_5_2 extends RemoteQueryBaseImpl {
  private final Query myDelegate;

  @Override
  protected int executeUpdate() {
    return myDelegate.executeUpdate();
  }

  @Override
  protected String getQueryString() {
    return myDelegate.getQueryString();
  }

  @Override
  protected List getResultList() {
    // list() runs the query and returns every row in one list.
    return myDelegate.list();
  }

  public static RemoteQuery_5_2 wrap(Query delegate, Session session) {
    return new RemoteQuery_5_2(delegate, session);
  }

  protected RemoteQuery_5_2(Query delegate, Session session) {
    super(session);
    myDelegate = delegate;
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public void setParameter(String paramName, Object val) throws RemoteException {
    try {
      // The value is converted by makeParameter first and bound by name; exceptions from either
      // step go to rethrowRuntimeException.
      myDelegate.setParameter(paramName, QueryParameterHelper.makeParameter(val));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  @Override
  public void setParameter(int paramIndex, Object val) throws RemoteException {
    try {
      // Binds by position instead of by name, with the same conversion and exception handling as
      // the named overload.
      myDelegate.setParameter(paramIndex, QueryParameterHelper.makeParameter(val));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }
}
