// Stand-in for the maker's annotation: it only marks a value that may be null.
package org.jetbrains.annotations;

public @interface Nullable {
}
