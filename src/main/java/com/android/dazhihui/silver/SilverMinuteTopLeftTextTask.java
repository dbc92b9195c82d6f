package com.android.dazhihui.silver;

import android.os.AsyncTask;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * Waits about two seconds in the background. Then, unless cancelled, it puts back the saved
 * top-left price texts and color.
 */
class SilverMinuteTopLeftTextTask extends AsyncTask
{

    SilverMinuteTopLeftTextTask(SilverMinuteScreen silverminutescreen)
    {
        super();
        screen = silverminutescreen;
    }

    // Waits up to 100 steps of 20 ms, stopping early when cancelled or interrupted
    protected String pollUntilCancelled(String astring[])
    {
        int i = 0;
        while(i < 100)
        {
            try
            {
                Thread.sleep(20L);
                // 100 steps of 20 ms give at most 2000 ms. A cancel or an interrupt breaks out
                // early.
                if(!isCancelled())
                {
                    i++;
                    continue;
                }
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
            // Reached only on cancel or on interrupt. The loop otherwise ends when i reaches 100.
            break;
        }
        return null;
    }

    // Restores the previously shown price, change and change rate with their color
    protected void updateTopLeftText(String s)
    {
        TextView textview = (TextView)screen.findViewById(R.id.topLeftTextView1);
        TextView textview1 = (TextView)screen.findViewById(R.id.topLeftTextView2);
        TextView textview2 = (TextView)screen.findViewById(R.id.topLeftTextView3);
        textview.setText(screen.oldLp);
        textview1.setText(screen.oldDelt);
        textview2.setText(screen.oldDeltRate);
        textview.setTextColor(screen.oldColor);
        textview1.setTextColor(screen.oldColor);
        textview2.setTextColor(screen.oldColor);
    }

    /**
     * The array passed to execute must be a String[] for this cast.
     */
    @Override
    protected Object doInBackground(Object aobj[])
    {
        String as[] = (String[])aobj;
        return pollUntilCancelled(as);
    }

    protected void handleProgress(Integer ainteger[])
    {
    }

    @Override
    protected void onCancelled()
    {
    }

    /**
     * AsyncTask skips this method when the task was cancelled, so a cancel leaves the texts as
     * they are. The result is always null and updateTopLeftText ignores it.
     */
    @Override
    protected void onPostExecute(Object obj)
    {
        String s = (String)obj;
        updateTopLeftText(s);
    }

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected void onProgressUpdate(Object aobj[])
    {
        Integer ainteger[] = (Integer[])aobj;
        handleProgress(ainteger);
    }

	final SilverMinuteScreen screen;
}
