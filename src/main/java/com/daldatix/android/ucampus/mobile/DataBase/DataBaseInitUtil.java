/*
 * initializeDb passes an empty VideoEntity list through generateData and then insertData.
 * insertData begins a transaction on the given database, marks it successful and ends it.
 */
package com.daldatix.android.ucampus.mobile.DataBase;

import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

class DataBaseInitUtil {

    private static void generateData(List<VideoEntity> VideoEntityList)
    {

        VideoEntity entity = new VideoEntity();
    }

    public static void initializeDb(AppDataBase db)
    {
        List<VideoEntity> cheeses = new ArrayList<>();

        generateData(cheeses);

        insertData(db, cheeses);
    }

    private static void insertData(AppDataBase db, List<VideoEntity> cheeses) {
        db.beginTransaction();
        try {
            db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed even if a step
            // throws; without the success mark it would roll back.
            db.endTransaction();
        }
    }
}
