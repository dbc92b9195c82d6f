package com.android.dazhihui;

/**
 * Base of the information list screens. WindowsManager closes such a screen after sending the
 * user to register a phone number; no screen of this kind is part of this build.
 */
public abstract class InfoListActivity extends WindowsManager {
}
