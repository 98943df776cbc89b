/*
 * Shows the user's contacts in four radio tabs: who viewed them, who liked them, whom they liked,
 * and matches. It acts as the view side of ContactsFragmentPresenter. Each load request goes to
 * the presenter, which answers through the success callbacks. Those callbacks stop the refresh
 * spinner, clear the chat-profile provider, and then do one of three things: show an empty panel
 * for a null msg, show an upgrade overlay for non-VIP users on the viewed-me and liked-me tabs, or
 * rebuild the RecyclerView adapter over the returned rows. The row list, its adapter and the
 * paging cursor are shared by all tabs and replaced on every first-page load, so a later more-page
 * reply appends to whichever tab loaded last. Row clicks open a RongIM private chat or ask for a
 * profile, and the presenter's read and friend replies patch the matching row by id.
 */
package com.zaldevex.hookder.main.fragment.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.CustomLoadMoreView;
import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.dialog.MatchedDialog;
import com.zaldevex.hookder.main.fragment.contact.fragment.ContactNoResultFragment;
import com.zaldevex.hookder.main.fragment.contact.fragment.ContactUpgradeFragment;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.HttpConstantApi;

/**
 * Implements the ContactsFragmentView that ContactsFragmentPresenter reports to. Besides the tab
 * views it keeps one adapter, one backing list and one cursor, and each tab's first-page callback
 * overwrites them instead of keeping a copy per tab.
 */
public class ContactsFragment extends PayneBizFragement implements ContactsFragmentView {

    private RadioGroup radioGroup;
    private RadioButton rbViewMe;
    private RadioButton rbLikeMe;
    private RadioButton rbILike;
    private RadioButton rbMatched;
    private SwipeRefreshLayout refreshSrl;
    private RecyclerView rcvContacts;
    /**
     * Null until a first page with results is bound. The tab switch and the block handler test it
     * first, but the more-page and friend callbacks use it directly, so they need a first page to
     * have been shown.
     */
    private BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder> baseQuickAdapter;
    /**
     * Paging cursor. It holds the msg of the last first-page reply, then the otherInfo of each
     * more-page reply. An empty value makes the next load-more call loadMoreEnd instead of asking
     * the presenter.
     */
    private String mOtherInfo;
    /**
     * Rows of the current adapter. Each first-page load replaces it with the presenter's list, and
     * read and friend replies look rows up in it by id.
     */
    private List<SearchUnLimitResult> mResults;
    private ContactsFragmentPresenter presenter;
    /**
     * Most recently created upgrade overlay, kept so hideUpgradeFragment can hide it. It stays
     * null until a non-VIP user gets a viewed-me or liked-me reply.
     */
    private ContactUpgradeFragment upgradeFragment;
    private TextView tvDotViewMe, tvDotLikeMe, tvDotMatchMe;
    /**
     * Most recent empty panel. Both overlays are put into the fragment_contact container with
     * replace, so the container holds only the last one added.
     */
    private ContactNoResultFragment noResultFragment;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_contacts;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initView(View rootView) {
        // Looks up the views from the inflated fragment_contacts layout. The presenter is created
        // last, and onResume, onHiddenChanged and the listeners call it without a null check, so
        // initView has to run before them.
        radioGroup = rootView.findViewById(R.id.rg);
        rbViewMe = rootView.findViewById(R.id.rb_viewed_me);
        rbLikeMe = rootView.findViewById(R.id.rb_liked_me);
        rbILike = rootView.findViewById(R.id.rb_l_liked);
        rbMatched = rootView.findViewById(R.id.rb_match);
        refreshSrl = rootView.findViewById(R.id.srl_user);
        rcvContacts = rootView.findViewById(R.id.rcv_contacts);
        tvDotViewMe = rootView.findViewById(R.id.tv_red_dot_view_me);
        // All three red dots start hidden and only appear after the presenter's unread flags reach
        // dynamic().
        tvDotViewMe.setVisibility(View.GONE);
        tvDotLikeMe = rootView.findViewById(R.id.tv_red_dot_like_me);
        tvDotLikeMe.setVisibility(View.GONE);
        tvDotMatchMe = rootView.findViewById(R.id.tv_red_dot_matched);
        tvDotMatchMe.setVisibility(View.GONE);
        presenter = new ContactsFragmentPresenter(this);
    }

