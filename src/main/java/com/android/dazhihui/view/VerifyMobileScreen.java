/*
 * Class with only an empty no-argument constructor and no state or behavior.
 */
package com.android.dazhihui.view;

public class VerifyMobileScreen
{

    public VerifyMobileScreen()
    {
    }
}
