/*
 * Remote session in which a client creates HQL, native SQL or named queries, each returned as a
 * remote query, and reaches the factory behind it.
 */
package com.intellij.hibernate.remote;

import com.intellij.jpa.remote.RemoteQuery;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSession extends Remote {
  RemoteSessionFactory getSessionFactory() throws RemoteException;

  RemoteQuery createQuery(String query) throws RemoteException;

  RemoteQuery createSQLQuery(String query, String[] aliases, Class[] queryResultClasses) throws RemoteException;

  RemoteQuery createSQLQuery(String query, String alias, Class cls) throws RemoteException;

  RemoteQuery getNamedQuery(String name) throws RemoteException;
}
