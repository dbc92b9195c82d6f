package lib.sectioned.list.adapter;

/**
 * Supplies section titles to a SectionedListAdapter. It is asked once for every row of the wrapped
 * adapter, in order, each time the sections are rebuilt; cookie is that row's item and prevTitle the
 * title of the section the row would otherwise belong to. A null or unchanged title starts no new
 * section.
 */
public interface HomeTitleRefreshListener {
	Object getTitle(Object prevTitle, Object cookie);
}
