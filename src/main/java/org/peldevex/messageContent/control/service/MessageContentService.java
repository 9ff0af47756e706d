/*
 * Holds one shared instance, created eagerly, that turns a JSON reply into a list of message DTOs.
 */
package org.peldevex.messageContent.control.service;

import java.util.LinkedList;

import org.peldevex.common.utils.StringUtil;
import org.peldevex.messageContent.view.dto.MessageContentDTO;

public class MessageContentService {

	private static MessageContentService messageContentService = new MessageContentService();

	public static MessageContentService getInstance() {

		return messageContentService;
	}

	/**
	 * Returns null when the text is empty or contains "code" after its first character; for
	 * example {"code":1} has it at index 2 and is refused.
	 */
	public LinkedList<MessageContentDTO> getMessageContentsDTO(String jsonStr) {
		return !StringUtil.isEmpty(jsonStr) && jsonStr.indexOf("code") <= 0 ? MessageContentDTO
				.json2DTOList(jsonStr) : null;
	}
}
