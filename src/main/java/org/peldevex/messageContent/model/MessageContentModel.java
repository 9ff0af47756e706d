/*
 * Stores and reads message rows in the messageContent table of fire_manual_db, keyed by typeId and
 * ordered by orderNum. A type's rows are replaced by deleting them and then inserting the new ones
 * one at a time. reLoadDataCallback then reports "success" to an IDoTask, and doReLoadData wraps
 * the same replacement in MessageContentReLoadData and hands it to BaseDataTask. Each finder
 * copies the matching rows into new DTOs and returns null rather than a list when a required
 * argument is missing. Every database step opens and closes its own connection, so no connection
 * is shared between calls.
 */
package org.peldevex.messageContent.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.peldevex.common.base.baseTask.BaseDataTask;
import org.peldevex.common.base.baseTask.IDoTask;
import org.peldevex.common.db.DatabaseHelper;
import org.peldevex.messageContent.view.dto.MessageContentDTO;

public class MessageContentModel implements IDoTask {

	/**
	 * Passed to every DatabaseHelper; the no-argument constructor leaves it null.
	 */
	private Context context;

	public MessageContentModel() {

	}

	public MessageContentModel(Context context) {
		this.context = context;
	}

	/**
	 * message dto 封装对象 数据表增加
	 * 
	 * @param dto
	 *            加载的留言内容
	 */
	public void addMessageContent(MessageContentDTO dto) {

		if (dto != null) {

			// All nine columns are copied. The finders later match isCatalog against the string
			// "1".
			ContentValues values = new ContentValues();
			values.put("id", dto.getId());
			values.put("typeId", dto.getTypeId());
			values.put("title", dto.getTitle());
			values.put("imgUrl", dto.getImgUrl());
			values.put("content", dto.getContent());
			values.put("remark", dto.getRemark());
			values.put("orderNum", dto.getOrderNum());
			values.put("jumpToOrderNum", dto.getJumpToOrderNum());
			values.put("isCatalog", dto.getIsCatalog());

			DatabaseHelper dbHelper = new DatabaseHelper(context,
					"fire_manual_db", 1);
			// One connection is opened and closed for each row, so loading n messages opens the
			// database n times.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.insert("messageContent", null, values);
			db.close();
		}
	}

	/**
	 * 根据代办分类删除 留言内容
	 * 
	 * @param typeId
	 *            代办分类ID
	 */
	public void deleteByTypeId(String typeId) {

		// A null or empty typeId does nothing, so a reload with such an id inserts the new rows
		// without clearing the old ones.
		if (typeId == null || "".equals(typeId)) {
			return;
		}

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db", 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("messageContent", "typeId=?", new String[] { typeId });
		db.close();
	}

	/**
	 * 更新留言代办 分类下留言
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param dtoList
	 *            更新内容
	 */
	public void reLoadData(String typeId, List<MessageContentDTO> dtoList) {

		// Deleting first leaves the type with only the rows of dtoList; an empty list leaves it
		// with none.
		deleteByTypeId(typeId);

		for (MessageContentDTO dto : dtoList) {
			addMessageContent(dto);
		}

	}

	/**
	 * 更新留言代办 分类下留言
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param dtoList
	 *            更新内容
	 */
	public void reLoadDataCallback(String typeId,
			List<MessageContentDTO> dtoList, IDoTask callback) {

		deleteByTypeId(typeId);

		for (MessageContentDTO dto : dtoList) {
			addMessageContent(dto);
		}

		// This is reported only after the delete and every insert have run. The callback must be
		// non-null here; MessageContentReLoadData passes itself, so the string reaches its own
		// callback.
		callback.callback("success");
	}

	/**
	 * 执行加载数据
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param dtoList
	 *            更新内容
	 */
	public void doReLoadData(String typeId, List<MessageContentDTO> dtoList) {

		// The wrapper is built without a callback, so nothing is told when this replacement
		// finishes.
		BaseDataTask baseDataTask = new BaseDataTask(
				new MessageContentReLoadData(context, typeId, dtoList));
		baseDataTask.execute();
	}

	/**
	 * 清空全部留言内容
	 */
	public void clearAll() {

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db", 1);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause removes every row of every type.
		db.delete("messageContent", null, null);
		db.close();
	}

	/**
	 * 加载代办留言目录
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @return 代办留言目录
	 */
	public List<MessageContentDTO> findCatalogMessageContents(String typeId) {

		// A missing type returns null, not an empty list, so callers must check for null.
		if (typeId == null || "".equals(typeId)) {
			return null;
		}

		List<MessageContentDTO> dtoList = new ArrayList<MessageContentDTO>();

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Selects only the type's rows whose isCatalog is "1", sorted by ascending orderNum.
		Cursor cursor = db
				.query("messageContent", new String[] { "id", "typeId",
						"isCatalog", "title", "imgUrl", "content", "remark",
						"orderNum", "jumpToOrderNum" }, "typeId=? and isCatalog=?",
						new String[] { typeId, "1" }, null, null, "orderNum asc");

		while (cursor.moveToNext()) {

			MessageContentDTO dto = new MessageContentDTO();
			dto.setId(cursor.getString(cursor.getColumnIndex("id")));
			dto.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
			dto.setIsCatalog(cursor.getString(cursor
					.getColumnIndex("isCatalog")));
			dto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dto.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dto.setContent(cursor.getString(cursor.getColumnIndex("content")));
			dto.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			// Each catalog DTO gets its orderNum from the jumpToOrderNum column and its
			// jumpToOrderNum is left unset, so getOrderNum yields the row's jump target.
			dto.setOrderNum(cursor.getInt(cursor
					.getColumnIndex("jumpToOrderNum")));
			dtoList.add(dto);
		}

		// The cursor is closed before the database that produced it.
		cursor.close();
		db.close();

		return dtoList;
	}

