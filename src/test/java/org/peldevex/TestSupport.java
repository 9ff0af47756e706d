package org.peldevex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.ManualServer;

/**
 * What the tests share: the stand-in server of stubs/, and the host's part that Android plays.
 */
public final class TestSupport {
	private static HttpServer server;

	/** The stand-in server's address; it is started once per run, on a free port. */
	public static String serverUrl() throws Exception {
		if (server == null) {
			server = ManualServer.start(0, Paths.get("stubs/data"));
		}
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** Points the app at the stand-in server as a user does: the baseUrl preference. */
	public static void pointAppAtServer() throws Exception {
		pointAppAt(serverUrl());
	}

	/** Points the app at another server the same way. */
	public static void pointAppAt(String baseUrl) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.sharedpreference_url), Context.MODE_PRIVATE).edit()
				.putString(app.getString(R.string.sharedpreference_url_baseUrl), baseUrl).commit();
	}

	/** Runs the main looper, background work going on meanwhile, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs the main looper for a while, for work that should not happen. */
	public static void runFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The host's part of startService: creates and starts each service asked for. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws Exception {
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
		}
	}

	/** Sets static state that outlives a test within one run. */
	public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
