/*
 * Adds an observable interestSame string and an Integer interestSameVisible to UserEntity. Both
 * stay null until set.
 */
package com.zaldevex.hookder.main.fragment.entity;

import android.databinding.ObservableField;

public class UserOtherEntity extends UserEntity {
    public ObservableField<Integer> interestSameVisible = new ObservableField<>();
    public ObservableField<String> interestSame = new ObservableField<>();

}
