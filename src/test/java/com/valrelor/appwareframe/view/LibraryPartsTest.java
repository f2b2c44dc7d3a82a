/*
 * Checks smaller app parts inside a running MainActivity: AlertStringPicker delivering picks to
 * its target fragment, TrialAlertDialog, VisibilityUtil, Navigation's static position stack and
 * clear-top start, and PopupUtil's toasts and snackbar. PickerHost stands in for a screen that
 * asks for a value, recording each reported field id and position for the picker test to read
 * back.
 */
package com.valrelor.appwareframe.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.activity.MainActivity;
import com.valrelor.appwareframe.util.Navigation;
import com.valrelor.appwareframe.util.PopupUtil;
import com.valrelor.appwareframe.util.VisibilityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LibraryPartsTest extends AppTestCase {

    /** A screen that asks the picker, as the personalized-video form would. */
    public static class PickerHost extends Fragment implements AlertStringPicker.ItemSelector {
        /**
         * Holds {field id, position} pairs in arrival order; the tests read only the last pair.
         */
        final List<int[]> picked = new ArrayList<>();

        @Override
        public void ItemSelected(int theTxtId, int thePosition) {
            picked.add(new int[]{theTxtId, thePosition});
        }

        /**
         * Only position callbacks are recorded; string picks are ignored.
         */
        @Override
        public void ItemSelected(int theTxtId, String theValue) {
        }
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pickerListsTheValuesOfItsFieldAndReportsThePick() {
        MainActivity activity = main();
        PickerHost host = new PickerHost();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        // Each row gives a field id, the number of values it offers and the position to pick.
        // shown[i] is the value at that position, so gender offers 2 values and position 1 is
        // "Female".
        int[][] fields = {{R.id.txt_gender, 2, 1}, {R.id.txt_music, 6, 3}, {R.id.txt_industry, 7, 6}};
        String[] shown = {"Female", "R&B", "Other"};
        for (int i = 0; i < fields.length; i++) {
            int[] field = fields[i];
            Fragment picker = AlertStringPicker.createDialog("Pick", field[0], 0);
            // Setting the target fragment is what routes the pick to host.ItemSelected.
            picker.setTargetFragment(host, 0);
            activity.getSupportFragmentManager().beginTransaction().add(picker, "picker" + field[0]).commitNow();
            // commitNow adds the picker at once, so the latest dialog is this picker's list.
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(field[1], list.getAdapter().getCount());
            assertEquals(shown[i], list.getAdapter().getItem(field[2]));
            // Position and id are both passed as the picked index.
            list.performItemClick(list.getAdapter().getView(field[2], null, list), field[2], field[2]);
            assertEquals(field[0], host.picked.get(host.picked.size() - 1)[0]);
            assertEquals(field[2], host.picked.get(host.picked.size() - 1)[1]);
        }

        // Shown by the helper from the asking screen's own manager: the pick goes back to that screen.
        AlertStringPicker.showDialog(host.getChildFragmentManager(), "Pick", R.id.txt_music, 0);
        idleUntil(() -> true);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks position 4 of the music list.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertEquals(4, host.picked.get(host.picked.size() - 1)[1]);
    }

    @Test
    public void trialDialogShowsItsMessageAndOkCloses() {
        MainActivity activity = main();
        TrialAlertDialog.newInstance().show(activity.getSupportFragmentManager(), "trial");
        idleUntil(() -> true);
        // This dialog is the framework AlertDialog, not the support one used by the picker.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.trial_personalized_ar_disabled), shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void visibilityHidesOrShows() {
        View one = new View(main());
        View two = new View(one.getContext());
        // orVisibleIf(false) leaves views GONE or INVISIBLE as chosen, and orVisibleIf(true) makes
        // them VISIBLE.
        VisibilityUtil.gone(one, two).orVisibleIf(false);
        assertEquals(View.GONE, two.getVisibility());
        VisibilityUtil.invisible(one, two).orVisibleIf(false);
        assertEquals(View.INVISIBLE, one.getVisibility());
        VisibilityUtil.gone(one, two).orVisibleIf(true);
        assertEquals(View.VISIBLE, two.getVisibility());
    }

    @Test
    public void navigationKeepsEachPositionOnceAndStartsScreens() {
        // After pushing 1, 2 and 1, the reported last parent is 2, and one removal makes it 1. The
        // stack is static, so the test removes entries after pushing.
        Navigation.pushActivityPositionToStack(1);
        Navigation.pushActivityPositionToStack(2);
        Navigation.pushActivityPositionToStack(1);
        assertEquals(2, (int) Navigation.getLastParentActivityPosition());
        Navigation.removeActivityPositionFromStack();
        assertEquals(1, (int) Navigation.getLastParentActivityPosition());
        Navigation.removeActivityPositionFromStack();
        Navigation.removeActivityPositionFromStack();

        MainActivity activity = main();
        Navigation.startActivityClearTop(activity, MainActivity.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The flags must be exactly CLEAR_TOP and SINGLE_TOP, with no other bits.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void popupsShowToastsAndSnacks() {
        MainActivity activity = main();
        // The toast calls take no context; the activity is built before them.
        PopupUtil.showSimpleToast(R.string.message_sent_success);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        PopupUtil.showNotImplementedToast();
        assertEquals(activity.getString(R.string.msg_implemented), ShadowToast.getTextOfLatestToast());

        PopupUtil.showSimpleSnack(activity.findViewById(R.id.base_content_frame), R.string.message_sent_unsuccess);
        // The snackbar's text view is found through the activity's hierarchy once it is attached.
        idleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Message not sent", ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
