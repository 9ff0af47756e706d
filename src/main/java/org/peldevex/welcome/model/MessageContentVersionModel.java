/*
 * Reads and writes per-type document version rows, each holding an id, a name and a version, in
 * the messageContentVersion table of the fire_manual_db SQLite database. Every method opens its
 * own DatabaseHelper and closes the database before returning, so no connection is held between
 * calls.
 */
package org.peldevex.welcome.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.peldevex.common.db.DatabaseHelper;
import org.peldevex.welcome.view.dto.MessageContentVersionDTO;

/**
 * 文档更新版本.
 *
 */
public class MessageContentVersionModel {
	
	private Context context;
	
	public MessageContentVersionModel() {
		
	}
	
	public MessageContentVersionModel(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加版本号.
	 * 
	 */
	public void addMessageContentVersion(MessageContentVersionDTO messageContentVersionDTO) {
		// A null DTO is ignored. The row is inserted with no check for an existing row with the
		// same id.
		if(messageContentVersionDTO != null){
			ContentValues values = new ContentValues();
			values.put("id", messageContentVersionDTO.getId());
			values.put("name", messageContentVersionDTO.getName());
			values.put("version", messageContentVersionDTO.getVersion());
			DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db", 1);       
	        SQLiteDatabase db = dbHelper.getWritableDatabase(); 
	        db.insert("messageContentVersion", null, values);
	        db.close();
		}
	}
	
	/**
	 * 根据id删除版本信息
	 * 
	 */
	public void delete(String id) {
		// A null or empty id is ignored; otherwise every row with that id is removed.
		if(id!=null && !"".equals(id)){
			DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db", 1);     
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        db.delete("messageContentVersion", "id=?", 
	        		new String[]{id});
	        db.close();
		}
	}
	
	/**
	 * 查询所有文档版本信息.
	 */
	public List<MessageContentVersionDTO> queryAll() {
        List<MessageContentVersionDTO> messageContentVersionDTOList = new ArrayList<MessageContentVersionDTO>();
        DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db");     
        SQLiteDatabase db = dbHelper.getReadableDatabase();        
        // There is no filter, and the empty orderBy string sets no sort order, so all rows come
        // back in whatever order SQLite returns them. An empty table yields an empty list, never
        // null.
        Cursor cursor = db.query("messageContentVersion", new String[]{
        		"id", 
        		"name", 
        		"version", 
        }, null, null, null, null, "");
        while (cursor.moveToNext()) {
        	MessageContentVersionDTO messageContentVersionDTO = new MessageContentVersionDTO();
        	// Columns are looked up by name, so the order of the projection above does not matter.
        	messageContentVersionDTO.setId(cursor.getString(
        			cursor.getColumnIndex("id")));
        	messageContentVersionDTO.setName(cursor.getString(
        			cursor.getColumnIndex("name")));
        	messageContentVersionDTO.setVersion(cursor.getString(
        			cursor.getColumnIndex("version")));
        	messageContentVersionDTOList.add(messageContentVersionDTO);
        }
        cursor.close();
        db.close();
		return messageContentVersionDTOList;
	}
	
}
