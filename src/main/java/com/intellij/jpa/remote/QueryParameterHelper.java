package com.intellij.jpa.remote;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class QueryParameterHelper {
  /**
   * An array becomes a List of its elements, so that it can be bound to "in :param"; any other
   * value is returned as it is.
   */
  public static Object makeParameter(Object val) {
    if (val == null || !val.getClass().isArray()) return val;
    final List<Object> list = new ArrayList<>();
    // Array.get boxes primitive elements, so an int[] {1, 2} gives a List [1, 2] of Integer.
    for (int i = 0; i < Array.getLength(val); i++) {
      list.add(Array.get(val, i));
    }
    return list;
  }
}
