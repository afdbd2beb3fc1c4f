/*
 * Builds the local SQLite database with two tables: one for login records and one for archives.
 * Column names come from the UserLoginField and ArchivesField enums, and table names come from
 * UserTableConfig. SQLiteOpenHelper calls onCreate when the database is first created. For each
 * table, onCreate counts rows and issues the create statement when the count is zero or the count
 * query throws.
 */
package cn.ixlevex.horoscope.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ixlevex.horoscope.constant.ArchivesField;
import cn.ixlevex.horoscope.constant.UserLoginField;
import cn.ixlevex.horoscope.constant.UserTableConfig;
import com.vallalin.tools.LogUtil;

/**
 * describe: local database management
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * the version of the local database
     */
    private static final int VERSION = 1;

    /**
     * Opens the database named by USER_DB. Its schema is built in onCreate.
     * VERSION is 1 and onUpgrade does nothing, so raising VERSION will not change any existing
     * table.
     */
    public DatabaseHelper(Context context) {
        super(context, UserTableConfig.USER_DB.getValue(), null, VERSION);
    }

    /**
     * The login block and the archives block each handle their own query failure, so a missing
     * login table does not stop the archives step. An exception from execSQL inside a catch block
     * still propagates to the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //create the table user_login
        Cursor cursor = null;
        try {
            // If the table does not exist, this select throws, and control moves to the catch
            // block, which creates the table.
            cursor = sqLiteDatabase.rawQuery("select count(1) from " + UserTableConfig.USER_TABLE_LOGIN.getValue(), null);
            // count(1) returns exactly one row, so hasLogin is true only when the table already
            // holds at least one row.
            boolean hasLogin = cursor.moveToNext() && cursor.getInt(0) > 0;
            LogUtil.i(TAG, "user login table exist:" + hasLogin);
            if (!hasLogin) {
                //should create table user_login
                String sql = "create table " + UserTableConfig.USER_TABLE_LOGIN.getValue()
                        + "(" + UserLoginField.nickname.name() + " varchar(20) not null,"
                        + UserLoginField.sex.name() + " varchar(10) not null,"
                        + UserLoginField.openId.name() + " varchar(30) not null,"
                        + UserLoginField.avatar.name() + " varchar(30) not null,"
                        + UserLoginField.platform.name() + " varchar(10) not null,"
                        + UserLoginField.creative_time.name() + " varchar(16) not null)";
                // Columns are nickname, sex, openId, avatar, platform and creative_time, all NOT
                // NULL, so every insert must supply each of them.
                sqLiteDatabase.execSQL(sql);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "qry or creative failed");
            // Same statement as in the try block, run when the count query threw.
            String sql = "create table " + UserTableConfig.USER_TABLE_LOGIN.getValue()
                    + "(" + UserLoginField.nickname.name() + " varchar(20) not null,"
                    + UserLoginField.sex.name() + " varchar(10) not null,"
                    + UserLoginField.openId.name() + " varchar(30) not null,"
                    + UserLoginField.avatar.name() + " varchar(30) not null,"
                    + UserLoginField.platform.name() + " varchar(10) not null,"
                    + UserLoginField.creative_time.name() + " varchar(16) not null)";
            sqLiteDatabase.execSQL(sql);

        } finally {
            // Closes the cursor whether or not the query succeeded. The cursor stays null when
            // rawQuery itself threw.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        //create the table archives
        try {
            // Reuses the cursor variable; the finally block above has already closed the earlier
            // cursor.
            cursor = sqLiteDatabase.rawQuery("select count(1) from " + UserTableConfig.USER_TABLE_ARCHIVES.getValue(), null);
            boolean hasArchives = cursor.moveToNext() && cursor.getInt(0) > 0;
            LogUtil.i(TAG, "archives table exist:" + hasArchives);

            if (!hasArchives) {
                //should create the table user_archives
                String sql = "create table " + UserTableConfig.USER_TABLE_ARCHIVES.getValue()
                        + "(" + ArchivesField.name.name() + " varchar(20) not null,"
                        + ArchivesField.sex.name() + " varchar(10) not null,"
                        + ArchivesField.birthday.name() + " varchar(30) not null,"
                        + ArchivesField.birthplace.name() + " varchar(30) not null)";
                // Four NOT NULL columns: name, sex, birthday and birthplace. uuid from
                // ArchivesField is not among them.
                sqLiteDatabase.execSQL(sql);
            }
        } catch (Exception e) {
            String sql = "create table " + UserTableConfig.USER_TABLE_ARCHIVES.getValue()
                    + "(" + ArchivesField.name.name() + " varchar(20) not null,"
                    + ArchivesField.sex.name() + " varchar(10) not null,"
                    + ArchivesField.birthday.name() + " varchar(30) not null,"
                    + ArchivesField.birthplace.name() + " varchar(30) not null)";
            // Same archives statement, run when the count query failed.
            sqLiteDatabase.execSQL(sql);
        } finally {
            // Same cleanup as for the login query. If rawQuery threw here, the variable still
            // points to the cursor that was already closed, so isClosed skips a second close.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
