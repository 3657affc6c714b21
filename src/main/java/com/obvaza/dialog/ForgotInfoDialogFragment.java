/*
 * Supplies SelectorDialogFragment with three string-resource items through getItems and a
 * ForgotInfoClickListener through getOnClickListener. constructSupportMessage builds a text block
 * of the support string plus device model, OS release and app version name. showDialog puts the
 * dialog on the back stack.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obvaza.application.ObvaZaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment to display additional information for forgot account.
 */
public class ForgotInfoDialogFragment extends SelectorDialogFragment
{

    public static final String TAG = ForgotInfoDialogFragment.class.getSimpleName();

    @Override
    protected String[] getItems()
    {
        // The array keeps this insertion order, so item positions follow the order of these three
        // adds.
        List<String> list = new ArrayList<String>();
        list.add(getString(2131624412));
        list.add(getString(2131624411));
        list.add(getString(2131624171));
        return list.toArray(new String[list.size()]);
    }

    @Override
    protected DialogInterface.OnClickListener getOnClickListener()
    {
        return new ForgotInfoClickListener(this);
    }

    /**
     * Layout: the resource string, a blank line, then one labelled line each for device model and
     * OS release, and a last labelled line for the app version name with no trailing newline.
     */
    public String constructSupportMessage()
    {
        String deviceName = Build.MODEL;
        String os = Build.VERSION.RELEASE;
        String obvaza = ObvaZaApplication.getInstance().getVersionName();

        String email = ObvaZaApplication.getInstance().getString(2131624172);

        StringBuilder builder = new StringBuilder();
        builder.append(email);
        builder.append("\n\n");
        builder.append("Device Name: ").append(deviceName).append("\n");
        builder.append("Device OS Build Version: ").append(os).append("\n");
        builder.append("ObvaZa Build: ").append(obvaza);

        return builder.toString();
    }

    public void showDialog(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment == null)
        {
            FragmentTransaction ft = fm.beginTransaction();
            // Adding the transaction to the back stack lets the back key pop this dialog like a
            // screen.
            ft.addToBackStack((String)null);
            show(ft, TAG);
        }
    }
}
