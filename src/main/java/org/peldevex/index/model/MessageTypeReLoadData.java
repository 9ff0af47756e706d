/*
 * IDoTask that replaces the stored message types with a given list. execute runs
 * MessageTypeModel.reLoadData and returns null, and callback is empty. The model exists only when
 * the two-argument constructor is used.
 */
package org.peldevex.index.model;

import android.content.Context;

import java.util.List;

import org.peldevex.common.base.baseTask.IDoTask;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class MessageTypeReLoadData implements IDoTask {
    private Context context;
    private List<MessageTypeDTO> dtoList;
    private MessageTypeModel messageTypeModel;

    public MessageTypeReLoadData() {
    }

    public MessageTypeReLoadData(Context context, List<MessageTypeDTO> dtoList) {
        this.context = context;
        this.dtoList = dtoList;
        messageTypeModel = new MessageTypeModel(context);
    }

    @Override
    public String execute() {
        messageTypeModel.reLoadData(dtoList);
        return null;
    }

    @Override
    public void callback(String result) {

    }
}
