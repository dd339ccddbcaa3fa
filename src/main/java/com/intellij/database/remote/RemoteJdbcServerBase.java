package com.intellij.database.remote;

import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

public class RemoteJdbcServerBase {
  // Held so that the exported facade and its registry live while the process serves.
  private static Remote ourFacade;
  private static Registry ourRegistry;

  /**
   * Exports the facade, binds it under its class's simple name in a registry on a free local port
   * and prints "Port/ID: port/name" for the client that started this process.
   */
  protected static void start(Remote facade) throws Exception {
    // Stubs name loopback unless the launcher chose a host, so the client connects to 127.0.0.1.
    if (System.getProperty("java.rmi.server.hostname") == null) {
      System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    }
    ourFacade = facade;
    final Remote stub = UnicastRemoteObject.exportObject(facade, 0);
    final int port;
    // Port 0 asks for any free port; the socket closes at once so the registry can bind that port.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    ourRegistry = LocateRegistry.createRegistry(port);
    final String name = facade.getClass().getSimpleName();
    ourRegistry.bind(name, stub);
    // Tests and clients parse this exact line; keep its format.
    System.out.println("Port/ID: " + port + "/" + name);
  }
}
