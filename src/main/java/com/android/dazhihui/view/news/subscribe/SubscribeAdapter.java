package com.android.dazhihui.view.news.subscribe;

import android.support.v7.widget.RecyclerView;

/**
 * The subscribed and hot category lists of NewsSubscribeActivity. The screen builds and drives
 * them only in its hidden native bodies; it listens through SubscribeAdapterListener.
 */
public abstract class SubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** A category at position was subscribed (true) or unsubscribed (false). */
	public interface SubscribeAdapterListener {
		void onSubscribeChanged(boolean isSubscribe, int position);
	}
}
