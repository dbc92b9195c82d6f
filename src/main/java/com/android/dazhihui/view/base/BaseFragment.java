/*
 * Base class for screen fragments that reach the network through their host activity.
 * onActivityCreated takes the fragment's hashCode as its id. Both onActivityCreated and onResume
 * register the fragment as a processor with an IResponseDispatcher host and keep an IRequestSender
 * host as mSender. onPause undoes both, so requests made while paused are dropped. Every outgoing
 * request is stamped with the fragment id. needReInit is set when parameters change, and it makes
 * the next show or refresh clear old data before requestDataAfterShow runs.
 */
package com.android.dazhihui.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.CustomImageHeaderUtils.Refresher;
import com.android.dazhihui.view.screen.NewMainScreen.NetProcessor;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements Refresher,
		NetProcessor {

	/**
	 * 清除fragment界面数据<br>
	 * 一般在请求数据包前进行调用
	 */
	public abstract void clearDataBeforeShow();

	public void scroolView() {

	}

	public void seqTable(int i) {

	}

	/** 回到分时页面 */
	public void goToMinute() {

	}

	/** 第一个小区间 */
	public void goToRegion() {

	}

	public void sendtoActivity(int index, Bundle data) {

	}

	/** 自动刷新数据 */
	public void autoEvent() {

	}

	public void update() {

	}

	/**
	 * 初始化的时候是否需要跳转到某一张表格
	 * 
	 * @param index
	 *            张表格index
	 */
	public void sendTable(int index) {

	}

	/**
	 * 用于界面解析数据
	 * 
	 * @param data
	 */
	public void afterDecode(Object data) {

	}

	/** httpAsy请求是否完成 */
	public void asyncHttpComplete(Response response) {

	}

	/** 在跳转到其他页面时，如果有需要处理的事件 */
	public void beforeHidden() {

	}

	Bundle mParams;
	boolean isRegisterd = false;
	Toast mToast;
	protected int fragmentId = 0;
	protected int screenId;

	IRequestSender mSender;
	protected boolean needReInit = false;
	protected Request autoRequest = null;

	protected boolean isCreated;

	/**
	 * When no parameters were set, returns a fresh empty Bundle without storing it, so changes
	 * made to that Bundle are not kept.
	 */
	public Bundle getParams() {
		return mParams != null ? mParams : new Bundle();
	}

	/**
	 * Returns 1000 while detached; otherwise the host activity must be a WindowsManager, or the
	 * cast throws ClassCastException.
	 */
	public int getScreenId() {
		Activity ac = getActivity();
		if (ac == null) {
			return 1000;
		}
		return ((WindowsManager) ac).getScreenId();
	}

	public int getFragmentId() {
		return fragmentId;
	}

	public boolean isNeedReInit() {
		return needReInit;
	}

	public void setParams(Bundle params) {
		// Compares by reference: the first call, or passing the same Bundle again, leaves
		// needReInit false. Replacing an existing Bundle with a different instance sets it true,
		// even if the contents are equal.
		if (mParams != null && mParams != params) {
			needReInit = true;
		} else {
			needReInit = false;
		}
		this.mParams = params;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 通过反射将 mChildFragmentManager 置空
		try {
			// Clears the support Fragment's private child manager field by reflection; if the
			// field cannot be found or set, the detach fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The single Toast reused by showToast and cancelled in onPause, so showToast needs
		// onActivityCreated to have run first.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		setFragmentId(hashCode());
		if (!isRegisterd) {
			setFragmentId(hashCode());
			registerActivity();

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			if (needReInit) {
				clearDataBeforeShow();
			}
			// If the view is still animating, the request waits for the animation's end through
			// AnimationRefreshListener, which replaces any listener already set on that animation.
			final Animation animation = getView() == null ? null : getView()
					.getAnimation();
			if (animation == null || animation.hasEnded()) {
				requestDataAfterShow();
				needReInit = false;
			} else {
				animation
						.setAnimationListener(new AnimationRefreshListener(this));
			}
		}
	}

	public void registerActivity() {
		FragmentActivity activity = getActivity();
		// Marked as registered even when the host implements neither interface, so onResume will
		// not retry.
		isRegisterd = true;
		if (activity instanceof IResponseDispatcher) {
			((IResponseDispatcher) activity).registserProcessor(this);

		}
		if (activity instanceof IRequestSender) {
			this.mSender = (IRequestSender) activity;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isRegisterd) {
			registerActivity();
		}
		isCreated = false;

	}

	/**
	 * Also drops the sender, so sendRequest and the auto-request methods do nothing until
	 * registerActivity runs again.
	 */
	public void unRegisterActivity() {
		isRegisterd = false;

		FragmentActivity activity = getActivity();

		if (activity instanceof IResponseDispatcher) {

			((IResponseDispatcher) activity).unRegisterProcessor(this);
		}
		mSender = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		mToast.cancel();
		if (isRegisterd) {
			unRegisterActivity();
		}
	}

	public void sendRequest(Request request, int type, boolean isSync) {
		if (mSender != null) {
			request.setFragmentId(fragmentId);
			mSender.sendFragmentRequest(request, type, isSync);

		}
	}

	public void sendRequest(Request request, boolean isSync) {
		if (mSender != null) {
			request.setFragmentId(fragmentId);
			mSender.sendFragmentRequest(request, isSync);

		}
	}

	public void setAutoRequest(Request request) {
		if (mSender != null && request != null) {
			int hour = Globe.hour;
			int minute = Globe.minute;
			// An auto request is set only from 9:00 to 15:29 by Globe's clock: at 8:59 or 15:30 it
			// is ignored, and at 15:29 it is registered.
			if (hour >= 9 && hour <= 15) {
				if (hour == 15) {
					if (minute >= 30) {
						return;
					}
				}
				request.setFragmentId(fragmentId);
				mSender.setFragmentAutoRequest(request);
			}
		}

	}

	/**
	 * Same as setAutoRequest, but without the time window.
	 */
	public void setNoTimeAutoRequest(Request request) {
		if (mSender != null && request != null) {
			request.setFragmentId(fragmentId);
			mSender.setFragmentAutoRequest(request);
		}
	}

	public void delAutoRequest(Request request) {
		if (mSender != null && request != null) {
			request.setFragmentId(fragmentId);
			mSender.delFragmentAutoRequest(request);
		}
	}

	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}

	@Override
	public int getProcessorId() {
		return fragmentId;
	}

	@Override
	public void setProcessorId() {
		// Resets the id to 0, not to hashCode.
		this.setFragmentId(0);
	}

	/**
	 * Same order as onHiddenChanged, but without waiting for an animation: clear if needed,
	 * request, then reset the flag.
	 */
	@Override
	public void refresh() {
		if (needReInit) {
			clearDataBeforeShow();
		}
		requestDataAfterShow();
		needReInit = false;
	}

	public void showToast(String message) {
		mToast.setText(message);
		mToast.show();
	}

	public void showToast(int resId) {
		showToast(getResources().getString(resId));
	}

	@Override
	public void httpCompleted(Response response) {
	}

	public void httpException(Exception e) {

	}

	/** 每次切到页面自动刷新数据 */
	public void requestDataAfterShow() {
	}
}
