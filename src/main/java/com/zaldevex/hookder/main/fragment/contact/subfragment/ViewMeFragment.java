/*
 * Supplies a ViewMePresenter to the shared contact-list fragment, which derives all viewed-me
 * behaviour from that type; event-bus messages and widget clicks get empty handlers, so loading
 * happens in the shared initView and refresh listener.
 */
package com.zaldevex.hookder.main.fragment.contact.subfragment;

import com.zaldevex.hookder.main.fragment.contact.subPresenter.BaseSubPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.ViewMePresenter;
import com.zaldevex.hookder.main.fragment.contact.subView.ViewMeView;
import com.zaldevex.hookder.message.MessageEvent;

public class ViewMeFragment extends BaseSubFragment implements ViewMeView {

    @Override
    public BaseSubPresenter buildPresenter() {
        return new ViewMePresenter(this);
    }

    @Override
    public void onEventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onWidgetOnClick(int id) {
    }
}
