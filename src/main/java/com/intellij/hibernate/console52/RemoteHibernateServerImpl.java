/*
 * Entry point of the remote server process: main passes a new HibernateFacadeImpl to the start
 * routine inherited from the JDBC server base.
 */
package com.intellij.hibernate.console52;

import com.intellij.database.remote.RemoteJdbcServerBase;
import com.intellij.hibernate.console52.remote.HibernateFacadeImpl;

public class RemoteHibernateServerImpl extends RemoteJdbcServerBase {
  public static void main(String[] args) throws Exception {
    start(new HibernateFacadeImpl());
  }
}
