/*
 * Binds a MainActivity to the method-free KeyboardCallback interface.
 */
package com.pribevik.keyboard;

class ActivityCallback implements KeyboardCallback
{
    final MainActivity activity;

    ActivityCallback(MainActivity act)
    {
        activity = act;
    }
}
