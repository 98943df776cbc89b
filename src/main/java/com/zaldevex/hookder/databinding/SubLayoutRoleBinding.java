package com.zaldevex.hookder.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.hookder.main.fragment.entity.UserOtherEntity;

/**
 * Typed handles to the views of sub_layout_role. Inside the profile layout, the parent binding
 * passes in its entity through setEntity.
 */
public abstract class SubLayoutRoleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final TextView tvRole;

  @Bindable
  protected UserOtherEntity mEntity;

  protected SubLayoutRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRole, TextView tvRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRole = ivRole;
    this.tvRole = tvRole;
  }

  /**
   * Null is accepted. The parent passes its own entity, which may be null.
   */
  public abstract void setEntity(@Nullable UserOtherEntity entity);
}
