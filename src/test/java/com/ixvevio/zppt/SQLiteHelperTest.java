package com.ixvevio.zppt;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {
    @Test
    public void createsTheTablesTheScreensUse() {
        SQLiteDatabase db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String table : new String[]{SQLiteHelper.TB_NAME_USER, SQLiteHelper.TB_NAME_TMP_XCPIC, SQLiteHelper.TB_NAME_HBLIST}) {
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
            assertTrue(table, c.moveToFirst());
            c.close();
        }
        db.close();
    }
}
