/*
 * Abstract base for the sub_layout_orientation binding. It holds the icon view, the label view and
 * the entity variable. A generated subclass fills in setEntity and the work of copying entity
 * values into the views.
 */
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
 * Typed handles to the views of sub_layout_orientation. Inside the profile layout, the parent binding
 * passes in its entity through setEntity.
 */
public abstract class SubLayoutOrientationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOrientation;

  @NonNull
  public final TextView tvOrientation;

  /**
   * Written by setEntity in a subclass; it stays null until a parent binding or caller sets an
   * entity.
   */
  @Bindable
  protected UserOtherEntity mEntity;

  /**
   * The Drinking and Role subclasses pass 1 here, one slot for each observable field they track.
   */
  protected SubLayoutOrientationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOrientation, TextView tvOrientation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrientation = ivOrientation;
    this.tvOrientation = tvOrientation;
  }

  public abstract void setEntity(@Nullable UserOtherEntity entity);
}
