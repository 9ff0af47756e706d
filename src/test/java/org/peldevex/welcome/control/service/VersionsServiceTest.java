/*
 * Checks VersionsService against stored versions banner 2 and messageType 5. The server's banner
 * version is 3, so the stored banners are replaced with the server's three and banner 3 is stored.
 * The type table is expected to stay as it was, holding only the locally added type.
 */
package org.peldevex.welcome.control.service;

import static org.junit.Assert.assertEquals;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.runFor;
import static org.peldevex.TestSupport.waitFor;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.index.model.BannerTextModel;
import org.peldevex.index.model.MessageTypeModel;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.peldevex.welcome.model.VersionModel;
import org.peldevex.welcome.view.dto.VersionItemDTO;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionsServiceTest {

	@Test
	public void changedVersionReplacesRowsAndUnchangedDownloadsNothing() throws Exception {
		pointAppAtServer();
		Application app = RuntimeEnvironment.getApplication();
		VersionModel versions = new VersionModel(app);
		// These stored versions are compared with the server's. The banner mismatch is expected to
		// trigger a download, while messageType is expected to trigger none.
		versions.addVersionItem(version("banner", "2"));
		versions.addVersionItem(version("messageType", "5"));
		BannerTextModel banners = new BannerTextModel(app);
		BannerTextDTO oldBanner = new BannerTextDTO();
		oldBanner.setName("Old banner");
		banners.addBannerText(oldBanner);
		MessageTypeModel types = new MessageTypeModel(app);
		MessageTypeDTO localType = new MessageTypeDTO();
		localType.setName("Local type");
		// Local type exists only in this test, so finding it alone afterwards shows the type table
		// was not reloaded.
		types.addMessageType(localType);

		Robolectric.buildService(VersionsService.class).create().startCommand(0, 1);
		waitFor(() -> stored(versions).contains("banner=3"));
		// waitFor covers only the banner update. runFor(500) lets any further work run before the
		// type table is checked.
		runFor(500);

		List<String> bannerNames = new ArrayList<String>();
		for (BannerTextDTO dto : banners.queryAll()) {
			bannerNames.add(dto.getName());
		}
		// The old banner is gone, and the server's three come back in the order queryAll gives.
		assertEquals(List.of("Check your extinguisher every month", "Keep fire exits clear",
				"Test smoke alarms twice a year"), bannerNames);
		assertEquals(1, types.queryAll().size());
		assertEquals("Local type", types.queryAll().get(0).getName());
		// banner was added first, yet the expected list has banner=3 after messageType=5.
		assertEquals(List.of("messageType=5", "banner=3"), stored(versions));
	}

	/**
	 * Builds a version row with only code and version set.
	 */
	private static VersionItemDTO version(String code, String version) {
		VersionItemDTO dto = new VersionItemDTO();
		dto.setCode(code);
		dto.setVersion(version);
		return dto;
	}

	/**
	 * Flattens stored versions to code=version strings, such as banner=3, in queryAll order.
	 */
	private static List<String> stored(VersionModel versions) {
		List<String> stored = new ArrayList<String>();
		for (VersionItemDTO dto : versions.queryAll()) {
			stored.add(dto.getCode() + "=" + dto.getVersion());
		}
		return stored;
	}
}
