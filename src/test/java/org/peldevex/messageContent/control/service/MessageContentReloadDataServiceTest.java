/*
 * Checks that when reloadData for type 5 fails, either on a missing page or on a reply that is an
 * image rather than a JSON list of messages, the one stored message of that type is kept and the
 * type's update state ends as NEVER_UPDATE again.
 */
package org.peldevex.messageContent.control.service;

import static org.junit.Assert.assertEquals;
import static org.peldevex.TestSupport.serverUrl;
import static org.peldevex.TestSupport.waitFor;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.peldevex.welcome.control.service.MessageContentVersionsService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageContentReloadDataServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aFailedReloadOrAReplyThatIsNoListOfMessagesKeepsTheStoredOnesAndEndsTheUpdate() throws Exception {
		MessageContentModel contents = new MessageContentModel(app);
		contents.reLoadData("5", MessageContentDTO.json2DTOList("[{\"id\":\"m1\",\"typeId\":\"5\",\"orderNum\":1}]"));
		// Marking type 5 NEVER_UPDATE first lets the last assertion show that the state came back
		// to that value after each attempt.
		MessageContentVersionsService.changeMessageContentState("5", MessageContentVersionsService.NEVER_UPDATE);

		// a missing page fails; an image is no list of messages
		for (String url : List.of(serverUrl() + "missing", serverUrl() + "type.png")) {
			new MessageContentReloadDataService(app).reloadData(url, "5");
			// The stored rows are counted only once checkIsUpdateIng reports type 5 as no longer
			// updating.
			waitFor(() -> !MessageContentVersionsService.checkIsUpdateIng("5"));
			assertEquals(1, contents.findBehindMessageContents("5", 0).size());
			assertEquals(MessageContentVersionsService.NEVER_UPDATE, MessageContentVersionsService.messageContentStateMap.get("5"));
		}
	}
}
