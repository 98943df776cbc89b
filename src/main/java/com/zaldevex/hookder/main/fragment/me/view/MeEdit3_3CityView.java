/*
 * Empty view interface; implementers gain no methods from it.
 */
package com.zaldevex.hookder.main.fragment.me.view;

public interface MeEdit3_3CityView {
}
