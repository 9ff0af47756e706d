package org.peldevex.welcome.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.peldevex.TestSupport.pointAppAt;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.serverUrl;
import static org.peldevex.TestSupport.waitFor;

import android.app.Application;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.peldevex.messageContent.control.service.MessageContentReloadDataService;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.welcome.model.MessageContentVersionModel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ManualServer;

@RunWith(RobolectricTestRunner.class)
public class MessageContentVersionsServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final MessageContentVersionModel versions = new MessageContentVersionModel(app);
	private final MessageContentModel contents = new MessageContentModel(app);

	@Test
	public void storesReloadedVersionsMarksNewAndChangedTypesAndDropsTypesTheServerNoLongerLists() throws Exception {
		pointAppAtServer();
		runService("7");
		assertEquals(0, versions.queryAll().size());

		// opening types 1 and 2 downloads their messages and stores their versions
		new MessageContentReloadDataService(app).reloadData(serverUrl() + app.getString(R.string.messageContentUrl), "1");
		new MessageContentReloadDataService(app).reloadData(serverUrl() + app.getString(R.string.messageContentUrl), "2");
		waitFor(() -> versions.queryAll().size() == 2);
		// AsyncTasks run one at a time: once this one has run, so has the rest of each reload
		FutureTask<Void> reloaded = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(reloaded);
		reloaded.get();
		assertEquals(8, contents.findBehindMessageContents("1", 0).size());

		// unchanged on the server: only the types not opened are marked again
		runService("3");
		assertNull(MessageContentVersionsService.messageContentStateMap.get("1"));
		assertNull(MessageContentVersionsService.messageContentStateMap.get("2"));

		// a server that no longer lists type 1 and has a new version of type 2
		Path data = Files.createTempDirectory("data");
		for (Path file : Files.newDirectoryStream(Paths.get("stubs/data"))) {
			Files.copy(file, data.resolve(file.getFileName()));
		}
		Files.writeString(data.resolve("messageContentVersions"), "id\tname\tversion\n2\tEvacuation\t2\n");
		HttpServer second = ManualServer.start(0, data);
		pointAppAt("http://localhost:" + second.getAddress().getPort() + "/");
		runService("2");
		second.stop(0);
		assertEquals(1, versions.queryAll().size());
		assertEquals("2", versions.queryAll().get(0).getId());
		assertEquals(0, contents.findBehindMessageContents("1", 0).size());
	}

	/** Starts the service with no state marked and waits until it has marked typeId. */
	private static void runService(String typeId) throws Exception {
		MessageContentVersionsService.messageContentStateMap.clear();
		Robolectric.buildService(MessageContentVersionsService.class).create().startCommand(0, 1);
		waitFor(() -> MessageContentVersionsService.NEVER_UPDATE.equals(MessageContentVersionsService.messageContentStateMap.get(typeId)));
	}
}
