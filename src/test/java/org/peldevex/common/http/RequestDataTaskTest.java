/*
 * Drives RequestDataTask against the test server and records, in order, which callback methods
 * MyHandler invokes, with a success reply stored as its body text. Each test checks the sequence:
 * connect followed by one outcome when a request goes out, or netError alone when there is no
 * network.
 */
package org.peldevex.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.peldevex.TestSupport.serverUrl;
import static org.peldevex.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestDataTaskTest {
	private Application app = RuntimeEnvironment.getApplication();
	private List<String> heard = new ArrayList<String>();
	private HttpRequestCallback callback = new HttpRequestCallback() {
		public void connect() { heard.add("connect"); }
		// success stores the body itself, so a reply shows up as its text rather than as a label.
		public void success(String msg) { heard.add(msg); }
		public void fail() { heard.add("fail"); }
		public void netError() { heard.add("netError"); }
		public void netTimeout() { heard.add("netTimeout"); }
	};

	private void request(String url, String... params) throws Exception {
		new RequestDataTask(app, new MyHandler(app, callback), url, 1).execute(params);
		// A request that goes out is expected to give two entries, connect and then one outcome.
		waitFor(() -> heard.size() == 2);
	}

	@Test
	public void bodyReachesSuccessWithTheKeywordIntact() throws Exception {
		// The keyword holds a space and non-ASCII characters, and the reply is expected to be the
		// single entry with id 115.
		request(serverUrl() + "messageContentKeyword", "typeId=1", "keyword=保持 安全");
		assertEquals("connect", heard.get(0));
		assertTrue(heard.get(1), heard.get(1).startsWith("[{\"id\":\"115\","));
		// No "},{" means the array holds exactly one object.
		assertTrue(heard.get(1), heard.get(1).endsWith("}]") && !heard.get(1).contains("},{"));
	}

	@Test
	public void emptyBodyReachesFail() throws Exception {
		// An unknown path is expected to reach fail after connect.
		request(serverUrl() + "noSuchPath");
		assertEquals(List.of("connect", "fail"), heard);
	}

	@Test
	public void noNetworkReachesNetErrorWithItsMessage() throws Exception {
		// With no active network the test expects netError alone, with no connect, and the network
		// error toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		new RequestDataTask(app, new MyHandler(app, callback), serverUrl() + "versions", 1).execute("");
		waitFor(() -> heard.size() == 1);
		assertEquals("netError", heard.get(0));
		assertEquals(app.getString(R.string.requestNetworkError), ShadowToast.getTextOfLatestToast());
	}
}
