/*
 * Stores medicine reminders and vaccination entries in a local SQLite file through Android's
 * helper classes. A caller builds a DataHelper and calls open before any other method. It then
 * inserts rows, reads each table back as a list of beans, changes a row's Status or deletes rows,
 * and calls close at the end. The nested OpenHelper creates both tables the first time the file is
 * opened, and drops and recreates them when the version changes. Every value, including the
 * numeric ID, goes in and comes out as a string.
 */
package Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

public class DataHelper {
    /**
     * Building the helper does not open the file; the first getWritableDatabase call in open does,
     * and that is when onCreate runs.
     */
    OpenHelper openHelper;
    private static final String TAG = "DataHelper";
    private static final String DATABASE_NAME = "kjs.db";
    /**
     * Raising this number makes onUpgrade run on the next open, which erases every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Null until open is called, so any query, insert or close before that throws a
     * NullPointerException.
     */
    private SQLiteDatabase db;
    /**
     * Each insert overwrites its field with a newly compiled statement, so a field only ever holds
     * the statement of the latest call.
     */
    private SQLiteStatement stmtInsertReminderList,stmtInsertVaccinationList;
    private Context context;
    private static final String REMINDAR_TABLE="medicinereminder";

    /**
     * SQLite fills ID by itself; the insert below leaves it out and binds the other five columns
     * in this order.
     */
    private static final String reminderTbl= "CREATE TABLE "+REMINDAR_TABLE+"(ID INTEGER PRIMARY KEY AUTOINCREMENT, FromDate TEXT, ToDate TEXT, DoctorId TEXT, PatientId TEXT,Status TEXT null)";
    private static final String INSERT_REMINDER_LIST = "insert into "+REMINDAR_TABLE+"(FromDate,ToDate,DoctorId,PatientId,Status) values (?,?,?,?,?)";

    private static final String VACCINATION_TABLE="vacination";
    private static final String vaccinationTbl= "CREATE TABLE "+VACCINATION_TABLE+"(ID INTEGER PRIMARY KEY AUTOINCREMENT,Days TEXT,Name TEXT,weekdays TEXT,Status TEXT,Flag TEXT null)";
    private static final String INSERT_VACCINATION_LIST = "insert into "+VACCINATION_TABLE+"(Days,Name,weekdays,Status,Flag) values (?,?,?,?,?)";

    /**
     * An exception while building the helper is logged and swallowed, which leaves openHelper null
     * so that open fails later.
     */
    public DataHelper(Context context) {
        try {
            this.context=context;
            openHelper=new OpenHelper(DataHelper.this.context);
            Log.i("DB created succesfully", "=============================");
        }
        catch (Exception e)
        {
            Log.e(TAG,"================================"+e);
        }
    }
    public void open() {
        // getWritableDatabase creates the file and tables on first use, and on later calls the
        // helper returns its cached open connection.
        db=openHelper.getWritableDatabase();
    }

    public void close() {
        // Closes the connection opened by open; call open again before using any other method.
        db.close();
    }


    public long insertReminderList(String fromdate, String todate,String doctorid, String patientid,String status) {
        // A fresh statement is compiled on every call and closed when the call ends.
        this.stmtInsertReminderList = this.db.compileStatement(INSERT_REMINDER_LIST);
        try {
            this.stmtInsertReminderList.bindString(1,fromdate);
            this.stmtInsertReminderList.bindString(2,todate);
            this.stmtInsertReminderList.bindString(3,doctorid);
            this.stmtInsertReminderList.bindString(4,patientid);
            this.stmtInsertReminderList.bindString(5,status);
            // The new row id returned by executeInsert is dropped, so callers get only 1 on
            // success or -1 on any failure, such as a null argument, which bindString rejects.
            this.stmtInsertReminderList.executeInsert();
            Log.i(TAG,"punya database insert==========================");

            return 1;
        } catch (Exception e) {
            Log.i(TAG, "EXCEPTION ON insertDcrStation....." + e);
            return -1;
        } finally {
            this.stmtInsertReminderList.close();
        }
    }