	/**
	 * 加载当前阅读留言之前的留言数据
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param currentOrderNum
	 *            当前阅读留言orderNum
	 * 
	 * @return 之前的留言数据
	 */
	public List<MessageContentDTO> findFrontMessageContents(String typeId,
			Integer currentOrderNum) {

		if (typeId == null || "".equals(typeId) || currentOrderNum == null) {
			return null;
		}

		List<MessageContentDTO> dtoList = new ArrayList<MessageContentDTO>();

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// The match is strictly less than the current value. With current 5 and rows 1 to 8, this
		// returns 1 to 4 and findBehindMessageContents returns 5 to 8, so the two results never
		// overlap and together cover the type.
		Cursor cursor = db.query("messageContent",
				new String[] { "id", "typeId", "isCatalog", "title",
						"imgUrl", "content", "remark", "orderNum",
						"jumpToOrderNum" }, "typeId=? and orderNum <?",
				new String[] { typeId, currentOrderNum + "" }, null, null,
				"orderNum asc");

		while (cursor.moveToNext()) {

			MessageContentDTO dto = new MessageContentDTO();
			dto.setId(cursor.getString(cursor.getColumnIndex("id")));
			dto.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
			dto.setIsCatalog(cursor.getString(cursor
					.getColumnIndex("isCatalog")));
			dto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dto.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dto.setContent(cursor.getString(cursor.getColumnIndex("content")));
			dto.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			dto.setOrderNum(cursor.getInt(cursor.getColumnIndex("orderNum")));
			dto.setJumpToOrderNum(cursor.getInt(cursor
					.getColumnIndex("jumpToOrderNum")));

			dtoList.add(dto);
		}

		cursor.close();
		db.close();

		return dtoList;
	}

	/**
	 * 加载当前阅读留言及之后的留言数据
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param currentOrderNum
	 *            当前阅读留言orderNum
	 * @return 之后的留言数据
	 */
	public List<MessageContentDTO> findBehindMessageContents(String typeId,
			Integer currentOrderNum) {

		if (typeId == null || "".equals(typeId) || currentOrderNum == null) {
			return null;
		}

		List<MessageContentDTO> dtoList = new ArrayList<MessageContentDTO>();

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Uses >= so that the current message heads the returned list.
		Cursor cursor = db.query("messageContent",
				new String[] { "id", "typeId", "isCatalog", "title",
						"imgUrl", "content", "remark", "orderNum",
						"jumpToOrderNum" }, "typeId=? and orderNum >=?",
				new String[] { typeId, currentOrderNum + "" }, null, null,
				"orderNum asc");

		while (cursor.moveToNext()) {

			MessageContentDTO dto = new MessageContentDTO();
			dto.setId(cursor.getString(cursor.getColumnIndex("id")));
			dto.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
			dto.setIsCatalog(cursor.getString(cursor
					.getColumnIndex("isCatalog")));
			dto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dto.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dto.setContent(cursor.getString(cursor.getColumnIndex("content")));
			dto.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			dto.setOrderNum(cursor.getInt(cursor.getColumnIndex("orderNum")));
			dto.setJumpToOrderNum(cursor.getInt(cursor
					.getColumnIndex("jumpToOrderNum")));

			dtoList.add(dto);
		}

		cursor.close();
		db.close();

		return dtoList;
	}

	/**
	 * 搜索留言
	 * 
	 * @param typeId
	 *            代办分类ID
	 * @param keyword
	 *            搜索关键字
	 * @return 包含关键字留言
	 */
	public List<MessageContentDTO> findMessageContentsByKeyword(String typeId,
			String keyword) {

		if (typeId == null || "".equals(typeId)) {
			return null;
		}

		// An empty keyword returns null; a pattern of "%%" would otherwise match every row.
		if (keyword == null || "".equals(keyword)) {
			return null;
		}

		List<MessageContentDTO> dtoList = new ArrayList<MessageContentDTO>();

		DatabaseHelper dbHelper = new DatabaseHelper(context,
				"fire_manual_db");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The keyword is bound inside %...% for each of three columns, so a row matches when any
		// one of them contains it. A % or _ in the keyword still acts as a LIKE wildcard.
		Cursor cursor = db.query("messageContent",
				new String[] { "id", "typeId", "isCatalog", "title",
						"imgUrl", "content", "remark", "orderNum",
						"jumpToOrderNum" },
				"typeId=? and (title like ? or content like ? or remark like ?) ",
				new String[] { typeId, "%" + keyword + "%",
						"%" + keyword + "%", "%" + keyword + "%" }, null,
				null, "orderNum asc");

		while (cursor.moveToNext()) {

			MessageContentDTO dto = new MessageContentDTO();
			dto.setId(cursor.getString(cursor.getColumnIndex("id")));
			dto.setTypeId(cursor.getString(cursor.getColumnIndex("typeId")));
			dto.setIsCatalog(cursor.getString(cursor
					.getColumnIndex("isCatalog")));
			dto.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			dto.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			dto.setContent(cursor.getString(cursor.getColumnIndex("content")));
			dto.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			dto.setOrderNum(cursor.getInt(cursor.getColumnIndex("orderNum")));
			dto.setJumpToOrderNum(cursor.getInt(cursor
					.getColumnIndex("jumpToOrderNum")));
			dtoList.add(dto);
		}

		cursor.close();
		db.close();

		return dtoList;
	}

	/**
	 * These are IDoTask hooks that the model does not use: execute returns null and callback
	 * ignores its argument.
	 */
	public String execute() {
		return null;
	}

	public void callback(String jsonStr) {

	}
}
