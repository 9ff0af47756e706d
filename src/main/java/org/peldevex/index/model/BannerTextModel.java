/*
 * Local SQLite store for banner texts in the bannerText table of fire_manual_db. It supports
 * single inserts, deletion by id, a full clear and a replace-all reload that can be handed to
 * BaseDataTask. It also reads every row ordered by orderNum. Each method opens its own
 * DatabaseHelper and closes the database before returning, so no connection stays open between
 * calls. A Context is required, and the no-arg constructor leaves it null.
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
import org.peldevex.index.view.dto.BannerTextDTO;

public class BannerTextModel {
    private Context context;

    public BannerTextModel() {
    }

    public BannerTextModel(Context context) {
        this.context = context;
    }


    public void addBannerText(BannerTextDTO dto) {
        if (dto != null) {
            ContentValues values = new ContentValues();
            values.put("id", dto.getId());
            values.put("name", dto.getName());
            values.put("orderNum", dto.getOrderNum());
            DatabaseHelper dbHelper = new DatabaseHelper(context,
                    "fire_manual_db", 1);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure instead of throwing; that result is
            // ignored here.
            db.insert("bannerText", null, values);
            db.close();
        }
    }

    public void delete(String id) {
        // A null or empty id deletes nothing.
        if (id != null && !"".equals(id)) {
            DatabaseHelper dbHelper = new DatabaseHelper(context,
                    "fire_manual_db", 1);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("bannerText", "id=?", new String[]{id});
            db.close();
        }
    }

    /**
     * The table is emptied first and then each row is written in its own open/close cycle, so an
     * exception part way leaves only the rows inserted so far. A null list throws
     * NullPointerException after the clear.
     */
    public void reLoadData(List<BannerTextDTO> dtoList) {
        clearAll();
        for (BannerTextDTO dto : dtoList) {
            // Null entries are skipped by the check in addBannerText.
            addBannerText(dto);
        }
    }

    public void doReLoadData(List<BannerTextDTO> dtoList) {
        // The reload runs inside BaseDataTask through a BannerTextReLoadData, which builds its own
        // model for the same context.
        BaseDataTask baseDataTask = new BaseDataTask(new BannerTextReLoadData(context, dtoList));
        baseDataTask.execute();
    }

    public void clearAll() {
        DatabaseHelper dbHelper = new DatabaseHelper(context, "fire_manual_db", 1);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("bannerText", null, null);
        db.close();
    }


    public List<BannerTextDTO> queryAll() {
        List<BannerTextDTO> dtoList = new ArrayList<BannerTextDTO>();
        DatabaseHelper dbHelper = new DatabaseHelper(context, "fire_manual_db");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Rows come back sorted by orderNum ascending, so list order follows the stored order
        // numbers.
        Cursor cursor = db.query("bannerText", new String[]{"id", "name", "orderNum"}, null, null, null, null, "orderNum asc");
        while (cursor.moveToNext()) {
            BannerTextDTO dto = new BannerTextDTO();
            dto.setId(cursor.getString(cursor.getColumnIndex("id")));
            dto.setName(cursor.getString(cursor.getColumnIndex("name")));
            dto.setOrderNum(cursor.getInt(cursor.getColumnIndex("orderNum")));
            dtoList.add(dto);
        }
        cursor.close();
        db.close();
        return dtoList;
    }
}
