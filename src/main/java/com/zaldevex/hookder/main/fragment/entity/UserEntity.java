/*
 * Holds the profile display strings as data-binding observable fields. Setting any field refreshes
 * the views bound to it.
 */
package com.zaldevex.hookder.main.fragment.entity;

import android.databinding.ObservableField;

/**
 * Each field starts as null until set. MeFragment fills all nine from its presenter, both in
 * initView and in onResume.
 */
public class UserEntity {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> baseInfo = new ObservableField<>();
    public ObservableField<String> aboutMe = new ObservableField<>();
    public ObservableField<String> dreamLover = new ObservableField<>();
    public ObservableField<String> lookFor = new ObservableField<>();
    public ObservableField<String> ethnicity = new ObservableField<>();
    public ObservableField<String> drink = new ObservableField<>();
    public ObservableField<String> orientation = new ObservableField<>();
    public ObservableField<String> role = new ObservableField<>();
}
