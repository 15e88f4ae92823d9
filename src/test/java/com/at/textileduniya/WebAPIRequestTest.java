package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.at.textileduniya.commons.WebAPIRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;

/**
 * The callers read "" as "no response from server", and SplashActivity shows its retry dialog only
 * for a model whose Status is false.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAPIRequestTest {

    @Test
    public void nothingListening_givesEmptyString() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/api/User/LogIn";
        List<NameValuePair> params = List.of(new BasicNameValuePair("InputUserName", "a+b/c="));
        assertEquals("", WebAPIRequest.performRequestAsString(url, "POST", params));
        assertEquals("", WebAPIRequest.postJsonObject(url, new JSONObject().put("SessionToken", "")));
    }

    /**
     * Whether or not the stand-in server runs in this JVM, nothing usable fills this model (its
     * EnumList is no list), so GetAllData must fall back to Status=false.
     */
    @Test
    public void getAllData_withoutUsableReply_isStatusFalse() {
        Reply reply = (Reply) new WebAPIRequest(RuntimeEnvironment.getApplication())
                .GetAllData(new Reply(), "");
        assertEquals(Boolean.FALSE, reply.Status);
        assertFalse(reply.ErrorMessage.isEmpty());
    }

    static class Reply {
        Boolean Status;
        String ErrorMessage;
        int EnumList;
    }
}
