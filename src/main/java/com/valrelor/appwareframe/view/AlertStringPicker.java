package com.valrelor.appwareframe.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.mivaro.sdk.model.personalizedVideo.PersonalizedVideoUser;
import com.valrelor.appwareframe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * Select value from an array of Strings.
 *
 */
public class AlertStringPicker extends DialogFragment {

    private static final String TAG = AlertStringPicker.class.getSimpleName();

    // Title of the dialog
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    // Array of strings to be displayed as possible selections
    public static final String EXTRA_STRING_ARRAY = "EXTRA_STRING_ARRAY";
    //ID of TextView which is displaying the selection
    public static final String EXTRA_TXT_ID = "EXTRA_TXT_ID";

    //interface for callback
    public interface ItemSelector {
        //callback that has the position the user selected
        void ItemSelected(int theTxtId, int thePosition);
        //callback that has the value the user selected
        void ItemSelected(int theTxtId, String theValue);
    }

    /**
     * Commits with state loss allowed, so calling after state save does not throw, but the dialog
     * may not survive restore.
     */
    public static void showDialog(FragmentManager fragmentManager, String theTitle, int txtID, int thePickerList) {
        AlertStringPicker dlg = new AlertStringPicker();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, theTitle);
        bundle.putInt(EXTRA_TXT_ID, txtID);
        bundle.putInt(EXTRA_STRING_ARRAY, thePickerList);
        dlg.setArguments(bundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dlg, AlertStringPicker.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only builds the dialog. The caller must show it and set a target fragment that implements
     * ItemSelector, or show it from one.
     */
    public static Fragment createDialog(String theTitle, int txtID, int thePickerList) {
        AlertStringPicker dlg = new AlertStringPicker();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, theTitle);
        bundle.putInt(EXTRA_TXT_ID, txtID);
        bundle.putInt(EXTRA_STRING_ARRAY, thePickerList);
        dlg.setArguments(bundle);

        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        String dialogTitle = getArguments().getString(EXTRA_TITLE);
        String[] items;
        String display[];
        getArguments().getInt(EXTRA_STRING_ARRAY);
        //id of the text field which displays the selection
        final int txtID = getArguments().getInt(EXTRA_TXT_ID);
        // The list is chosen from the id of the TextView that asked, not from the
        // EXTRA_STRING_ARRAY argument. Unknown ids give an empty list.
        switch (txtID){
            case R.id.txt_gender:
                List<String> genders = new ArrayList<>();
                // getEnumConstants returns declaration order, so the position reported to the
                // callback equals the enum ordinal. For example, position 1 is the second
                // constant.
                for (PersonalizedVideoUser.Gender genderEnum : Arrays.asList(PersonalizedVideoUser.Gender.class.getEnumConstants())) {
                    genders.add(genderEnum.getDisplayName());
                }
                items = genders.toArray(new String[genders.size()]);
                display = items;
                break;

            case R.id.txt_music:
                List<String> musics = new ArrayList<>();
                for (PersonalizedVideoUser.Music musicEnum : Arrays.asList(PersonalizedVideoUser.Music.class.getEnumConstants())) {
                    musics.add(musicEnum.getDisplayName());
                }
                items = musics.toArray(new String[musics.size()]);
                display = items;
                break;

            case R.id.txt_industry:
                List<String> industries = new ArrayList<>();
                for (PersonalizedVideoUser.Industry industryEnum : Arrays.asList(PersonalizedVideoUser.Industry.class.getEnumConstants())) {
                    industries.add(industryEnum.getDisplayName());
                }
                items = industries.toArray(new String[industries.size()]);
                display = items;
                break;

            default:
                items = new String[0];
                display = items;
                break;
        }

        //create the dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, "item picked = " + display[which]);
                        // The target fragment, else the fragment or activity whose manager shows
                        // the dialog, must implement ItemSelector or this cast fails. Only the
                        // position overload is invoked.
                        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
                        ItemSelector parent = (ItemSelector) (target != null ? target : getActivity());
                        parent.ItemSelected(txtID, which);
                    }
                });
        return builder.create();
    }
}
