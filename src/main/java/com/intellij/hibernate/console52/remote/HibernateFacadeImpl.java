/*
 * Exposes a Hibernate Configuration to remote callers. createConfiguration wraps a fresh
 * Configuration in the nested subclass and exports it. Building from that subclass wraps the real
 * session factory and exports it too. The static ourFormatter is chosen once from a one-element
 * candidate array and shared by every configuration and by the session factory's SQL generation.
 * Naming strategies are set by class name through reflection. Failures in the remote methods are
 * handed to rethrowRuntimeException.
 */
package com.intellij.hibernate.console52.remote;

import com.intellij.hibernate.console52.Formatter_5_2;
import com.intellij.hibernate.remote.RemoteConfiguration;
import com.intellij.hibernate.remote.RemoteSessionFactory;
import com.intellij.hibernate.remote.impl.BaseHibernateFacade;
import com.intellij.hibernate.remote.impl.RemoteConfigurationImpl;

import java.rmi.RemoteException;

import org.hibernate.boot.model.naming.ImplicitNamingStrategy;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.cfg.Configuration;
import org.jetbrains.annotations.Nullable;

public class HibernateFacadeImpl extends BaseHibernateFacade {
  /**
   * Static, so it is chosen once when the class loads; RemoteSessionFactoryImpl reads this field
   * directly when formatting generated SQL.
   */
  public static final Formatter ourFormatter = chooseFormatter(
    new Formatter[]{new Formatter_5_2()}
  );

  @Override
  public @Nullable RemoteConfiguration createConfiguration(boolean annotated) throws RemoteException {
    try {
      // Each call builds a new, independent Configuration, so settings made on one exported
      // configuration never reach another.
      return export(new MyRemoteConfigurationImpl());
    } catch (final Exception e) {
      throw rethrowRuntimeException(e);
    }
  }

  private static class MyRemoteConfigurationImpl extends RemoteConfigurationImpl {
    MyRemoteConfigurationImpl() {
      super(new Configuration());
    }

    @Override
    protected Formatter getFormatter() {
      return ourFormatter;
    }

    @Override
    public RemoteSessionFactory buildSessionFactory() throws RemoteException {
      try {
        // The delegate Configuration builds the real factory, which is then wrapped and exported
        // so the caller receives a remote handle.
        return export(RemoteSessionFactoryImpl.wrap(getDelegate().buildSessionFactory()));
      } catch (final Exception e) {
        throw rethrowRuntimeException(e);
      }
    }

    @Override
    public void setNamingStrategy(String className) throws RemoteException {
      try {
        // The same class name is tried as both a physical and an implicit strategy, and each
        // interface the class implements is applied; if it implements neither, nothing is set.
        final var physicalNamingStrategy = getPhysicalNamingStrategy(className);
        if (physicalNamingStrategy != null) {
          // The setter is looked up by reflection when the call runs; a missing method or a failed
          // invoke goes to rethrowRuntimeException.
          Configuration.class.getMethod("setPhysicalNamingStrategy", PhysicalNamingStrategy.class).invoke(getDelegate(), physicalNamingStrategy);
        }

        final var implicitNamingStrategy = getImplicitNamingStrategy(className);
        if (implicitNamingStrategy != null) {
          Configuration.class.getMethod("setImplicitNamingStrategy", ImplicitNamingStrategy.class).invoke(getDelegate(), implicitNamingStrategy);
        }
      }
      catch (Exception e) {
        throw rethrowRuntimeException(e);
      }
    }

    protected @Nullable PhysicalNamingStrategy getPhysicalNamingStrategy(String className) {
      try {
        // Any failure yields null, so the caller skips this strategy: an unknown class, no usable
        // no-arg constructor, or a class that does not implement the interface
        // (ClassCastException).
        return (PhysicalNamingStrategy)Class.forName(className).newInstance();
      }
      catch (Exception e) {
        return null;
      }
    }

    protected @Nullable ImplicitNamingStrategy getImplicitNamingStrategy(String className) {
      try {
        return (ImplicitNamingStrategy)Class.forName(className).newInstance();
      }
      catch (Exception e) {
        return null;
      }
    }
  }
}
