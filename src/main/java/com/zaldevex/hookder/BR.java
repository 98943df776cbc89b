/*
 * Bindable property ids, turned back into names by the binding mapper's lookup.
 */
package com.zaldevex.hookder;

public class BR {
    public static final int _all = 0;
    public static final int entity = 1;
}
