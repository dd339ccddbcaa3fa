/*
 * Remote entry point that the client looks up, which hands out a new remote configuration.
 */
package com.intellij.hibernate.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteHibernateFacade extends Remote {
  RemoteConfiguration createConfiguration(boolean annotated) throws RemoteException;
}
