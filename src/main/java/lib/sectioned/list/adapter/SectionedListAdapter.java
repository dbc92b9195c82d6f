package lib.sectioned.list.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Wraps a BaseAdapter and inserts a section header row before every wrapped row that starts a new
 * section. The sections are built when the adapter is made and rebuilt by notifyDataSetChanged()
 * once the wrapped adapter has reported a change, so a title listener that counts its calls is
 * asked exactly once per wrapped row for every build.
 */
public abstract class SectionedListAdapter extends BaseAdapter {
	private final BaseAdapter mAdapter;
	private final HomeTitleRefreshListener mTitleListener;
	// One entry per list row: a title for a header row, or the Integer position in mAdapter.
	private final ArrayList<Object> mRows = new ArrayList<Object>();
	private final ArrayList<Boolean> mIsHeader = new ArrayList<Boolean>();
	private boolean mWrappedChanged;

	public SectionedListAdapter(BaseAdapter adapter, HomeTitleRefreshListener titleListener) {
		mAdapter = adapter;
		mTitleListener = titleListener;
		mAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				mWrappedChanged = true;
			}

			@Override
			public void onInvalidated() {
				mWrappedChanged = true;
			}
		});
		buildSections();
	}

	/** Returns the title of the section that starts at cookie, or null if none starts there. */
	protected abstract Object getSectionTitle(Object prevTitle, Object cookie);

	/** Returns the header row view for title. */
	protected abstract View getSectionView(Object title, View convertView, ViewGroup parent);

	public HomeTitleRefreshListener getTitleListener() {
		return mTitleListener;
	}

	private void buildSections() {
		mRows.clear();
		mIsHeader.clear();
		Object prevTitle = null;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			Object title = getSectionTitle(prevTitle, mAdapter.getItem(i));
			if (title != null && !title.equals(prevTitle)) {
				mRows.add(title);
				mIsHeader.add(Boolean.TRUE);
				prevTitle = title;
			}
			mRows.add(Integer.valueOf(i));
			mIsHeader.add(Boolean.FALSE);
		}
		mWrappedChanged = false;
	}

	@Override
	public void notifyDataSetChanged() {
		if (mWrappedChanged) {
			buildSections();
		}
		super.notifyDataSetChanged();
	}

	private boolean isHeader(int position) {
		return mIsHeader.get(position).booleanValue();
	}

	private int wrappedPosition(int position) {
		return ((Integer) mRows.get(position)).intValue();
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public Object getItem(int position) {
		return isHeader(position) ? mRows.get(position) : mAdapter.getItem(wrappedPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return isHeader(position) ? -1 : mAdapter.getItemId(wrappedPosition(position));
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Header rows use the one type after the wrapped adapter's types.
		return isHeader(position) ? mAdapter.getViewTypeCount() : mAdapter.getItemViewType(wrappedPosition(position));
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position) && mAdapter.isEnabled(wrappedPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isHeader(position)) {
			return getSectionView(mRows.get(position), convertView, parent);
		}
		return mAdapter.getView(wrappedPosition(position), convertView, parent);
	}
}