    public long insertVaccinationList(String day,String Name, String weekdays,String status,String flag) {
        // Same pattern as the reminder insert: one compiled statement per call, closed when it
        // ends; null arguments make it return -1.
        this.stmtInsertVaccinationList = this.db.compileStatement(INSERT_VACCINATION_LIST);
        try {
            this.stmtInsertVaccinationList.bindString(1,day);
            this.stmtInsertVaccinationList.bindString(2,Name);
            this.stmtInsertVaccinationList.bindString(3,weekdays);
            this.stmtInsertVaccinationList.bindString(4,status);
            this.stmtInsertVaccinationList.bindString(5,flag);
            this.stmtInsertVaccinationList.executeInsert();
            Log.i(TAG,"punya database insert==========================");

            return 1;
        } catch (Exception e) {
            Log.i(TAG, "EXCEPTION ON insertDcrStation....." + e);
            return -1;
        } finally {
            this.stmtInsertVaccinationList.close();
        }
    }
    public void deleteAll() {
        // Deletes rows only; AUTOINCREMENT keeps its counter, so if the last ID was 7, the next
        // insert still gets 8.
        this.db.delete(REMINDAR_TABLE, null, null);
        this.db.delete(VACCINATION_TABLE, null, null);
    }
    public void UpdateReminder(String id , String status) {
        ContentValues updateVals = new ContentValues();
        updateVals.put("Status", status);
        // The text id is compared with the INTEGER ID column, where SQLite turns a value such as
        // "5" into the number 5; an id with no matching row changes nothing and reports nothing.
        db.update(REMINDAR_TABLE, updateVals, "ID = ?", new String[] { String.valueOf(id) });
    }
    public void UpdateVaccinaton(String id , String status) {
        ContentValues updateVals = new ContentValues();
        updateVals.put("Status", status);
        db.update(VACCINATION_TABLE, updateVals, "ID = ?", new String[] { String.valueOf(id) });
    }


    public boolean deleteSelectedListRow(String id) {
        try {
            // Touches only the reminder table, and the count of deleted rows is ignored, so an id
            // with no row still returns true.
            this.db.delete(REMINDAR_TABLE,  "ID" + " = ?", new String[] { id });
            return true;
        } catch (Exception e) {
            Log.e("Error on Detete row", "" + e);
            return false;
        }
    }


    // Reads all medicine reminder rows
    public ArrayList<DatabaseBean> getReminderlistdata() {
        // A new cursor starts before the first row, so the first moveToNext lands on row one; with
        // no ORDER BY the rows come back in no set order.
        Cursor dato = db.query(REMINDAR_TABLE, null,null, null, null, null, null,null);
        ArrayList<DatabaseBean> datalis = new ArrayList<DatabaseBean>();
        // An empty table returns an empty list, never null; the cursor is closed before returning.
        if (dato.getCount() > 0) {
            dato.getCount();
            if (dato.moveToNext()) {
                do {
                    DatabaseBean reminderBean = new DatabaseBean();
                    // Each column is looked up by name, and a Status stored as null comes back
                    // from getString as null.
                    reminderBean.setId(dato.getString(dato.getColumnIndex("ID")));
                    reminderBean.setFromdate(dato.getString(dato.getColumnIndex("FromDate")));
                    reminderBean.setTodate(dato.getString(dato.getColumnIndex("ToDate")));
                    reminderBean.setDoctorId(dato.getString(dato.getColumnIndex("DoctorId")));
                    reminderBean.setPatientId(dato.getString(dato.getColumnIndex("PatientId")));
                    reminderBean.setStatus(dato.getString(dato.getColumnIndex("Status")));
                    datalis.add(reminderBean);
                } while (dato.moveToNext());
            }
        }
        dato.close();
        return datalis;
    }

    // Reads all vaccination rows
    public ArrayList<VaccinationdbBean> getvacciantionlistdata() {
        Cursor dato = db.query(VACCINATION_TABLE, null,null, null, null, null, null,null);
        ArrayList<VaccinationdbBean> datalis = new ArrayList<VaccinationdbBean>();
        // Same as the reminder read: empty table gives an empty list and the cursor is closed.
        if (dato.getCount() > 0) {
            dato.getCount();
            if (dato.moveToNext()) {
                do {
                    VaccinationdbBean vaccinationBean = new VaccinationdbBean();
                    vaccinationBean.setId(dato.getString(dato.getColumnIndex("ID")));
                    vaccinationBean.setDays(dato.getString(dato.getColumnIndex("Days")));
                    vaccinationBean.setName(dato.getString(dato.getColumnIndex("Name")));
                    vaccinationBean.setStatus(dato.getString(dato.getColumnIndex("Status")));
                    vaccinationBean.setWeekdays(dato.getString(dato.getColumnIndex("weekdays")));
                    vaccinationBean.setFlag(dato.getString(dato.getColumnIndex("Flag")));
                    datalis.add(vaccinationBean);
                } while (dato.moveToNext());
            }
        }
        dato.close();
        return datalis;
    }



    //Open Helper
    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            // A null factory means the default cursor factory is used.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the file does not exist yet, so a later change to the CREATE strings
         * takes effect only after a version bump.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(reminderTbl);
            db.execSQL(vaccinationTbl);
        }

        /**
         * Runs only when the stored version is lower than DATABASE_VERSION, and every existing
         * reminder and vaccination row is lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w("Example",
                    "Upgrading database, this will drop tables and recreate.");
            // Both tables are dropped before onCreate creates them again.
            db.execSQL("PRAGMA foreign_keys=ON;");
            db.execSQL("DROP TABLE IF EXISTS " + REMINDAR_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + VACCINATION_TABLE);
            onCreate(db);
        }
    }
}
