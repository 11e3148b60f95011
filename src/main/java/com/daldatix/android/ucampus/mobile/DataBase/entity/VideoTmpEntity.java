/*
 * Declares the "VideosTmp" Room table with the same column names and types as "Videos", and
 * implements Video the same way, so code written against Video can read rows from either table.
 * Room builds instances through the implicit no-argument constructor and the setters, and reads
 * the getters when writing a row. Unlike VideoEntity it has no constructor that copies from a
 * Video; the copy shown goes the other way, through VideoEntity's Video-taking constructor. The
 * two classes share no code, so a column change has to be made in both by hand.
 */
package com.daldatix.android.ucampus.mobile.DataBase.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldatix.android.ucampus.mobile.DataBase.model.Video;

/**
 * A separate table has its own autoGenerate id sequence, so primary ids here and in Videos count
 * independently and the same number can name different rows in each table.
 */
@Entity (tableName = "VideosTmp")
public class VideoTmpEntity implements Video {

	// A row inserted while this is 0 gets an id assigned by SQLite; any other value is written as
	// is and can clash with an existing row.
	@PrimaryKey (autoGenerate = true)
	private int mPrimaryId;

	// Kept as a long column apart from the primary key, with no unique constraint declared, so
	// duplicate values are possible.
	@ColumnInfo (name = "key_id")
	private long mKeyId;

    // String columns are nullable because only primitive or @NonNull fields get NOT NULL, so each
    // String getter may return null.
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

    // The column names drop the word "division" found in the field names; SQL against VideosTmp
    // must use the column names.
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

    // A primitive long gives a NOT NULL column that reads as 0 when never set.
    @ColumnInfo (name = "accumulate_study_time")
    private long mAccumulateStudyTime;

    // The study and DRM times are plain text; this class neither parses nor validates them.
    @ColumnInfo (name = "first_study_date")
    private String mFirstStudyDataAndTime;

    @ColumnInfo (name = "last_study_date")
    private String mLastStudyDataAndTime;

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

	@ColumnInfo (name = "play_path")
	private String mPlayPath;

	@ColumnInfo (name = "file_name")
	private String mFileName;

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

	@ColumnInfo (name = "stdy_return_cd")
	private String mStdyReturnCd;

    // Getters implement Video and are also what Room reads when it writes the private fields to a
    // row.
    @Override
    public int getPrimaryId() {
        return mPrimaryId;
    }

    // Room uses the setters to fill an entity from a query row, and the primary id set here is the
    // key Room matches on update or delete.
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

	// Replaces the stored total rather than adding to it; any summing has to happen in the caller.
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

    @Override
    public String getWhereState() {
        return mWhereState;
    }

    // Backed by the column named "state", so queries on this value must use that name.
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

	// The class declares no constructor, so Java supplies the public no-argument one Room needs;
	// adding a constructor with arguments would remove that default unless a no-argument one is
	// written as well.
	public void setStdyReturnCd(String stdyReturnCd) {
		mStdyReturnCd = stdyReturnCd;
	}
}
