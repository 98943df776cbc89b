/*
 * Lets the user write and send a report about another user, whose id comes from the intent extra
 * "userId". Typing updates a character counter and enables the send button only while there is
 * text. Sending shows a loading dialog and passes the text to OtherProfileReportPresenter. The
 * presenter calls back onReportSuccess or onReportFailed, and both hide the dialog. On success a
 * REPORT_SUCCESS MessageEvent is posted on EventBus and the screen closes. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.zaldevex.hookder.main.fragment.zouther.activity;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.zouther.presenter.OtherProfileReportPresenter;
import com.zaldevex.hookder.main.fragment.zouther.view.OtherProfileReportView;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.zaldevex.libbase.dialog.LoadingDialogHelper;
import com.zaldevex.libbase.listeners.PayneTextWatcher;
import com.zaldevex.libbase.utils.PayneToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherProfileReportActivity
  extends PayneActivity
  implements OtherProfileReportView
{
  private ImageView ivBack;
  private TextView tvSend;
  private TextView tvCurrent;
  private EditText edtContent;
  private ConstraintLayout clRoot;
  private LoadingDialog loadingDialog;
  private OtherProfileReportPresenter profileReportPresenter;
  private String mUserId;
  
  public int setLayoutId()
  {
    return R.layout.activity_other_profile_report;
  }
  
  public void initView()
  {
    this.clRoot = findViewById(R.id.cl_report_root);
    this.ivBack = findViewById(R.id.iv_back);
    this.tvCurrent = findViewById(R.id.tv_current);
    this.tvSend = findViewById(R.id.tv_send);
    this.edtContent = findViewById(R.id.edt_report_content);
    
    this.profileReportPresenter = new OtherProfileReportPresenter(this);
    
    this.mUserId = getIntent().getStringExtra("userId");
    
    EventBus.getDefault().register(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // The isRegistered check prevents unregister from being called for an instance that was never
    // registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
  
  public void setListener()
  {
    this.ivBack.setOnClickListener(this);
    this.tvSend.setOnClickListener(this);
    this.edtContent.addTextChangedListener(new PayneTextWatcher(s ->
    {
      this.tvCurrent.setText(String.valueOf(s.length()));
      // Clearing the text disables the button again, so an empty report cannot be sent from it.
      setSaveEnable(s.length() != 0);
    }));
    this.clRoot.setOnClickListener(this);
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.iv_back: 
      finish();
      break;
    case R.id.tv_send: 
      // The dialog is kept in a field so that whichever callback arrives can hide it.
      this.loadingDialog = LoadingDialogHelper.showLoadingDialog(this);
      this.profileReportPresenter.report(this, this.mUserId, this.edtContent.getText().toString());
      break;
    case R.id.cl_report_root: 
      // Tapping empty space in the root layout hides the keyboard.
      hideSoftKeyboard(this);
      break;
    }
  }
  
  private void setSaveEnable(boolean enable)
  {
    this.tvSend.setEnabled(enable);
    if (enable) {
      this.tvSend.setAlpha(1.0F);
    } else {
      // A dimmed alpha of 0.3 marks the button as disabled, while 1.0 shows it fully when enabled.
      this.tvSend.setAlpha(0.3F);
    }
  }
  
  public void onReportSuccess()
  {
    LoadingDialogHelper.hideLoadingDialog(this.loadingDialog);
    // The event carries an empty payload, so listeners only learn that a report succeeded.
    EventBus.getDefault().post(new MessageEvent(MessageEvent.REPORT_SUCCESS, ""));
    finish();
  }
  
  public void onReportFailed(String info)
  {
    LoadingDialogHelper.hideLoadingDialog(this.loadingDialog);
    PayneToastUtils.showToast(this, info);
  }
  
  private void hideSoftKeyboard(Activity activity)
  {
    InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    // getCurrentFocus can be null when no view has focus, which is why it is checked before
    // reading the window token.
    if (manager.isActive())
    {
      View focusedView = activity.getCurrentFocus();
      if (focusedView != null) {
        manager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void Event(MessageEvent event) {}
}
