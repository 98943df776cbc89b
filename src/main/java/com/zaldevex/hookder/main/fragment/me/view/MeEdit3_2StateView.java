/*
 * Empty view interface with no callbacks, so implementing it requires nothing.
 */
package com.zaldevex.hookder.main.fragment.me.view;

public interface MeEdit3_2StateView {
}
