/*
 * Integer ids for bindable properties, where _all is 0 and fragment is 1.
 */
package com.peldevo.pdfedit;

/** Binding property ids (normally generated). */
public class BR {
  public static final int _all = 0;
  public static final int fragment = 1;
}
