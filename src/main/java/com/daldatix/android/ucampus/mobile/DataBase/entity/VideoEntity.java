/*
 * Maps one video record to a row of the Room table "Videos", one column per field, and exposes it
 * through the Video interface so the rest of the app can read it without depending on the Room
 * class. Room fills a loaded row by calling the no-argument constructor and then the setters, and
 * reads the getters when it writes a row, so every private field needs its getter and setter pair.
 * The Video-taking constructor copies all 36 fields from any Video implementation, including
 * VideoTmpEntity, which declares the same column set for the "VideosTmp" table.
 */
package com.daldatix.android.ucampus.mobile.DataBase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldatix.android.ucampus.mobile.DataBase.model.Video;

/**
 * DAO SQL must use the table name "Videos" and the ColumnInfo names, not the Java field names;
 * changing any of them changes the stored schema, so existing databases would need a Room
 * migration.
 */
@Entity (tableName = "Videos")
public class VideoEntity implements Video {

	// With autoGenerate, a row inserted while this is 0 gets a fresh id from SQLite; a non-zero
	// value is written as given and can clash with a row that already has that id.
	@PrimaryKey (autoGenerate = true)
	private int mPrimaryId;

	// Stored as its own long column apart from the primary key; nothing here declares it unique or
	// indexed, so several rows may hold the same value.
	@ColumnInfo (name = "key_id")
	private long mKeyId;

    // Room adds NOT NULL only to primitive or @NonNull fields, so this and every other String
    // column is nullable and its getter may return null for a row saved without that value.
    @ColumnInfo (name = "user_id")
    private String mUserId;

    @ColumnInfo (name = "user_no")
    private String mUserNo;

    @ColumnInfo (name = "school_year")
    private String mSchoolYear;

    @ColumnInfo (name = "semester")
    private String mSemester;

    @ColumnInfo (name = "department_code")
    private String mDepartmentCode;

    @ColumnInfo (name = "grade")
    private String mGrade;

    @ColumnInfo (name = "subject_number")
    private String mSubjectNumber;

    @ColumnInfo (name = "subject_name")
    private String mSubjectName;

    @ColumnInfo (name = "lecture_degree")
    private String mLectureDegree;

    @ColumnInfo (name = "lecture_week")
    private String mLectureWeek;

    @ColumnInfo (name = "lecture_order")
    private String mLectureOrder;

    @ColumnInfo (name = "lecture_topic")
    private String mLectureTopic;

    // The column names resolution_code, study_form_code and study_material_code drop the word
    // "division" that the field names carry; queries must use the column names.
    @ColumnInfo (name = "resolution_code")
	private String mResolutionDivisionCode;

	@ColumnInfo (name = "study_form_code")
	private String mStudyFormDivisionCode;

    @ColumnInfo (name = "study_material_code")
    private String mStudyMaterialDivisionCode;

    @ColumnInfo (name = "link_url")
    private String mLinkUrl;

    @ColumnInfo (name = "terminal_kind_code")
    private String mTerminalKindCode;

    @ColumnInfo (name = "last_study_time")
    private String mLastStudyTime;

    @ColumnInfo (name = "study_state_code")
    private String mStudyStateCode;

    // As a primitive long this maps to a NOT NULL column and reads as 0 when never set, unlike the
    // String fields around it.
    @ColumnInfo (name = "accumulate_study_time")
    private long mAccumulateStudyTime;

    // The column says date while the field says DataAndTime; the value is plain text in whatever
    // format the caller stored, since this class never parses it.
    @ColumnInfo (name = "first_study_date")
    private String mFirstStudyDataAndTime;

    @ColumnInfo (name = "last_study_date")
    private String mLastStudyDataAndTime;

    // Both DRM bounds are stored as text like the study dates, and nothing here checks that the
    // start comes before the end.
    @ColumnInfo (name = "drm_start_time")
    private String mDRMStartDataAndTime;

    @ColumnInfo (name = "drm_end_time")
    private String mDRMEndDataAndTime;

    // 스트리밍 또는 다운로드
    @ColumnInfo (name = "state")
    private String mWhereState;

    // 다운로드 시 저장 경로
    @ColumnInfo (name = "download_path")
    private String mDownloadPath;

	// play_path is a separate column from download_path, so the two can hold different values;
	// this class does not keep them in step.
	@ColumnInfo (name = "play_path")
	private String mPlayPath;

	@ColumnInfo (name = "file_name")
	private String mFileName;

	// now_yn, capt_yn and use_yn are stored as free text; this class accepts any string, so any
	// check on the values is up to the callers.
	@ColumnInfo (name = "now_yn")
	private String mNowYn;

	@ColumnInfo (name = "appl_study_date")
	private String mApplStudyDate;

	@ColumnInfo (name = "capt_yn")
	private String mCaptYn;

	@ColumnInfo (name = "capt_url")
	private String mCaptUrl;

	@ColumnInfo (name = "use_yn")
	private String mUseYn;

