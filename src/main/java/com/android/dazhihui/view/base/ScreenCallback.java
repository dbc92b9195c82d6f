package com.android.dazhihui.view.base;

import com.android.dazhihui.view.screen.NewMainScreen;

/**
 * Implemented by a screen that hosts page fragments: a page registers its handler with the screen
 * when it is created and unregisters it when destroyed, so that replies reach it. Hosts keep the
 * handlers themselves and override the register/unregister pair they use; the others stay unused.
 */
public interface ScreenCallback {

	/** Registers a page handler (pair with b). */
	default void a(NewMainScreen.ScreenHandler handler) {
	}

	/** Unregisters a page handler. */
	default void b(NewMainScreen.ScreenHandler handler) {
	}

	/** Registers a page (pair with removeScreen). */
	default void addScreen(NewMainScreen.ScreenItem item) {
	}

	default void removeScreen(NewMainScreen.ScreenItem item) {
	}

	/** A page was checked (pair with onItemUnchecked). */
	default void onItemChecked(NewMainScreen.ScreenItem item) {
	}

	default void onItemUnchecked(NewMainScreen.ScreenItem item) {
	}
}
