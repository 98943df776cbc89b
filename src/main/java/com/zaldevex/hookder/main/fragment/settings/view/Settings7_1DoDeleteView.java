package com.zaldevex.hookder.main.fragment.settings.view;

public abstract interface Settings7_1DoDeleteView
{
  public abstract void onDoDeleteSuccess();
  
  public abstract void onDoDeleteFailed(String errMsg);
}
