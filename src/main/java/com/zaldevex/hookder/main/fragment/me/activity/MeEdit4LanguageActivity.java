/*
 * Shows a fixed list of languages in a RecyclerView and returns the checked ones. initView builds
 * the list with languageBeans and gives that same list to LanguageAdapter. On done, the list is
 * filtered by isChecked, put into a Bundle under "languageList", and the bundle is returned under
 * "bundle" with result code 200. Back finishes with no result.
 */
package com.zaldevex.hookder.main.fragment.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.main.fragment.me.adapter.LanguageAdapter;
import com.zaldevex.hookder.main.fragment.me.entity.LanguageBean;
import com.zaldevex.libbase.activity.PayneActivity;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeEdit4LanguageActivity extends PayneActivity {

    private ImageView ivDone;
    private ImageView ivBack;
    /**
     * The same instance is given to the adapter and later filtered at done, so the checked flags
     * read there are those held by these bean objects.
     */
    private List<LanguageBean> mLanguageBean;

    @Override
    public int setLayoutId() {
        return R.layout.activity_me_edit_4_language;
    }

    @Override
    public void initView() {
        ivDone = findViewById(R.id.iv_done);
        ivBack = findViewById(R.id.iv_back);

        RecyclerView rcvLanguage = findViewById(R.id.rcv_language);
        // Every language starts unchecked; nothing from the intent is used to preselect.
        mLanguageBean = languageBeans();
        LanguageAdapter languageAdapter = new LanguageAdapter(mLanguageBean);

        rcvLanguage.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rcvLanguage.setAdapter(languageAdapter);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // Keeps list order, so checked languages come back in the order languageBeans
                // lists them; an empty list is returned when none is checked.
                List<LanguageBean> mList = new ArrayList<>();
                for (LanguageBean bean : mLanguageBean) {
                    if (bean.isChecked()) {
                        mList.add(bean);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast holds because mList is an ArrayList, which implements Serializable.
                bundle.putSerializable("languageList", (Serializable) mList);
                intent.putExtra("bundle", bundle);
                setResult(200, intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds 19 unchecked entries in a fixed order with "Other" last; each call makes a new list.
     */
    private List<LanguageBean> languageBeans() {
        List<LanguageBean> list = new ArrayList<>();
        list.add(new LanguageBean("English", false));
        list.add(new LanguageBean("Chinese", false));
        list.add(new LanguageBean("Czech", false));
        list.add(new LanguageBean("Danish", false));
        list.add(new LanguageBean("Dutch", false));
        list.add(new LanguageBean("French", false));
        list.add(new LanguageBean("German", false));
        list.add(new LanguageBean("Greek", false));
        list.add(new LanguageBean("Hebrew", false));
        list.add(new LanguageBean("Italian", false));
        list.add(new LanguageBean("Japanese", false));
        list.add(new LanguageBean("Korean", false));
        list.add(new LanguageBean("Norwegian", false));
        list.add(new LanguageBean("Polish", false));
        list.add(new LanguageBean("Portuguese", false));
        list.add(new LanguageBean("Sign Language", false));
        list.add(new LanguageBean("Spanish", false));
        list.add(new LanguageBean("Swedish", false));
        list.add(new LanguageBean("Other", false));

        return list;
    }
}
