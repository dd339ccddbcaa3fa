/*
 * Remote query whose parameters are bound by name or by position; execute runs it and returns its
 * result.
 */
package com.intellij.jpa.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteQuery extends Remote {
  void setParameter(String paramName, Object val) throws RemoteException;

  void setParameter(int paramIndex, Object val) throws RemoteException;

  Object execute() throws RemoteException;
}
