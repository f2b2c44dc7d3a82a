/*
 * Checks that a freshly set-up MainActivity shows MainFragment in base_content_frame and a visible
 * environment label that reads "test" under the test configuration.
 */
package com.valrelor.appwareframe.activity;

import android.view.View;
import android.widget.TextView;

import com.valrelor.appwareframe.AppTestCase;
import com.valrelor.appwareframe.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void startShowsTheStartScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.base_content_frame) instanceof MainFragment);
        TextView environment = activity.findViewById(R.id.environment);
        assertEquals(View.VISIBLE, environment.getVisibility());
        assertEquals("test", environment.getText().toString());
    }
}
