/*
 * Countdown for the send button: while time remains it disables the button, greys it, shows the
 * remaining seconds and reposts itself; once time runs out it calls stopButtonTimer.
 */
package com.android.dazhihui.trade;

class MobileVerifiedCountdownTask
  implements Runnable
{
  final MobileVerifed verifier;
  
  MobileVerifiedCountdownTask(MobileVerifed mobileVerifed)
  {
    verifier = mobileVerifed;
  }
  
  @Override
  public void run()
  {
    if (verifier.TIME_COUNT_FUTURE > 0L)
    {
      verifier.send_passbtn.setClickable(false);
      verifier.send_passbtn.setTextColor(verifier.getResources().getColor(android.R.color.darker_gray));
      // Milliseconds shown as whole seconds: 60000 left shows "(60')", and with a 1000 interval
      // the next run shows "(59')".
      verifier.send_passbtn.setText(String.valueOf(verifier.mOriginalText) + "(" + verifier.TIME_COUNT_FUTURE / 1000L + "')");
      verifier.handler.postDelayed(this, verifier.TIME_COUNT_INTERVAL);
      // Subtracted after posting; the next run sees the reduced value.
      verifier.TIME_COUNT_FUTURE = verifier.TIME_COUNT_FUTURE - verifier.TIME_COUNT_INTERVAL;
      return;
    }
    verifier.stopButtonTimer();
  }
}
