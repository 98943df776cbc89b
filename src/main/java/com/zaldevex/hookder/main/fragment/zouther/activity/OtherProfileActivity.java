/*
 * Shows another user's profile from a JSON string passed in the intent extra "response". onCreate
 * parses it once and puts one fragment into the R.id.fl_other_profile container. The profile
 * fragment appears when the viewer is not blocked and the user status is not "blocked". Otherwise
 * an exception fragment appears with a reason text. Each show method builds a new fragment and
 * replaces whatever the container holds. The hide methods only hide the last fragment created and
 * do nothing before one exists.
 */
package com.zaldevex.hookder.main.fragment.zouther.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.zouther.fragment.OtherProfileExceptionFragment;
import com.zaldevex.hookder.main.fragment.zouther.fragment.OtherProfileFragment;

import java.util.Objects;

public class OtherProfileActivity
  extends FragmentActivity
{
  private OtherProfileFragment otherProfileFragment;
  private OtherProfileExceptionFragment otherProfileExceptionFragment;
  private String response;
  
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_other_profile);
    
    this.response = getIntent().getStringExtra("response");
    try
    {
      JSONObject userInfo = JSON.parseObject(this.response);
      
      // If "whetherBlockedByOther" is missing, unboxing the null Boolean throws
      // NullPointerException, and a missing "userStatus" makes equals throw the same way; both
      // land in the catch below.
      boolean whetherBlockedByOther = userInfo.getBoolean("whetherBlockedByOther");
      String userStatus = userInfo.getString("userStatus");
      if (whetherBlockedByOther || userStatus.equals("blocked")) {
        // Being blocked by this member is checked first, so its message wins when the user is also
        // marked blocked.
        if (whetherBlockedByOther) {
          showProfileExceptionFragment("Sorry, this member blocked you.");
        } else {
          showProfileExceptionFragment("Sorry, this user is unavailable.");
        }
      } else {
        showOtherProfileFragment();
      }
    }
    catch (JSONException |NullPointerException e)
    {
      showProfileExceptionFragment("Sorry, this user is unavailable.");
    }
  }
  
  private void showOtherProfileFragment()
  {
    this.otherProfileFragment = new OtherProfileFragment();
    // The fragment receives the raw response string rather than the parsed object.
    this.otherProfileFragment.setOtherUserInfo(this.response);
    
    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
    fragmentTransaction.replace(R.id.fl_other_profile, this.otherProfileFragment);
    // commitAllowingStateLoss lets the transaction run even after the activity state is saved, at
    // the cost of the change being lost if that state is later restored.
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  private void hideOtherProfileFragment()
  {
    if (this.otherProfileFragment == null) {
      return;
    }
    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
    fragmentTransaction.hide(this.otherProfileFragment);
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  private void showProfileExceptionFragment(String info)
  {
    this.otherProfileExceptionFragment = new OtherProfileExceptionFragment();
    this.otherProfileExceptionFragment.setTvReason(info);
    
    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
    fragmentTransaction.replace(R.id.fl_other_profile, this.otherProfileExceptionFragment);
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  private void hideProfileExceptionFragment()
  {
    if (this.otherProfileExceptionFragment == null) {
      return;
    }
    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
    fragmentTransaction.hide(this.otherProfileExceptionFragment);
    fragmentTransaction.commitAllowingStateLoss();
  }
}
