/*
 * Activity that lists member score entries (MemberScoreInfo) in a ListView through ScoreAdapter, a
 * BaseAdapter whose ViewHolder keeps a date, title and score TextView for each row. onCreate and
 * every list method of the adapter are native, and each class's static block binds them when that
 * class loads. The only Java logic here is the adapter caching a LayoutInflater.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.member.pojo.MemberScoreInfo;

import java.util.ArrayList;

public class MemberScoreDetailActivity extends BaseActivity {

    private ListView listView;
    private Button button;
    /**
     * These are the score rows that back the list shown through adapter.
     */
    private ArrayList<MemberScoreInfo> scoreList;
    private ScoreAdapter adapter;

    static {
        // Registers the native method bodies with fixHelper
        fixHelper.fixfunc(new int[]{29603, 29604, 29605});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void f();



    /**
     * This is a non-static inner class, so each adapter holds the enclosing activity.
     */
    private class ScoreAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        static {
            // Registers the native method bodies with fixHelper
            fixHelper.fixfunc(new int[]{36110, 36111, 36112, 36113, 36114, 36115});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public ScoreAdapter(Context context){
            // The inflater is taken once from the context passed in and kept for the adapter's
            // lifetime.
            inflater = LayoutInflater.from(context);
        }


        public native MemberScoreInfo a(int pos);


        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);


        /**
         * Each instance holds the three text views of one row.
         */
        class ViewHolder{
            TextView dateView;
            TextView titleView;
            TextView scoreView;

            static {
                // Registers the native method bodies with fixHelper
                fixHelper.fixfunc(new int[]{23252, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }
        }


    }








}
