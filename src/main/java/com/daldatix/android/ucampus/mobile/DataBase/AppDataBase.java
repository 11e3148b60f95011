/*
 * Declares the Room database at schema version 2 over VideoEntity and VideoTmpEntity, registers
 * DateConverter for column conversion and exposes one DAO accessor per table.
 */
package com.daldatix.android.ucampus.mobile.DataBase;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.daldatix.android.ucampus.mobile.DataBase.converter.DateConverter;
import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoDao;
import com.daldatix.android.ucampus.mobile.DataBase.dao.VideoTmpDao;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity;

/**********************************************************************************
 * 프로그램명 : 데이터베이스 초기화 클래스
 **********************************************************************************/

@Database(entities = {VideoEntity.class, VideoTmpEntity.class}, version = 2, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class AppDataBase extends RoomDatabase
{
    // AppDataBase_Impl builds each DAO on first call and returns that same instance afterwards.
    public abstract VideoDao videoDao();
    public abstract VideoTmpDao videoTmpDao();
}
