/*
 * Exposes the two views of the sub_layout_drinking layout, an image and a text, and keeps the
 * UserOtherEntity bound to them. The static inflate and bind methods go through ViewDataBinding
 * with that layout id. The entity arrives through setEntity, which is abstract here; the profile
 * binding calls it from its executeBindings.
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
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.entity.UserOtherEntity;

@SuppressWarnings("unchecked")
public abstract class SubLayoutDrinkingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDrinking;

  @NonNull
  public final TextView tvDrinking;

  /**
   * Entity last passed to setEntity and read back by getEntity; it is null until set.
   */
  @Bindable
  protected UserOtherEntity mEntity;

  /**
   * Both views arrive already resolved and in this order. Unlike the profile binding, this one
   * registers no contained bindings.
   */
  protected SubLayoutDrinkingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDrinking, TextView tvDrinking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDrinking = ivDrinking;
    this.tvDrinking = tvDrinking;
  }

  public abstract void setEntity(@Nullable UserOtherEntity entity);

  @Nullable
  public UserOtherEntity getEntity() {
    return mEntity;
  }

  /**
   * Uses the default component. Like every inflate overload, it ends in inflateInternal with
   * R.layout.sub_layout_drinking.
   */
  @NonNull
  public static SubLayoutDrinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubLayoutDrinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SubLayoutDrinkingBinding>inflateInternal(inflater, R.layout.sub_layout_drinking, root, attachToRoot, component);
  }

  @NonNull
  public static SubLayoutDrinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubLayoutDrinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller has to place the returned root.
    return ViewDataBinding.<SubLayoutDrinkingBinding>inflateInternal(inflater, R.layout.sub_layout_drinking, null, false, component);
  }

  /**
   * Binds a view of this layout that already exists, using the default component.
   */
  public static SubLayoutDrinkingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubLayoutDrinkingBinding bind(@NonNull View view, @Nullable Object component) {
    return (SubLayoutDrinkingBinding)bind(component, view, R.layout.sub_layout_drinking);
  }
}
