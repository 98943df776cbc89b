/*
 * Shared fragment behind the four contact lists, which picks its behaviour from the type of
 * presenter a subclass returns. initView builds the presenter, then requests the first page and
 * the dot statistics, and pull-to-refresh requests the first page again. Answers come back through
 * the BaseSubView callbacks. onDataLoaded shows an empty notice, shows an upgrade prompt to
 * non-VIP users on the viewed-me and liked-me lists, or builds a fresh adapter in showData.
 * onDataLoadedMore appends pages using the cursor kept in mOtherInfo. Row taps open a chat or a
 * profile and ask for the entry to be marked read; a successful mark flips the row's flag and
 * requests the statistics again.
 */
package com.zaldevex.hookder.main.fragment.contact.subfragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.CustomLoadMoreView;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.BaseSubPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.ILikePresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.LikeMePresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.MatchPresenter;
import com.zaldevex.hookder.main.fragment.contact.subPresenter.ViewMePresenter;
import com.zaldevex.hookder.main.fragment.contact.subView.BaseSubView;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.HttpConstantApi;

/**
 * Subclasses supply only buildPresenter; each list-specific branch below is an instanceof test on
 * the presenter they return.
 */
public abstract class BaseSubFragment extends PayneBizFragement implements BaseSubView {
    /**
     * Public so subclasses can reach the spinner and list, which are bound in initView and null
     * before it runs.
     */
    public SwipeRefreshLayout refreshSrl;
    public RecyclerView rcvContactsViewMe;
    private TextView tvNoResult;
    private TextView tvNoResultSuggest;
    private View viewNoResult, viewUpgrade;
    private TextView tvUpgradeInfo, tvUpgradeSubInfo;
    /**
     * Paging cursor from the latest response; when it is null or empty there is no further page,
     * which stops load-more both in onDataLoadedMore and in the load-more listener.
     */
    public String mOtherInfo;
    /**
     * The list handed to the adapter in showData, so readFriendSuccess can change an entry and
     * rebind it; it stays null until a page has been shown.
     */
    public List<SearchUnLimitResult> mResults;
    /**
     * Created once in initView; the refresh, click and load-more handlers all read it, so they and
     * the data callbacks assume initView has already run.
     */
    private BaseSubPresenter baseSubPresenter;
    /**
     * Replaced by a new adapter on each showData call; onDataLoadedMore works on whichever adapter
     * is current.
     */
    public BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder> baseQuickAdapter;

    @Override
    public int setLayoutId() {
        // All four lists share one layout, and initView looks up the list, empty-notice and
        // upgrade views in it.
        return R.layout.fragment_contacts_view_me;
    }

    @Override
    public void initView(View mView) {
        refreshSrl = mView.findViewById(R.id.srl_user);
        rcvContactsViewMe = mView.findViewById(R.id.rcv_contacts);
        // Empty-state and upgrade panels overlay the list and are toggled by the show/hide helpers
        // below.
        viewNoResult = mView.findViewById(R.id.view_no_result);
        tvNoResult = mView.findViewById(R.id.tv_no_result);
        tvNoResultSuggest = mView.findViewById(R.id.tv_no_result_suggest);

        viewUpgrade = mView.findViewById(R.id.view_upgrade);
        tvUpgradeInfo = mView.findViewById(R.id.tv_info);
        tvUpgradeSubInfo = mView.findViewById(R.id.tv_sub_info);

        // The presenter must exist before the first request; its concrete type selects the
        // request, e.g. a LikeMePresenter calls likedMeList, and any other type sends no list
        // request at all.
        baseSubPresenter = buildPresenter();
        if (baseSubPresenter instanceof ViewMePresenter) {
            ((ViewMePresenter) baseSubPresenter).viewedMeList();
        } else if (baseSubPresenter instanceof LikeMePresenter) {
            ((LikeMePresenter) baseSubPresenter).likedMeList();
        } else if (baseSubPresenter instanceof ILikePresenter) {
            ((ILikePresenter) baseSubPresenter).ilikeList();
        } else if (baseSubPresenter instanceof MatchPresenter) {
            ((MatchPresenter) baseSubPresenter).matchesList();
        }

        // Sent for every presenter type, even when no list request was made above.
        baseSubPresenter.dynamicStat();
    }

    /**
     * Called once, from initView; the returned presenter's type drives every list-specific branch
     * in this class.
     */
    public abstract BaseSubPresenter buildPresenter();

