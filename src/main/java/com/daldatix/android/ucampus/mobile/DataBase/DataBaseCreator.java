/*
 * Builds and keeps one shared Room database, stored under the name "knou-database", either on the
 * calling thread or on a background AsyncTask. An atomic one-shot flag lets createDb build only
 * once. deleteDB removes the database file and re-arms that flag, so the next createDb builds
 * again. getDatabase returns the last built instance, which is null until a build has assigned it.
 * Both build paths register the version 1 to 2 migration.
 */
package com.daldatix.android.ucampus.mobile.DataBase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataBaseCreator {

    private static final String TAG = "DataBaseCreator";

    private static DataBaseCreator sInstance;
    private static final Object LOCK = new Object();

    /**
     * Starts true, meaning a build is still allowed. compareAndSet in createDb flips it to false
     * atomically, so only one of several concurrent callers goes on to build.
     */
    private AtomicBoolean mInitializing = new AtomicBoolean(true);
    private AppDataBase mDb = null;

    /**
     * Reset to false when a build starts or the file is deleted. Set to true only in onPostExecute
     * of the background path; the synchronous path never sets it.
     */
    private Boolean mIsDatabaseCreated = false;

    private void addDelay()
    {
        try {
            Thread.sleep(4000);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Lazily creates the single instance. The method is synchronized and also locks LOCK, so at
     * most one DataBaseCreator is ever created.
     */
    public static synchronized DataBaseCreator getInstance(Context context)
    {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new DataBaseCreator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true on every path, including when a build already happened, so the result does not
     * say whether mDb is ready. With sync false, mDb is assigned later on a worker thread.
     */
    @SuppressLint("StaticFieldLeak") //only application context
    public boolean createDb(Context context, boolean sync)
    {
        // Build only once until the database is deleted
        if (!mInitializing.compareAndSet(true, false)) {
            // Already initialized,  Work done
            return true;
        }

        mIsDatabaseCreated = false;

        if (sync)
        {
            // Builds on the caller's thread. allowMainThreadQueries lets DAO calls on this
            // instance run on the UI thread without Room throwing.
            AppDataBase db = Room.databaseBuilder(context.getApplicationContext(),
                    AppDataBase.class, "knou-database")
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2)
                    .build();

            mDb = db;
        }
        else
        {
            // Returns at once. Until doInBackground finishes, getDatabase still returns the
            // previous mDb, which is null on a first build.
            new AsyncTask<Context, Void, Void>() {

                @Override
                protected Void doInBackground(Context... params) {
                    Log.d(TAG, params[0].toString());

                    AppDataBase db = Room.databaseBuilder(params[0].getApplicationContext(),
                            AppDataBase.class, "knou-database")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2)
                            .build();

                    mDb = db;

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the main thread only after doInBackground has assigned
                    // mDb, so a true flag means mDb is set.
                    mIsDatabaseCreated = true;
                }
            }.execute(context.getApplicationContext());
        }

        return true;
    }

    /**
     * On success it resets both flags so a later createDb rebuilds. mDb is left as it was, so
     * getDatabase keeps returning the old instance until the rebuild assigns a new one. If
     * deleteDatabase returns false, the flags stay untouched and false is returned.
     */
    public boolean deleteDB(Context context)
    {
        if( context.deleteDatabase("knou-database"))
        {
            mIsDatabaseCreated = false;

            mInitializing.set(true);

            return true;
        }

        return false;
    }

    /**
     * Migrate from:
     * version 1 - initial
     * to
     * version 2 - added columns to Videos and a table VideosTmp
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // Room runs this only when opening a version 1 database as version 2, and does so inside
        // its own transaction.
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // ALTER TABLE ADD COLUMN without a default leaves these columns NULL in every existing
            // Videos row.
            database.execSQL("ALTER TABLE Videos ADD COLUMN now_yn TEXT");
            database.execSQL("ALTER TABLE Videos ADD COLUMN appl_study_date TEXT");
            database.execSQL("ALTER TABLE Videos ADD COLUMN capt_yn TEXT");
            database.execSQL("ALTER TABLE Videos ADD COLUMN capt_url TEXT");
            database.execSQL("ALTER TABLE Videos ADD COLUMN use_yn TEXT");
            database.execSQL("ALTER TABLE Videos ADD COLUMN stdy_return_cd TEXT");

            // Because now_yn was just added and is NULL everywhere, this removes every Videos row
            // that existed before the migration.
            database.execSQL("DELETE FROM Videos WHERE now_yn IS NULL");

            // Room validates the migrated schema against the entity definitions when it opens the
            // database, so these names, types and NOT NULL flags must match the staging entity
            // exactly.
            database.execSQL("CREATE TABLE VideosTmp ("
                    + "`mPrimaryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`key_id` INTEGER NOT NULL, "
                    + "`user_id` TEXT, "
                    + "`user_no` TEXT, "
                    + "`school_year` TEXT, "
                    + "`semester` TEXT, "
                    + "`department_code` TEXT, "
                    + "`grade` TEXT, "
                    + "`subject_number` TEXT, "
                    + "`subject_name` TEXT, "
                    + "`lecture_degree` TEXT, "
                    + "`lecture_week` TEXT, "
                    + "`lecture_order` TEXT, "
                    + "`lecture_topic` TEXT, "
                    + "`resolution_code` TEXT, "
                    + "`study_form_code` TEXT, "
                    + "`study_material_code` TEXT, "
                    + "`link_url` TEXT, "
                    + "`terminal_kind_code` TEXT, "
                    + "`last_study_time` TEXT, "
                    + "`study_state_code` TEXT, "
                    + "`accumulate_study_time` INTEGER NOT NULL, "
                    + "`first_study_date` TEXT, "
                    + "`last_study_date` TEXT, "
                    + "`drm_start_time` TEXT, "
                    + "`drm_end_time` TEXT, "
                    + "`state` TEXT, "
                    + "`download_path` TEXT, "
                    + "`play_path` TEXT, "
                    + "`file_name` TEXT, "
                    + "`now_yn` TEXT, "
                    + "`appl_study_date` TEXT, "
                    + "`capt_yn` TEXT, "
                    + "`capt_url` TEXT, "
                    + "`use_yn` TEXT, "
                    + "`stdy_return_cd` TEXT)");

        }
    };

    /**
     * Null until a build path has assigned the instance.
     */
    @Nullable
    public AppDataBase getDatabase() { return mDb; }

    public Boolean isDatabaseCreated() { return mIsDatabaseCreated; }

}
