/*
 * Wraps a Hibernate SessionFactory for remote use. openSession and getCurrentSession each wrap the
 * resulting Session in RemoteSessionImpl and export it. generateSqlInner turns an HQL string into
 * the SQL Hibernate would run. It compiles a query plan against the factory and formats each
 * statement with the facade's shared formatter.
 */
package com.intellij.hibernate.console52.remote;

import com.intellij.hibernate.remote.RemoteSession;
import com.intellij.hibernate.remote.impl.BaseRemoteSessionFactory;

import java.rmi.RemoteException;
import java.util.Collections;

import org.hibernate.SessionFactory;
import org.hibernate.engine.query.spi.HQLQueryPlan;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.hql.spi.QueryTranslator;

public class RemoteSessionFactoryImpl extends BaseRemoteSessionFactory {
  protected RemoteSessionFactoryImpl(SessionFactory delegate) {
    super(delegate);
  }

  @Override
  public RemoteSession openSession() throws RemoteException {
    try {
      return export(RemoteSessionImpl.wrap(getDelegate().openSession()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  @Override
  public RemoteSession getCurrentSession() throws RemoteException {
    try {
      return export(RemoteSessionImpl.wrap(getDelegate().getCurrentSession()));
    } catch (Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  public static RemoteSessionFactoryImpl wrap(SessionFactory delegate) {
    return new RemoteSessionFactoryImpl(delegate);
  }

  @Override
  protected String generateSqlInner(String query) {
    // Compiles the HQL with shallow set to false and no enabled filters; the cast requires the
    // delegate to be a SessionFactoryImplementor, otherwise it throws ClassCastException.
    final HQLQueryPlan plan = new HQLQueryPlan(query, false, Collections.emptyMap(), (SessionFactoryImplementor) getDelegate());
    final StringBuilder stringBuilder = new StringBuilder();
    // A plan may hold several translators, and each may give several statements; formatted pieces
    // are appended with no separator, so two statements come back joined end to end.
    for (final QueryTranslator translator: plan.getTranslators()) {
      for (final String sql: translator.collectSqlStrings()) {
        stringBuilder.append(HibernateFacadeImpl.ourFormatter.formatSQL(sql));
      }
    }

    return stringBuilder.toString();
  }
}
