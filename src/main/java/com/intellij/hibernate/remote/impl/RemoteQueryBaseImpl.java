package com.intellij.hibernate.remote.impl;

import com.intellij.jpa.remote.RemoteQuery;

import java.util.List;
import java.util.Locale;

import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class RemoteQueryBaseImpl extends BaseRemoteObject implements RemoteQuery {
  private final Session mySession;

  protected RemoteQueryBaseImpl(Session session) {
    mySession = session;
  }

  protected abstract int executeUpdate();

  protected abstract String getQueryString();

  protected abstract List getResultList();

  /**
   * A query starting with select or from returns its rows; anything else runs as an update in its
   * own transaction and returns the count.
   */
  @Override
  public Object execute() {
    try {
      // The root locale keeps the lowercase check independent of the default locale; trim lets "
      // SELECT ..." still count as a select.
      final String query = getQueryString().trim().toLowerCase(Locale.ROOT);
      if (query.startsWith("select") || query.startsWith("from")) {
        return getResultList();
      }
      final Transaction transaction = mySession.beginTransaction();
      try {
        final int count = executeUpdate();
        transaction.commit();
        return count;
      } catch (Exception e) {
        transaction.rollback();
        // Rolled back first; the outer catch then flattens it for the client.
        throw e;
      }
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }
}
