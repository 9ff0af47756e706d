/*
 * Runs the app's start. WelcomeActivity starts VersionsService and then
 * MessageContentVersionsService, opens IndexActivity and finishes. Once the started services run,
 * the banner, type and version tables fill from the server, and each of the seven types is marked
 * NEVER_UPDATE. The IndexActivity built from the started intent then shows the banner Check your
 * extinguisher every month.
 */
package org.peldevex.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.runStartedServices;
import static org.peldevex.TestSupport.setStatic;
import static org.peldevex.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.R;
import org.peldevex.index.model.BannerTextModel;
import org.peldevex.index.model.MessageTypeModel;
import org.peldevex.index.view.IndexActivity;
import org.peldevex.welcome.control.WelcomeControl;
import org.peldevex.welcome.control.service.MessageContentVersionsService;
import org.peldevex.welcome.control.service.VersionsService;
import org.peldevex.welcome.model.VersionModel;
import org.peldevex.welcome.view.WelcomeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with the host's part done as Android would: this is also how the README starts
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void startSyncsFromTheServerAndOpensTheIndex() throws Exception {
		pointAppAtServer();
		// Statics keep their values between tests in one process, so welcomeControl, bannerIndex
		// and the state map are reset before the start.
		setStatic(WelcomeControl.class, "welcomeControl", null);
		setStatic(IndexActivity.class, "bannerIndex", 0);
		MessageContentVersionsService.messageContentStateMap.clear();

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

		List<String> services = new ArrayList<String>();
		// Robolectric records the services an app starts without running them. This list therefore
		// gives the order in which WelcomeActivity started them, and runStartedServices below is
		// needed before the tables can fill.
		for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			services.add(service.getComponent().getClassName());
		}
		assertEquals(List.of(VersionsService.class.getName(), MessageContentVersionsService.class.getName()), services);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		runStartedServices();
		BannerTextModel banners = new BannerTextModel(welcome);
		MessageTypeModel types = new MessageTypeModel(welcome);
		VersionModel versions = new VersionModel(welcome);
		// The expected counts are 3 banners, 7 types, 2 version rows and one state entry for each
		// of the 7 types.
		waitFor(() -> banners.queryAll().size() == 3 && types.queryAll().size() == 7
				&& versions.queryAll().size() == 2 && MessageContentVersionsService.messageContentStateMap.size() == 7);
		for (String typeId : List.of("1", "2", "3", "4", "5", "6", "7")) {
			assertEquals(MessageContentVersionsService.NEVER_UPDATE, MessageContentVersionsService.messageContentStateMap.get(typeId));
		}

		// The index is built from the very intent the welcome screen started.
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
		assertEquals("Check your extinguisher every month",
				((TextView) index.findViewById(R.id.bannerTextView)).getText().toString());

		// a second start in the same process leaves that welcome screen too
		assertTrue(Robolectric.buildActivity(WelcomeActivity.class).setup().get().isFinishing());
	}
}
