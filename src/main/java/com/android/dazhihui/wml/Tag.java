package com.android.dazhihui.wml;

import java.util.Hashtable;

/**
 * One markup tag read by Parser: its lower-case name, its attributes, and its state, 1 for an
 * opening (or self-closing) tag and 2 for a closing tag.
 */
public class Tag {
	public static final int STATE_OPEN = 1;
	public static final int STATE_CLOSE = 2;

	private final String name;
	private final int state;
	private final Hashtable<String, String> parms;
	/** Written as "<name .../>", so no closing tag follows. */
	final boolean empty;

	Tag(String name, int state, Hashtable<String, String> parms, boolean empty) {
		this.name = name;
		this.state = state;
		this.parms = parms;
		this.empty = empty;
	}

	public String getName() {
		return name;
	}

	public int getState() {
		return state;
	}

	/** The value of the attribute (name in lower case), or null when it is absent. */
	public String getParm(String parmName) {
		return parms.get(parmName);
	}

	@Override
	public String toString() {
		return (state == STATE_CLOSE ? "</" : "<") + name + parms + (empty ? "/>" : ">");
	}
}
