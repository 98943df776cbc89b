/*
 * Supplies a MatchPresenter to the shared contact-list fragment, which derives all match-list
 * behaviour from that type; event-bus messages and widget clicks get empty handlers, so loading
 * happens in the shared initView and refresh listener.
 */
package com.zaldevex.hookder.main.fragment.contact.subfragment;

import com.zaldevex.hookder.main.fragment.contact.subPresenter.BaseSubPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.MatchPresenter;
import com.zaldevex.hookder.main.fragment.contact.subView.MatchView;
import com.zaldevex.hookder.message.MessageEvent;

public class MatchFragment extends BaseSubFragment implements MatchView {

    @Override
    public BaseSubPresenter buildPresenter() {
        return new MatchPresenter(this);
    }

    @Override
    public void onEventBusCall(MessageEvent messageEvent) {

    }

    @Override
    public void onWidgetOnClick(int id) {
    }
}