	// The last mapped column; a new column also needs a getter, a setter, a line in the
	// Video-taking constructor and, to keep the tables alike, the same field in VideoTmpEntity.
	@ColumnInfo (name = "stdy_return_cd")
	private String mStdyReturnCd;

    // Getters carry @Override because Video declares them; Room also calls them to read the
    // private fields when it writes a row.
    @Override
    public int getPrimaryId() {
        return mPrimaryId;
    }

    // Setters are not part of Video; Room calls them after the no-argument constructor to fill an
    // entity from a query row, and the primary id set here is the key Room matches when this
    // entity is updated or deleted.
    public void setPrimaryId(int primaryId) {
    	this.mPrimaryId = primaryId;
    }

    @Override
    public long getKeyId() {
        return mKeyId;
    }

    public void setKeyId(long keyId) {
    	this.mKeyId = keyId;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String id) {
    	this.mUserId = id;
    }

    @Override
    public String getUserNo() {
        return mUserNo;
    }

    public void setUserNo(String userNo) {
        mUserNo = userNo;
    }

    @Override
    public String getSchoolYear() {
        return mSchoolYear;
    }

    public void setSchoolYear(String year) {
    	this.mSchoolYear = year;
    }

    @Override
    public String getSemester() {
        return mSemester;
    }

    public void setSemester(String semester) {
    	this.mSemester = semester;
    }

    @Override
    public String getDepartmentCode() {
        return mDepartmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
    	this.mDepartmentCode = departmentCode;
    }

    @Override
    public String getGrade() {
        return mGrade;
    }

    public void setGrade(String grade) {
    	this.mGrade = grade;
    }

    @Override
    public String getSubjectNumber() {
        return mSubjectNumber;
    }

    public void setSubjectNumber(String subjectNumber) {
    	this.mSubjectNumber = subjectNumber;
    }

    @Override
    public String getSubjectName() {
        return mSubjectName;
    }

    public void setSubjectName(String subjectName) {
    	this.mSubjectName = subjectName;
    }

    @Override
    public String getLectureDegree() {
        return mLectureDegree;
    }

    public void setLectureDegree(String lectureDegree) {
    	this.mLectureDegree = lectureDegree;
    }

    @Override
    public String getLectureWeek() {
        return mLectureWeek;
    }

    public void setLectureWeek(String lectureWeek) {
    	this.mLectureWeek = lectureWeek;
    }

    @Override
    public String getLectureOrder() {
        return mLectureOrder;
    }

    public void setLectureOrder(String lectureOrder) {
    	this.mLectureOrder = lectureOrder;
    }

    @Override
    public String getLectureTopic() {
        return mLectureTopic;
    }

    public void setLectureTopic(String lectureTopic) {
    	this.mLectureTopic = lectureTopic;
    }

	@Override
	public String getResolutionDivisionCode() {
		return mResolutionDivisionCode;
	}

	public void setResolutionDivisionCode(String resolutionDivisionCode) {
		this.mResolutionDivisionCode = resolutionDivisionCode;
	}

	@Override
	public String getStudyFormDivisionCode() {
		return mStudyFormDivisionCode;
	}

	public void setStudyFormDivisionCode(String studyFormDivisionCode) {
		this.mStudyFormDivisionCode = studyFormDivisionCode;
	}

    @Override
    public String getStudyMaterialDivisionCode() {
        return mStudyMaterialDivisionCode;
    }

    public void setStudyMaterialDivisionCode(String studyMaterialDivisionCode) {
        mStudyMaterialDivisionCode = studyMaterialDivisionCode;
    }

    @Override
    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    @Override
    public String getTerminalKindCode() {
        return mTerminalKindCode;
    }

    public void setTerminalKindCode(String terminalKindCode) {
        mTerminalKindCode = terminalKindCode;
    }

	@Override
	public String getLastStudyTime() {
		return mLastStudyTime;
	}

	public void setLastStudyTime(String lastStudyTime) {
		mLastStudyTime = lastStudyTime;
	}

    @Override
    public String getStudyStateCode() {
        return mStudyStateCode;
    }

    public void setStudyStateCode(String studyStateCode) {
        mStudyStateCode = studyStateCode;
    }

	@Override
	public long getAccumulateStudyTime() {
		return mAccumulateStudyTime;
	}

	// Replaces the stored total rather than adding to it, so any accumulation has to be done by
	// the caller before this call.
	public void setAccumulateStudyTime(long accumulateStudyTime) {
		mAccumulateStudyTime = accumulateStudyTime;
	}

    @Override
    public String getFirstStudyDataAndTime() {
        return mFirstStudyDataAndTime;
    }

    public void setFirstStudyDataAndTime(String firstStudyDataAndTime) {
        mFirstStudyDataAndTime = firstStudyDataAndTime;
    }

    @Override
    public String getLastStudyDataAndTime() {
        return mLastStudyDataAndTime;
    }

