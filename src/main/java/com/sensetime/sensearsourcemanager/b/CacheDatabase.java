/*
 * Keeps one row per cached ad resource in a single-table SQLite database named "st_ad_material_db"
 * inside the given directory. Each row holds the resource id as primary key, the size, the file
 * name and the time the row was recorded. The insert, exists, delete and getAll methods each open
 * the helper's database and close it again before returning, so no connection stays open between
 * calls. Every method catches its own failures and returns a fixed value instead of throwing.
 */
package com.sensetime.sensearsourcemanager.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.sensetime.sensearsourcemanager.utils.FileUtils2;

import java.io.File;

@NBSInstrumented
class CacheDatabase extends SQLiteOpenHelper {
    /**
     * Same path the helper was given, kept so insert can check whether the file exists before
     * opening it.
     */
    private String dbPath;
    private String dir;

    /**
     * The helper receives the full path as its database name, so with dir "/data/cache" the file
     * is "/data/cache/st_ad_material_db" rather than a file in the app's default database folder;
     * the schema version is 1.
     */
    CacheDatabase(Context context, String dir) {
        super(context, dir + File.separator + "st_ad_material_db", null, 1);
        this.dir = dir;
        this.dbPath = dir + File.separator + "st_ad_material_db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // ad_id is the primary key, so the table holds at most one row per resource id;
            // update_time holds milliseconds and sets the order getAll returns.
            String sql = "CREATE TABLE IF NOT EXISTS st_download_ad_manager (ad_id VARCHAR(36) PRIMARY KEY,"
                    + "ad_size INTEGER NOT NULL,"
                    + "ad_file_name VARCHAR(128) NOT NULL,"
                    + "update_time BIGINT NOT NULL"
                    + " )";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For target version 1 the table is dropped and rebuilt, which discards every recorded
        // entry.
        if (newVersion == 1) {
        	String sql = "DROP TABLE IF EXISTS st_download_ad_manager";
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(sql);
			} else {
				NBSSQLiteInstrumentation.execSQL(db, sql);
			}
            onCreate(db);
        }
    }

    long insert(String adID, int size, String fileName) {
        SQLiteDatabase db = null;
        try {
            // 确保数据库文件存在后再写入
            File file = new File(dbPath);
            // When the file is missing, insert creates the directory and builds the table on a
            // separate connection, and closes that connection before the helper opens its own; an
            // SQLiteException from this step is printed and the insert still goes ahead.
            if (!file.exists()) {
                FileUtils2.ensureDirectory(dir);
                SQLiteDatabase tempDb = null;
                try {
                    tempDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
                    onCreate(tempDb);
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    if (tempDb != null) {
                        tempDb.close();
                    }
                }
            }

            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ad_id", adID);
            values.put("ad_size", size);
            values.put("ad_file_name", fileName);
            values.put("update_time", System.currentTimeMillis());

			// The result of the insert call is dropped, so a second insert with an ad_id already
			// present, which conflicts with the primary key, is not reported to the caller.
			if (!(db instanceof SQLiteDatabase)) {
				db.insert("st_download_ad_manager", null, values);
			} else {
				NBSSQLiteInstrumentation.insert(db, "st_download_ad_manager", null, values);
			}
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常直接忽略
        } finally {
            // Closing here ends the helper's connection, so the next call to any method opens the
            // database again.
            if (db != null) {
                db.close();
            }
        }
        // 不返回插入的行号，始终为-1
        return -1;
    }

    /**
     * Returns true only when the query finds the row for this id; a missing row, a null cursor or
     * any exception gives false.
     */
    boolean exists(String adID) {
        String[] columns = {"ad_id"};
        String selection = "ad_id = ?";
        String[] selectionArgs = {adID};
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
    		if (!(db instanceof SQLiteDatabase)) {
    			cursor = db.query("st_download_ad_manager", columns, selection, selectionArgs, null, null, null);
    		} else {
    			cursor = NBSSQLiteInstrumentation.query(db, "st_download_ad_manager", columns, selection, selectionArgs, null, null, null);
    		}
            if (cursor != null) {
            	return cursor.getCount() == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * Removes the row for adID; the method does not report how many rows went, and returns -1
     * after success and after every failure alike.
     */
    int delete(String adID) {
        String selection = "ad_id = ?";
        String[] selectionArgs = {adID};
        SQLiteDatabase db = null;

        try {
            db = this.getWritableDatabase();
    		if (!(db instanceof SQLiteDatabase)) {
    			db.delete("st_download_ad_manager", selection, selectionArgs);
    		} else {
    			NBSSQLiteInstrumentation.delete(db, "st_download_ad_manager", selection, selectionArgs);
    		}
        } catch (SQLiteException e) {
            return -1;
        } catch (Throwable e) {
            return -1;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return -1;
    }

    /**
     * Returns every row as a CacheEntry, oldest update_time first, or null when the table is
     * empty, the query fails or reading a row throws.
     */
    CacheEntry[] getAll() {
        SQLiteDatabase db = null;

        Cursor cursor = null;
        // If the query fails, cursor stays null while db may already be open; the finally block of
        // the second try still closes it.
        try {
            db = this.getReadableDatabase();
    		if (!(db instanceof SQLiteDatabase)) {
    			cursor = db.query("st_download_ad_manager", null, null, null, null, null, "update_time ASC");
    		} else {
    			cursor = NBSSQLiteInstrumentation.query(db, "st_download_ad_manager", null, null, null, null, null, "update_time ASC");
    		}
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cursor != null && cursor.getCount() > 0) {
                // The array is sized from the cursor count and filled row by row until moveToNext
                // finds no more rows, so with three rows i runs 0, 1, 2.
                CacheEntry[] infos = new CacheEntry[cursor.getCount()];
                int i = 0;
                CacheEntry info;
                for (cursor.moveToFirst(); ; i++) {
                    info = new CacheEntry();
                    info.adId = cursor.getString(cursor.getColumnIndexOrThrow("ad_id"));
                    info.size = cursor.getInt(cursor.getColumnIndexOrThrow("ad_size"));
                    info.fileName = cursor.getString(cursor.getColumnIndexOrThrow("ad_file_name"));
                    info.updateTime = cursor.getLong(cursor.getColumnIndexOrThrow("update_time"));
                    infos[i] = info;

                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
                return infos;
            }
        } catch (Exception e) {
            // An exception partway through throws away the rows read so far, and the method falls
            // through to return null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return null;
    }
}
