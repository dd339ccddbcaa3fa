/*
 * Remote factory that opens a session, returns the current one, or renders an HQL query as SQL
 * text.
 */
package com.intellij.hibernate.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSessionFactory extends Remote {
  RemoteSession openSession() throws RemoteException;

  RemoteSession getCurrentSession() throws RemoteException;

  String generateSql(String query) throws RemoteException;
}