    /**
     * hidden is false when a show transaction makes this fragment visible again. It then reloads
     * the unread dots and whichever tab is checked, the same way onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.dynamicStat();
            // Only the checked tab is refetched. With no button checked, only the dots are
            // requested.
            if (rbViewMe.isChecked()) {
                presenter.viewedMeList();
            } else if (rbLikeMe.isChecked()) {
                presenter.likedMeList();
            } else if (rbILike.isChecked()) {
                presenter.ilikeList();
            } else if (rbMatched.isChecked()) {
                presenter.matchesList();
            }
        }
    }

    /**
     * Runs on every resume and, through the refresh listener, on every pull-to-refresh. It
     * re-queries the dots and reloads page one of the checked tab, and the matching success
     * callback then replaces the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.dynamicStat();
        if (rbViewMe.isChecked()) {
            presenter.viewedMeList();
        } else if (rbLikeMe.isChecked()) {
            presenter.likedMeList();
        } else if (rbILike.isChecked()) {
            presenter.ilikeList();
        } else if (rbMatched.isChecked()) {
            presenter.matchesList();
        }
    }

    @Override
    public void setListeners() {
        // On a tab switch, both overlays are hidden and the old rows are cleared before the new
        // request, so rows from the previous tab are not shown while the new page loads.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            hideUpgradeFragment();
            hideNoResultFragment();
            if (baseQuickAdapter != null) {
                mResults.clear();
                baseQuickAdapter.notifyDataSetChanged();
            }
            // Each case shows the spinner through refreshRecyclerView and asks for page one of the
            // chosen tab. The spinner is turned off again at the top of that tab's success
            // callback.
            switch (checkedId) {
                case R.id.rb_l_liked:
                    refreshRecyclerView();
                    presenter.ilikeList();
                    break;
                case R.id.rb_liked_me:
                    refreshRecyclerView();
                    presenter.likedMeList();
                    break;
                case R.id.rb_match:
                    refreshRecyclerView();
                    presenter.matchesList();
                    break;
                case R.id.rb_viewed_me:
                    refreshRecyclerView();
                    presenter.viewedMeList();
                    break;
                default:
                    break;
            }
        });
        // A pull-to-refresh calls onResume directly, so it reuses the whole reload path, including
        // the super call.
        refreshSrl.setOnRefreshListener(this::onResume);
    }

    /**
     * Opens a chat from the I-like tab. The info provider registered here ignores the requested
     * userId and always returns this row's id, its nickname, and an avatar URL built from the
     * common API base plus the photo path.
     */
    private void oniLikeItemClick(SearchUnLimitResult result) {
        RongIM.setUserInfoProvider(userId -> new UserInfo(result.getId(), result.getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL +
                result.getHeadPhotoPath())), true);
        // Posted before startPrivateChat. On the next line, requireNonNull throws if the fragment
        // no longer has an activity.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
        RongIM.getInstance().startPrivateChat(Objects.requireNonNull(getActivity()), result.getId(), result.getNickname());
    }

    /**
     * Builds a fresh upgrade overlay carrying the teaser line and sub-line, then swaps it into the
     * fragment_contact container. The field is assigned before the manager check, so
     * hideUpgradeFragment always targets the latest instance.
     */
    private void showUpgradeFragment(String info, String subInfo) {
        upgradeFragment = new ContactUpgradeFragment();
        upgradeFragment.setSeduceInfo(info);
        upgradeFragment.setSeduceSubInfo(subInfo);
        FragmentManager manager = this.getFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_contact, upgradeFragment);
        // commitAllowingStateLoss lets the swap go through even after the host has saved its
        // state, for example when a reply lands in the background. Such a change can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the overlay rather than removing it, so it stays in the container until the next
     * replace from either show method. It returns quietly when no overlay was ever made or the
     * fragment has no manager.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideUpgradeFragment() {
        if (upgradeFragment == null) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(upgradeFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows an empty panel with a headline and a suggestion, such as "No matches yet!" for the
     * matches tab. Any earlier panel is hidden first. The new instance then replaces whatever
     * occupies fragment_contact, including an upgrade overlay.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showNoResultFragment(String noResultWhat, String suggestWhat) {
        if (noResultFragment != null) {
            hideNoResultFragment();
        }
        noResultFragment = new ContactNoResultFragment();
        noResultFragment.setNoResultWhat(noResultWhat);
        noResultFragment.setSuggestWhat(suggestWhat);
        FragmentManager manager = this.getFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = Objects.requireNonNull(manager).beginTransaction();
        transaction.replace(R.id.fragment_contact, noResultFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern as hideUpgradeFragment: a null field or a missing fragment manager makes it a
     * no-op.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void hideNoResultFragment() {
        if (noResultFragment == null) {
            return;
        }
        if (getFragmentManager() == null) {
            return;
        }
        FragmentTransaction transaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
        transaction.hide(noResultFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only block and unblock events matter here. They empty the shown list, and the next resume or
     * refresh fills it again. Other event types are ignored. An empty or never-loaded list returns
     * early, which also keeps the adapter call away from a null adapter.
     */
    @Override
    public void onEventBusCall(MessageEvent messageEvent) {
        if (messageEvent.getType() == MessageEvent.BLOCK_OTHER || messageEvent.getType() == MessageEvent.BLOCK_CANCEL) {
            if (mResults == null || mResults.size() == 0) {
                return;
            }
            mResults.clear();
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWidgetOnClick(int id) {

    }

    /**
     * Receives the presenter's unread flag for each tab. Each flag toggles its tab dot, and the OR
     * of all three is posted as a DOT_TIP string. For (false, true, false), the like-me dot shows
     * and "true" is posted. For three false flags, every dot is gone and "false" is posted.
     */
    @Override
    public void dynamic(boolean hasViewMeUn, boolean hasLikeMeUn, boolean hasMatchUn) {
        tvDotViewMe.setVisibility(hasViewMeUn ? View.VISIBLE : View.GONE);
        tvDotLikeMe.setVisibility(hasLikeMeUn ? View.VISIBLE : View.GONE);
        tvDotMatchMe.setVisibility(hasMatchUn ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.DOT_TIP, String.valueOf((hasViewMeUn || hasLikeMeUn || hasMatchUn))));
    }

    /**
     * First page of the viewed-me tab. A null msg means nothing to show and brings up the empty
     * panel; otherwise msg becomes the paging cursor. Non-VIP users get the upgrade overlay with
     * the row count instead of the list. For example, a 12-row reply reads "12 people viewed you."
     */
    @Override
    public void onViewMeListSuccess(String msg, List<SearchUnLimitResult> lst) {
        if (refreshSrl.isRefreshing()) {
            refreshSrl.setRefreshing(false);
        }
        // Clears any chat-profile provider left from an earlier row click. Each row click
        // registers its own provider before opening the chat.
        RongIM.setUserInfoProvider(null, true);
        hideLoadingDialog();
        if (msg == null) {
            showNoResultFragment("No member has viewed you yet.", "Contact more members to get more attention!");
        } else {
            hideNoResultFragment();
            if (presenter.isVip()) {
                hideUpgradeFragment();
                mOtherInfo = msg;
                mResults = lst;
                hideNoResultFragment();
                // A new layout manager and adapter are built on every first-page load, so the
                // previous adapter's state, such as its load-more listener, does not carry over.
                rcvContacts.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                // The new adapter is assigned to the field and installed in the same expression.
                // Its convert binds one row and wires three click targets.
                rcvContacts.setAdapter(baseQuickAdapter = new BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder>(R.layout.fragment_contacts_viewed_me_item, mResults) {
                    @Override
                    protected void convert(BaseViewHolder helper, SearchUnLimitResult item) {
                        RoundedImageView head = helper.itemView.findViewById(R.id.riv_fragment_contacts_viewed_me_header);
                        // Glide is given the host activity, so without an activity the default
                        // avatar is used. An empty photo path also falls back to the default.
                        // Otherwise the URL is the common API base, then the path, then a fixed
                        // suffix.
                        if (getActivity() == null) {
                            head.setImageResource(R.drawable.user_default);
                        } else {
                            if (TextUtils.isEmpty(item.getHeadPhotoPath())) {
                                head.setImageResource(R.drawable.user_default);
                            } else {
                                Glide.with(getActivity()).load(HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg").into(head);
                            }
                        }
                        helper.setText(R.id.tv_fragment_contacts_viewed_me_name, item.getNickname());
                        // The info line is the age, a comma and space, the gender, then whatever
                        // presenter.getLocation returns. For example: "25, Female" followed by
                        // that text.
                        helper.setText(R.id.tv_fragment_contacts_viewed_me_info, item.getAge() + ", " + item.getGender() + presenter.getLocation(item));

                        // The tv_has_read badge marks unread rows. INVISIBLE keeps the badge's
                        // space in the row.
                        if (item.isWhetherRead()) {
                            helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                        } else {
                            helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.VISIBLE);
                        }

                        // Tapping the row body or the talk icon opens a RongIM private chat with
                        // this member. For an unread row it also calls readViewedMe. The row's
                        // read flag is not changed here; a presenter reply has to do that.
                        helper.itemView.findViewById(R.id.rl_left).setOnClickListener(view -> {
                            RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                    HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                            RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                            if (!item.isWhetherRead()) {
                                presenter.readViewedMe(item.getId());
                            }
                        });

                        helper.itemView.findViewById(R.id.iv_fragment_contacts_viewed_me_talk).setOnClickListener(view -> {
                            RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                    HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                            RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                            if (!item.isWhetherRead()) {
                                presenter.readViewedMe(item.getId());
                            }
                        });
                        // Tapping the avatar asks the presenter to fetch this member's profile,
                        // and it also marks an unread row as read.
                        head.setOnClickListener(view -> {
                            presenter.pullUserInfo(item.getId());
                            if (!item.isWhetherRead()) {
                                presenter.readViewedMe(item.getId());
                            }
                        });
                    }
                });
                // Load-more is wired only when the first page has at least 10 rows; a shorter page
                // is taken as the whole list. With 10 rows and cursor "c1", reaching the end calls
                // viewedMeListMore("c1"). With an empty cursor, reaching the end calls loadMoreEnd
                // at once.
                baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
                if (mResults.size() >= 10) {
                    baseQuickAdapter.setOnLoadMoreListener(() -> {
                        if (!TextUtils.isEmpty(mOtherInfo)) {
                            presenter.viewedMeListMore(mOtherInfo);
                        } else {
                            baseQuickAdapter.loadMoreEnd();
                        }
                    }, rcvContacts);
                }
            } else {
                // isAdded guards getString, which throws when the fragment has no context.
                if (isAdded()) {
                    showUpgradeFragment(lst.size() + " people viewed you.", getString(R.string.contact_viewed_me_upgrade));
                }
            }
        }
    }

    /**
     * Next page of the viewed-me tab. The new cursor is stored first. An empty cursor ends paging,
     * and this reply's rows are not appended. Otherwise the rows are added and the footer is
     * reset, so another page can be requested.
     */
    @Override
    public void onViewMeOtherListSuccess(String otherInfo, List<SearchUnLimitResult> list) {
        mOtherInfo = otherInfo;
        if (TextUtils.isEmpty(mOtherInfo)) {
            baseQuickAdapter.loadMoreEnd();
        } else {
            baseQuickAdapter.addData(list);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * Same handling as onViewMeOtherListSuccess, for the next page of the liked-me tab.
     */
    @Override
    public void onLikedMeMoreListSuccess(String otherInfo, List<SearchUnLimitResult> list) {
        mOtherInfo = otherInfo;
        if (TextUtils.isEmpty(mOtherInfo)) {
            baseQuickAdapter.loadMoreEnd();
        } else {
            baseQuickAdapter.addData(list);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * Applies a remove-friend reply to the shown list by id. The row is marked as no longer a
     * friend and, when flag is true, taken out; for example, a match at index 3 with flag true
     * shrinks a 10-row list to 9. An id not in the list leaves the rows as they were, but the
     * adapter is still reset and REMOVE_FRIEND is still posted with the id.
     */
    @Override
    public void removeFriendSuccess(int position, boolean flag, String id) {
        hideLoadingDialog();
        int myPosition = -1;
        for (int i = 0; i < mResults.size(); i++) {
            if (id.equals(mResults.get(i).getId())) {
                myPosition = i;
                break;
            }
        }
        if (myPosition == -1) {
            //不做处理
        } else {
            //有的话，删除
            mResults.get(myPosition).setWhetherFriend(false);
            if (flag) {
                mResults.remove(myPosition);
            }
        }
        // setNewData rebinds every row from mResults after the change above.
        baseQuickAdapter.setNewData(mResults);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_FRIEND, id));
    }

    @Override
    public void removeFriendFailed(String msg) {
        hideLoadingDialog();
        // requireNonNull throws if the fragment lost its activity before the reply arrived.
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);
    }

    /**
     * Marks the row with this id as a friend, rebinds the list, and posts ADD_FRIEND with the id,
     * whether or not the row was found.
     */
    @Override
    public void addFriendSuccess(String id, boolean matched) {
        hideLoadingDialog();
        int myPosition = -1;
        for (int i = 0; i < mResults.size(); i++) {
            if (id.equals(mResults.get(i).getId())) {
                myPosition = i;
                break;
            }
        }
        if (myPosition == -1) {
            //不做处理
        } else {
            mResults.get(myPosition).setWhetherFriend(true);
        }
        baseQuickAdapter.setNewData(mResults);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.ADD_FRIEND, id));
        // The dialog needs the friend's row, so a friend missing from this list gets no dialog.
        if (matched && myPosition != -1) {
            // A lambda can only capture an effectively final local, hence the copy. The row is
            // read from mResults when the dialog action runs, not when the dialog opens.
            int finalMyPosition = myPosition;
            // Only when matched is true does the dialog appear. Its action opens a chat with the
            // newly added friend.
            new MatchedDialog(getActivity(), () -> {
                SearchUnLimitResult result = mResults.get(finalMyPosition);
                RongIM.setUserInfoProvider(userId -> new UserInfo(result.getId(), result.getNickname(), Uri.parse(
                        HttpConstantApi.API_LOGIN_COMMON_URL + result.getHeadPhotoPath())), true);
                // The matched path posts CHAT_MATCHED rather than CHAT_OTHER_ENTRANCE before
                // starting the chat.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                RongIM.getInstance().startPrivateChat(Objects.requireNonNull(getActivity()), result.getId(),
                        result.getNickname());
            }).show();
        }
    }

    @Override
    public void addFriendFailed(String msg) {
        hideLoadingDialog();
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);
    }

    /**
     * Sets whetherRead on the row with this id and rebinds the list, then re-queries the unread
     * flags so the tab dots follow. An unknown id skips the row update but still re-queries.
     */
    @Override
    public void readFriendSuccess(String id) {
        int position = -1;
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i).getId().equals(id)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mResults.get(position).setWhetherRead(true);
            baseQuickAdapter.setNewData(mResults);
        }
        presenter.dynamicStat();
    }

    @Override
    public void readFriendFailed(String msg) {
        PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), msg);
    }



    /**
     * Opens the other member's profile screen, handing over the response string under the
     * "response" extra. It does nothing once the fragment has no activity.
     */
    @Override
    public void goProfile(String response, String token) {
        if (getActivity() == null) {
            return;
        }
        Intent toProfile = new Intent(getActivity(), OtherProfileActivity.class);
        toProfile.putExtra("response", response);
        getActivity().startActivity(toProfile);
    }

    /**
     * First page of the liked-me tab. It follows the same empty, VIP and upgrade handling as the
     * viewed-me tab, but unread rows are marked through readFriend instead of readViewedMe.
     */
    @Override
    public void onLikedMeListSuccess(String msg, List<SearchUnLimitResult> lst) {
        if (refreshSrl.isRefreshing()) {
            refreshSrl.setRefreshing(false);
        }
        RongIM.setUserInfoProvider(null, true);
        hideLoadingDialog();
        if (msg == null) {
            showNoResultFragment("No member has liked you yet.", "Contact more members to get more attention!");
        } else {
            hideNoResultFragment();
            if (presenter.isVip()) {
                mResults = lst;
                mOtherInfo = msg;
                rcvContacts.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
                rcvContacts.setAdapter(baseQuickAdapter = new BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder>(R.layout.fragment_contacts_viewed_me_item, mResults) {
                    @Override
                    protected void convert(BaseViewHolder helper, SearchUnLimitResult item) {
                        RoundedImageView head = helper.itemView.findViewById(R.id.riv_fragment_contacts_viewed_me_header);
                        if (getActivity() == null) {
                            head.setImageResource(R.drawable.user_default);
                        } else {
                            if (TextUtils.isEmpty(item.getHeadPhotoPath())) {
                                head.setImageResource(R.drawable.user_default);
                            } else {
                                Glide.with(getActivity()).load(HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg").into(head);
                            }
                        }
                        helper.setText(R.id.tv_fragment_contacts_viewed_me_name, item.getNickname());
                        helper.setText(R.id.tv_fragment_contacts_viewed_me_info, item.getAge() + ", " + item.getGender() + presenter.getLocation(item));

                        if (item.isWhetherRead()) {
                            helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                        } else {
                            helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.VISIBLE);
                        }

                        helper.itemView.findViewById(R.id.rl_left).setOnClickListener(view -> {
                            RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                    HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                            RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                            if (!item.isWhetherRead()) {
                                presenter.readFriend(item.getId());
                            }
                        });

                        helper.itemView.findViewById(R.id.iv_fragment_contacts_viewed_me_talk).setOnClickListener(view -> {
                            RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                    HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
                            RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                            if (!item.isWhetherRead()) {
                                presenter.readFriend(item.getId());
                            }
                        });
                        head.setOnClickListener(view -> {
                            presenter.pullUserInfo(item.getId());
                            if (!item.isWhetherRead()) {
                                presenter.readFriend(item.getId());
                            }
                        });
                    }
                });
                baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
                // Same 10-row threshold and cursor rule as the viewed-me tab. The branches are
                // written in the opposite order but behave the same.
                if (mResults.size() >= 10) {
                    baseQuickAdapter.setOnLoadMoreListener(() -> {
                        if (TextUtils.isEmpty(mOtherInfo)) {
                            baseQuickAdapter.loadMoreEnd();
                        } else {
                            presenter.likedMeListMore(mOtherInfo);
                        }
                    }, rcvContacts);
                }
            } else {
                if (isAdded()) {
                    showUpgradeFragment(lst.size() + " people liked you.", getString(R.string.contact_liked_me_upgrade));
                }
            }
        }
    }

    @Override
    public void onLikeMeListFailed() {

    }

    /**
     * First page of the I-like tab. There is no VIP check and no upgrade overlay, every row hides
     * its read badge, and row clicks go through oniLikeItemClick without any read call.
     */
    @Override
    public void onILikeListSuccess(String msg, List<SearchUnLimitResult> lst) {
        if (refreshSrl.isRefreshing()) {
            refreshSrl.setRefreshing(false);
        }
        RongIM.setUserInfoProvider(null, true);
        hideLoadingDialog();
        if (msg == null) {
            showNoResultFragment("You have not liked any members!", "Contact more members to increase chances.");
        } else {
            hideNoResultFragment();
            mResults = lst;
            mOtherInfo = msg;
            rcvContacts.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            rcvContacts.setAdapter(baseQuickAdapter = new BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder>(R.layout.fragment_contacts_viewed_me_item, mResults) {
                @Override
                protected void convert(BaseViewHolder helper, SearchUnLimitResult item) {
                    RoundedImageView head = helper.itemView.findViewById(R.id.riv_fragment_contacts_viewed_me_header);
                    if (getActivity() == null) {
                        head.setImageResource(R.drawable.user_default);
                    } else {
                        if (TextUtils.isEmpty(item.getHeadPhotoPath())) {
                            head.setImageResource(R.drawable.user_default);
                        } else {
                            Glide.with(getActivity()).load(HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg").into(head);
                        }
                    }
                    // GONE, unlike the INVISIBLE used for read rows on the other tabs, also
                    // removes the badge's space.
                    helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.GONE);
                    helper.setText(R.id.tv_fragment_contacts_viewed_me_name, item.getNickname());
                    helper.setText(R.id.tv_fragment_contacts_viewed_me_info, item.getAge() + ", " + item.getGender() + presenter.getLocation(item));
                    helper.itemView.findViewById(R.id.rl_left).setOnClickListener(view -> oniLikeItemClick(item));
                    helper.itemView.findViewById(R.id.iv_fragment_contacts_viewed_me_talk).setOnClickListener(view ->
                            oniLikeItemClick(item));
                    head.setOnClickListener(view -> {
                        presenter.pullUserInfo(item.getId());
                    });
                }
            });
            baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
            if (mResults.size() >= 10) {
                baseQuickAdapter.setOnLoadMoreListener(() -> {
                    if (TextUtils.isEmpty(mOtherInfo)) {
                        baseQuickAdapter.loadMoreEnd();
                    } else {
                        presenter.iLikeMoreList(mOtherInfo);
                    }
                }, rcvContacts);
            }
        }
    }

    @Override
    public void onILikeListFailed() {

    }

    /**
     * Same handling as onViewMeOtherListSuccess, for the next page of the I-like tab.
     */
    @Override
    public void onILikeMoreListSuccess(String otherInfo, List<SearchUnLimitResult> list) {
        mOtherInfo = otherInfo;
        if (TextUtils.isEmpty(mOtherInfo)) {
            baseQuickAdapter.loadMoreEnd();
        } else {
            baseQuickAdapter.addData(list);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * First page of the matches tab. There is no VIP check. The unread state comes from
     * whetherMatchRead rather than whetherRead, opening a chat posts CHAT_MATCHED, and unread rows
     * are marked through readMatches.
     */
    @Override
    public void onMatchesListSuccess(String msg, List<SearchUnLimitResult> lst) {
        if (refreshSrl.isRefreshing()) {
            refreshSrl.setRefreshing(false);
        }
        RongIM.setUserInfoProvider(null, true);
        hideLoadingDialog();
        if (msg == null) {
            showNoResultFragment("No matches yet!", "Contact more members to get more attention!");
        } else {
            hideNoResultFragment();
            mResults = lst;
            mOtherInfo = msg;
            rcvContacts.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
            rcvContacts.setAdapter(baseQuickAdapter = new BaseQuickAdapter<SearchUnLimitResult, BaseViewHolder>(R.layout.fragment_contacts_viewed_me_item, mResults) {
                @Override
                protected void convert(BaseViewHolder helper, SearchUnLimitResult item) {
                    RoundedImageView head = helper.itemView.findViewById(R.id.riv_fragment_contacts_viewed_me_header);
                    if (getActivity() == null) {
                        head.setImageResource(R.drawable.user_default);
                    } else {
                        if (TextUtils.isEmpty(item.getHeadPhotoPath())) {
                            head.setImageResource(R.drawable.user_default);
                        } else {
                            Glide.with(getActivity()).load(HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath() + "!m300x300.jpg").into(head);
                        }
                    }
                    helper.setText(R.id.tv_fragment_contacts_viewed_me_name, item.getNickname());
                    helper.setText(R.id.tv_fragment_contacts_viewed_me_info, item.getAge() + ", " + item.getGender() + presenter.getLocation(item));

                    if (item.isWhetherMatchRead()) {
                        helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.INVISIBLE);
                    } else {
                        helper.itemView.findViewById(R.id.tv_has_read).setVisibility(View.VISIBLE);
                    }

                    helper.itemView.findViewById(R.id.rl_left).setOnClickListener(view -> {
                        RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                        RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                        if (!item.isWhetherMatchRead()) {
                            PayneLogUtils.logI("matchRead Api");
                            presenter.readMatches(item.getId());
                        }
                    });

                    helper.itemView.findViewById(R.id.iv_fragment_contacts_viewed_me_talk).setOnClickListener(view -> {
                        RongIM.setUserInfoProvider(userId -> new UserInfo(item.getId(), item.getNickname(), Uri.parse(
                                HttpConstantApi.API_LOGIN_COMMON_URL + item.getHeadPhotoPath())), true);
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
                        RongIM.getInstance().startPrivateChat(getActivity(), item.getId(), item.getNickname());
                        if (!item.isWhetherMatchRead()) {
                            presenter.readMatches(item.getId());
                        }
                    });
                    head.setOnClickListener(view -> {
                        presenter.pullUserInfo(item.getId());
                        if (!item.isWhetherMatchRead()) {
                            presenter.readMatches(item.getId());
                        }
                    });
                }
            });
            baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
            if (mResults.size() >= 10) {
                baseQuickAdapter.setOnLoadMoreListener(() -> {
                    if (!TextUtils.isEmpty(mOtherInfo)) {
                        presenter.matchesListMore(mOtherInfo);
                    } else {
                        baseQuickAdapter.loadMoreEnd();
                    }
                }, rcvContacts);
            }
        }
    }

    /**
     * Same handling as onViewMeOtherListSuccess, for the next page of the matches tab.
     */
    @Override
    public void onMatchesListMoreSuccess(String otherInfo, List<SearchUnLimitResult> list) {
        mOtherInfo = otherInfo;
        if (TextUtils.isEmpty(mOtherInfo)) {
            baseQuickAdapter.loadMoreEnd();
        } else {
            baseQuickAdapter.addData(list);
            baseQuickAdapter.loadMoreComplete();
        }
    }

    /**
     * Any network failure hides the upgrade overlay, toasts the message, and shows a generic error
     * panel in its place. Without an activity, it stops right after hiding the overlay.
     */
    @Override
    public void onNetworkError(String msg) {
        hideUpgradeFragment();
        if (getActivity() == null) {
            return;
        }
        PayneToastUtils.showToast(getActivity(), msg);
        showNoResultFragment("Something is wrong!", "Please try again later!");
    }

    @Override
    public void onViewMeListFailed(String msg) {

    }

    /**
     * Matches-tab counterpart of readFriendSuccess. It sets whetherMatchRead on the row with this
     * id, rebinds, and re-queries the dots even when the id is not found.
     */
    @Override
    public void onReadMatchSuccess(String id) {
        int position = -1;
        for (int i = 0; i < mResults.size(); i++) {
            if (mResults.get(i).getId().equals(id)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mResults.get(position).setWhetherMatchRead(true);
            baseQuickAdapter.setNewData(mResults);
        }
        presenter.dynamicStat();
    }

    /**
     * Clears the rows and starts the spinner only once an adapter exists. On the very first tab
     * choice there is nothing to clear, and no spinner is shown. A first-page success callback
     * stops the spinner.
     */
    private void refreshRecyclerView() {
        if (baseQuickAdapter != null) {
            mResults.clear();
            baseQuickAdapter.notifyDataSetChanged();
            refreshSrl.setRefreshing(true);
        }
    }

}
