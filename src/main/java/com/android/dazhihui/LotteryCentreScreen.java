package com.android.dazhihui;

/**
 * The base of the lottery centre's screens. WindowsManager closes such a screen after sending the
 * user to register a phone number; the lottery screens themselves are not part of this program.
 */
public abstract class LotteryCentreScreen extends WindowsManager {
}
