package com.zaldevex.libbase.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment. onCreateView inflates setLayoutId and runs initView; setListeners runs from
 * onViewCreated, so it also runs for subclasses that inflate their own view in onCreateView.
 * Clicks on views given this listener arrive in onWidgetOnClick with the view id.
 */
public abstract class PayneFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners();
    }

    @Override
    public void onClick(View v) {
        onWidgetOnClick(v.getId());
    }

    public abstract int setLayoutId();

    public abstract void initView(View view);

    public abstract void setListeners();

    public abstract void onWidgetOnClick(int id);
}
