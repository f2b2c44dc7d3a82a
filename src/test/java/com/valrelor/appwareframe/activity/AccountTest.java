/*
 * Drives MainActivity's account screens through their views as a user would: login, forgot
 * password, contact form, settings and trial. Each test checks field errors, loading dialog texts,
 * toasts and stored settings. Each test opens a fresh MainActivity, clicks a navigation button and
 * takes the fragment that is then shown. Requests made before behindLicence fail, so several tests
 * repeat an action before and after calling it to cover both outcomes.
 */
package com.valrelor.appwareframe.activity;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.mivaro.sdk.helper.Global;
import com.mivaro.sdk.network.UrlHelper;
import com.mivaro.sdk.util.MainSettings;
import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;
import com.valrelor.appwareframe.network.endpoints.Type;
import com.valrelor.appwareframe.util.AppSettings;
import com.valrelor.appwareframe.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /**
     * The activity from the latest open call, used for loading dialog and toast checks.
     */
    private MainActivity activity;

    /**
     * Builds a new MainActivity on every call and returns the fragment the navigation click put on
     * screen.
     */
    private Fragment open(int navButton) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(navButton));
        return ShellTest.current(activity);
    }

    private void type(Fragment screen, int field, String text) {
        ((EditText) screen.getView().findViewById(field)).setText(text);
    }

    /**
     * Returns null when the field has no error set.
     */
    private String error(Fragment screen, int field) {
        CharSequence error = ((EditText) screen.getView().findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Clicks a row of the latest list dialog, passing the row position as both position and id,
     * then idles so the choice is handled.
     */
    private void pick(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idleUntil(() -> true);
    }

    @Test
    public void loginChecksTheFormThenLogsInAndHidesTheLoading() {
        // With empty fields, both required errors show. A partial e-mail gives the invalid error
        // without opening a loading dialog.
        Fragment login = open(R.id.btn_login);
        click(login.getView().findViewById(R.id.btn_login));
        assertEquals("E-mail is required", error(login, R.id.edt_email));
        assertEquals("This field is required", error(login, R.id.edt_password));
        type(login, R.id.edt_email, "demo@");
        click(login.getView().findViewById(R.id.btn_login));
        assertEquals("E-mail is not valid", error(login, R.id.edt_email));
        assertNull(loadingText(activity));

        // A valid form before behindLicence ends with the init refusal in the loading dialog.
        type(login, R.id.edt_email, "demo@example.com");
        type(login, R.id.edt_password, "demo1234");
        click(login.getView().findViewById(R.id.btn_login));
        awaitLoadingText(activity, "Unable to obtain AR initialization data. The API key of com.mni.ar is not licensed.");

        // After the licence is set, the refusal dialog is closed and login retried. That succeeds
        // and the loading dialog goes away.
        behindLicence();
        click(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LoadingDialog.class.getName())).getDialog().findViewById(R.id.btn_close));
        click(login.getView().findViewById(R.id.btn_login));
        idleUntil(() -> "You are logged in".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> loadingText(activity) == null);

        // A wrong password gets the bad-response text in the loading dialog.
        type(login, R.id.edt_password, "wrong");
        click(login.getView().findViewById(R.id.btn_login));
        awaitLoadingText(activity, "Response from server is bad");
    }

    @Test
    public void forgotPasswordTakesTheTypedEmailAndSendsTheReset() {
        // The e-mail typed on the login screen is carried into the forgot password screen.
        Fragment login = open(R.id.btn_login);
        type(login, R.id.edt_email, "demo@example.com");
        click(login.getView().findViewById(R.id.txt_forgot_password));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());

        // The licence is set before the reset screen is built. A known e-mail gets the sent toast,
        // an unknown one the bad-response dialog, and an empty one the required error.
        behindLicence();
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        EditText email = reset.findViewById(R.id.edt_email);
        assertEquals("demo@example.com", email.getText().toString());
        click(reset.findViewById(R.id.btn_reset));
        idleUntil(() -> "A new password was sent to your e-mail".equals(ShadowToast.getTextOfLatestToast()));

        email.setText("nobody@example.com");
        click(reset.findViewById(R.id.btn_reset));
        awaitLoadingText(reset, "Response from server is bad");

        email.setText("");
        click(reset.findViewById(R.id.btn_reset));
        assertEquals("E-mail is required", email.getError().toString());

        click(reset.findViewById(R.id.toolbar_back));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void contactFormChecksItsFieldsAndSendsTheMessage() {
        // Submitting the empty form marks all four fields required. An incomplete e-mail alone is
        // then reported as not valid.
        Fragment contact = open(R.id.btn_contacts);
        click(contact.getView().findViewById(R.id.btn_submit));
        assertEquals("Name is required", error(contact, R.id.edt_name));
        assertEquals("E-mail is required", error(contact, R.id.edt_email));
        assertEquals("Phone is required", error(contact, R.id.edt_phone));
        assertEquals("Comments are required", error(contact, R.id.edt_comments));
        type(contact, R.id.edt_name, "Ann");
        type(contact, R.id.edt_email, "ann@");
        type(contact, R.id.edt_phone, "123456");
        type(contact, R.id.edt_comments, "Please call me");
        click(contact.getView().findViewById(R.id.btn_submit));
        assertEquals("E-mail is not valid", error(contact, R.id.edt_email));

        // Before behindLicence the message is not sent. After it, the backend's latest feedback
        // holds the typed comments and the main screen is shown again.
        type(contact, R.id.edt_email, "ann@example.com");
        click(contact.getView().findViewById(R.id.btn_submit));
        awaitLoadingText(activity, "Message not sent");

        behindLicence();
        click(contact.getView().findViewById(R.id.btn_submit));
        idleUntil(() -> "Message sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please call me", backend.getFeedback().get(backend.getFeedback().size() - 1).get("content").getAsString());
        assertTrue(ShellTest.current(activity) instanceof MainFragment);
    }

    @Test
    public void contactFormNamesSwitchTheEndpointDebugAndAnalytics() {
        Fragment contact = open(R.id.btn_contacts);
        // Certain names act as commands on submit. "dsp1" opens a list where row 1 selects stage,
        // which is stored, set on UrlHelper, shown on the splash button and logged as the user
        // environment.
        type(contact, R.id.edt_name, "dsp1");
        click(contact.getView().findViewById(R.id.btn_submit));
        pick(1);
        assertEquals(Type.stage, AppSettings.get().getEndpoint());
        assertEquals("stage", UrlHelper.getEndpoint().getName());
        assertEquals("stage", ((TextView) activity.findViewById(R.id.splash_button)).getText().toString());
        assertTrue(analytics().contains("user_environment=stage"));

        // Global.DEBUG is not cleared by endProcess, so it is reset here to keep it from reaching
        // later tests.
        type(contact, R.id.edt_name, "debug");
        click(contact.getView().findViewById(R.id.btn_submit));
        assertTrue(Global.DEBUG);
        Global.DEBUG = false;

        // With analytics turned off by "fira0", switching to row 2 logs no prod environment.
        // "fira1" turns analytics back on.
        type(contact, R.id.edt_name, "fira0");
        click(contact.getView().findViewById(R.id.btn_submit));
        assertEquals("Firebase Analytics disabled", ShadowToast.getTextOfLatestToast());
        type(contact, R.id.edt_name, "dsp1");
        click(contact.getView().findViewById(R.id.btn_submit));
        pick(2);
        assertFalse(analytics().contains("user_environment=prod"));
        type(contact, R.id.edt_name, "fira1");
        click(contact.getView().findViewById(R.id.btn_submit));
        assertEquals("Firebase Analytics enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSwitchStoresSingleScan() {
        // Single scan starts unchecked, and one click stores it as on.
        Fragment settings = open(R.id.btn_settings);
        Switch singleScan = settings.getView().findViewById(R.id.switch_single_scan);
        assertFalse(singleScan.isChecked());
        singleScan.performClick();
        assertTrue(AppSettings.get().needUseSingleScan());
    }

    @Test
    public void trialSendsTheEmailAndAnEmptyOneEndsIt() {
        // An unknown valid e-mail gets "Username not found" and leaves the stored e-mail empty.
        // With an e-mail stored, submitting an empty field ends the trial and clears it.
        Fragment trial = open(R.id.btn_trial);
        type(trial, R.id.edt_email, "trial@");
        click(trial.getView().findViewById(R.id.btn_start_trial));
        assertEquals("E-mail is not valid", error(trial, R.id.edt_email));

        type(trial, R.id.edt_email, "trial@example.com");
        click(trial.getView().findViewById(R.id.btn_start_trial));
        awaitLoadingText(activity, "Username not found");
        assertEquals("", MainSettings.get().getEmailUserSelf());

        MainSettings.get().setEmailUserSelf("trial@example.com");
        type(trial, R.id.edt_email, "");
        click(trial.getView().findViewById(R.id.btn_start_trial));
        idleUntil(() -> "Trial ended".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", MainSettings.get().getEmailUserSelf());
    }
}
