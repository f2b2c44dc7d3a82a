/*
 * Checks two SDK parts on their own: that LogSdk writes to the log only while debug mode is on,
 * and that the fake Retrofit client's group list parses into groups whose experiences can be
 * linked back to them.
 */
package com.mivaro.sdk;

import com.mivaro.sdk.helper.LogSdk;
import com.mivaro.sdk.helper.ModeHelper;
import com.mivaro.sdk.model.MarkerlessExpGroup;
import com.mivaro.sdk.network.ApiFactory;
import com.mivaro.sdk.network.ApiMarkerlessMarkerBased;
import com.valrelor.appwareframe.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SdkPartsTest extends AppTestCase {

    @Test
    public void debugModeSwitchesTheSdkLog() {
        // Logged while debug mode is off, so it must not appear; only the message between
        // setDebug(true) and setDebug(false) is counted.
        LogSdk.d("Test", "hidden");
        ModeHelper.setDebug(true);
        LogSdk.d("Test", "shown");
        ModeHelper.setDebug(false);
        assertEquals(1, ShadowLog.getLogsForTag("BluSDK").size());
        // Entries land under the tag BluSDK, with the caller's tag and the message joined by an
        // arrow.
        assertEquals("Test -> shown", ShadowLog.getLogsForTag("BluSDK").get(0).msg);
    }

    @Test
    public void fakeClientGroupsAreParsedIntoExperiences() throws Exception {
        List<MarkerlessExpGroup> groups = ApiFactory.getRetrofitFake("http://127.0.0.1/").create(ApiMarkerlessMarkerBased.class)
                .getGroupList("com.mni.ar", 73).execute().body();
        MarkerlessExpGroup group = groups.get(0);
        assertEquals("subfolder", group.getGroupName());
        assertEquals(28, (int) group.getAccountId());
        // Without this call getGroup() on the experience would be null; the identity check below
        // confirms that the same group object was set.
        group.fillGroupInItems();
        assertEquals("ClownFish.fbx", group.getExperiences().get(0).getName());
        assertEquals(0.8f, group.getExperiences().get(0).getScale().get(0), 0f);
        assertTrue(group.getExperiences().get(0).getGroup() == group);
    }
}
