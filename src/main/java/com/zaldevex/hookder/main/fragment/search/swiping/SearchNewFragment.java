/*
 * Runs a card-swiping search screen: it asks a presenter for batches of other users, feeds them
 * into a swipe view through an adapter, and turns each card that leaves the stack into a dislike
 * (left) or an add-friend request (right). The presenter calls back into the view methods here,
 * which fill or page the adapter and switch one shared container between a "finding" placeholder
 * and a no-result fragment. Stored settings decide between unlimited and filtered searches, and a
 * stored swipe counter caps swiping and opens an upgrade dialog once reached. Most actions first
 * check for an uploaded photo and, if none exists, post an upload-photo event and stop.
 */
package com.zaldevex.hookder.main.fragment.search.swiping;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.hookder.R;
import com.zaldevex.hookder.activity.PayneBizFragement;
import com.zaldevex.hookder.dialog.DialogUpgrade;
import com.zaldevex.hookder.dialog.GoogleStarDialog;
import com.zaldevex.hookder.dialog.MatchedDialog;
import com.zaldevex.hookder.dialog.impl.PayOnUpgrade;
import com.zaldevex.hookder.entity.Owner;
import com.zaldevex.hookder.main.fragment.me.activity.MeVerifyPhotoActivity;
import com.zaldevex.hookder.main.fragment.search.SearchFragmentPresenter;
import com.zaldevex.hookder.main.fragment.search.SearchFragmentView;
import com.zaldevex.hookder.main.fragment.search.activity.SearchFilterActivity;
import com.zaldevex.hookder.main.fragment.search.fragment.NoResultFragment;
import com.zaldevex.hookder.main.fragment.search.fragment.SparkFindingFragment;
import com.zaldevex.hookder.main.fragment.search.swiping.base.SwipeFlingAdapterView;
import com.zaldevex.hookder.main.fragment.search.swiping.base.adapter.InnerAdapter;
import com.zaldevex.hookder.main.fragment.zouther.activity.OtherProfileActivity;
import com.zaldevex.hookder.main.fragment.zouther.upgrade.UpgradeToVipV2Activity;
import com.zaldevex.hookder.message.MessageEvent;
import com.zaldevex.hookder.sp.SpHelper;
import com.zaldevex.libbase.utils.PayneFileUtils;
import com.zaldevex.libbase.utils.PayneLogUtils;
import com.zaldevex.libbase.utils.PayneToastUtils;
import com.zaldevex.libbase.widget.swipe.entity.SearchUnLimitResult;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import com.zaldevex.hookder.constant.ConstantString;
import com.zaldevex.hookder.constant.HttpConstantApi;

public class SearchNewFragment extends PayneBizFragement implements SearchFragmentView, SwipeFlingAdapterView.SwipeListener, SwipeFlingAdapterView.OnItemClickListener {

	// 容器
	private ImageView ivChat;
	private ImageView ivNext;
	private ImageView ivLike;
	private ImageView ivFilter;
	// Swipe View列表
	private InnerAdapter adapter;
	/**
	 * May stay null if the layout lacks the view, in which case the adapter is never created
	 * either.
	 */
	private SwipeFlingAdapterView swipeView;
	// Fragment
	private NoResultFragment noResultFragment;

	/**
	 * Shares the fragment_no_result container with noResultFragment, so replacing one with the
	 * other swaps what that container shows.
	 */
	private SparkFindingFragment sparkFindingFragment;
	// 整理出来的信息
	private String mOtherInfo;

	private List<SearchUnLimitResult> mResults;

	// 控制器
	private SearchFragmentPresenter presenter;

	// 跟google评分弹框相关
	private int swipedCount;

	// 付费和add verify photo
	private DialogUpgrade dialogUpgrade;

	@Override
	public void onEventBusCall(MessageEvent event) {
		// The adapter is cleared before the new search so the fresh results replace the old cards
		// instead of being appended to them. A begin age of 0 is treated as "no age filter" and
		// selects the unlimited search.
		if (event.getType() == MessageEvent.SEARCH_EDIT_FINISH) {
			adapter.clear();
			if (SpHelper.readSearchSetting().getBeginAge() == 0) {
				presenter.searchUnlimitTen();
			} else {
				presenter.searchLimit();
			}
		}
	}


	@Override
	public int setLayoutId() {
		return R.layout.fragment_search_new;
	}

