/*
 * Forwards calls to the video DAO and the temporary-video DAO of the database that DataBaseCreator
 * supplies, and turns affected-row counts into booleans. createdDB must run first because it sets
 * mDataBase. Until then the guarded methods return false, null or -1, while the unguarded ones
 * dereference mDataBase directly. DataManager must already hold a context, since the application
 * context is taken from there. DBAsyncTask reads the whole video table off the main thread and
 * hands the list to the listener registered through setOnLoadAllVideoDataListener.
 */
package com.daldatix.android.ucampus.mobile.manager;

import android.os.AsyncTask;
import android.util.Log;

import com.daldatix.android.ucampus.mobile.DataBase.DataBaseCreator;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoEntity;
import com.daldatix.android.ucampus.mobile.DataBase.entity.VideoTmpEntity;

import java.util.List;

public class DBManager {
    private static final String TAG = "DB Manager";  
    /**
     * Built eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same mDataBase.
     */
    private static final DBManager ourInstance = new DBManager();

    public static DBManager getInstance() {
        return ourInstance;
    }
    /**
     * Static, so one listener is held for the whole process; setting a new one replaces the
     * previous one, and DBAsyncTask reports to whichever is set when it finishes.
     */
    private static LoadAllVideoDataListener mLoadAllVideoDataListener = null;

    /**
     * Null until createdDB runs; every guarded method below checks both this and its getDatabase()
     * result before touching a DAO.
     */
    private DataBaseCreator mDataBase = null;

    /**
     * Looks up the DataBaseCreator singleton with the application context from DataManager, passes
     * the destroy flag through to createDb and returns its result. If DataManager has no context
     * yet, getApplicationContext returns null and that null is what reaches DataBaseCreator.
     */
    public boolean createdDB(boolean destroy) {
        mDataBase = DataBaseCreator.getInstance(DataManager.getInstance().getApplicationContext());

        return mDataBase.createDb(DataManager.getInstance().getApplicationContext(), destroy);
    }

    /**
     * False both when createdDB was never called and when deleteDB reports failure; mDataBase
     * stays set afterwards, so isCreateDB then depends on what isDatabaseCreated reports.
     */
    public boolean deletedDB() {
        if(mDataBase == null)
            return false;

        if(!mDataBase.deleteDB(DataManager.getInstance().getApplicationContext()))
            return false;

        return true;
    }

    public boolean isCreateDB() {
        if(mDataBase == null)
            return false;

        return mDataBase.isDatabaseCreated();
    }