    @Override
    public void setListeners() {
        // Refresh repeats the first-page request; onDataLoaded stops the spinner and showData
        // replaces the rows instead of appending to them.
        refreshSrl.setOnRefreshListener(() -> {
            if (baseSubPresenter instanceof ViewMePresenter) {
                ((ViewMePresenter) baseSubPresenter).viewedMeList();
            } else if (baseSubPresenter instanceof LikeMePresenter) {
                ((LikeMePresenter) baseSubPresenter).likedMeList();
            } else if (baseSubPresenter instanceof ILikePresenter) {
                ((ILikePresenter) baseSubPresenter).ilikeList();
            } else if (baseSubPresenter instanceof MatchPresenter) {
                ((MatchPresenter) baseSubPresenter).matchesList();
            }
        });
    }

    /**
     * Shows the empty panel with a headline and a suggestion; it stays visible until
     * hideNoResultFragment is called.
     */
    public void showNoResultFragment(String tv_no_result, String tv_no_result_suggest) {
        viewNoResult.setVisibility(View.VISIBLE);
        tvNoResult.setText(tv_no_result);
        tvNoResultSuggest.setText(tv_no_result_suggest);
    }

    public void hideNoResultFragment() {
        viewNoResult.setVisibility(View.GONE);
    }

    /**
     * Fills the upgrade panel with a headline and detail text.
     */
    public void showUpgradeFragment(String info, String subInfo) {
        viewUpgrade.setVisibility(View.VISIBLE);
        tvUpgradeInfo.setText(info);
        tvUpgradeSubInfo.setText(subInfo);
        // The verify option and its "or" separator appear only to users SpHelper reports as not
        // verified.
        if (SpHelper.isVerify()) {
            viewUpgrade.findViewById(R.id.tv_or).setVisibility(View.GONE);
            viewUpgrade.findViewById(R.id.tv_upgrade_by_verify).setVisibility(View.GONE);
        } else {
            viewUpgrade.findViewById(R.id.tv_or).setVisibility(View.VISIBLE);
            viewUpgrade.findViewById(R.id.tv_upgrade_by_verify).setVisibility(View.VISIBLE);
        }
        // Click listeners are reattached on each call and replace the previous ones; one opens the
        // VIP upgrade screen, the other opens photo verification.
        viewUpgrade.findViewById(R.id.tv_upgrade).setOnClickListener(view -> startActivity(new Intent(getActivity(), UpgradeToVipV2Activity.class)));
        viewUpgrade.findViewById(R.id.tv_upgrade_by_verify).setOnClickListener(view -> startActivity(new Intent(getActivity(), MeVerifyPhotoActivity.class)));
    }

