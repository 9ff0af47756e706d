/*
 * Defines the app's local SQLite schema: SQLiteOpenHelper calls onCreate once, when the database
 * file does not yet exist, to make five tables whose columns follow the fields of the matching
 * DTOs.
 */
package org.peldevex.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：广告文字、消息类别、消息内容及版本
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Schema version used when no version is passed; SQLiteOpenHelper compares it with the version
	 * stored in the file.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ids are stored as text, matching the String ids the DTOs parse, and only the ordering
		// and jump columns are integers.
		db.execSQL("create table bannerText(id text, name text, orderNum integer)");
		db.execSQL("create table messageType(id text, name text, imgUrl text, orderNum integer)");
		db.execSQL("create table messageContent(id text, typeId text, title text, imgUrl text, content text,"
				+ " remark text, orderNum integer, jumpToOrderNum integer, isCatalog text)");
		db.execSQL("create table messageContentVersion(id text, name text, version text)");
		db.execSQL("create table versionItem(id text, code text, version text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
