/*
 * Singleton helper that turns plain data into system intents: opening a URI, dialing a number,
 * composing an email, and inserting a calendar event or a contact. Dial and calendar go through
 * startIntentSafely, which uses isIntentSafe to choose between starting the intent directly and
 * wrapping it in a chooser. Email goes through IntentEmailHelper's mail-only chooser.
 */
package com.mivaro.sdk.util.Intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.mivaro.sdk.model.CalendarEvent;
import com.mivaro.sdk.model.ContactEvent;
import com.mivaro.sdk.model.exception.NotValidDataException;
import com.mivaro.sdk.util.ConstantsSdk;
import com.mivaro.sdk.util.DataChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class IntentHelperSdk
{
    /**
     * JSON keys read by emailManual when its input is an object rather than a bare address.
     */
    private static final String EMAIL = "emailTo";
    private static final String SUBJECT = "emailSubject";

    private static final IntentHelperSdk ourInstance = new IntentHelperSdk();

    public static IntentHelperSdk get()
    {
        return ourInstance;
    }

    private IntentHelperSdk()
    {
    }

    public void sendToBrowser(Context context, Uri uri)
    {
        try
        {
            Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
            intentBrowser.setData(uri);
            context.startActivity(intentBrowser);
        } catch (Exception e)
        {
            // Any failure to start, including no activity handling the URI, is printed and
            // swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }

    public boolean phoneCallManual(Context context, String s) throws NotValidDataException
    {
        // The prefix is stripped so DataChecker sees only the number, then added back so the dial
        // URI carries it. A null s throws NullPointerException here.
        String number = s.toLowerCase();
        if (number.contains(ConstantsSdk.phonePrefix))
        {
            number = number.replace(ConstantsSdk.phonePrefix, "");
        }

        if (DataChecker.isPhoneNumber(number))
        {
            if (!number.contains(ConstantsSdk.phonePrefix))
            {
                number = ConstantsSdk.phonePrefix + number;
            }
            Intent intentDial = new Intent(Intent.ACTION_DIAL);
            intentDial.setData(Uri.parse(number));
            startIntentSafely(context, intentDial);

            // The method either returns true or throws; it never returns false.
            return true;
        } else
        {
            throw new NotValidDataException(ConstantsSdk.isntPhone);
        }
    }

    public void emailManual(Activity activity, String s) throws NotValidDataException
    {

        String email = "";
        String subject = "";
        try
        {
            // If emailTo parses but emailSubject is missing, getString throws after email is set,
            // so the address is kept with an empty subject. Non-JSON input leaves both empty and
            // falls through to the plain-address check.
            JSONObject jsonPull = new JSONObject(s);
            email = jsonPull.getString(EMAIL);
            subject = jsonPull.getString(SUBJECT);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Throws only when no JSON address was found and s itself is not an email; an address
        // taken from JSON is not passed to isEmail.
        if (email.isEmpty() && !DataChecker.isEmail(s))
        {
            throw new NotValidDataException(ConstantsSdk.isntEmail);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (email.isEmpty())
        {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{s});
        } else
        {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        Intent chooserIntent = IntentEmailHelper
                .createEmailOnlyChooserIntent(activity, intent, "Mail");
        activity.startActivity(chooserIntent);
    }

    public boolean addEventToCalendar(Context context, CalendarEvent calendarEvent) throws NotValidDataException
    {
        Intent intentCalendar = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        // Begin and end are read as epoch milliseconds from the event's Calendar objects.
        intentCalendar.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.getStartDateCalendar()
                .getTimeInMillis());
        intentCalendar.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.getEndDateCalendar()
                .getTimeInMillis());
        intentCalendar.putExtra(CalendarContract.Events.TITLE, calendarEvent.getTitle());
        intentCalendar.putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
        startIntentSafely(context, intentCalendar);
        return true;
    }


    public boolean addContact(Context context, ContactEvent contactEvent) throws NotValidDataException
    {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactEvent.getName());
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contactEvent.getCompany());
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactEvent.getTitle());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactEvent.getPhone());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, contactEvent.getPhoneType());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactEvent.getEmail());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, contactEvent.getEmailType());
        // This path starts the intent directly, so with no handling activity startActivity throws
        // instead of falling back to a chooser.
        context.startActivity(intent);
        return true;
    }

    public void startIntentSafely(Context context, Intent intent)
    {
        if (isIntentSafe(context, intent))
        {
            context.startActivity(intent);
        } else
        {
            // Reached when nothing resolves with MATCH_DEFAULT_ONLY; the intent is wrapped in an
            // untitled chooser.
            context.startActivity(Intent.createChooser(intent, ""));
        }
    }

    public boolean isIntentSafe(Context context, Intent intent)
    {
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits results to activities declaring CATEGORY_DEFAULT, the ones an
        // implicit startActivity can pick.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }
}
