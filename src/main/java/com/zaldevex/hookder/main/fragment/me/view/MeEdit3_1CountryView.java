/*
 * Empty view interface; it declares no callbacks to implement.
 */
package com.zaldevex.hookder.main.fragment.me.view;

public interface MeEdit3_1CountryView {
}