    public void setLastStudyDataAndTime(String lastStudyDataAndTime) {
        mLastStudyDataAndTime = lastStudyDataAndTime;
    }

    @Override
    public String getDRMStartDataAndTime() {
        return mDRMStartDataAndTime;
    }

    public void setDRMStartDataAndTime(String DRMStartDataAndTime) {
        mDRMStartDataAndTime = DRMStartDataAndTime;
    }

    @Override
    public String getDRMEndDataAndTime() {
        return mDRMEndDataAndTime;
    }

    public void setDRMEndDataAndTime(String DRMEndDataAndTime) {
        mDRMEndDataAndTime = DRMEndDataAndTime;
    }

    // Backed by the column named "state", so SQL filters on this value must name state.
    @Override
    public String getWhereState() {
        return mWhereState;
    }

    public void setWhereState(String whereState) {
        mWhereState = whereState;
    }

    @Override
    public String getDownloadPath() {
        return mDownloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        mDownloadPath = downloadPath;
    }

	@Override
	public String getPlayPath() {
		return mPlayPath;
	}

	public void setPlayPath(String playPath) {
		mPlayPath = playPath;
	}

	@Override
	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	@Override
	public String getNowYn() {
		return mNowYn;
	}

	public void setNowYn(String nowYn) {
		mNowYn = nowYn;
	}

	@Override
	public String getApplStudyDate() {
		return mApplStudyDate;
	}

	public void setApplStudyDate(String applStudyDate) {
		mApplStudyDate = applStudyDate;
	}

	@Override
	public String getCaptYn() {
		return mCaptYn;
	}

	public void setCaptYn(String captYn) {
		mCaptYn = captYn;
	}

	@Override
	public String getCaptUrl() {
		return mCaptUrl;
	}

	public void setCaptUrl(String captUrl) {
		mCaptUrl = captUrl;
	}

	@Override
	public String getUseYn() {
		return mUseYn;
	}

	public void setUseYn(String useYn) {
		mUseYn = useYn;
	}

	@Override
	public String getStdyReturnCd() {
		return mStdyReturnCd;
	}

	public void setStdyReturnCd(String stdyReturnCd) {
		mStdyReturnCd = stdyReturnCd;
	}

    // Room builds loaded rows through this constructor, because the other one takes a whole Video
    // rather than one argument per column; without it Room would have no constructor it can use.
    public VideoEntity() {
    }

    // Reads only through the Video getters, so the source may be any Video, including a
    // VideoTmpEntity; a null argument throws NullPointerException at the first call. The primary
    // id is copied too, so inserting the result reuses the source's id, which may already name
    // another row in Videos; a primary id of 0 instead lets autoGenerate assign a new one.
    public VideoEntity(Video video) {
        this.mPrimaryId = video.getPrimaryId();
        this.mKeyId = video.getKeyId();
        this.mUserId = video.getUserId();
        this.mUserNo = video.getUserNo();
        this.mSchoolYear = video.getSchoolYear();
        this.mSemester = video.getSemester();
        this.mDepartmentCode = video.getDepartmentCode();
        this.mGrade = video.getGrade();
        this.mSubjectNumber = video.getSubjectNumber();
        this.mSubjectName = video.getSubjectName();
        this.mLectureDegree = video.getLectureDegree();
        this.mLectureWeek = video.getLectureWeek();
        this.mLectureOrder = video.getLectureOrder();
        this.mLectureTopic = video.getLectureTopic();
        this.mResolutionDivisionCode = video.getResolutionDivisionCode();
        this.mStudyFormDivisionCode = video.getStudyFormDivisionCode();
        this.mStudyMaterialDivisionCode = video.getStudyMaterialDivisionCode();
        this.mLinkUrl = video.getLinkUrl();
        this.mTerminalKindCode = video.getTerminalKindCode();
        this.mLastStudyTime = video.getLastStudyTime();
        this.mStudyStateCode = video.getStudyStateCode();
        this.mAccumulateStudyTime = video.getAccumulateStudyTime();
        this.mFirstStudyDataAndTime = video.getFirstStudyDataAndTime();
        this.mLastStudyDataAndTime = video.getLastStudyDataAndTime();
        this.mDRMStartDataAndTime = video.getDRMStartDataAndTime();
        this.mDRMEndDataAndTime = video.getDRMEndDataAndTime();
        this.mWhereState = video.getWhereState();
        this.mDownloadPath = video.getDownloadPath();
        this.mPlayPath = video.getPlayPath();
        this.mFileName = video.getFileName();
		// These lines continue the same copy; a new column left out here would be null or 0 in
		// every copy.
		this.mNowYn = video.getNowYn();
		this.mApplStudyDate = video.getApplStudyDate();
		this.mCaptYn = video.getCaptYn();
		this.mCaptUrl = video.getCaptUrl();
		this.mUseYn = video.getUseYn();
		this.mStdyReturnCd = video.getStdyReturnCd();
    }
}
