/*
 * Typed handle for the fragment_me layout: it holds public final references to 29 of the layout's
 * views plus the bindable UserEntity that feeds the layout's text. Callers get an instance only
 * through the static inflate or bind factories. Each factory passes R.layout.fragment_me to the
 * binding base class, using DataBindingUtil's default component unless one is supplied. The
 * concrete subclass finds the views, passes them to the protected constructor in a fixed order,
 * and implements setEntity to store mEntity and schedule a rebind.
 */
package com.zaldevex.hookder.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zaldevex.hookder.main.fragment.entity.UserEntity;

@SuppressWarnings("unchecked")
public abstract class FragmentMeBinding extends android.databinding.ViewDataBinding {

  /**
   * Each view field is set once in the constructor and never reassigned. In the implementing
   * class, these fields fill slots 10 to 38 of the bindings array, the slots looked up by view id.
   */
  @NonNull
  public final com.stx.xhb.xbanner.XBanner banner;
  @NonNull
  public final android.support.constraint.ConstraintLayout cstNoPhoto;
  @NonNull
  public final android.widget.ImageView ivDrinking;
  @NonNull
  public final android.widget.ImageView ivEthnicity;
  @NonNull
  public final android.widget.ImageView ivGoVerify;
  @NonNull
  public final android.widget.ImageView ivInfo;
  @NonNull
  public final android.widget.ImageView ivInterests;
  @NonNull
  public final android.widget.ImageView ivLooking;
  @NonNull
  public final android.widget.ImageView ivName;
  @NonNull
  public final android.widget.ImageView ivOrientation;
  @NonNull
  public final android.widget.ImageView ivPartner;
  @NonNull
  public final android.widget.ImageView ivRole;
  @NonNull
  public final android.widget.ImageView ivVerified;
  @NonNull
  public final android.widget.ImageView ivVerifyFlag;
  @NonNull
  public final android.widget.ImageView ivVipFlag;
  @NonNull
  public final com.zaldevex.libbase.widget.lable.view.LabelListView llvInterest;
  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView rivAvatar;
  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView rivHolderAvatar;
  @NonNull
  public final android.widget.RelativeLayout rlEdit;
  @NonNull
  public final android.widget.RelativeLayout rlVerify;
  @NonNull
  public final android.widget.TextView tvDrinking;
  @NonNull
  public final android.widget.TextView tvEthnicity;
  @NonNull
  public final android.widget.TextView tvInterests;
  @NonNull
  public final android.widget.TextView tvLookForFlag;
  @NonNull
  public final android.widget.TextView tvOrientation;
  @NonNull
  public final android.widget.TextView tvRole;
  @NonNull
  public final android.widget.TextView tvUpgrade;
  @NonNull
  public final android.widget.TextView tvVerify;
  @NonNull
  public final android.view.View viewTop;
  @Bindable
  protected UserEntity mEntity;

  /**
   * Arguments arrive in the order of the field list, not in layout order. _localFieldCount is how
   * many observable slots the subclass tracks, and the base class needs it to size its listener
   * table.
   */
  protected FragmentMeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
      , com.stx.xhb.xbanner.XBanner banner
      , android.support.constraint.ConstraintLayout cstNoPhoto
      , android.widget.ImageView ivDrinking
      , android.widget.ImageView ivEthnicity
      , android.widget.ImageView ivGoVerify
      , android.widget.ImageView ivInfo
      , android.widget.ImageView ivInterests
      , android.widget.ImageView ivLooking
      , android.widget.ImageView ivName
      , android.widget.ImageView ivOrientation
      , android.widget.ImageView ivPartner
      , android.widget.ImageView ivRole
      , android.widget.ImageView ivVerified
      , android.widget.ImageView ivVerifyFlag
      , android.widget.ImageView ivVipFlag
      , com.zaldevex.libbase.widget.lable.view.LabelListView llvInterest
      , com.makeramen.roundedimageview.RoundedImageView rivAvatar
      , com.makeramen.roundedimageview.RoundedImageView rivHolderAvatar
      , android.widget.RelativeLayout rlEdit
      , android.widget.RelativeLayout rlVerify
      , android.widget.TextView tvDrinking
      , android.widget.TextView tvEthnicity
      , android.widget.TextView tvInterests
      , android.widget.TextView tvLookForFlag
      , android.widget.TextView tvOrientation
      , android.widget.TextView tvRole
      , android.widget.TextView tvUpgrade
      , android.widget.TextView tvVerify
      , android.view.View viewTop
  ) {
    // The base constructor must run before any field is assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.cstNoPhoto = cstNoPhoto;
    this.ivDrinking = ivDrinking;
    this.ivEthnicity = ivEthnicity;
    this.ivGoVerify = ivGoVerify;
    this.ivInfo = ivInfo;
    this.ivInterests = ivInterests;
    this.ivLooking = ivLooking;
    this.ivName = ivName;
    this.ivOrientation = ivOrientation;
    this.ivPartner = ivPartner;
    this.ivRole = ivRole;
    this.ivVerified = ivVerified;
    this.ivVerifyFlag = ivVerifyFlag;
    this.ivVipFlag = ivVipFlag;
    this.llvInterest = llvInterest;
    this.rivAvatar = rivAvatar;
    this.rivHolderAvatar = rivHolderAvatar;
    this.rlEdit = rlEdit;
    this.rlVerify = rlVerify;
    this.tvDrinking = tvDrinking;
    this.tvEthnicity = tvEthnicity;
    this.tvInterests = tvInterests;
    this.tvLookForFlag = tvLookForFlag;
    this.tvOrientation = tvOrientation;
    this.tvRole = tvRole;
    this.tvUpgrade = tvUpgrade;
    this.tvVerify = tvVerify;
    this.viewTop = viewTop;
  }
  /**
   * A null entity is allowed; the implementation then binds null text to every entity-driven view.
   */
  public abstract void setEntity(@Nullable com.zaldevex.hookder.main.fragment.entity.UserEntity entity);
  @Nullable
  public com.zaldevex.hookder.main.fragment.entity.UserEntity getEntity() {
    // Returns whatever setEntity last stored, or null if it has not yet been called.
    return mEntity;
  }
  /**
   * Uses the default binding component. attachToRoot behaves as in LayoutInflater.inflate, and
   * root may be null.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * All inflate overloads end here or in the two-argument variant; both call inflateInternal with
   * the fragment_me layout id.
   */
  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return android.databinding.ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.zaldevex.hookder.R.layout.fragment_me, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Passes a null root and false, so the inflated hierarchy is detached.
   */
  @Deprecated
  @NonNull
  public static FragmentMeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return android.databinding.ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, com.zaldevex.hookder.R.layout.fragment_me, null, false, component);
  }
  /**
   * Wraps a view that is already inflated from fragment_me, using the default component.
   */
  public static FragmentMeBinding bind(@NonNull android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentMeBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_me; a binding for another
    // layout would fail this cast.
    return (FragmentMeBinding)bind(component, view, com.zaldevex.hookder.R.layout.fragment_me);
  }
}
