/*
 * Controller for the index screen. It turns JSON strings into banner and message-type lists
 * through the shared IndexService and splits the type list into fixed-size pages for a grid. It
 * also opens the message content screen for a chosen type. The activity given at construction is
 * used only by doRedirectTo, and the no-arg constructor leaves it null.
 */
package org.peldevex.index.control;

import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.peldevex.common.base.BaseControl;
import org.peldevex.index.control.service.IndexService;
import org.peldevex.index.view.IndexActivity;
import org.peldevex.index.view.dto.BannerTextDTO;
import org.peldevex.index.view.dto.MessageTypeDTO;
import org.peldevex.messageContent.view.MessageContentActivity;

public class IndexControl extends BaseControl {
    private IndexActivity act;
    private static IndexControl indexControl;

    private IndexService indexService = IndexService.getInstance();

    public IndexControl() {
    }

    public IndexControl(IndexActivity act) {
        this.act = act;
    }

    public static IndexControl getInstance(IndexActivity act) {
        // The stored instance is returned if one is set; this method never stores the controller
        // it creates, so as written each call builds a new one bound to the given activity.
        return indexControl != null ? indexControl : new IndexControl(act);
    }

    public LinkedList<BannerTextDTO> getBannerTexts(String jsonStr) {
        return indexService.getBannerTexts(jsonStr);
    }

    public LinkedList<MessageTypeDTO> getMessageTypes(String jsonStr) {
        return indexService.getMessageTypes(jsonStr);
    }

    public List<List<MessageTypeDTO>> getGridViewDatas(int pageSize, List<MessageTypeDTO> messageTypeList) {
        List<List<MessageTypeDTO>> resultList = new ArrayList<List<MessageTypeDTO>>();
        int size = messageTypeList.size();
        // The number of pages is size divided by pageSize, rounded up. For example, 10 items with
        // pageSize 4 give shangshu 2, yushu 2 and yeshu 3, with pages holding indexes 0-3, 4-7 and
        // 8-9. A pageSize of 0 throws ArithmeticException.
        int shangshu = size / pageSize;
        int yushu = size % pageSize;
        int yeshu = shangshu;
        if (yushu > 0) {
            yeshu = shangshu + 1;
        }
        // An empty input list gives yeshu 0, so an empty result is returned.
        for (int i = 0; i < yeshu; i++) {
            List<MessageTypeDTO> tempList = new ArrayList<MessageTypeDTO>();
            int startIndex = i * pageSize;
            // the last page may be only partly filled
            int endIndex = Math.min(pageSize * (i + 1), size);
            for (int j = startIndex; j < endIndex; j++) {
                tempList.add(messageTypeList.get(j));
            }
            resultList.add(tempList);
        }
        return resultList;
    }

    /**
     * The type id and name travel as "typeId" and "typeName" extras, and the index activity is
     * finished, so Back does not return to it.
     */
    public void doRedirectTo(String typeId, String typeName) {
        Intent intent = new Intent();
        intent.putExtra("typeId", typeId);
        intent.putExtra("typeName", typeName);
        intent.setClass(act, MessageContentActivity.class);
        act.startActivity(intent);
        act.finish();
    }


}
