/*
 * Exposes the views of the fragment_other_profile layout as final fields, four of which are
 * bindings of included sub-layouts, and keeps the UserOtherEntity that the layout is bound to. The
 * static inflate and bind methods pass that layout id to ViewDataBinding, which returns the
 * matching binding with its views already resolved and handed to the protected constructor.
 * Callers then supply data through setEntity, which is abstract here. getEntity only reads back
 * the stored field.
 */
package com.zaldevex.hookder.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.entity.UserOtherEntity;
import com.zaldevex.libbase.widget.lable.view.LabelListView;
import com.stx.xhb.xbanner.XBanner;

@SuppressWarnings("unchecked")
public abstract class FragmentOtherProfileBinding extends ViewDataBinding {
  @NonNull
  public final XBanner banner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivFav;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivInterests;

  @NonNull
  public final ImageView ivLooking;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivPartner;

  @NonNull
  public final ImageView ivVerifyFlag;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final ImageView ivWink;

  @NonNull
  public final LabelListView llvInterest;

  @NonNull
  public final SubLayoutDrinkingBinding otherDrinking;

  @NonNull
  public final SubLayoutEthnicityBinding otherEthnicity;

  @NonNull
  public final SubLayoutOrientationBinding otherOrientation;

  @NonNull
  public final SubLayoutRoleBinding otherRole;

  @NonNull
  public final RelativeLayout rlNoPhotoInfo;

  @NonNull
  public final TextView tvInterests;

  @NonNull
  public final TextView tvLookForFlag;

  @NonNull
  public final TextView tvSameInterest;

  /**
   * Last entity passed to setEntity, and null until then. It is protected so the subclass can
   * write it and read it while binding.
   */
  @Bindable
  protected UserOtherEntity mEntity;

  /**
   * Views arrive already resolved and in exactly this parameter order. Many arguments share a
   * type, so a swapped argument would still type-check and bind the wrong view. _localFieldCount
   * is the number of observable slots the base class tracks.
   */
  protected FragmentOtherProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XBanner banner, ImageView ivBack, ImageView ivChat, ImageView ivFav, ImageView ivInfo,
      ImageView ivInterests, ImageView ivLooking, ImageView ivMore, ImageView ivName,
      ImageView ivPartner, ImageView ivVerifyFlag, ImageView ivVipFlag, ImageView ivWink,
      LabelListView llvInterest, SubLayoutDrinkingBinding otherDrinking,
      SubLayoutEthnicityBinding otherEthnicity, SubLayoutOrientationBinding otherOrientation,
      SubLayoutRoleBinding otherRole, RelativeLayout rlNoPhotoInfo, TextView tvInterests,
      TextView tvLookForFlag, TextView tvSameInterest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivBack = ivBack;
    this.ivChat = ivChat;
    this.ivFav = ivFav;
    this.ivInfo = ivInfo;
    this.ivInterests = ivInterests;
    this.ivLooking = ivLooking;
    this.ivMore = ivMore;
    this.ivName = ivName;
    this.ivPartner = ivPartner;
    this.ivVerifyFlag = ivVerifyFlag;
    this.ivVipFlag = ivVipFlag;
    this.ivWink = ivWink;
    this.llvInterest = llvInterest;
    this.otherDrinking = otherDrinking;
    // Each included binding is registered as contained right after its field is assigned. The call
    // reads the field, so moving it above the assignment would pass null.
    setContainedBinding(this.otherDrinking);
    this.otherEthnicity = otherEthnicity;
    setContainedBinding(this.otherEthnicity);
    this.otherOrientation = otherOrientation;
    setContainedBinding(this.otherOrientation);
    this.otherRole = otherRole;
    setContainedBinding(this.otherRole);
    this.rlNoPhotoInfo = rlNoPhotoInfo;
    this.tvInterests = tvInterests;
    this.tvLookForFlag = tvLookForFlag;
    this.tvSameInterest = tvSameInterest;
  }

  /**
   * Abstract; the implementation stores the entity and schedules a rebind. Null is accepted.
   */
  public abstract void setEntity(@Nullable UserOtherEntity entity);

  @Nullable
  public UserOtherEntity getEntity() {
    return mEntity;
  }

  /**
   * Uses the app-wide default binding component. attachToRoot follows the usual LayoutInflater
   * rule for adding the inflated tree to root.
   */
  @NonNull
  public static FragmentOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, which ties this binding to
    // R.layout.fragment_other_profile.
    return ViewDataBinding.<FragmentOtherProfileBinding>inflateInternal(inflater, R.layout.fragment_other_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated tree is returned unattached and gets no
    // layout params from a parent.
    return ViewDataBinding.<FragmentOtherProfileBinding>inflateInternal(inflater, R.layout.fragment_other_profile, null, false, component);
  }

  /**
   * Wraps a view of this layout that is already inflated instead of inflating a new one.
   */
  public static FragmentOtherProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the layout id and returns a plain ViewDataBinding, so the result
    // is narrowed here.
    return (FragmentOtherProfileBinding)bind(component, view, R.layout.fragment_other_profile);
  }
}
