/*
 * Gson TypeToken subclass that captures Map<String, String>, so getType() returns that
 * parameterized type for deserialization.
 */
package com.android.dazhihui.view.main;

import java.util.Map;

class StringMapTypeToken extends
		com.google.gson.reflect.TypeToken<Map<String, String>> {
    final SettingChildScreen screen;
    
    StringMapTypeToken(SettingChildScreen paramSettingChildScreen) {
        this.screen = paramSettingChildScreen;
    }
}