    /** 동영상정보 */
    public boolean updateItems(List<VideoEntity> itemlist) {
        // True only when the DAO reports a positive count; a zero count and a missing database
        // both give false, so callers cannot tell them apart.
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateItems(itemlist) > 0;
        }
        return false;
    }

    /**
     * Passes the entity to insertItem and returns its long result unchanged; -1 marks that no
     * database was available.
     */
    public long updateItems(VideoEntity entity) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().insertItem(entity);
        }
        return -1;
    }

    public boolean updateStateReset(String key) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateStateReset(key) > 0;
        }
        return false;
    }

    public boolean deleteRemoveItem() {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().deleteRemoveItem() > 0;
        }
        return false;
    }

    /**
     * Unguarded: calling this before createdDB, or while getDatabase() is null, throws
     * NullPointerException; the same holds for deleteItem, the 현재학기 methods and the insert and
     * deleteTmp methods below.
     */
    public int updateMakeToDownloadItem() {
        return mDataBase.getDatabase().videoTmpDao().updateMakeToDownloadItem();
    }

    /**
     * The three updateState overloads differ only in key type and in whether studyTime is also
     * written.
     */
    public boolean updateState(long k, String state, String studyTime) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateState(k, state, studyTime) > 0;
        }
        return false;
    }

    public boolean updateState(int k, String state) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateState(k, state) > 0;
        }
        return false;
    }

    public boolean updateState(long k, String state) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateState(k, state) > 0;
        }
        return false;
    }


    public boolean updateFirstStudyDate(int k, String firstStudyDate) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateFirstStudyDate(k, firstStudyDate) > 0;
        }
        return false;
    }

    public boolean updateDownloadPath(int k, String downloadPath, String downloadPath2) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateDownloadPath(k, downloadPath, downloadPath2) > 0;
        }
        return false;
    }

    public boolean updateStudyInfo(int k, String studyTime, long mediaLength, String 학습여부) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().updateStudyInfo(k, studyTime, mediaLength, 학습여부) > 0;
        }
        return false;
    }

    /**
     * Returns true when insertItem gives a positive value, whereas insertItem and
     * updateItems(VideoEntity) return that value itself.
     */
    public boolean insertItems(VideoEntity item) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().insertItem(item) > 0;
        }
        return false;
    }
    /**
     * Returns null rather than an empty list when no database is available, so callers must check
     * for null before iterating; the other list getters here behave the same way.
     */
    public List<VideoEntity> getDownloadingItem(String storeNo, int tmpPeriod) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectDownloadingEntity(storeNo, tmpPeriod);
        }
        return null;
    }

    public List<VideoEntity> getDownloadingItem(String gubun) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectDownloadingEntity(gubun);
        }
        return null;
    }

    public List<VideoEntity> getStudyInfo(String subject) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectStudyReportInfo(subject);
        }
        return null;
    }
    public List<VideoEntity> getStudyInfo() {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectStudyReportInfo();
        }
        return null;
    }
    public VideoEntity getStudyInfo(int k) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectStudyReportInfo(k);
        }
        return null;
    }

    /**
     * Reports true when at least one row was removed, so deleting an absent key returns false
     * instead of failing.
     */
    public boolean deleteItem(int k) {
        int 삭제수 = mDataBase.getDatabase().videoDao().deleteItem(k);

        return 삭제수 > 0;
    }



    /**
     * Tests the inverted condition, but the outcome matches the guarded methods: no database
     * yields false.
     */
    public boolean deleteRemoveItem(String 학년도학기) {
        if(mDataBase == null || mDataBase.getDatabase() == null) {
            return false;
        }
        return mDataBase.getDatabase().videoDao().deleteRemoveItem(학년도학기) > 0;
    }

    public List<VideoEntity> getDeleteItem() {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectDeleteItem();
        }
        return null;
    }
    public List<VideoEntity> getVideoEntity(String k) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectItem(k);
        }
        return null;
    }

    public VideoEntity getVideoEntity(int k) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectItem(k);
        }
        return null;
    }

    public List<VideoEntity> getVideoEntity(String 년도, String 학기, String 행번, String 구분) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            // Exactly "N" picks the query by year and term alone and ignores 행번; any other value,
            // including lowercase "n", uses all three. 구분 must be non-null because equals is
            // called on it.
            if(구분.equals("N"))
                return mDataBase.getDatabase().videoDao().selectNowNoVideoEntity(년도, 학기);
            else
                return mDataBase.getDatabase().videoDao().selectVideoEntity(년도, 학기, 행번);
        }
        return null;
    }

    /**
     * Any non-zero result from existsItem counts as present, so a DAO result of 2 also gives true.
     */
    public boolean existItem(String field1, String field2, String field3, String field4, String field5, String field6,
            String field7, String field8, String field9, String field10, String field11, String field12) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().existsItem(field1, field2, field3, field4, field5, field6,
                    field7, field8, field9, field10, field11, field12) != 0;
        }
        return false;
    }

    public VideoEntity getItem(String field1, String field2, String field3, String field4, String field5,
            String field6, String field7, String field8) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().getItem(field1, field2, field3, field4, field5, field6,
                    field7, field8);
        }
        return null;
    }

    public int getNowYesCount(String 현재학기) {
        return mDataBase.getDatabase().videoTmpDao().getNowYesCount(현재학기);
    }

    public int updateMngNowNoItem(String 현재학기) {
        return mDataBase.getDatabase().videoTmpDao().updateMngNowNoItem(현재학기);
    }

    public int updateNowNoItem(String 현재학기) {
        return mDataBase.getDatabase().videoTmpDao().updateNowNoItem(현재학기);
    }

    public int deleteNowNoItem(String 현재학기) {
        return mDataBase.getDatabase().videoTmpDao().deleteNowNoItem(현재학기);
    }

    /**
     * Returns the DAO's long array unchanged, one entry per entity in list order.
     */
    public long[] insertAllItem(List<VideoEntity> 목록) {
        return mDataBase.getDatabase().videoDao().insertAll(목록);
    }

    public long[] insertTmpAllItem(List<VideoTmpEntity> 목록) {
        return mDataBase.getDatabase().videoTmpDao().insertAll(목록);
    }

    public long insertItem(VideoEntity entity) {
        return mDataBase.getDatabase().videoDao().insertItem(entity);
    }

    public int deleteTmpAllItem() {
        return mDataBase.getDatabase().videoTmpDao().deleteTmpAllItem();
    }

    public List<VideoEntity> selectTmpAllItems() {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoTmpDao().selectTmpAllItems();
        }
        return null;
    }

    public List<String> getSubjectNumber(String yy, String hakgi, String gubun) {
        if(mDataBase != null && mDataBase.getDatabase() != null) {
            return mDataBase.getDatabase().videoDao().selectSubjectNumber(yy,hakgi,gubun);
        }
        return null;
    }

    private DBAsyncTask mDBAsyncTask = null;

    /**
     * Must be called before a DBAsyncTask finishes, since onPostExecute calls the listener without
     * a null check.
     */
    public void setOnLoadAllVideoDataListener(LoadAllVideoDataListener listener) {
        mLoadAllVideoDataListener = listener;
    }

    /**
     * An inner, non-static class, so it reaches mDataBase of the singleton; the Integer passed to
     * execute selects the work.
     */
    public class DBAsyncTask extends AsyncTask<Integer, Integer, List<VideoEntity>> {
        private int mExecuteType = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<VideoEntity> doInBackground(Integer... type) {
            // Only type[0] is read, so execute must be given at least one argument or this throws
            // ArrayIndexOutOfBoundsException.
            mExecuteType = type[0];

            // Type 0 loads every video row on the background thread; any other value returns null.
            if(mExecuteType == 0) {
                return mDataBase.getDatabase().videoDao().selectAllItems();
            }
            return null;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.e("DB", "progress =" +progress[0]);
        }
        @Override
        protected void onPostExecute(List<VideoEntity> list) {
            // Runs on the main thread after doInBackground. With type 0 the listener gets the
            // loaded list; with type 1 it gets null, because doInBackground returned null for that
            // type; other types notify nobody.
            if(mExecuteType == 0) { //전체 학습디비 데이터 읽기
                mLoadAllVideoDataListener.onLoadAllVideoData(list);
            }
            else if(mExecuteType == 1) {
                mLoadAllVideoDataListener.onLoadAllVideoData(list);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Receives on the main thread the list read by DBAsyncTask; the list is null when the task ran
     * with type 1.
     */
    public interface LoadAllVideoDataListener {
        void onLoadAllVideoData(List<VideoEntity> list);
    }
}
