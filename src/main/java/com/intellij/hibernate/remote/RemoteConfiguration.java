/*
 * Remote configuration that a client fills with Hibernate properties, annotated classes named by
 * string and a naming strategy, then turns into a session factory.
 */
package com.intellij.hibernate.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteConfiguration extends Remote {
  void setProperty(String name, String value) throws RemoteException;

  void addAnnotatedClass(String className) throws RemoteException;

  void setNamingStrategy(String className) throws RemoteException;

  RemoteSessionFactory buildSessionFactory() throws RemoteException;
}
