/*
 * Formats SQL text with Hibernate's FormatStyle formatters, and reports whether the FormatStyle
 * class can be loaded at run time.
 */
package com.intellij.hibernate.console52;

import com.intellij.hibernate.remote.impl.BaseHibernateFacade;

import org.hibernate.engine.jdbc.internal.FormatStyle;

public class Formatter_5_2 implements BaseHibernateFacade.Formatter {
  public boolean isReady() {
    try {
      // Loading by name makes a missing class raise ClassNotFoundException, which is caught so the
      // check returns false instead of failing.
      Class.forName("org.hibernate.engine.jdbc.internal.FormatStyle");
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public String formatDDL(String sql) {
    // Schema statements use the DDL style; formatSQL below uses the basic style.
    return FormatStyle.DDL.getFormatter().format(sql);
  }

  @Override
  public String formatSQL(String sql) {
    return FormatStyle.BASIC.getFormatter().format(sql);
  }
}
