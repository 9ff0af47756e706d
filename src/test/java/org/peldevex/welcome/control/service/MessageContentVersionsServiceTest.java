package org.peldevex.welcome.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.peldevex.TestSupport.pointAppAtServer;
import static org.peldevex.TestSupport.waitFor;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.messageContent.model.MessageContentModel;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.peldevex.welcome.model.MessageContentVersionModel;
import org.peldevex.welcome.view.dto.MessageContentVersionDTO;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageContentVersionsServiceTest {

	@Test
	public void marksNewAndChangedTypesAndDropsTypesTheServerNoLongerLists() throws Exception {
		pointAppAtServer();
		MessageContentVersionsService.messageContentStateMap.clear();
		Application app = RuntimeEnvironment.getApplication();
		MessageContentVersionModel versions = new MessageContentVersionModel(app);
		versions.addMessageContentVersion(version("1", "2"));
		versions.addMessageContentVersion(version("2", "0"));
		versions.addMessageContentVersion(version("99", "1"));
		MessageContentModel contents = new MessageContentModel(app);
		contents.addMessageContent(message("1"));
		contents.addMessageContent(message("99"));

		Robolectric.buildService(MessageContentVersionsService.class).create().startCommand(0, 1);
		waitFor(() -> versions.queryAll().size() == 2);

		List<String> kept = new ArrayList<String>();
		for (MessageContentVersionDTO dto : versions.queryAll()) {
			kept.add(dto.getId());
		}
		assertEquals(List.of("1", "2"), kept);
		assertEquals(0, contents.findFrontMessageContents("99", 100).size());
		assertEquals(1, contents.findFrontMessageContents("1", 100).size());
		assertNull(MessageContentVersionsService.messageContentStateMap.get("1"));
		assertEquals(MessageContentVersionsService.NEVER_UPDATE, MessageContentVersionsService.messageContentStateMap.get("2"));
		assertEquals(MessageContentVersionsService.NEVER_UPDATE, MessageContentVersionsService.messageContentStateMap.get("7"));
		assertNull(MessageContentVersionsService.messageContentStateMap.get("99"));
	}

	private static MessageContentVersionDTO version(String typeId, String version) {
		MessageContentVersionDTO dto = new MessageContentVersionDTO();
		dto.setId(typeId);
		dto.setVersion(version);
		return dto;
	}

	private static MessageContentDTO message(String typeId) {
		MessageContentDTO dto = new MessageContentDTO();
		dto.setTypeId(typeId);
		dto.setTitle("Local message");
		dto.setOrderNum(1);
		return dto;
	}
}
