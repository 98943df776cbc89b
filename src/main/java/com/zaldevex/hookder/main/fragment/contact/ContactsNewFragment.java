/*
 * Hosts four swipeable pages in a ViewPager that is kept in step with a RadioGroup, and shows or
 * hides three red-dot badges when bus events arrive. A radio change moves the pager to the
 * matching index from 0 to 3, and a page change checks the matching button, so either input
 * updates the other. The badge fields are assigned at the end of initView; events that arrive
 * before then are skipped by the null checks.
 */
package com.zaldevex.hookder.main.fragment.contact;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.main.fragment.contact.subfragment.ILikeFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.LikeMeFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.MatchFragment;
import com.zaldevex.hookder.main.fragment.contact.subfragment.ViewMeFragment;
import com.zaldevex.hookder.message.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactsNewFragment extends PayneBizFragement {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TextView tvDotViewMe;
    private TextView tvDotLikeMe;
    private TextView tvDotMatchMe;

    /**
     * Each badge event carries its flag as text. Boolean.parseBoolean yields true only for "true",
     * ignoring case, so any other message, including null, hides the dot.
     */
    @Override
    public void onEventBusCall(MessageEvent event) {
        // 谁看过我已读
        if (event.getType() == MessageEvent.DOT_VIEW_ME) {
            if (tvDotViewMe != null) {
                boolean viewMe = Boolean.parseBoolean(event.getMessage());
                tvDotViewMe.setVisibility(viewMe ? View.VISIBLE : View.GONE);
            }
        } else if (event.getType() == MessageEvent.DOT_LIKE_ME) {
            // 谁喜欢我已读
            if (tvDotLikeMe != null) {
                boolean likedMe = Boolean.parseBoolean(event.getMessage());
                tvDotLikeMe.setVisibility(likedMe ? View.VISIBLE : View.GONE);
            }
        } else if (event.getType() == MessageEvent.DOT_MATCH) {
            // 匹配已读
            if (tvDotMatchMe != null) {
                boolean matchesMe = Boolean.parseBoolean(event.getMessage());
                tvDotMatchMe.setVisibility(matchesMe ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts_new;
    }

    @Override
    public void initView(View contentView) {
        viewPager = contentView.findViewById(R.id.ump_viewpager);
        radioGroup = contentView.findViewById(R.id.rg);
        // Reads the checked id from the group. An id that is not listed, such as -1 after a
        // cleared check, leaves the current page as it is.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_viewed_me:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_liked_me:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rb_l_liked:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rb_match:
                    viewPager.setCurrentItem(3);
                    break;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the radio mapping. RadioGroup.check on a button that is already checked
                // does nothing, and the pager does not re-select its current page, so the two
                // listeners stop after one round.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_viewed_me);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_liked_me);
                        break;
                    case 2:
                        radioGroup.check(R.id.rb_l_liked);
                        break;
                    case 3:
                        radioGroup.check(R.id.rb_match);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Page order must match the indices in both switches: ViewMeFragment at 0, LikeMeFragment
        // at 1, ILikeFragment at 2 and MatchFragment at 3.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ViewMeFragment());
        fragments.add(new LikeMeFragment());
        fragments.add(new ILikeFragment());
        fragments.add(new MatchFragment());

        MainTabAdapter tabAdapter = new MainTabAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);

        // Checking the first radio child fires the listener above, which selects page 0; the
        // explicit setCurrentItem(0) gives the same result.
        radioGroup.check(radioGroup.getChildAt(0).getId());
        viewPager.setCurrentItem(0);
        // A limit of 3 keeps the other three pages alive alongside the visible one, so all four
        // stay loaded while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // Every badge starts hidden and appears only after an event whose message parses as true.
        tvDotViewMe = contentView.findViewById(R.id.tv_red_dot_view_me);
        tvDotViewMe.setVisibility(View.GONE);
        tvDotLikeMe = contentView.findViewById(R.id.tv_red_dot_like_me);
        tvDotLikeMe.setVisibility(View.GONE);
        tvDotMatchMe = contentView.findViewById(R.id.tv_red_dot_matched);
        tvDotMatchMe.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onWidgetOnClick(int viewId) {

    }
}
