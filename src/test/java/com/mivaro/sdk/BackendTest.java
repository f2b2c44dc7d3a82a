/*
 * Exercises the SDK's data and user helpers against a local backend that the test base class
 * provides. Each call takes an Outcome as its callback, and the test waits with await() before
 * reading the list, success or failure field. The tests cover unlicensed refusal, scene and
 * experience loading, user calls, error answers and file downloads.
 */
package com.mivaro.sdk;

import com.google.gson.Gson;
import com.mivaro.sdk.helper.Blu;
import com.mivaro.sdk.helper.data.LoadDataHelper;
import com.mivaro.sdk.helper.data.UserDataHelper;
import com.mivaro.sdk.model.MarkerbasedMarker;
import com.mivaro.sdk.model.MarkerlessExp;
import com.mivaro.sdk.model.MarkerlessGroup;
import com.mivaro.sdk.model.networkCall.ContactUs;
import com.mivaro.sdk.model.networkCall.ForgotPassword;
import com.mivaro.sdk.model.networkCall.Login;
import com.mivaro.sdk.model.personalizedVideo.PersonalizedVideoUser;
import com.mivaro.sdk.network.DownloadMarkerLess;
import com.mivaro.sdk.network.UrlHelper;
import com.valrelor.appwareframe.AppTestCase;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import backend.BackendEndpoint;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackendTest extends AppTestCase {

    /**
     * Without behindLicence() the helpers are expected to refuse: the marker request fails with
     * the licence message and the trial call with the user-not-found message.
     */
    @Test
    public void callsThatNeedInitAreRefusedByTheLicenceStandIn() {
        Outcome<MarkerbasedMarker> markers = new Outcome<>();
        Blu.get().getDataHelper().getMarkerbasedMarkers(markers);
        assertEquals("Unable to obtain AR initialization data. The API key of com.mni.ar is not licensed.", markers.await().failure);

        Outcome<Void> trial = new Outcome<>();
        Blu.get().getUserDataHelper().setEmailUserSelfAsync("someone@example.com", trial);
        assertEquals("Username not found", trial.await().failure);
    }

    @Test
    public void experienceCallsAnswerFromTheData() {
        behindLicence();
        LoadDataHelper data = Blu.get().getDataHelper();

        Outcome<MarkerlessGroup> scenes = new Outcome<>();
        data.getMarkerlessGroups(scenes);
        // Two scenes are expected; the image comes back as the backend URL followed by the file
        // path, so the test builds the expected value from backend.getUrl().
        assertEquals(2, scenes.await().list.size());
        assertEquals("Living room", scenes.list.get(0).getName());
        assertEquals(backend.getUrl() + "files/scene_living_room.png", scenes.list.get(0).getImage());

        Outcome<MarkerlessExp> items = new Outcome<>();
        // Scene 73 yields six experiences; the fourth reports its group and list names, which
        // works only if each item's group link has been set.
        data.getMarkerlessItems(73, items);
        assertEquals(6, items.await().list.size());
        assertEquals("Lights", items.list.get(3).getGroup().getGroupName());
        assertEquals("Living room", items.list.get(3).getGroup().getListName());

        Outcome<MarkerlessExp> one = new Outcome<>();
        data.getMarkerlessItemById(270, one);
        assertEquals("Floor lamp", one.await().list.get(0).getName());
        assertEquals(1, one.list.size());

        // An unknown id ends in a failure with that message rather than in an empty list.
        Outcome<MarkerlessExp> unknown = new Outcome<>();
        data.getMarkerlessItemById(999, unknown);
        assertEquals("Experience doesn't exist", unknown.await().failure);

        Outcome<MarkerbasedMarker> markers = new Outcome<>();
        data.getMarkerbasedMarkers(markers);
        // The first marker target must end in .pdf and the second in .mp4, so both kinds of target
        // file are covered.
        assertTrue(markers.await().list.get(0).getTargetFile().endsWith(".pdf"));
        assertTrue(markers.list.get(1).getTargetFile().endsWith(".mp4"));
    }

    @Test
    public void userCallsAreCheckedAgainstTheData() throws Exception {
        behindLicence();
        UserDataHelper users = Blu.get().getUserDataHelper();

        assertTrue(outcome(o -> users.login(new Login.Request("demo@example.com", "demo1234"), o)).success);
        assertFalse(outcome(o -> users.login(new Login.Request("demo@example.com", "wrong"), o)).success);
        assertTrue(outcome(o -> users.forgotPassword(new ForgotPassword.Request("demo@example.com"), o)).success);
        assertFalse(outcome(o -> users.forgotPassword(new ForgotPassword.Request("nobody@example.com"), o)).success);

        ContactUs.Request request = new ContactUs.Request().setName("Ann").setEmail("ann@example.com").setComments("Hello");
        assertTrue(outcome(o -> users.sendMail(request, o)).success);
        // The last feedback entry stored by the backend must hold the sent comments in its content
        // field.
        assertEquals("Hello", backend.getFeedback().get(backend.getFeedback().size() - 1).get("content").getAsString());
        // A request that carries only a name is expected to fail.
        assertFalse(outcome(o -> users.sendMail(new ContactUs.Request().setName("Ann"), o)).success);

        PersonalizedVideoUser user = new Gson().fromJson("{\"firstName\":\"Ann\",\"email\":\"ann@example.com\"}", PersonalizedVideoUser.class);
        assertTrue(outcome(o -> users.createPersonalData(user, o)).success);
        assertEquals("ann@example.com", backend.getPersonalData().get(backend.getPersonalData().size() - 1).get("email").getAsString());

        // A second server on a free loopback port (port 0) answers every path with 204 and no
        // body, checking that an empty answer to createPersonalData ends in the bad-response
        // message.
        HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noContent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        // The endpoint is switched first and behindLicence() is repeated afterwards, the same
        // order as in anErrorAnswerGivesItsMessage.
        UrlHelper.setEndpoint(new BackendEndpoint("http://127.0.0.1:" + noContent.getAddress().getPort() + "/"));
        behindLicence();
        assertEquals("Response from server is bad", outcome(o -> users.createPersonalData(user, o)).failure);
        noContent.stop(0);
    }

    @Test
    public void anErrorAnswerGivesItsMessage() {
        // Pointing the endpoint under gone/ makes login fail, and the failure carries the message
        // text of the answer.
        UrlHelper.setEndpoint(new BackendEndpoint(backend.getUrl() + "gone/"));
        behindLicence();
        assertEquals("not found", outcome(o -> Blu.get().getUserDataHelper().login(new Login.Request("demo@example.com", "demo1234"), o)).failure);
    }

    @Test
    public void filesAreDownloadedWhole() throws Exception {
        // The second element of the returned pair is the saved file's path; its size must equal
        // that of the source file under BackendServer.FOLDER.
        String path = DownloadMarkerLess.get().downloadFile(backend.getUrl() + "files/brochure.pdf").second;
        assertEquals(new File(BackendServer.FOLDER, "files/brochure.pdf").length(), new File(path).length());
        // A failed download yields an empty path string instead of throwing.
        assertEquals("", DownloadMarkerLess.get().downloadFile(backend.getUrl() + "gone/missing.pdf").second);
    }

    /**
     * Wraps one call whose callback carries no result: it creates the Outcome, hands it to the
     * call and returns it after await().
     */
    private static Outcome<Void> outcome(java.util.function.Consumer<Outcome<Void>> call) {
        Outcome<Void> outcome = new Outcome<>();
        call.accept(outcome);
        return outcome.await();
    }
}
