/*
 * Starts the server in this process, reads the port and name it prints, and drives the facade over
 * RMI against a new in-memory H2 database for each configuration. Every failure is checked to
 * arrive as a plain RuntimeException with no cause.
 */
package com.intellij.hibernate.console52;

import com.intellij.hibernate.remote.RemoteConfiguration;
import com.intellij.hibernate.remote.RemoteHibernateFacade;
import com.intellij.hibernate.remote.RemoteSession;
import com.intellij.hibernate.remote.RemoteSessionFactory;
import com.intellij.jpa.remote.RemoteQuery;

import example.Item;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.rmi.registry.LocateRegistry;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.boot.model.naming.Identifier;
import org.hibernate.boot.model.naming.ImplicitEntityNameSource;
import org.hibernate.boot.model.naming.ImplicitNamingStrategyJpaCompliantImpl;
import org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl;
import org.hibernate.engine.jdbc.env.spi.JdbcEnvironment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.*;

class RemoteHibernateServerTest {
  private static RemoteHibernateFacade facade;
  /**
   * Suffix for the database URL, raised on each configure call so that every configuration gets
   * its own empty database.
   */
  private static int databases;

  /**
   * Adds the prefix P_ to every physical table name, so the generated SQL shows whether the
   * strategy was applied.
   */
  public static class PhysicalPrefix extends PhysicalNamingStrategyStandardImpl {
    @Override
    public Identifier toPhysicalTableName(Identifier name, JdbcEnvironment context) {
      return Identifier.toIdentifier("P_" + name.getText());
    }
  }

  public static class ImplicitPrefix extends ImplicitNamingStrategyJpaCompliantImpl {
    @Override
    public Identifier determinePrimaryTableName(ImplicitEntityNameSource source) {
      return Identifier.toIdentifier("I_" + super.determinePrimaryTableName(source).getText());
    }
  }

  @BeforeAll
  static void startServer() throws Exception {
    // Standard output is captured because the server reports its port and registry name only by
    // printing them, and the original stream is put back even if startup throws.
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      RemoteHibernateServerImpl.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    // For example, the line Port/ID: 50123/X gives port 50123 and registry name X.
    final Matcher line = Pattern.compile("Port/ID: (\\d+)/(\\w+)").matcher(printed.toString());
    assertTrue(line.find(), printed.toString());
    facade = (RemoteHibernateFacade)LocateRegistry.getRegistry("127.0.0.1", Integer.parseInt(line.group(1))).lookup(line.group(2));
  }

  private static RemoteConfiguration configure() throws Exception {
    final RemoteConfiguration configuration = facade.createConfiguration(true);
    // With DB_CLOSE_DELAY=-1, H2 keeps the in-memory database after its last connection closes, so
    // the schema made by hbm2ddl stays in place for later sessions.
    configuration.setProperty("hibernate.connection.url", "jdbc:h2:mem:test" + databases++ + ";DB_CLOSE_DELAY=-1");
    configuration.setProperty("hibernate.hbm2ddl.auto", "create");
    configuration.addAnnotatedClass(Item.class.getName());
    return configuration;
  }

  private static void assertPlainRuntimeException(String expected, Executable call) {
    final RuntimeException e = assertThrows(RuntimeException.class, call);
    // The exact class and the null cause prove the server flattened the exception, so the original
    // class name survives only in the message.
    assertEquals(RuntimeException.class, e.getClass());
    assertNull(e.getCause());
    assertTrue(e.getMessage().contains(expected), e.getMessage());
  }

  private static String sqlWithStrategy(String className) throws Exception {
    final RemoteConfiguration configuration = configure();
    configuration.setNamingStrategy(className);
    return configuration.buildSessionFactory().generateSql("from Item");
  }

  @Test
  void generatesFormattedSqlUnderNamingStrategies() throws Exception {
    // An unknown strategy class leaves the default table name Item in place instead of failing.
    final String plain = sqlWithStrategy("no.such.Strategy");
    assertTrue(plain.matches("(?s)\\s*select\\s.*\\n\\s*from\\s+Item item0_\\s*"), plain);
    assertTrue(sqlWithStrategy(PhysicalPrefix.class.getName()).contains("from\n        P_Item item0_"));
    assertTrue(sqlWithStrategy(ImplicitPrefix.class.getName()).contains("from\n        I_Item item0_"));
    assertPlainRuntimeException("QuerySyntaxException", () -> configure().buildSessionFactory().generateSql("from Nothing"));
  }

  @Test
  void runsQueriesInASession() throws Exception {
    final RemoteSession session = configure().buildSessionFactory().openSession();
    // Inserting two rows takes the update path, so execute returns 2; the cast (String)null
    // selects the single-alias overload.
    assertEquals(2, session.createSQLQuery("insert into Item (id, name) values (1, 'a'), (2, 'b')", (String)null, null).execute());
    assertPlainRuntimeException("ConstraintViolationException", () -> session.createSQLQuery("insert into Item (id, name) values (1, 'x')", new String[0], new Class[0]).execute());

    final RemoteQuery hql = session.createQuery("select id from Item where name = :name or id in :ids order by id");
    hql.setParameter("name", "a");
    // Row 1 matches by name and row 2 through the array bound to in :ids, so the result is [1, 2].
    hql.setParameter("ids", new Long[]{2L});
    assertEquals(List.of(1L, 2L), hql.execute());

    final RemoteQuery named = session.getNamedQuery("Item.byName");
    named.setParameter("name", "b");
    assertEquals("[2:b]", named.execute().toString());
    assertPlainRuntimeException("Item.unknown", () -> session.getNamedQuery("Item.unknown"));

    assertEquals(1, session.createQuery("update Item set name = 'c' where id = 1").execute());
    // A leading space and upper case still count as a select, because execute trims and lowercases
    // the query before checking it.
    final RemoteQuery sql = session.createSQLQuery(" SELECT name from Item where id = ?", (String)null, null);
    sql.setParameter(0, 1L);
    assertEquals(List.of("c"), sql.execute());
    // An unknown entity is rejected when the query is created, not when it runs.
    assertPlainRuntimeException("IllegalArgumentException", () -> session.createQuery("from Nothing"));

    assertTrue(session.getSessionFactory().generateSql("from Item").contains("from\n        Item"));
  }

  @Test
  void currentSessionNeedsContextAndSettingsDoNotCarryOver() throws Exception {
    // Only the factory built with the thread context setting has a current session; a later
    // configuration without that setting fails, which shows that settings do not carry over.
    final RemoteConfiguration threaded = configure();
    threaded.setProperty("hibernate.current_session_context_class", "thread");
    assertNotNull(threaded.buildSessionFactory().getCurrentSession());
    final RemoteSessionFactory plain = configure().buildSessionFactory();
    assertPlainRuntimeException("HibernateException", plain::getCurrentSession);
  }

  @Test
  void formatsDdl() {
    // Formatter_5_2 breaks the column list so that each column sits on its own indented line.
    assertEquals("\n    create table t (\n       id int,\n        name varchar\n    )",
      new Formatter_5_2().formatDDL("create table t (id int, name varchar)"));
  }
}
