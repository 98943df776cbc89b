/*
 * Supplies a LikeMePresenter to the shared contact-list fragment, which derives all liked-me
 * behaviour from that type; event-bus messages and widget clicks get empty handlers, so loading
 * happens in the shared initView and refresh listener.
 */
package com.zaldevex.hookder.main.fragment.contact.subfragment;

import com.zaldevex.hookder.main.fragment.contact.subPresenter.BaseSubPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.LikeMePresenter;
import com.zaldevex.hookder.main.fragment.contact.subView.LikeMeView;
import com.zaldevex.hookder.message.MessageEvent;

public class LikeMeFragment extends BaseSubFragment implements LikeMeView {

    @Override
    public BaseSubPresenter buildPresenter() {
        return new LikeMePresenter(this);
    }

    @Override
    public void onEventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onWidgetOnClick(int id) {
    }
}
