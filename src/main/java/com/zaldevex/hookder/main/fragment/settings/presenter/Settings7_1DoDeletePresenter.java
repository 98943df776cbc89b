/*
 * Asks the server to delete the current account after confirming its password, and reports the
 * result to a Settings7_1DoDeleteView. doDelete checks the network first, then posts the password
 * with the stored system token and platform header. The server's answer goes straight to the view,
 * with the error message passed along on failure.
 */
package com.zaldevex.hookder.main.fragment.settings.presenter;

import android.app.Activity;

import com.zaldevex.hookder.main.fragment.settings.view.Settings7_1DoDeleteView;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.listeners.impl.OnNoHttpListener;
import com.zaldevex.libbase.mvp.BasePresenter;
import com.zaldevex.libbase.utils.PayneNetworkUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class Settings7_1DoDeletePresenter extends BasePresenter
{
  private Settings7_1DoDeleteView settings7_1DoDeleteView;
  
  public Settings7_1DoDeletePresenter(Settings7_1DoDeleteView settings7_1DoDeleteView)
  {
    this.settings7_1DoDeleteView = settings7_1DoDeleteView;
  }
  
  public void doDelete(Activity activity, String password)
  {
    if (!PayneNetworkUtils.isNetworkConnected())
    {
      PayneToastUtils.showToast(activity, "Network unavailable.");
      // The offline case passes the same text that is toasted, so the view gets a failure message
      // just as it would from a server error.
      settings7_1DoDeleteView.onDoDeleteFailed("Network unavailable.");
      return;
    }
    Request<String> request = NoHttp.createStringRequest(HttpConstantApi.API_RESET_DELETE_ACCOUNT, RequestMethod.POST);
    request.addHeader("System_Token", SpHelper.readOwnerInfo().getSystemToken());
    request.addHeader("Platform_Type", "android");
    request.add("password", password);
    requestQueues.add(0, request, new OnNoHttpListener()
    {
      public void onSuccess(String rawResult)
      {
        // Nothing stored locally is cleared here, so any sign-out after deletion is up to the
        // view.
        Settings7_1DoDeletePresenter.this.settings7_1DoDeleteView.onDoDeleteSuccess();
      }
      
      public void onFailed(int errType, String errMsg)
      {
        Settings7_1DoDeletePresenter.this.settings7_1DoDeleteView.onDoDeleteFailed(errMsg);
      }
    });
  }
}
