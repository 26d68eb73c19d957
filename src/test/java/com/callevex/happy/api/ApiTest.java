/*
 * Runs ApiRequests end to end against the local backend that BackendRule starts. It checks what
 * the request converter puts on the wire and how the response decoder turns replies into models
 * and errors. It also checks that a cached reply is stored in the content provider and then served
 * from it. Requests go through BackendRule.call, so they never run on the main thread.
 */
package com.callevex.happy.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.callevex.happy.BackendRule;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.model.Version;
import com.github.norderel.android.aimee.business.model.ListData;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestData;
import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;
import com.github.norderel.android.ghttp.provider.ServiceRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Requests of ApiRequests sent through GHttp with the converter and decoder HappyApplication installs,
 * against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void requestGoesOutAsJsonWithTokenAndComesBackAsModel() throws Exception {
        UserProfile profile = backend.login("13800000501");
        assertTrue(profile.accessToken.length() > 0);

        // Converting without sending exposes the JSON body and headers that the converter
        // produces.
        RequestData data = ServiceRegistry.getRequestConverter()
                .convert(ApiRequests.updateNickname("Neo", profile.getId()).build());
        assertEquals("Neo", JSON.parseObject(data.getBodyString()).getString("nick"));
        // The header carries the token that login stored, prefixed with "jwt ".
        assertEquals("jwt " + profile.accessToken, data.getHeaders().get("Authorization"));

        assertTrue(BackendRule.call(ApiRequests.updateNickname("Neo", profile.getId())).isSuccess());
        // Reads the profile back from the server, so the nickname check shows the update reached
        // it.
        UserProfile self = (UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData();
        assertEquals("Neo", self.nick);

        // The items must come back as Lottery models, not as raw JSON objects.
        ListData lotteries = (ListData) BackendRule.call(ApiRequests.getLotteryList()).getData();
        assertTrue(lotteries.totalNum > 0);
        assertTrue(lotteries.items.get(0) instanceof Lottery);
    }

    @Test
    public void lotteryReplyKeepsLogIdAndPrizeFlagApart() {
        // A hand-written reply decoded without the network; its data holds both logid and isprize,
        // which must land in separate fields.
        byte[] reply = "{\"status_code\":200,\"data\":{\"id\":\"7\",\"logid\":\"L42\",\"isprize\":1}}".getBytes();
        Response response = ServiceRegistry.getResponseDecoder().decode(reply, ApiRequests.getPrereceiveLottery("7").build());
        // A status_code of 200 must decode to error code 0.
        assertEquals(0, response.getErrorCode());
        assertEquals("L42", ((Lottery) response.getData()).logid);
        assertEquals(1, ((Lottery) response.getData()).isPrize);
    }

    @Test
    public void refusedRequestComesBackWithItsDescription() throws Exception {
        BackendRule.call(ApiRequests.sendSmsCode("13800000502"));
        // The backend refuses the login with this code, and the decoder must keep the 401 status
        // and the server's message.
        Response response = BackendRule.call(ApiRequests.login("13800000502", "000000x"));

        assertFalse(response.isSuccess());
        assertEquals(401, response.getHttpResponseCode());
        assertEquals("Invalid credentials", response.getErrorMessage());
    }

    @Test
    public void cachedReplyIsReadBackThroughProvider() throws Exception {
        backend.get().setLatestVersion("5", "first", false);
        Response fresh = BackendRule.call(ApiRequests.getVersion().setCache(RequestCache.DEFAULT).setCacheEnabled(true));
        assertFalse(fresh.isCache());
        assertEquals("5", ((Version) fresh.getData()).build);
        // The cache write happens apart from the reply, so the test waits until the provider holds
        // exactly one row before asking again.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                        .query(GhttpEnvironment.getInstance().getCacheUri(), null, null, null, null);
                try {
                    return cursor.getCount() == 1;
                } finally {
                    cursor.close();
                }
            }
        });

        backend.get().setLatestVersion("6", "second", false);
        // The same request with the cache enabled must be answered from the stored row, so build
        // stays "5" although the server now serves "6".
        Response cached = BackendRule.call(ApiRequests.getVersion().setCache(RequestCache.DEFAULT).setCacheEnabled(true));
        assertTrue(cached.isCache());
        assertEquals("5", ((Version) cached.getData()).build);
    }
}
