/*
 * Full-screen pager of another user's photos, taken as a serialized list under "photosUrl" with an
 * optional start index under "position". initView shows a loading dialog that cannot be cancelled,
 * then binds the list to the XBanner. Each page loads its image through Glide, and the first load
 * that finishes, whether it succeeds or fails, dismisses the dialog. The dialog must be created
 * before initXBanner runs, because the page loader dismisses it.
 */
package com.zaldevex.hookder.main.fragment.zouther.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.entity.XBannerImageInfo;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.dialog.LoadingDialog;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class OtherProfilePhotoActivity
  extends PayneActivity
{
  private XBanner xBannerPhoto;
  private ImageView ivBack;
  private List<XBannerImageInfo> photoListUrl;
  LoadingDialog loadingDialog;
  
  public int setLayoutId()
  {
    return R.layout.activity_other_profile_photo;
  }
  
  public void initView()
  {
    this.xBannerPhoto = findViewById(R.id.xbanner_photo);
    this.ivBack = findViewById(R.id.iv_back);
    
    this.photoListUrl = ((List)getIntent().getSerializableExtra("photosUrl"));
    // -1 means no position was passed, and the banner then stays on its default item.
    int currentPosition = getIntent().getIntExtra("position", -1);
    
    this.loadingDialog = new LoadingDialog.Builder(this).setShowMessage(false).setCancelable(false).setCancelOutside(false).create();
    this.loadingDialog.show();
    
    initXBanner();
    // With no photos no image loads, and so none would dismiss the dialog.
    if (this.photoListUrl.isEmpty()) {
      this.loadingDialog.dismiss();
    }
    if (currentPosition != -1) {
      this.xBannerPhoto.setBannerCurrentItem(currentPosition);
    }
  }
  
  public void setListener()
  {
    this.ivBack.setOnClickListener(this);
  }
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.iv_back: 
      finish();
      break;
    }
  }
  
  private void initXBanner()
  {
    this.xBannerPhoto.setBannerData(this.photoListUrl, true);
    
    // 60000 ms, so pages turn automatically only once a minute.
    this.xBannerPhoto.setAutoPalyTime(60000);
    this.xBannerPhoto.loadImage((banner, model, view, position) -> {
      final XBannerImageInfo img = (XBannerImageInfo)model;
      final ImageView imageView = view.findViewById(R.id.banner_image);
      // This dark background shows behind a page while its image is loading or if the load fails.
      view.setBackgroundColor(Color.parseColor("#363748"));
      Glide.with(this).load(img.getImageUrl()).into(new SimpleTarget<Drawable>()
      {
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition)
        {
          imageView.setImageDrawable(resource);
          OtherProfilePhotoActivity.this.loadingDialog.dismiss();
        }
        
        // Failures dismiss the dialog too, so a broken URL cannot leave it on screen.
        public void onLoadFailed(@Nullable Drawable errorDrawable)
        {
          OtherProfilePhotoActivity.this.loadingDialog.dismiss();
        }
      });
    });
  }
}