	@Override
	public void initView(View view) {
		ivChat = view.findViewById(R.id.iv_chat);
		ivNext = view.findViewById(R.id.iv_next);
		ivLike = view.findViewById(R.id.iv_like);
		ivFilter = view.findViewById(R.id.iv_filter);

		swipeView = view.findViewById(R.id.swipe_view);
		//设置其自动划出的事件监听
		if (swipeView != null) {
			swipeView.setIsNeedSwipe(true);
			swipeView.setFlingListener(this);
			//设置Items的点击监听
			swipeView.setOnItemClickListener(this);
			adapter = new InnerAdapter(getContext());
			swipeView.setAdapter(adapter);
		}
		//初始化
		presenter = new SearchFragmentPresenter(this);

		// The placeholder goes up before the first search so something fills the container until
		// results or an error arrive.
		showSparkFindFragment();

		// The first search is chosen by the stored gender list, not by the begin age that
		// onEventBusCall and onDataChange use.
		if (SpHelper.readSearchSetting().getGenders() == null
				|| SpHelper.readSearchSetting().getGenders().size() == 0) {
			presenter.searchUnlimitTen();
		} else {
			presenter.searchLimit();
		}

		if (!presenter.isUploadPhoto()) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
		}
	}

	@Override
	public void setListeners() {
		ivChat.setOnClickListener(this);
		ivNext.setOnClickListener(this);
		ivLike.setOnClickListener(this);
		ivFilter.setOnClickListener(this);
	}

	@Override
	public void onWidgetOnClick(int id) {
		// Every button, filter included, is blocked until a photo is uploaded.
		if (!SpHelper.isUploadPhoto()) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
			return;
		}
		if (id == R.id.iv_chat) {
			PayneLogUtils.logI("iv_chat");
			if (getActivity() == null) {
				return;
			}
			// Index 0 is the top card, so chat opens with the user currently shown.
			SearchUnLimitResult chatSearchResult = (SearchUnLimitResult) adapter.getItem(0);
			if (chatSearchResult == null) {
				return;
			}
			// The provider answers any lookup with the top card's id, nickname and an avatar URL
			// made by joining the common API base with the head photo path.
			RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				@Override
				public UserInfo getUserInfo(String s) {
					return new UserInfo(chatSearchResult.getId(), chatSearchResult.getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + chatSearchResult.getHeadPhotoPath()));
				}
			}, true);
			EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_OTHER_ENTRANCE, ""));
			RongIM.getInstance().startPrivateChat(getActivity(), chatSearchResult.getId(), chatSearchResult.getNickname());
		} else if (id == R.id.iv_next) {
			// The button only animates a swipe while under the cap; the count itself is raised in
			// onLeftCardExit and onRightCardExit once the card actually leaves.
			if (SpHelper.readSwipeCount() < ConstantString.SWIPING_ENOUGH) {
				//把顶端的卡片移除
				swipeView.swipeLeft();
			} else {
				showSwipeEnough();
			}

		} else if (id == R.id.iv_like) {
			if (SpHelper.readSwipeCount() < ConstantString.SWIPING_ENOUGH) {
				swipeView.swipeRight();
			} else {
				showSwipeEnough();
			}

		} else if (id == R.id.iv_filter) {
			startActivity(new Intent(getActivity(), SearchFilterActivity.class));
		}
	}

	@Override
	public void onSearchUnLimitSuccess(String otherInfo, List<SearchUnLimitResult> results) {
		PayneLogUtils.logI("onLoadSuccess: otherInfo=" + otherInfo + ", results.size=" + results.size());

		hideLoadingDialog();

		mOtherInfo = otherInfo;
		mResults = results;
		// Results are appended to whatever the adapter already holds, so an empty batch on a
		// non-empty adapter still shows cards.
		initRecycler(results);
		if (adapter.getCount() == 0) {
			showNoResultFragment();
		} else {
			// Refreshes the heart icon for the new top card, then hides both overlays so the cards
			// are visible.
			initCurrentUser();
			hideNoResultFragment();
			hideSparkFindFragment();
		}
	}

	@Override
	public void onSearchFailed(int code, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "Something is wrong";
		}
		if (getActivity() == null) {
			return;
		}
		PayneToastUtils.showToast(getActivity(), msg);
		showNoResultFragment();
	}

	@Override
	public void onLoadMoreSuccess(String otherInfo, List<SearchUnLimitResult> results) {
		PayneLogUtils.logI("onLoadMoreSuccess: otherInfo=" + otherInfo + ", results.size=" + results.size());
		// The paging token is saved before the checks, so a null token is stored and later passed
		// to the next page request.
		mOtherInfo = otherInfo;

		if (otherInfo == null) {
			return;
		}

		// An empty page leaves the adapter and overlays as they are; an empty stack is handled by
		// onDataChange at zero.
		if (results.size() == 0) {
			return;
		}

		initRecycler(results);
		hideNoResultFragment();
		hideSparkFindFragment();
	}

	@Override
	public void addFriendSuccess(final SearchUnLimitResult searchUnLimitResult, boolean whetherMatch) {
		PayneLogUtils.logI("addFriendSuccess");
		EventBus.getDefault().post(new MessageEvent(MessageEvent.ADD_FRIEND, ""));
		if (whetherMatch) {
			if (getActivity() == null) {
				return;
			}
			// The dialog's callback sets the chat user info for the matched user before opening
			// the private chat with them.
			MatchedDialog matchedDialog = new MatchedDialog(getActivity(), () -> {
				RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
					@Override
					public UserInfo getUserInfo(String s) {
						if (searchUnLimitResult != null) {
							return new UserInfo(searchUnLimitResult.getId(), searchUnLimitResult.getNickname(), Uri.parse(HttpConstantApi.API_LOGIN_COMMON_URL + searchUnLimitResult.getHeadPhotoPath()));
						}
						return null;
					}
				}, true);
				if (getActivity() == null) {
					return;
				}
				EventBus.getDefault().post(new MessageEvent(MessageEvent.CHAT_MATCHED, ""));
				RongIM.getInstance().startPrivateChat(getActivity(), searchUnLimitResult.getId(), searchUnLimitResult.getNickname());
			});
			matchedDialog.show();
		}
	}

	@Override
	public void addFriendFailed(int code, String msg) {
		if (getActivity() == null) {
			return;
		}
		PayneToastUtils.showToast(getActivity(), msg);
	}

	@Override
	public void onLikeSuccess() {
		PayneLogUtils.logI("onLikeSuccess");
	}

	@Override
	public void onLikeFailed() {

		PayneLogUtils.logI("onLikeFailed");

	}

	@Override
	public void onDislikeSuccess() {
		PayneLogUtils.logI("onDislikeSuccess");

	}

	@Override
	public void onDisLikeFailed(String reason) {
		PayneLogUtils.logW("OnDislikeFailed-->" + reason);

	}

	@Override
	public void pullUserInfoSuccess(String response, String userId) {
		if (getActivity() == null) {
			return;
		}
		hideLoadingDialog();
		Intent profileIntent = new Intent(getActivity(), OtherProfileActivity.class);
		// The raw response string is handed on unparsed for the profile screen to read.
		profileIntent.putExtra("response", response);
		getActivity().startActivity(profileIntent);
	}

	@Override
	public void pullUserInfoFailed(String reason) {
		hideLoadingDialog();
	}

	@Override
	public void onAddPhotoSuccess(String modifyPhoto) {
		PayneLogUtils.logI("onAddPhotoSuccess-->" + modifyPhoto);
		hideLoadingDialog();

		//Owner其他信息增加
		Owner oldOwner = SpHelper.readOwnerInfo();
		oldOwner.getOwnerOtherInfo().setModifyHeadPhotoPath(modifyPhoto);
		if (oldOwner.getOwnerOtherInfo().getModifyPhotoList() == null) {
			List<String> photoPath = new ArrayList<>();
			photoPath.add(modifyPhoto);
			oldOwner.getOwnerOtherInfo().setModifyPhotoList(photoPath);
		} else {
			oldOwner.getOwnerOtherInfo().getModifyPhotoList().add(modifyPhoto);
		}

		SpHelper.writeOwnerInfo(oldOwner);
		if (getActivity() != null) {
			PayneToastUtils.showToast(getActivity(), "Successfully upload");
		}
		// Done after the write so listeners reading the stored owner see the new photo.
		EventBus.getDefault().post(new MessageEvent(MessageEvent.ADD_PHOTO_SEARCH_FRAGMENT, ""));
	}

	@Override
	public void onAddPhotoFailed(String reason) {
		hideLoadingDialog();
		if (getActivity() != null) {
			PayneToastUtils.showToast(getActivity(), reason);
		}
	}

	private void initRecycler(List<SearchUnLimitResult> results) {
		adapter.addAll(results);
	}

	// 更新心形按钮图标
	private void initCurrentUser() {
		// Shows the filled heart when the top card's user is already a friend, the empty heart
		// otherwise; an empty adapter leaves the icon unchanged.
		SearchUnLimitResult heartResult = (SearchUnLimitResult) adapter.getItem(0);
		if (heartResult == null) {
			return;
		}
		boolean whetherFriend = heartResult.getWhetherFriend();
		ivLike.setImageResource(whetherFriend ? R.drawable.icon_sear_faved : R.drawable.icon_search_fav);
	}

	private void showNoResultFragment() {
		// Skips only when the current instance is visible; a hidden instance is replaced by a new
		// one.
		if ((noResultFragment != null && noResultFragment.isVisible())) {
			return;
		}
		noResultFragment = new NoResultFragment();
		FragmentManager manager = getFragmentManager();
		if (manager == null) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_no_result, noResultFragment);
		// commitAllowingStateLoss keeps the commit from throwing if the state was already saved,
		// at the cost of the change possibly being lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private void hideNoResultFragment() {
		if (noResultFragment == null) {
			return;
		}
		if (getFragmentManager() == null) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Hiding keeps the fragment in the manager, so a later replace in the same container
		// removes it.
		transaction.hide(noResultFragment);
		transaction.commitAllowingStateLoss();
	}

	private void hideSparkFindFragment() {
		if (sparkFindingFragment == null) {
			return;
		}
		if (getFragmentManager() == null) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.hide(sparkFindingFragment);
		transaction.commitAllowingStateLoss();
	}

	private void showSparkFindFragment() {
		// A new instance is made on every call and replaces whatever the shared container held.
		sparkFindingFragment = new SparkFindingFragment();
		FragmentManager manager = getFragmentManager();
		if (manager == null) {
			return;
		}
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.fragment_no_result, sparkFindingFragment);
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void removeFirstObjectInAdapter() {
		if (adapter != null) {
			PayneLogUtils.logI("removeFirstObjectInAdapter");
			// Called by the swipe view once the top card has left; removing index 0 makes the next
			// card the new top.
			adapter.remove(0);
		}
	}

	@Override
	public void onLeftCardExit(Object dataObject) {
		PayneLogUtils.logI("onLeftCardExit");
		if (!SpHelper.isUploadPhoto()) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
			return;
		}

		// Counts toward the rate-us prompt before the swipe counter is raised.
		showGoogleStar();

		// Persists one more swipe; once the stored count reaches SWIPING_ENOUGH the view's swipe
		// flag is turned off so further drags end in onNotSwipeScroll.
		SpHelper.writeSwipeCount();

		if (SpHelper.readSwipeCount() >= ConstantString.SWIPING_ENOUGH) {
			PayneLogUtils.logW("can not swipe");
			swipeView.isNeedSwipe = false;
		}

		// The card leaving to the left is recorded as a dislike of that user.
		presenter.dislike(getActivity(), ((SearchUnLimitResult) dataObject).getId());
		initCurrentUser();
	}

	@Override
	public void onRightCardExit(Object dataObject) {
		PayneLogUtils.logI("onRightCardExit");
		if (!SpHelper.isUploadPhoto()) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
			return;
		}

		showGoogleStar();

		SpHelper.writeSwipeCount();

		if (SpHelper.readSwipeCount() >= ConstantString.SWIPING_ENOUGH) {
			PayneLogUtils.logW("can not swipe");
			swipeView.isNeedSwipe = false;
		}

		// A right exit sends a friend request; a mutual match comes back through addFriendSuccess.
		presenter.addFriend(getActivity(), ((SearchUnLimitResult) dataObject));
		// The swiped card is already removed by now, so the icon reflects the next card.
		initCurrentUser();
	}

	@Override
	public void onAdapterAboutToEmpty(int itemsInAdapter) {
		PayneLogUtils.logI("onDataChange remain-->" + itemsInAdapter);
	}

	@Override
	public void onDataChange(int remain) {
		PayneLogUtils.logI("onDataChange remain-->" + remain);
		// Uses exact equality, so paging fires once when the remaining count passes
		// SWIPING_ITEM_NOT_ENOUGH, with the saved token picking the next page; a non-zero begin
		// age selects the filtered paging call.
		if (remain == ConstantString.SWIPING_ITEM_NOT_ENOUGH) {
			// 只剩5个的时候，从网络加载更多
			if (SpHelper.readSearchSetting().getBeginAge() != 0) {
				presenter.searchLimitOtherTen(mOtherInfo);
			} else {
				presenter.searchUnlimitOtherTen(mOtherInfo);
			}
		} else if (remain == 0) {
			showNoResultFragment();
		}
	}

	@Override
	public void onNotSwipeScroll() {
		PayneLogUtils.logI("onNotSwipeScroll");
		// Reached when a drag ends without a swipe; only past the cap does it explain why with the
		// upgrade dialog.
		if (SpHelper.readSwipeCount() >= ConstantString.SWIPING_ENOUGH) {
			showSwipeEnough();
		}
	}

	@Override
	public void onItemClicked(MotionEvent event, View v, Object dataObject) {
		if (!SpHelper.isUploadPhoto()) {
			EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
			return;
		}

		// Hidden again in pullUserInfoSuccess or pullUserInfoFailed.
		showLoadingDialog();
		SearchUnLimitResult result = ((SearchUnLimitResult) dataObject);
		presenter.pullUserInfo(result.getId());
	}

	public void onMyActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards a result routed here from outside to the fragment's own onActivityResult.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onPickImage(Uri sourceUri) {


	}

	public void onCropImage(Uri resultUri) {
		// The limit is 1024 * 1024 * 16 = 16,777,216 bytes; files below it are uploaded and the
		// rest get a toast. requireNonNull throws if the URI yields no file path.
		if (PayneFileUtils.getFileSize(new File(Objects.requireNonNull(PayneFileUtils.getFilePathByUri(getActivity(), resultUri)))) < 1024 * 1024 * 16) {
			File file = new File(Objects.requireNonNull(PayneFileUtils.getFilePathByUri(getActivity(), resultUri)));
			showLoadingDialog();
			// The loading dialog stays until onAddPhotoSuccess or onAddPhotoFailed hides it.
			presenter.uploadPhoto(getActivity(), file);
		} else {
			PayneToastUtils.showToast(Objects.requireNonNull(getActivity()), "The photo is too large. Please select a smaller one." +
					" The size of the photo should be smaller than 2M.");
		}

	}

	@Override
	public void onHiddenChanged(boolean isHide) {
		// Each time the fragment is shown again, the upload prompt is re-posted if no photo
		// exists.
		if (!isHide) {
			if (!presenter.isUploadPhoto()) {
				EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_PIC, ""));
			}
		}
		super.onHiddenChanged(isHide);
	}

	@Override
	public void onScroll(float horizontalProgress,float verticalProgress) {

	}

	private void showGoogleStar() {
		// Only counts when the owner has not yet rated and the stored timer allows it.
		if (!SpHelper.readOwnerInfo().getOwnerOtherInfo().isWhetherCommented()) {
			//尚未评价过
			if (SpHelper.isStarTimeUp()) {
				PayneLogUtils.logI("showGoogleStar->尚未评价过");
				// The counter rises once per eligible swipe, so with SWIPING_RATE_US equal to N
				// the dialog appears on the (N+1)th eligible swipe and the count restarts at 0.
				if (swipedCount == ConstantString.SWIPING_RATE_US) {
					swipedCount = 0;
					new GoogleStarDialog(getActivity(), getString(R.string.rate_us)).show();
					PayneLogUtils.logI("showGoogleStar->次数够了，弹框");
				} else {
					swipedCount++;
					PayneLogUtils.logI("showGoogleStar->次数不够");
				}
			} else {
				PayneLogUtils.logI("时候未到");
			}
		}
	}




	private void showSwipeEnough() {
		// The dialog is built once and cached, so its text is picked by the verify flag as it
		// stood on the first call.
		if (dialogUpgrade == null) {
			String content;
			if (SpHelper.isVerify()) {
				content = getString(R.string.upgrade_swipe_enough_no_either);
			} else {
				content = getString(R.string.upgrade_swipe_enough);
			}
			dialogUpgrade = new DialogUpgrade(getActivity(), content, new PayOnUpgrade() {
				@Override
				public void onPayUs() {
					Intent upgradeIntent = new Intent(getActivity(), UpgradeToVipV2Activity.class);
					startActivity(upgradeIntent);
				}

				@Override
				public void onVerifyMe() {
					Intent verifyPhotoActivity = new Intent(getActivity(), MeVerifyPhotoActivity.class);
					startActivity(verifyPhotoActivity);
				}
			});

		}
		// Avoids showing the same dialog again while it is already open.
		if (!dialogUpgrade.isShowing()) {
			dialogUpgrade.show();
		}
	}
}
