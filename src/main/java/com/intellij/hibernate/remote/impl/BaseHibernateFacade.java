/*
 * Base for facades, where each formatter reports whether it can be used; chooseFormatter returns
 * the first ready one in array order, or null if none is ready.
 */
package com.intellij.hibernate.remote.impl;

import com.intellij.hibernate.remote.RemoteHibernateFacade;

public abstract class BaseHibernateFacade extends BaseRemoteObject implements RemoteHibernateFacade {
  public interface Formatter {
    boolean isReady();

    String formatSQL(String sql);
  }

  protected static Formatter chooseFormatter(Formatter[] formatters) {
    for (final Formatter formatter : formatters) {
      if (formatter.isReady()) return formatter;
    }
    return null;
  }
}
