/*
 * Background task that waits about two seconds, or less if cancelled, and then, on the UI thread,
 * writes the SilverMinuteScreen values oldLp, oldDelt and oldDeltRate, in oldColor, back into the
 * three top-left text views. A cancel skips that restore, because AsyncTask then calls onCancelled
 * instead of onPostExecute.
 */
package com.android.dazhihui.silver;

import android.os.AsyncTask;
import android.widget.TextView;

import com.obravan.dazhihui.R;

class SilverMinuteTopLeftTextTask extends AsyncTask
{

    SilverMinuteTopLeftTextTask(SilverMinuteScreen minuteScreen)
    {
        super();
        screen = minuteScreen;
    }

    // Waits up to 100 steps of 20 ms, stopping early when cancelled or interrupted
    protected String pollUntilCancelled(String args[])
    {
        int i = 0;
        while(i < 100)
        {
            try
            {
                Thread.sleep(20L);
                // The cancel check comes after each sleep, so a cancel takes effect within about
                // one 20 ms step. Without a cancel the loop lasts 100 × 20 ms, about 2 s.
                if(!isCancelled())
                {
                    i++;
                    continue;
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            // This is reached on a cancel or an interrupt; in both cases the method returns null.
            break;
        }
        return null;
    }

    // Restores the previously shown price, change and change rate with their color
    protected void updateTopLeftText(String result)
    {
        TextView priceView = (TextView)screen.findViewById(R.id.topLeftTextView1);
        TextView changeView = (TextView)screen.findViewById(R.id.topLeftTextView2);
        TextView changeRateView = (TextView)screen.findViewById(R.id.topLeftTextView3);
        priceView.setText(screen.oldLp);
        changeView.setText(screen.oldDelt);
        changeRateView.setText(screen.oldDeltRate);
        priceView.setTextColor(screen.oldColor);
        changeView.setTextColor(screen.oldColor);
        changeRateView.setTextColor(screen.oldColor);
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        // The execute arguments are expected as a String array.
        String args[] = (String[])params;
        return pollUntilCancelled(args);
    }

    protected void handleProgress(Integer progress[])
    {
    }

    @Override
    protected void onCancelled()
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
        String text = (String)result;
        updateTopLeftText(text);
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected void onProgressUpdate(Object values[])
    {
        // Progress values must arrive as an Integer array; handleProgress does nothing with them.
        Integer progress[] = (Integer[])values;
        handleProgress(progress);
    }

	final SilverMinuteScreen screen;
}
