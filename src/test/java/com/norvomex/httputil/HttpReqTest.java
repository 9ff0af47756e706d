/*
 * Sends requests through HttpReq to the test server and records every status code its handler
 * receives, in order, together with the last body. send blocks until a success or failure code
 * arrives, so each case can check the full code sequence.
 */
package com.norvomex.httputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.peldevex.TestSupport.serverUrl;
import static org.peldevex.TestSupport.waitFor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpReqTest {
	private List<Integer> codes = new ArrayList<Integer>();
	private String body;

	private void send(String path, String method, String typeId) throws Exception {
		// Cleared per request so each assertion sees only that request's codes.
		codes.clear();
		HttpReq req = new HttpReq(RuntimeEnvironment.getApplication(), serverUrl() + path, new HttpHandler((code, text) -> {
			codes.add(code);
			body = text;
		}), method);
		if (typeId != null) {
			req.addParam("typeId", typeId);
		}
		req.execute();
		// Waiting for either end code lets a failing request end the wait at once instead of
		// running into the 15 second timeout of waitFor.
		waitFor(() -> codes.contains(HttpConfig.CONNECT_SUCCESS) || codes.contains(HttpConfig.CONNECT_FAIL));
	}

	@Test
	public void everyMethodReachesTheServerWithItsParams() throws Exception {
		send("versions", "GET", null);
		assertEquals(List.of(HttpConfig.CONNECTING, HttpConfig.CONNECT_SUCCESS), codes);
		assertTrue(body, body.contains("\"code\":\"banner\""));
		// Each case is a method, the typeId sent, and text expected in the matching reply.
		String[][] cases = { { "GET", "3", "Testing" }, { "POST", "3", "Testing" }, { "PUT", "2", "Stay low" } };
		for (String[] c : cases) {
			send("messageContents", c[0], c[1]);
			assertEquals(c[0], List.of(HttpConfig.CONNECTING, HttpConfig.CONNECT_SUCCESS), codes);
			// A body with no "typeId":"1" shows the typeId parameter reached the server for that
			// method.
			assertTrue(c[0] + body, body.contains(c[2]) && !body.contains("\"typeId\":\"1\""));
		}
	}

	@Test
	public void unknownMethodFails() throws Exception {
		send("versions", "get", null);
		// Lower-case "get" is expected to be reported as an unknown method, followed by the
		// failure code.
		assertEquals(List.of(HttpConfig.CONNECTING, HttpConfig.CONNECT_UNKNOWMETHOD, HttpConfig.CONNECT_FAIL), codes);
	}
}
