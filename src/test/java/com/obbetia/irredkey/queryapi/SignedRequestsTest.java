/*
 * Checks that a user-info request sent through SignedRequests.get reaches StandInServer and
 * returns the profile registered for its access token. The test starts the server and registers a
 * TV user. It then calls fetch, which sends the request and blocks until one of the two response
 * callbacks has filled an Answer. The @After hook stops the server whether or not the assertions
 * pass, so each run begins with a fresh server.
 */
package com.obbetia.irredkey.queryapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obbetia.common.SystemContext;
import com.obbetia.video.Idle;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CoreEndpoints;
import server.StandInServer;

/** The splash's signed user-centre call: the server accepts the MD5 signature and knows the token. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestsTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void signedUserInfoRequestIsAcceptedAndAnsweredForItsToken() throws Exception {
        StandInServer.start();
        // The token registered here must match the one fetch sends, or the body would not hold
        // this open id and nick name.
        CoreEndpoints.addTvUser("token-1", "open-7", "Ann", "http://img.example/a.png");

        Answer known = fetch("token-1");
        assertEquals(200, known.status);
        // The body doubles as the failure message, so a mismatch shows what the server actually
        // returned.
        assertTrue(known.body, known.body.contains("\"open_id\":\"open-7\"") && known.body.contains("\"nick_name\":\"Ann\""));
    }

    /**
     * Shared between the callbacks and the waiting thread. status stays at its -1 start value
     * until a callback runs, and that is what fetch polls for.
     */
    static final class Answer {
        int status = -1;
        String body;
    }

    private static Answer fetch(String accessToken) throws InterruptedException {
        final Answer answer = new Answer();
        RequestParams params = new RequestParams();
        params.add("access_token", accessToken);
        SignedRequests.get(SystemContext.getCoocaaUserinfoServicesURL(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                answer.status = statusCode;
                answer.body = new String(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // On failure only the status is recorded, and body stays null.
                answer.status = statusCode;
            }
        });
        // The callback runs asynchronously, so fetch polls until status leaves -1. The result of
        // Idle.until is not checked, so a timeout returns an Answer with status -1 and the 200
        // assertion fails.
        Idle.until(() -> answer.status >= 0);
        return answer;
    }
}
