/*
 * Feeds literal JSON replies to the IndexService and MessageContentService parsers and checks the
 * DTOs they return, or null for text that is not a list.
 */
package org.peldevex.index.control.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.peldevex.messageContent.control.service.MessageContentService;
import org.peldevex.messageContent.view.dto.MessageContentDTO;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerReplyTest {

	@Test
	public void repliesParseIntoDTOs() {
		BannerTextDTO banner = IndexService.getInstance()
				.getBannerTexts("[{\"id\":\"1\",\"name\":\"Keep exits clear\",\"orderNum\":2}]").get(0);
		// Joining every field with "|" compares all of them in one assertion; orderNum 2 comes
		// through as the number 2.
		assertEquals("1|Keep exits clear|2", banner.getId() + "|" + banner.getName() + "|" + banner.getOrderNum());
		MessageTypeDTO type = IndexService.getInstance()
				.getMessageTypes("[{\"id\":\"3\",\"name\":\"Alarms\",\"imgUrl\":\"a.png\",\"orderNum\":4}]").get(0);
		assertEquals("3|Alarms|a.png|4", type.getId() + "|" + type.getName() + "|" + type.getImgUrl() + "|" + type.getOrderNum());
		// The first entry sets every field, while the second leaves out title, content and the
		// rest and sends jumpToOrderNum as JSON null.
		LinkedList<MessageContentDTO> contents = MessageContentService.getInstance().getMessageContentsDTO(
				"[{\"id\":\"9\",\"typeId\":\"3\",\"title\":\"T\",\"imgUrl\":\"\",\"content\":\"C\",\"remark\":\"R\","
						+ "\"orderNum\":1,\"jumpToOrderNum\":7,\"isCatalog\":\"1\"},"
						+ "{\"id\":\"10\",\"typeId\":\"3\",\"orderNum\":8,\"jumpToOrderNum\":null,\"isCatalog\":\"0\"}]");
		MessageContentDTO c = contents.get(0);
		// "imgUrl":"" is expected to stay an empty string, not null, which shows between the two
		// bars.
		assertEquals("9|3|T||C|R|1|7|1", c.getId() + "|" + c.getTypeId() + "|" + c.getTitle() + "|" + c.getImgUrl() + "|"
				+ c.getContent() + "|" + c.getRemark() + "|" + c.getOrderNum() + "|" + c.getJumpToOrderNum() + "|" + c.getIsCatalog());
		// A JSON null jumpToOrderNum must come back as null, not 0.
		assertNull(contents.get(1).getJumpToOrderNum());
	}

	@Test
	public void errorRepliesAndOtherTextGiveNull() {
		// An error reply is a JSON object rather than a list, so every parser is expected to give
		// null, and HTML text likewise.
		String error = "{\"code\":\"400\",\"msg\":\"missing typeId\"}";
		assertNull(IndexService.getInstance().getBannerTexts(error));
		assertNull(IndexService.getInstance().getMessageTypes(error));
		assertNull(MessageContentService.getInstance().getMessageContentsDTO(error));
		assertNull(MessageContentService.getInstance().getMessageContentsDTO("<html>not found</html>"));
	}
}
