/*
 * Screen that sends a phone number, typed or picked from the contacts, to the server in a 2908
 * request and shows the outcome in a toast. init loads the layout, sets screenId and attaches the
 * send, close and contact listeners to the buttons. A contact pick returning with request code 1
 * comes back through onActivityResult, which fills et_input using getContactPhone. send writes the
 * caller's number and then the input. httpCompleted reads the reply's leading status byte. The
 * back key removes the screen from Globe.ViewContainer and finishes it.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class ToldFriendScreen
        extends WindowsManager
{

    private Button btn_confirm;
    private Button btn_quit;
    /**
     * Filled from a picked contact, read by send, and cleared after a successful reply.
     */
    EditText et_input;
    private Button mFetchContact;

    public ToldFriendScreen()
    {
    }

    // Returns the last mobile number (type 2) of the picked contact, or "" if none.
    private String getContactPhone(Cursor cursor)
    {
        int j = 0;
        String s = "";
        // The cursor must already be on a contact row; onActivityResult moves it to the first row
        // before calling this method.
        j = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
        if(j > 0)
        {
            String s1 = cursor.getString(cursor.getColumnIndex("_id"));
            // Selects every phone row of this contact by matching contact_id to the contact's _id.
            Cursor cursor1 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, (new StringBuilder()).append("contact_id = ").append(s1).toString(), null, null);
            if(cursor1.moveToFirst())
            {
                for(; !cursor1.isAfterLast(); cursor1.moveToNext())
                {
                    int i = cursor1.getColumnIndex("data1");
                    // data2 holds the phone type and data1 the number.
                    int k = cursor1.getInt(cursor1.getColumnIndex("data2"));
                    String s2 = cursor1.getString(i);
                    switch(k)
                    {
                    default:
                        break;

                    // Each type-2 row overwrites s, so if there are two mobile rows, the later one
                    // wins.
                    case 2:
                        s = s2;
                        break;
                    }
                }

                if(!cursor1.isClosed())
                    cursor1.close();
            }
        }
        return s;
    }

    final void send()
    {
        StructRequest structrequest = new StructRequest(2908);
        // A null number or one shorter than 11 characters is replaced by the fixed fallback
        // string.
        if(Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11)
            structrequest.writeString(Globe.phoneNumber);
        else
            structrequest.writeString("400-00000000");
        String as[] = new String[1];
        as[0] = et_input.getText().toString();
        // The request holds the caller's number first, then the input wrapped in a one-element
        // array.
        structrequest.writeStrings(as);
        // The request is tagged with the screenId set in init, so init must run before send.
        sendRequest(new Request(structrequest, screenId), true);
        structrequest.close();
    }

    @Override
    public void clean()
    {
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public void httpCompleted(Response response)
    {
        // If the response has no 2908 part, data is null and no toast is shown.
        byte[] data = response.getData(2908);
        StructResponse structresponse;
        if(data != null)
        {
            structresponse = new StructResponse(data);
            // A status byte of 0 clears the input and shows the success toast. Any other value
            // shows the failure toast and keeps the input for another try.
            if(structresponse.readByte() == 0)
            {
                et_input.setText("");
                Toast toast = Toast.makeText(this, getString(R.string.toldfriendsuccess), Toast.LENGTH_SHORT);
                toast.show();
            } else
            {
                Toast toast = Toast.makeText(this, getString(R.string.toldfriendfall), Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public void httpException(Exception exception)
    {
    }

    @Override
    public void init()
    {
        setContentView(R.layout.toldfriend_layout);
        screenId = 2003;
        btn_confirm = (Button)findViewById(R.id.tf_btn1);
        btn_quit = (Button)findViewById(R.id.tf_btn2);
        et_input = (EditText)findViewById(R.id.tf_et1);
        ((TextView)findViewById(R.id.tf_tv1)).setText(Functions.getTextView(5));
        btn_confirm.setOnClickListener(new ToldFriendSendListener(this));
        btn_quit.setOnClickListener(new ToldFriendCloseListener(this));
        mFetchContact = (Button)findViewById(R.id.buttonContact);
        mFetchContact.setOnClickListener(new ToldFriendContactListener(this));
        Functions.statisticsUserAction("", 1066);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode)
        {
        default:
            break;

        case 1:
            // Only request code 1 with RESULT_OK is handled. Cancelled picks leave the input
            // unchanged.
            if(resultCode == RESULT_OK)
            {
                // Queries the contact URI returned by the picker.
                Cursor cursor = managedQuery(intent.getData(), null, null, null, null);
                cursor.moveToFirst();
                String s = getContactPhone(cursor);
                et_input.setText(s);
            }
            break;
        }
    }

    @Override
    public void onCreateOptionMenu(Menu menu)
    {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
        default:
            break;

        // If this is the last screen in the container, MainScreen is opened
        // before this one is removed.
        case KeyEvent.KEYCODE_BACK:
            if(Globe.ViewContainer.size() <= 1)
                changeTo(MainScreen.class);
            Globe.ViewContainer.removeElement(this);
            finish();
            break;
        }
        // Returns false whether or not the back key was handled.
        return false;
    }

    @Override
    public void onOptionMenuSelect(int i)
    {
    }

    @Override
    public void update()
    {
    }
}
