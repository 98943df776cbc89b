/*
 * Callbacks for Settings7_1DoDeletePresenter, where failures carry a message for the user.
 */
package com.zaldevex.hookder.main.fragment.settings.view;

public interface Settings7_1DoDeleteView
{
  void onDoDeleteSuccess();
  
  void onDoDeleteFailed(String errMsg);
}
