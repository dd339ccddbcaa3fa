package com.intellij.hibernate.remote.impl;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class BaseRemoteObject {
  /**
   * Exports the object on an anonymous port and returns it; RMI sends its stub in its place.
   */
  public static <T extends Remote> T export(T object) throws RemoteException {
    // The returned stub is not needed: RMI marshals an exported object as its stub.
    UnicastRemoteObject.exportObject(object, 0);
    return object;
  }

  /**
   * A plain RuntimeException, without the original as cause, so that a client lacking the
   * server's classes can still unmarshal it.
   */
  public static RuntimeException rethrowRuntimeException(Exception e) {
    final RuntimeException result = new RuntimeException(e.getClass().getName() + ": " + e.getMessage());
    // Keeps the server-side frames for the client.
    result.setStackTrace(e.getStackTrace());
    return result;
  }
}
