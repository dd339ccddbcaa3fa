/*
 * Exercises the remote API end to end: it configures an in-memory database, prints the generated
 * SQL, then inserts, lists, filters and updates rows in one session.
 */
package example;

import com.intellij.hibernate.remote.RemoteConfiguration;
import com.intellij.hibernate.remote.RemoteHibernateFacade;
import com.intellij.hibernate.remote.RemoteSession;
import com.intellij.hibernate.remote.RemoteSessionFactory;
import com.intellij.jpa.remote.RemoteQuery;

import java.rmi.registry.LocateRegistry;

/**
 * Plays the query console's part. Arguments: the port and name that the server printed.
 */
public class ExampleClient {
  public static void main(String[] args) throws Exception {
    final var facade = (RemoteHibernateFacade)LocateRegistry.getRegistry("127.0.0.1", Integer.parseInt(args[0])).lookup(args[1]);
    final RemoteConfiguration configuration = facade.createConfiguration(true);
    configuration.setProperty("hibernate.connection.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
    configuration.setProperty("hibernate.hbm2ddl.auto", "create");
    configuration.addAnnotatedClass(Item.class.getName());
    final RemoteSessionFactory factory = configuration.buildSessionFactory();
    System.out.println(factory.generateSql("from Item where name = 'b'"));

    final RemoteSession session = factory.openSession();
    // Prints 2, because an insert is not a select, so it runs as an update in its own transaction
    // and returns the row count.
    System.out.println(session.createSQLQuery("insert into Item (id, name) values (1, 'a'), (2, 'b')", (String)null, null).execute());
    // A query starting with from returns its rows, which Item.toString prints as [1:a, 2:b].
    System.out.println(session.createQuery("from Item order by id").execute());
    final RemoteQuery named = session.getNamedQuery("Item.byName");
    named.setParameter("name", "b");
    System.out.println(named.execute());
    System.out.println(session.createQuery("update Item set name = 'c' where id = 1").execute());
  }
}
