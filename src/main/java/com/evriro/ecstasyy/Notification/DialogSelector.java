/*
 * Lists the titles string array in a dialog and reports the tapped entry to the host, which
 * onAttach stores as listener, through onTitleSelection.
 */
package com.evriro.ecstasyy.Notification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evriro.ecstasyy.R;

public class DialogSelector extends DialogFragment
{

    TitleSelectionListener listener;
    public interface TitleSelectionListener
    {
        public void onTitleSelection(DialogFragment Dialog,int position,String title);
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement TitleSelectionListener,
        // so any activity showing this dialog must implement it.
        listener= (TitleSelectionListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final String titles[]=getResources().getStringArray(R.array.Titles);
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext(),R.style.Dialog);
        builder.setItems(titles, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which is the tapped row index, e.g. the third row passes 2 and titles[2].
                listener.onTitleSelection(DialogSelector.this,which,titles[which]);
            }
        });
        return builder.create();
    }
}