    public void hideUpgradeFragment() {
        viewUpgrade.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded(String otherInfo, List<SearchUnLimitResult> results) {
        // Stops the spinner for both the first load and a refresh, whichever branch follows.
        if (refreshSrl.isRefreshing())
            refreshSrl.setRefreshing(false);
        //屏蔽固定的userProvider
        RongIM.setUserInfoProvider(null, true);
        //数据判非空
        if (otherInfo == null) {
            // A null otherInfo is treated as an empty list; the message depends on the list type,
            // and the method returns before any adapter is built.
            if (baseSubPresenter instanceof ViewMePresenter) {
                showNoResultFragment("No member has viewed you yet.", "Contact more members to get more attention!");
            } else if (baseSubPresenter instanceof LikeMePresenter) {
                showNoResultFragment("No member has liked you yet.", "Contact more members to get more attention!");
            } else if (baseSubPresenter instanceof ILikePresenter) {
                showNoResultFragment("You have not liked any members!", "Contact more members to increase chances.");
            } else if (baseSubPresenter instanceof MatchPresenter) {
                showNoResultFragment("No matches yet!", "Contact more members to get more attention!");
            }
            return;
        }
        // Any earlier empty notice is cleared as soon as real data arrives.
        hideNoResultFragment();
        //数据判非VIP
        if ((baseSubPresenter instanceof ViewMePresenter || baseSubPresenter instanceof LikeMePresenter)) {
            // Viewed-me and liked-me contents are gated on VIP status; non-VIP users see only a
            // count, e.g. 3 results give "3 people viewed you." on the upgrade panel, and the list
            // itself is not rebuilt.
            if (baseSubPresenter.isVip()) {
                showData(otherInfo, results);
            } else {
                // Resource strings need an attached activity; if the fragment is detached, the
                // response is dropped.
                if (getActivity() == null)
                    return;
                if (baseSubPresenter instanceof ViewMePresenter) {
                    // Verified users get the _no_either wording, and showUpgradeFragment also
                    // hides the verify option for them.
                    if (SpHelper.isVerify()) {
                        showUpgradeFragment(results.size() + " people viewed you."
                                , getActivity().getResources().getString(R.string.contact_viewed_me_upgrade_no_either));
                    } else {
                        showUpgradeFragment(results.size() + " people viewed you."
                                , getActivity().getResources().getString(R.string.contact_viewed_me_upgrade));
                    }
                } else {
                    if (SpHelper.isVerify()) {
                        showUpgradeFragment(results.size() + " people liked you."
                                , getActivity().getResources().getString(R.string.contact_liked_me_upgrade_no_either));
                    } else {
                        showUpgradeFragment(results.size() + " people liked you."
                                , getActivity().getResources().getString(R.string.contact_liked_me_upgrade));
                    }
                }
            }
        } else {
            //数据判MATCH和I Like
            showData(otherInfo, results);
        }
    }

    @Override
    public void onDataLoadedMore(String otherInfo, List<SearchUnLimitResult> results) {
        //数据填充
        this.mOtherInfo = otherInfo;
        // A null or empty cursor ends paging: the adapter stops offering load-more and the results
        // delivered with it are not added.
        if (TextUtils.isEmpty(this.mOtherInfo)) {
            baseQuickAdapter.setEnableLoadMore(false);
        } else {
            // addData grows the adapter's list, which showData set to mResults, so
            // readFriendSuccess's index lookup stays aligned with the rows.
            baseQuickAdapter.addData(results);
            // Clears the loading footer so the next scroll to the end can fire another request.
            baseQuickAdapter.loadMoreComplete();
        }
    }

    @Override
    public void dynamic(boolean viewedMe, boolean likedMe, boolean matched) {
        // Each flag is posted as its string form, e.g. true becomes "true".
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_VIEW_ME, String.valueOf(viewedMe)));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_LIKE_ME, String.valueOf(likedMe)));
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_MATCH, String.valueOf(matched)));
        // DOT_TIP carries "true" when at least one of the three flags is set.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_TIP, String.valueOf(viewedMe || likedMe || matched)));
    }

    @Override
    public void readFriendSuccess(String userId) {
        // Linear search by id in which the first match wins; an unknown id leaves the rows
        // untouched but the statistics are still requested again.
        int position = -1;
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i).getId().equals(userId)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Match entries keep a read flag separate from the other lists, the same flag convert
            // checks for the match list.
            if (baseSubPresenter instanceof MatchPresenter)
                mResults.get(position).setWhetherMatchRead(true);
            else
                mResults.get(position).setWhetherRead(true);
            // Rebinds every row with the same list so the unread marker of the changed entry
            // disappears.
            baseQuickAdapter.setNewData(mResults);
        }
        // Runs whether or not a row matched, so the tab dots are refreshed after every successful
        // read.
        baseSubPresenter.dynamicStat();
    }

    @Override
    public void readFriendFailed(String msgString) {
        // A toast needs a context, so callbacks that arrive after the fragment has detached are
        // dropped.
        if (getActivity() == null)
            return;
        PayneToastUtils.showToast(getActivity(), msgString);
    }

    @Override
    public void onError(String result) {
        if (getActivity() == null)
            return;
        PayneToastUtils.showToast(getActivity(), result);
        // Only the viewed-me list swaps in an error notice; the other lists keep what they were
        // showing and only toast.
        if (baseSubPresenter instanceof ViewMePresenter) {
            showNoResultFragment("Something is wrong!", "Please try again later!");
        }
    }

    @Override
    public void goProfile(String response, String userId) {
        if (getActivity() == null)
            return;
        // Only the response payload is passed to the profile screen; userId is not used.
        Intent intent = new Intent(getActivity(), OtherProfileActivity.class);
        intent.putExtra("response", response);
        getActivity().startActivity(intent);
    }

    /**
     * Builds a new layout manager and adapter around results on every call, so a refresh replaces
     * the rows and discards any earlier load-more wiring.
     */
    private void showData(final String otherInfo, final List<SearchUnLimitResult> results) {
        hideUpgradeFragment();
        this.mOtherInfo = otherInfo;
        this.mResults = results;
        hideNoResultFragment();
        rcvContactsViewMe.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        // Each row binds an avatar, name, info line, unread marker and three click targets for one
        // result.
        rcvContactsViewMe.setAdapter(baseQuickAdapter = new BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder>(R.layout.fragment_contacts_viewed_me_item, this.mResults) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final SearchUnLimitResult searchUnLimitResult) {
                RoundedImageView riv_fragment_contacts_viewed_me_header =
                        baseViewHolder.itemView.findViewById(R.id.riv_fragment_contacts_viewed_me_header);
                // Glide is started only with an attached activity; without one, or when the photo
                // path is empty, the default avatar is shown.
                if (getActivity() != null)
                    if (TextUtils.isEmpty(searchUnLimitResult.getHeadPhotoPath())) {
                        riv_fragment_contacts_viewed_me_header.setImageResource(R.drawable.user_default);
                    } else {
                        // Photo URL is the common base, then the stored path, then the fixed
                        // "!m300x300.jpg" suffix, e.g. path p gives base + p + "!m300x300.jpg".
                        Glide.with(getActivity())
                                .load(HttpConstantApi.API_LOGIN_COMMON_URL + searchUnLimitResult.getHeadPhotoPath() + "!m300x300.jpg")
                                .into(riv_fragment_contacts_viewed_me_header);
                    }
                else
                    riv_fragment_contacts_viewed_me_header.setImageResource(R.drawable.user_default);
                baseViewHolder.setText(R.id.tv_fragment_contacts_viewed_me_name, searchUnLimitResult.getNickname());
                // The info line is age, a comma, gender, then whatever getLocation returns, with
                // no separator added before the location.
                baseViewHolder.setText(R.id.tv_fragment_contacts_viewed_me_info, searchUnLimitResult.getAge() + ", " + searchUnLimitResult.getGender() + baseSubPresenter.getLocation(searchUnLimitResult));
                // The unread marker uses INVISIBLE rather than GONE, so the row layout does not
                // shift; the I-like list never shows the marker.
                if (baseSubPresenter instanceof ViewMePresenter ||
                        baseSubPresenter instanceof LikeMePresenter ||
                        baseSubPresenter instanceof MatchPresenter) {
                    if (baseSubPresenter instanceof MatchPresenter) {
                        if (searchUnLimitResult.isWhetherMatchRead()) {
                            baseViewHolder.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                        } else {
                            baseViewHolder.itemView.findViewById(R.id.tv_has_read).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (searchUnLimitResult.isWhetherRead()) {
                            baseViewHolder.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                        } else {
                            baseViewHolder.itemView.findViewById(R.id.tv_has_read).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    baseViewHolder.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                }

                // Tapping the row body registers a user-info provider for this row, posts the
                // chat-entrance event for the list type, opens the private chat, then requests a
                // read mark if the row is unread.
                baseViewHolder.itemView.findViewById(R.id.rl_left).setOnClickListener(view -> {
                    // The lambda ignores its id argument and always returns this row's user;
                    // onDataLoaded clears the provider again on the next load.
                    RongIM.setUserInfoProvider(s -> new UserInfo(searchUnLimitResult.getId(),
                            searchUnLimitResult.getNickname(),
                            Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + searchUnLimitResult.getHeadPhotoPath())), true);

                    if (baseSubPresenter instanceof MatchPresenter) {
                        PayneLogUtils.logI("Match列表可以发消息标记");
                        // CHAT_MATCHED is posted only from the match list; the other three lists
                        // post CHAT_OTHER_ENTRANCE before the chat opens.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                    } else if (baseSubPresenter instanceof ViewMePresenter ||
                            baseSubPresenter instanceof LikeMePresenter ||
                            baseSubPresenter instanceof ILikePresenter) {
                        PayneLogUtils.logW("View Me/ Like me/ I like不可以发消息标记");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                    }
                    //发起私聊
                    RongIM.getInstance().startPrivateChat(getActivity(), searchUnLimitResult.getId(), searchUnLimitResult.getNickname());

                    // The read flag is chosen as in convert; I-like rows match none of the
                    // branches below, so no read request is ever sent for them.
                    if (baseSubPresenter instanceof MatchPresenter ? !searchUnLimitResult.isWhetherMatchRead() : !searchUnLimitResult.isWhetherRead()) {
                        if (baseSubPresenter instanceof ViewMePresenter) {
                            ((ViewMePresenter) baseSubPresenter).readViewedMe(searchUnLimitResult.getId());
                        } else if (baseSubPresenter instanceof LikeMePresenter) {
                            ((LikeMePresenter) baseSubPresenter).readFriend(searchUnLimitResult.getId());
                        } else if (
                                baseSubPresenter instanceof MatchPresenter) {
                            ((MatchPresenter) baseSubPresenter).readMatches(searchUnLimitResult.getId());
                        }
                    }
                });
                // The talk icon repeats the row-body behaviour exactly, so a change to one handler
                // must be made in the other too.
                baseViewHolder.itemView.findViewById(R.id.iv_fragment_contacts_viewed_me_talk).setOnClickListener(view -> {
                    RongIM.setUserInfoProvider(s -> new UserInfo(searchUnLimitResult.getId(),
                            searchUnLimitResult.getNickname(),
                            Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + searchUnLimitResult.getHeadPhotoPath())), true);

                    if (baseSubPresenter instanceof MatchPresenter) {
                        PayneLogUtils.logI("Match列表可以发消息标记");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                    } else if (baseSubPresenter instanceof ViewMePresenter ||
                            baseSubPresenter instanceof LikeMePresenter ||
                            baseSubPresenter instanceof ILikePresenter) {
                        PayneLogUtils.logW("View Me/ Like me/ I like不可以发消息标记");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                    }
                    //发起私聊
                    RongIM.getInstance().startPrivateChat(getActivity(), searchUnLimitResult.getId(), searchUnLimitResult.getNickname());
                    if (baseSubPresenter instanceof MatchPresenter ? !searchUnLimitResult.isWhetherMatchRead() : !searchUnLimitResult.isWhetherRead()) {
                        if (baseSubPresenter instanceof ViewMePresenter) {
                            ((ViewMePresenter) baseSubPresenter).readViewedMe(searchUnLimitResult.getId());
                        } else if (baseSubPresenter instanceof LikeMePresenter) {
                            ((LikeMePresenter) baseSubPresenter).readFriend(searchUnLimitResult.getId());
                        } else if (
                                baseSubPresenter instanceof MatchPresenter) {
                            ((MatchPresenter) baseSubPresenter).readMatches(searchUnLimitResult.getId());
                        }
                    }
                });
                //查看资料
                riv_fragment_contacts_viewed_me_header.setOnClickListener(view -> {
                    // Tapping the avatar requests this user's profile instead of opening a chat,
                    // then sends the same read request as the chat handlers.
                    baseSubPresenter.pullUserInfo(searchUnLimitResult.getId());
                    if (baseSubPresenter instanceof MatchPresenter ? !searchUnLimitResult.isWhetherMatchRead() : !searchUnLimitResult.isWhetherRead()) {
                        if (baseSubPresenter instanceof ViewMePresenter) {
                            ((ViewMePresenter) baseSubPresenter).readViewedMe(searchUnLimitResult.getId());
                        } else if (baseSubPresenter instanceof LikeMePresenter) {
                            ((LikeMePresenter) baseSubPresenter).readFriend(searchUnLimitResult.getId());
                        } else if (
                                baseSubPresenter instanceof MatchPresenter) {
                            ((MatchPresenter) baseSubPresenter).readMatches(searchUnLimitResult.getId());
                        }
                    }
                });
            }
        });
        // The footer view is set on every new adapter, before load-more is wired.
        baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is wired only when the first page has at least ten entries, e.g. a 9-row page
        // never requests a next page even if a cursor came back.
        if (this.mResults.size() >= 10) {
            baseQuickAdapter.setOnLoadMoreListener(() -> {
                // Reads the field rather than the showData argument, so the cursor stored by
                // onDataLoadedMore drives each following request.
                if (!TextUtils.isEmpty(mOtherInfo)) {
                    if (baseSubPresenter instanceof ViewMePresenter) {
                        ((ViewMePresenter) baseSubPresenter).viewedMeListMore(mOtherInfo);
                    } else if (baseSubPresenter instanceof LikeMePresenter) {
                        ((LikeMePresenter) baseSubPresenter).likedMeListMore(mOtherInfo);
                    } else if (baseSubPresenter instanceof ILikePresenter) {
                        ((ILikePresenter) baseSubPresenter).iLikeMoreList(mOtherInfo);
                    } else if (
                            baseSubPresenter instanceof MatchPresenter) {
                        ((MatchPresenter) baseSubPresenter).matchesListMore(mOtherInfo);
                    }
                } else {
                    // With no cursor left, load-more stays off until showData builds a new
                    // adapter.
                    baseQuickAdapter.setEnableLoadMore(false);
                }
            }, rcvContactsViewMe);
        }
    }
}
