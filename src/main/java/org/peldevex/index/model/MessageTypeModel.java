/*
 * SQLite store for message types (id, name, imgUrl, orderNum) in the messageType table of
 * fire_manual_db. It mirrors the banner text store with insert, delete by id, clear, replace-all
 * reload and an ordered full read. Every method opens and closes its own database handle, so calls
 * share no open connection. The Context comes from the constructor, and the no-arg form leaves it
 * null.
 */
package org.peldevex.index.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.peldevex.common.base.baseTask.BaseDataTask;
import org.peldevex.common.db.DatabaseHelper;
import org.peldevex.index.view.dto.MessageTypeDTO;

public class MessageTypeModel {

    private Context context;

    public MessageTypeModel() {
    }

    public MessageTypeModel(Context context) {
        this.context = context;
    }


    /**
     * A null dto is ignored. The insert result is discarded, so a failed insert (return value -1)
     * passes silently.
     */
    public void addMessageType(MessageTypeDTO dto) {
        if (dto != null) {
            ContentValues values = new ContentValues();
            values.put("id", dto.getId());
            values.put("name", dto.getName());
            values.put("imgUrl", dto.getImgUrl());
            values.put("orderNum", dto.getOrderNum());
            DatabaseHelper dbHelper = new DatabaseHelper(context, "fire_manual_db", 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.insert("messageType", null, values);
            db.close();
        }
    }

    public void delete(String id) {
        // Nothing is deleted for a null or empty id.
        if (id != null && !"".equals(id)) {
            DatabaseHelper dbHelper = new DatabaseHelper(context,
                    "fire_manual_db", 1);

            SQLiteDatabase db = dbHelper.getWritableDatabase(); 
            db.delete("messageType", "id=?", new String[]{id});
            db.close();
        }
    }
    
    /**
     * The table is cleared before inserting, so after a successful run it holds exactly the given
     * list in iteration order. A failure part way leaves a partial table, and a null list fails
     * right after the clear.
     */
    public void reLoadData(List<MessageTypeDTO> dtoList) {
    	clearAll();
    	for (MessageTypeDTO dto : dtoList) {
    		addMessageType(dto);
    	}
    }
    /**
     * 开启线程更新数据
     * @param dtoList
     */
    public void doReLoadData(List<MessageTypeDTO> dtoList) {
    	// The reload is wrapped in a MessageTypeReLoadData and run by BaseDataTask rather than on
    	// the calling code path.
    	BaseDataTask baseDataTask=new BaseDataTask(new MessageTypeReLoadData(context,dtoList));
    	baseDataTask.execute();
    }
    
    public void clearAll() {
        DatabaseHelper dbHelper = new DatabaseHelper(context, "fire_manual_db", 1);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("messageType", null, null);
        db.close();
    }


    public List<MessageTypeDTO> queryAll() {
        List<MessageTypeDTO> dtoList = new ArrayList<MessageTypeDTO>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, "fire_manual_db");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // imgUrl is read back alongside the other columns, and rows are sorted by orderNum
        // ascending.
        Cursor cursor = db.query("messageType", new String[]{"id", "name", "imgUrl", "orderNum"}, null, null, null, null, "orderNum asc");
        while (cursor.moveToNext()) {
            MessageTypeDTO dto = new MessageTypeDTO();
            dto.setId(cursor.getString(cursor.getColumnIndex("id")));
            dto.setName(cursor.getString(cursor.getColumnIndex("name")));
            dto.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
            dto.setOrderNum(cursor.getInt(cursor.getColumnIndex("orderNum")));
            dtoList.add(dto);
        }
        cursor.close();
        db.close();
        return dtoList;
    }
}
