/*
 * Wraps a prebuilt SQLite file shipped in the app's assets: on first run createDataBase copies it
 * into the app's databases folder, and the rest of the class reads and writes its tables. Two
 * handles are in use: reads and inserts go through getReadableDatabase or getWritableDatabase from
 * SQLiteOpenHelper, while the delete methods use mDatabase, which only openDataBase sets. Callers
 * therefore run createDataBase, then openDataBase, before any delete. Read methods either copy
 * rows into model lists and close the cursor, or hand back an open cursor that the caller must
 * close.
 */
package com.ixvovel.sogs.DBHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.ixvovel.sogs.Model.AcademicModel;
import com.ixvovel.sogs.Model.MemberModel;
import com.ixvovel.sogs.Model.OfficeBearersModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Set by every constructor call to the databases folder; being static, all instances share the
     * last value written.
     */
    private static String DB_PATH = "";

    private static final int DATABASE_VERSION = 1;

    private static String DATABASE_NAME = "SOGSDB.db";

    /**
     * Filled only by openDataBase; the delete methods use it and throw a NullPointerException
     * while it is still null.
     */
    private SQLiteDatabase mDatabase;

    private static String TAG = "DataBaseHelper";

    /**
     * Application context kept for copyDataBase, which opens the asset; the application context
     * outlives any single screen.
     */
    static Context ctx;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Both branches end in the app's databases folder; newer API levels take the data
        // directory from ApplicationInfo, older ones build the path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        ctx = context.getApplicationContext();
    }

    public void createDataBase() throws IOException {
        // Only a missing file leads to the copy, so a file already in place is not overwritten
        // here.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper creates the databases folder and an empty file, so the
            // FileOutputStream in copyDataBase has somewhere to write; close releases that handle
            // before the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, not the declared IOException, so catch
                // blocks for Exception do not stop it.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }


    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        return dbFile.exists();
    }


    private void copyDataBase() throws IOException {

        // The asset must carry the same name as the database file.
        InputStream mInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = DB_PATH + DATABASE_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the mLength
        // bytes just read, so a last short chunk of, say, 300 of the 1024 bytes is copied without
        // stale trailing bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();

    }

    public boolean openDataBase() throws SQLException {

        String mPath = DB_PATH + DATABASE_NAME;
        // CREATE_IF_NECESSARY makes an empty file when none exists, so createDataBase must run
        // first for the tables to be there.
        mDatabase = SQLiteDatabase.openDatabase(mPath, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        if (mDatabase != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher version copies the asset over the current file, replacing all rows; an
        // IOException from the copy is swallowed, and no error reaches the caller.
        if (newVersion > oldVersion) {
            try {
                copyDataBase();
            } catch (IOException ignored) {
            }
        }
    }

    public String getEntry() {
        SQLiteDatabase db = this.getReadableDatabase();
        String uEmail = "";

        // Walks every row of UserParent and keeps the last uEmail; with no rows the result stays
        // the empty string.
        Cursor cursor = db.rawQuery("select uEmail from UserParent", null);
        if (cursor.moveToFirst()) {
            do {
                uEmail = cursor.getString(cursor.getColumnIndex("uEmail"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return uEmail;
    }


    public boolean deleteMember()
    {
        // Clears all rows but keeps the table; the result is always true, since execSQL reports
        // errors only by throwing.
        mDatabase.execSQL("delete from MemberList");
        return true;
    }

    public boolean deleteSubjects()
    {
        mDatabase.execSQL("delete from subject_Master");
        return true;
    }

    public boolean deleteChapterMaster()
    {
        mDatabase.execSQL("delete from chapter_Master");
        return true;
    }

    /**
     * Maps each model getter to its OfficeBearers column, Id included, so the caller supplies the
     * key; the value returned by insert is not read, and true comes back in every case.
     */
    public boolean insertOfficeBearers(OfficeBearersModel officeBearersModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id",officeBearersModel.getmId());
        values.put("BodyForTheYear", officeBearersModel.getmBodyForTheYear());
        values.put("President",officeBearersModel.getmPresident());
        values.put("VicePresident",officeBearersModel.getmVicePresident());
        values.put("HonSecretary",officeBearersModel.getmHonSecretary());
        values.put("Treasurer",officeBearersModel.getmTreasurer());
        values.put("ClinicalSecretary",officeBearersModel.getmClinicalSecretary());
        values.put("RepresentitiveToFogsi",officeBearersModel.getmRepresentitiveToFogsi());
        values.put("ShirodkarsOrationPresenter",officeBearersModel.getmShirodkarsOrationPresenter());
        values.put("ShirodkarsOration",officeBearersModel.getmShirodkarsOration());
        values.put("Trusty",officeBearersModel.getTrusty());
        values.put("LegalAdvisor",officeBearersModel.getmLegalAdvisor());
        values.put("AmogsRepresentive",officeBearersModel.getAmogsRepresentive());
        values.put("WebSiteCo",officeBearersModel.getWebSiteCo());
        db.insert("OfficeBearers", null, values);

        return true;
    }

    public boolean deleteOfficeBearers()
    {
        mDatabase.execSQL("delete from OfficeBearers");
        return true;
    }


    public boolean deleteStudentVideo()
    {
        mDatabase.execSQL("delete from student_videoMaster");
        return true;
    }

    public boolean deleteTeacherVideo()
    {
        mDatabase.execSQL("delete from teacher_videoMaster");
        return true;
    }

    public boolean deleteTable(String table)
    {
        // Runs the given string as a full SQL statement, so the caller passes the whole command,
        // such as delete from Academics, not a table name.
        mDatabase.execSQL(table);
        return true;
    }

    public boolean deleteAcademic(){
        mDatabase.execSQL("delete from Academics");
        return true;
    }

    public boolean insertMember(MemberModel memberModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id",memberModel.getMemberId());
        values.put("MemName", memberModel.getMemberName());
        values.put("Age",memberModel.getMemberAge());
        values.put("Gender",memberModel.getMemberGender());
        values.put("DOB",memberModel.getMemberDOB());
        values.put("Town",memberModel.getMemberTown());
        values.put("Pincode",memberModel.getMemberPincode());
        values.put("OfficeTelNo",memberModel.getMemberOfficeTelNo());
        values.put("MobileNo",memberModel.getMemberMobileNo());
        values.put("EmailId",memberModel.getMemberEmailId());
        values.put("Qualification",memberModel.getMemberQualification());
        values.put("MMCRegNo",memberModel.getMemberMMCNo());
        // Logs the full set of column values before the insert.
        Log.d("Values",""+values);
        db.insert("MemberList", null, values);
        return true;
    }

    public boolean insertAcademic(AcademicModel academicModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id",academicModel.getId());
        values.put("AcademicName", academicModel.getAcademicName());
        values.put("AcademicDescription",academicModel.getAcademicDescription());
        values.put("SpeakerName",academicModel.getSpeakerName());
        values.put("StartDate",academicModel.getStartDate());
        values.put("Fees",academicModel.getFees());
        values.put("IsActive",academicModel.getIsActive());
        db.insert("Academics", null, values);
        return true;
    }

    public String getCode() {
        SQLiteDatabase db = this.getReadableDatabase();
        String uCode = "";

        // Same pattern as getEntry: the last uCode wins, and the result is the empty string when
        // UserParent has no rows.
        Cursor cursor = db.rawQuery("select uCode from UserParent", null);
        if (cursor.moveToFirst()) {
            do {
                uCode = cursor.getString(cursor.getColumnIndex("uCode"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return uCode;
    }

    public String getRegister(String id, String password) {
        SQLiteDatabase db = this.getReadableDatabase();
        String Email_ID = "";
        // The two placeholders are bound in order, email then password, so neither value becomes
        // part of the SQL text; the stored Email_ID comes back only when both match exactly,
        // otherwise the empty string.
        String strSQL="Select Email_ID from Register where Email_ID =? and Password=?";
        Cursor cursor = db.rawQuery(strSQL
                , new String[]{String.valueOf(id), String.valueOf(password)});
        if (cursor.moveToFirst()) {
            do {
                Email_ID = cursor.getString(cursor.getColumnIndex("Email_ID"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Email_ID;
    }

    public Cursor getAllSubject() {
        String selectQuery="Select * from Subject_Master";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        // The empty loop moves the cursor past the last row; the caller must move it back, for
        // example with moveToFirst, before reading, and must close it.
        if (cur.moveToFirst()) {
            do {

            } while (cur.moveToNext());
        }
        return cur;
    }

    public Cursor getAllChapter() {
        String selectQuery="Select * from chapter_Master";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, null);
        if (cur.moveToFirst()) {
            do {

            } while (cur.moveToNext());
        }
        return cur;
    }

    public Cursor getAllQuestion(String chapterName, String subChapterName) {
        // ID is renamed _id, the column name Android cursor adapters require. The joins tie each
        // question to a chapter and sub-chapter by name, and RANDOM() with limit 25 returns up to
        // 25 rows in a new order on each call.
        String selectQuery="Select distinct q.ID as _id,q.Row1,q.Row2,q.Row3,q.Row4,q.Row5,q.Row6,q.Row7,q.Row8,q.Row9,q.Row10,q.Row11," +
                "q.Row12,q.Row13,q.Row14,q.Row15,q.Answer from PracticeQuestionBank q inner join chapter_Master cm on q.LevelID=cm.chapter_id " +
                "inner join Subchapter_master cs on q.QuestionType=cs.subChapter_name and cm.Chapter_id=cs.sub_chapter_id and q.LevelId=cs.sub_chapter_id where " +
                "cm.chapter_name=? and cs.subChapter_name=? ORDER BY RANDOM() limit 25 ";
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(selectQuery, new String[]{String.valueOf(chapterName), String.valueOf(subChapterName)});
    }

    public Cursor getAllVideos(String courseId, String questionType, String userType, String levelId) {
        Cursor cur=null;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery="";
        try {
            // The table is chosen by an exact, case-sensitive match on Teacher; any other userType
            // reads student videos, and a null userType throws before any query runs.
            if (userType.equals("Teacher")) {
                // courseId and levelId are joined into the SQL text as they are, so they must be
                // numeric strings; only questionType is bound as a parameter.
                selectQuery = "SELECT vid as _id,VideoName FROM teacher_videoMaster where CourseId=" + courseId
                        + " AND LevelId=" + levelId + " AND QuestionType=? order by VideoName";
            }
            else
            {
                selectQuery = "SELECT vid as _id,VideoName FROM student_videoMaster where CourseId=" + courseId
                        + " AND LevelId=" + levelId + " AND QuestionType=? order by VideoName";
            }
            // A failing query is caught and the method returns null, so callers must check for
            // null before using the cursor.
            cur = db.rawQuery(selectQuery, new String[]{String.valueOf(questionType)});
        }catch (SQLException e)
        {
        }
        return cur;
    }

    public String getQuestionMark(int questionId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String mark = "";
        // The int id is concatenated, so id 7 gives where id=7; the last matching row's Status is
        // returned, or the empty string if no row matches.
        String selectQuery="Select Status from Question_Bank where id=" + questionId + " ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                mark = cursor.getString(cursor.getColumnIndex("Status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mark;
    }

    public String getStatus(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String status = "";
        // Unlike getQuestionMark, the id arrives as a string and is placed in the SQL text
        // unchanged.
        String selectQuery="Select * from Question_Bank where ID=" + id + " ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                status = cursor.getString(cursor.getColumnIndex("Status"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }

    public boolean setMark(int mark, int questionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Status is stored as quoted text: mark 1 and questionId 7 give set Status='1' where ID=7,
        // the same text getMarkedQuestion filters on.
        String selectQuery="update Question_Bank set Status='" + mark + "' where ID=" + questionId;
        db.execSQL(selectQuery);
        return true;
    }

    public Cursor getMarkedQuestion(String subjectName) {
        // Returns only the questions of the named subject whose Status is the text 1, as written
        // by setMark(1, id); the cursor is left open for the caller.
        String selectQuery="Select ID as _id, Question, Status from Question_Bank qb inner join Subject_Master sm on qb.Subject_ID=sm.subjectID where sm.subject_name=? and qb.Status='1'";
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(selectQuery, new String[]{String.valueOf(subjectName)});
    }

    public List<OfficeBearersModel> getOneOfficeBearers() {
        List<OfficeBearersModel> modelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Sorting by Id descending with limit 1 picks the row with the highest Id, so the list
        // holds one element, or none for an empty table.
        String selectQuery="Select * from OfficeBearers ORDER BY Id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Logs the position of the Id column, which is -1 if the result has no such column.
        Log.d("MembberList","" +cursor.getColumnIndex("Id") );
        if (cursor.moveToFirst()) {
            do {
                OfficeBearersModel officeBearersModel = new OfficeBearersModel();
                officeBearersModel.setmId(cursor.getInt(cursor.getColumnIndex("Id")));
                officeBearersModel.setmBodyForTheYear(cursor.getString(cursor.getColumnIndex("BodyForTheYear")));
                officeBearersModel.setmPresident(cursor.getString(cursor.getColumnIndex("President")));
                officeBearersModel.setmVicePresident(cursor.getString(cursor.getColumnIndex("VicePresident")));
                officeBearersModel.setmHonSecretary(cursor.getString(cursor.getColumnIndex("HonSecretary")));
                officeBearersModel.setmTreasurer(cursor.getString(cursor.getColumnIndex("Treasurer")));
                officeBearersModel.setmClinicalSecretary(cursor.getString(cursor.getColumnIndex("ClinicalSecretary")));
                officeBearersModel.setmRepresentitiveToFogsi(cursor.getString(cursor.getColumnIndex("RepresentitiveToFogsi")));
                officeBearersModel.setmShirodkarsOrationPresenter(cursor.getString(cursor.getColumnIndex("ShirodkarsOrationPresenter")));
                officeBearersModel.setmShirodkarsOration(cursor.getString(cursor.getColumnIndex("ShirodkarsOration")));
                officeBearersModel.setTrusty(cursor.getString(cursor.getColumnIndex("Trusty")));
                officeBearersModel.setAmogsRepresentive(cursor.getString(cursor.getColumnIndex("AmogsRepresentive")));
                officeBearersModel.setWebSiteCo(cursor.getString(cursor.getColumnIndex("WebSiteCo")));
                modelList.add(officeBearersModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelList;
    }

    public List<OfficeBearersModel> getAllOfficeBearers() {
        List<OfficeBearersModel> modelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same column mapping as getOneOfficeBearers, but for every row, highest Id first.
        String selectQuery="Select * from OfficeBearers ORDER BY Id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("MembberList","" +cursor.getColumnIndex("Id") );
        if (cursor.moveToFirst()) {
            do {
                OfficeBearersModel officeBearersModel = new OfficeBearersModel();
                officeBearersModel.setmId(cursor.getInt(cursor.getColumnIndex("Id")));
                officeBearersModel.setmBodyForTheYear(cursor.getString(cursor.getColumnIndex("BodyForTheYear")));
                officeBearersModel.setmPresident(cursor.getString(cursor.getColumnIndex("President")));
                officeBearersModel.setmVicePresident(cursor.getString(cursor.getColumnIndex("VicePresident")));
                officeBearersModel.setmHonSecretary(cursor.getString(cursor.getColumnIndex("HonSecretary")));
                officeBearersModel.setmTreasurer(cursor.getString(cursor.getColumnIndex("Treasurer")));
                officeBearersModel.setmClinicalSecretary(cursor.getString(cursor.getColumnIndex("ClinicalSecretary")));
                officeBearersModel.setmRepresentitiveToFogsi(cursor.getString(cursor.getColumnIndex("RepresentitiveToFogsi")));
                officeBearersModel.setmShirodkarsOrationPresenter(cursor.getString(cursor.getColumnIndex("ShirodkarsOrationPresenter")));
                officeBearersModel.setmShirodkarsOration(cursor.getString(cursor.getColumnIndex("ShirodkarsOration")));
                officeBearersModel.setTrusty(cursor.getString(cursor.getColumnIndex("Trusty")));
                officeBearersModel.setAmogsRepresentive(cursor.getString(cursor.getColumnIndex("AmogsRepresentive")));
                officeBearersModel.setWebSiteCo(cursor.getString(cursor.getColumnIndex("WebSiteCo")));
                modelList.add(officeBearersModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelList;
    }

    public List<MemberModel> getAllMemberList() {
        List<MemberModel> modelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Copies each MemberList row into a MemberModel in table order; only the columns set below
        // are read back into the model.
        String selectQuery="select * from MemberList";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("MembberList","" +cursor.getColumnIndex("Id") );
        if (cursor.moveToFirst()) {
            do {
                MemberModel memberModel = new MemberModel();
                memberModel.setMemberId(cursor.getInt(cursor.getColumnIndex("Id")));
                memberModel.setMemberName(cursor.getString(cursor.getColumnIndex("MemName")));
                memberModel.setMemberGender(cursor.getString(cursor.getColumnIndex("Gender")));
                memberModel.setMemberDOB(cursor.getString(cursor.getColumnIndex("DOB")));
                memberModel.setMemberTown(cursor.getString(cursor.getColumnIndex("Town")));
                memberModel.setMemberMobileNo(cursor.getString(cursor.getColumnIndex("MobileNo")));
                memberModel.setMemberEmailId(cursor.getString(cursor.getColumnIndex("EmailId")));
                memberModel.setMemberQualification(cursor.getString(cursor.getColumnIndex("Qualification")));
                modelList.add(memberModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelList;
    }

    public List<AcademicModel> getAllAcademicList() {
        List<AcademicModel> modelList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every Academics row in table order and closes the cursor before returning, so the
        // list is all the caller receives.
        String selectQuery="select * from Academics";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("MembberList","" +cursor.getColumnIndex("Id") );
        if (cursor.moveToFirst()) {
            do {
                AcademicModel academicModel = new AcademicModel();
                academicModel.setId(cursor.getInt(cursor.getColumnIndex("Id")));
                academicModel.setAcademicName(cursor.getString(cursor.getColumnIndex("AcademicName")));
                academicModel.setAcademicDescription(cursor.getString(cursor.getColumnIndex("AcademicDescription")));
                academicModel.setSpeakerName(cursor.getString(cursor.getColumnIndex("SpeakerName")));
                academicModel.setStartDate(cursor.getString(cursor.getColumnIndex("StartDate")));
                academicModel.setFees(cursor.getString(cursor.getColumnIndex("Fees")));
                // IsActive is read as an int, so the model gets the stored number as it is.
                academicModel.setIsActive(cursor.getInt(cursor.getColumnIndex("IsActive")));
                modelList.add(academicModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return modelList;
    }
}
