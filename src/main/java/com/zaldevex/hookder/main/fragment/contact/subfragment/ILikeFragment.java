/*
 * Supplies the I-like presenter to the shared contact-list fragment and keeps a typed reference to
 * it, so that an ADD_FRIEND event from the event bus reloads the first page of the list; all other
 * events and widget clicks are ignored here.
 */
package com.zaldevex.hookder.main.fragment.contact.subfragment;

import com.zaldevex.hookder.main.fragment.contact.subPresenter.BaseSubPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.ILikePresenter;
import com.zaldevex.hookder.main.fragment.contact.subView.ILikeView;
import com.zaldevex.hookder.message.MessageEvent;

public class ILikeFragment extends BaseSubFragment implements ILikeView {

    private ILikePresenter iLikePresenter;

    @Override
    public BaseSubPresenter buildPresenter() {
        return iLikePresenter = new ILikePresenter(this);
    }

    @Override
    public void onEventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.ADD_FRIEND) {
            iLikePresenter.ilikeList();
        }
    }

    @Override
    public void onWidgetOnClick(int id) {
    }
}
