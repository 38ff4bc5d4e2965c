/*
 * Shows a form with a query text field and a send button whose clicks go to QueryAskClickListener.
 * onCreate inflates the layout, enables the action bar up arrow, then finds the views and attaches
 * the listener. Any exception in those steps is printed and saved through ErrorUtils, and the
 * screen stays open.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.jalroza.sple_learning.utils.ErrorUtils;

public class QueryAskActivity extends android.support.v7.app.AppCompatActivity {
    Activity activity;
    Button sendButton;
    EditText queryEditText;

    private void initViews()
    {
        activity = this;
        queryEditText = (EditText) findViewById( R.id.etQuery );
        sendButton = (Button) findViewById( R.id.btnQuery );
    }

    private void setListeners()
    {
        sendButton.setOnClickListener( new QueryAskClickListener( this ) );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );

    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_query_ask );

        try
        {
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            }

            // initViews must run before setListeners; otherwise sendButton is still null when the
            // listener is set.
            initViews();
            setListeners();

        } catch (Exception e)
        {
            e.printStackTrace();
            ErrorUtils.saveError( e );
        }
    }
}
