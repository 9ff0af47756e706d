/*
 * Stores one version string per cached data set, identified by code, in the versionItem table of
 * fire_manual_db. VersionsService replaces a version by calling delete(code) and then
 * addVersionItem. Each method opens and closes its own database connection.
 */
package org.peldevex.welcome.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.peldevex.common.db.DatabaseHelper;
import org.peldevex.welcome.view.dto.VersionItemDTO;

/**
 * 版本更新数据Model.
 *
 */
public class VersionModel {
	
	private Context context;
	
	public VersionModel() {
		
	}
	
	public VersionModel(Context context) {
		this.context = context;
	}
	
	/**
	 * 添加版本号.
	 * @param versionItemDTO 版本实体
	 * 
	 */
	public void addVersionItem(VersionItemDTO versionItemDTO) {
		// A null item is ignored. The id column takes whatever getId returns, and any existing row
		// with the same code is left in place here.
		if(versionItemDTO != null){
			ContentValues values = new ContentValues();
			values.put("id", versionItemDTO.getId());
			values.put("code", versionItemDTO.getCode());
			values.put("version", versionItemDTO.getVersion());
			DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db", 1);       
	        SQLiteDatabase db = dbHelper.getWritableDatabase(); 
	        db.insert("versionItem", null, values);
	        db.close();
		}
	}
	
	/**
	 * 根据code删除版本信息
	 * 
	 */
	public void delete(String code) {
		// A null or empty code is ignored; otherwise every row with that code is removed, which
		// makes the next insert the only row for that code.
		if(code!=null && !"".equals(code)){
			DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db", 1);     
	        SQLiteDatabase db = dbHelper.getWritableDatabase();
	        db.delete("versionItem", "code=?", 
	        		new String[]{code});
	        db.close();
		}
	}
	
	/**
	 * 查询所有版本信息.
	 * @return 返回所有版本实体列表
	 */
	public List<VersionItemDTO> queryAll() {
        List<VersionItemDTO> versionItemDTOList = new ArrayList<VersionItemDTO>();
        DatabaseHelper dbHelper = new DatabaseHelper(
					context, "fire_manual_db");     
        SQLiteDatabase db = dbHelper.getReadableDatabase();        
        // Reads every row with no filter or sort order. An empty table returns an empty list
        // rather than null.
        Cursor cursor = db.query("versionItem", new String[]{
        		"id", 
        		"code", 
        		"version", 
        }, null, null, null, null, "");
        while (cursor.moveToNext()) {
        	VersionItemDTO versionItem = new VersionItemDTO();
        	// Each DTO is filled by column name from the current cursor row.
        	versionItem.setId(cursor.getString(
        			cursor.getColumnIndex("id")));
        	versionItem.setCode(cursor.getString(
        			cursor.getColumnIndex("code")));
        	versionItem.setVersion(cursor.getString(
        			cursor.getColumnIndex("version")));
        	versionItemDTOList.add(versionItem);
        }
        cursor.close();
        db.close();
		return versionItemDTOList;
	}
	
}
