/*
 * Keeps a local SQLite table of applicant numbers and authors, with rows added by insert, removed
 * by delete and read back a page at a time by queryApplication. Each call opens the database on
 * demand through SQLiteOpenHelper, which runs onCreate on first use and onUpgrade when the stored
 * version is below 2.
 */
package com.sytevo.intelligentparking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Single table name shared by every statement here, so renaming it changes create, drop,
     * query, insert and delete together.
     */
    private final String TABLE="irapplication";
    public DbHelper(Context context) {
        //创建数据库
        super(context, "iroom.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // applicantNumber has text affinity, so the Long values from insert are stored as text.
        // The desc ordering casts them back to integers, so "10" sorts above "9".
        String sql="CREATE TABLE "+this.TABLE+"(id integer primary key autoincrement,applicantNumber text,author text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no rows: the table is dropped and rebuilt empty by onCreate.
        String sql="DROP TABLE IF EXISTS "+this.TABLE;
        db.execSQL(sql);
        onCreate(db);
    }

    // 分页查询数据，page 当前页码，pageSize 分页记录数
    public List<String> queryApplication(int page, int pageSize) {
        List<String> list = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Pages are zero-based, and the limit string is "offset,count", so page 2 with
            // pageSize 10 gives "20,10", which skips 20 rows and returns at most 10.
            cursor = database.query(TABLE, // 表名
                    new String[]{"applicantNumber"}, // 列名
                    null,
                    null,
                    null,
                    null,
                    "CAST(applicantNumber AS INTEGER) desc",
                    page * pageSize + "," + pageSize);
            while (cursor.moveToNext()) {
                // 查询applicantNumber列
                String applicantNumber = cursor.getString(cursor.getColumnIndex("applicantNumber"));
                Log.d("工单号",applicantNumber);
                list.add(applicantNumber);
            }
        } catch (Exception e) {
            // Any error during the query is only logged, and whatever rows were collected before
            // it, possibly none, are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    // 添加数据
    public void insert(Long applicantNumber,String author){
        ContentValues cv = new ContentValues();
        cv.put("applicantNumber", applicantNumber);
        cv.put("author", author);
        // The Long goes into a text-affinity column, so 42 is stored as the text "42".
        getWritableDatabase().insert(TABLE, null, cv);
    }

    // 根据工单号删除一条数据
    public void delete(Long applicantNumber) {
        SQLiteDatabase database = getWritableDatabase();
        // 删除条件
        String whereClause = "applicantNumber=?";
        // 删除条件参数
        String[] whereArgs = {applicantNumber + ""};
        // 执行删除
        database.delete(TABLE, whereClause, whereArgs);
    }

}
