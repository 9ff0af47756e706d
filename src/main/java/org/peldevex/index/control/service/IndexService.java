/*
 * Eagerly created singleton that parses JSON strings into banner and message-type DTO lists,
 * returning null when the input is rejected.
 */
package org.peldevex.index.control.service;

import java.util.LinkedList;

import org.peldevex.common.utils.StringUtil;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class IndexService {

    private static IndexService indexService = new IndexService();

    public static IndexService getInstance() {
        return indexService;
    }

    public LinkedList<BannerTextDTO> getBannerTexts(String jsonStr) {
        // Empty input is rejected, and so is input where "code" appears after the first character
        // (indexOf is above 0); for example, {"code":1} gives index 2 and returns null.
        return !StringUtil.isEmpty(jsonStr) && jsonStr.indexOf("code") <= 0 ? BannerTextDTO.json2DTOList(jsonStr) : null;
    }

    public LinkedList<MessageTypeDTO> getMessageTypes(String jsonStr) {
        return !StringUtil.isEmpty(jsonStr) && jsonStr.indexOf("code") <= 0 ? MessageTypeDTO.json2DTOList(jsonStr) : null;
    }
}
