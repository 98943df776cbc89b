/*
 * Empty view interface; it declares no callbacks for an implementer to handle.
 */
package com.zaldevex.hookder.login.signup.view;

public interface SignUp5_2StateView {
}
