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
 * Typed handles to the views of sub_layout_ethnicity. Inside the profile layout, the parent binding
 * passes in its entity through setEntity.
 */
public abstract class SubLayoutEthnicityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEthnicity;

  @NonNull
  public final TextView tvEthnicity;

  @Bindable
  protected UserOtherEntity mEntity;

  protected SubLayoutEthnicityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEthnicity, TextView tvEthnicity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEthnicity = ivEthnicity;
    this.tvEthnicity = tvEthnicity;
  }

  /**
   * Null is accepted. The parent passes its own entity, which may be null.
   */
  public abstract void setEntity(@Nullable UserOtherEntity entity);
}
