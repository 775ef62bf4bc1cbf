/*
 * Shows a child's vaccination schedule for the age bracket the child's birth date falls in, and
 * lets the user mark each vaccine as given or pending. onCreate turns the stored birth date and
 * today into yyyy-MM-dd strings and passes them to data. data counts the days between them with
 * getDates and maps that count to a bracket (TotalDays, Chilldweekdays). It then lists the stored
 * rows from DataHelper whose days equal the bracket. When the table is empty, or the last stored
 * row lies outside the bracket, service checks connectivity and VaccinationDetails fetches the
 * schedule over Retrofit, stores it and rebuilds the list. The inner adapter draws each entry and
 * flips its status between P and A in both the shared list and the database.
 */
package com.health.ajay.healthqo;

import Database.DataHelper;
import Database.VaccinationdbBean;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldroid.CaldroidFragment;

import com.health.ajay.healthqo.model.VaccinationBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AlertDialog;
import util.ProgressHUD;

/**
 * Activity state is shared by data, VaccinationDetails and the adapter's click handlers. On
 * Android, Retrofit delivers enqueue callbacks on the main thread, so all of them touch these
 * fields from the same thread.
 */
public class VaccinationSchduled extends AppCompatActivity {
    /**
     * Adapter for the vaccination ListView. It holds the activity's arrayVaccination by reference,
     * so each set on arrayList also changes the activity's list, and a later adapter built over
     * that list sees the edit.
     */
    public class DoctorList_Adapter extends BaseAdapter {

        private Context mContext;
        /**
         * Source for getCount, getItem and getView. The click handlers replace its elements in
         * place, and the list never changes length through this class.
         */
        private ArrayList<VaccinationBean> arrayList;
        ArrayList<VaccinationBean> mStringFilterList;
        String Flag = "N";

        /**
         * Stores the given list reference; nothing is copied, so the caller and this adapter share
         * one list.
         */
        public DoctorList_Adapter(Context c, ArrayList<VaccinationBean> list) {
            mContext = c;
            arrayList = list;
            mStringFilterList = list;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is returned as the id, so an entry's id depends on where it sits in
            // the list rather than on its VaccinationID.
            return position;
        }

        @SuppressLint({"InflateParams", "NewApi", "Recycle"})
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Uses the view-holder pattern: the lookups run once per inflated row, and recycled
            // rows take their holder from the tag.
            ViewHolder holder = null;

            // A null convertView means no recycled row is available, so a new one is inflated and
            // its child views are cached.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                // Inflates with no parent. The InflateParams suppression above covers this, and
                // any layout params on the item's root element are not applied.
                convertView = inflater.inflate(R.layout.vaccineitem,
                        null);
                holder.text_applicantName = (TextView) convertView
                        .findViewById(R.id.txt_vaccinename);


                holder.vaccinedate = (TextView) convertView
                        .findViewById(R.id.txt_vaccinedate);

                holder.btn_update = (Button) convertView.findViewById(R.id.btn_refresh);
                holder.linearmain = (LinearLayout) convertView.findViewById(R.id.linearLayout_main);
                holder.btnremove = (Button) convertView.findViewById(R.id.btn_remove);
                // Storing the holder as the tag lets the else branch below reuse the lookups when
                // ListView hands this row back.
                convertView.setTag(holder);
            } else {

                // A recycled row may have last shown another entry, so the status branch below
                // sets background and button visibility again on every call.
                holder = (ViewHolder) convertView.getTag();
            }

            // Pending vaccinations are shown red with the update button, given ones green with the remove button
            if(arrayList.get(position).getStatus().equalsIgnoreCase("P")){
                holder.linearmain.setBackgroundColor(Color.RED);
                holder.btn_update.setVisibility(View.VISIBLE);
                holder.btnremove.setVisibility(View.GONE);


            }else {
                // Given entries (any status other than P, such as A) get black text on green, with
                // only the remove button visible.
                holder.text_applicantName.setTextColor(Color.BLACK);
                holder.vaccinedate.setTextColor(Color.BLACK);
                holder.linearmain.setBackgroundColor(Color.GREEN);
                holder.btn_update.setVisibility(View.GONE);
                holder.btnremove.setVisibility(View.VISIBLE);

            }


            // Text is built fresh for each position, so a recycled row never keeps the previous
            // entry's name.
            holder.text_applicantName.setText("Name of the Vaccine: "+arrayList.get(position).getVaccinationName());
            // Wraps the entry's weekdays label in parentheses; a label of 6 Weeks shows as "Age
            // Recommended: (6 Weeks)".
            holder.vaccinedate.setText("Age Recommended: ("+arrayList.get(position).getWeekdadys()+")");

            // Listeners are attached again on every getView call, capturing the final position of
            // this call. This way a recycled row acts on the entry it now shows and not on the one
            // it showed before.
            holder.btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // db is the activity's DataHelper. It is opened here for the single update and
                    // closed right after it.
                    db.open();
                    // A new bean is built rather than editing the old one. It copies every field
                    // but sets status A and a blank add date, so any earlier add date is dropped.
                    VaccinationBean bean = new VaccinationBean();
                    bean.setSchduleDate(arrayList.get(position).getSchduleDate());
                    bean.setVaccinationName(arrayList.get(position).getVaccinationName());
                    bean.setAddDate("");
                    bean.setStatus("A");
                    bean.setWeekdadys(arrayList.get(position).getWeekdadys());
                    bean.setVaccinationID(arrayList.get(position).getVaccinationID());
                    bean.setFlag(arrayList.get(position).getFlag());
                    // Because arrayList is the activity's arrayVaccination, this replacement is
                    // also visible to the activity and to any later adapter over that list.
                    arrayList.set(position,bean);

                    // Persists status A under the entry's VaccinationID, which the new bean copied
                    // unchanged from the old one, so the stored row matches the on-screen change.
                    db.UpdateVaccinaton(arrayList.get(position).getVaccinationID(),"A");
                    db.close();
                    // Adapter is the activity's current adapter field, not necessarily this
                    // instance by name. Since both wrap the same list, the refresh redraws the row
                    // green with the remove button showing.
                    Adapter.notifyDataSetChanged();

                }
            });
            // Mirror of the update handler: it rebuilds the entry with status P and writes P to
            // the database, so the row turns red and shows the update button again.
            holder.btnremove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.open();
                    VaccinationBean bean = new VaccinationBean();
                    bean.setSchduleDate(arrayList.get(position).getSchduleDate());
                    bean.setVaccinationName(arrayList.get(position).getVaccinationName());
                    bean.setAddDate("");
                    // Status P is the pending value the getView branch above tests for, so the row
                    // is drawn red on the next refresh.
                    bean.setStatus("P");
                    bean.setWeekdadys(arrayList.get(position).getWeekdadys());
                    bean.setVaccinationID(arrayList.get(position).getVaccinationID());
                    bean.setFlag(arrayList.get(position).getFlag());
                    arrayList.set(position,bean);

                    // The database write happens after the in-memory replacement. Both use the
                    // same VaccinationID, so the order does not change which row is updated.
                    db.UpdateVaccinaton(arrayList.get(position).getVaccinationID(),"P");
                    db.close();
                    Adapter.notifyDataSetChanged();

                }
            });
            return convertView;
        }

        /**
         * Caches the two text views, two buttons and container of one row so getView avoids
         * repeated findViewById calls on recycled rows.
         */
        public class ViewHolder {
            TextView  text_applicantName,vaccinedate;
            Button btn_update,btnremove;
            LinearLayout linearmain;
        }

    }

    // Returns every day from the first date to the second one, both included
    private static List<Date> getDates(String dateString1, String dateString2) {
        // Both ends are included, so the list size is one more than the day difference. A start
        // day equal to the end day gives one entry, and a start after the end gives an empty list.
        ArrayList<Date> dates = new ArrayList<Date>();
        // The pattern must match the yyyy-MM-dd strings onCreate produces, or parse throws
        // ParseException, which is only printed here.
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both calendars use the default time zone. Each parsed value is midnight of its day, so
        // stepping by whole days lands on each midnight in turn.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Example: from a first day to the day two days later, the loop adds three dates and stops
        // once cal1 passes cal2. Calendar.add rolls over month and year ends.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            // Adding one DATE unit moves to the next calendar day, including across month and year
            // boundaries.
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    ListView vaccinationlist;
    Toolbar toolbar;
    ImageView image;
    TextView title;
    RelativeLayout relative;
    Button btn_prsent, btn_absent, btnLeave, btnAbsent, btnPresent, btnHoliday;
    SharedPreferences prefs;
    String Present, abset, Leave;
    private CaldroidFragment dialogCaldroidFragment;
    private boolean undo = false;
    Bundle savedInstanceState;
    private CaldroidFragment caldroidFragment;
    /**
     * Rows shown in the list. The same instance is passed to every adapter created here, so
     * appended rows and rows replaced by the click handlers stay visible across rebuilds.
     */
    ArrayList<VaccinationBean> arrayVaccination;
    /**
     * Replaced each time the list is rebuilt. The adapter's click handlers call
     * notifyDataSetChanged on whichever instance this field holds at that moment.
     */
    DoctorList_Adapter Adapter;
    private ArrayList<String> arrayClassName;
    private ArrayList<String> arrayClassId;
    private ListView listview;
    private String StudentId;
    private String FilterDate;

    private Spinner homeworrk;
    private String Status;
    String fromDate;
    String toDate;
    /**
     * Bracket label chosen by data, such as New Born or 9 Months. VaccinationDetails passes it to
     * insertVaccinationList for every fetched vaccine.
     */
    String Chilldweekdays;
    /**
     * Upper day bound of the chosen bracket, held as a string. It is compared with each stored
     * row's days and sent to the server as the Days parameter.
     */
    String TotalDays;
    /**
     * Rows read from the database. data and VaccinationDetails reassign it with the result of
     * getvacciantionlistdata before reading it.
     */
    ArrayList<VaccinationdbBean> vacciantionArray;
    /**
     * Opened in onCreate and stays open through data's reads. The click handlers and the fetch
     * open and close it again, and onDestroy closes it.
     */
    DataHelper db;
    String flag = "N";
    /**
     * After data's loop this holds the outcome for the last stored row examined: Y if it matched
     * the bracket, N otherwise. N triggers a fetch.
     */
    String Flag ="Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, title and vaccinationlist ids looked up below.
        setContentView(R.layout.customvaccinationshudle);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so enabling the up arrow applies
        // to it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar's navigation arrow only finishes this activity, returning to whatever screen
        // is below it in the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        title = (TextView) findViewById(R.id.title);
        vaccinationlist = (ListView) findViewById(R.id.vaccinationlist);
        // Both the toolbar title and the custom title view are blanked, so the screen shows no
        // heading text.
        toolbar.setTitle("");
        title.setText("");
        arrayVaccination = new ArrayList<VaccinationBean>();
        // Opened before data runs, because data reads the table through getvacciantionlistdata
        // without opening it itself.
        db = new DataHelper(this);
        db.open();
        vacciantionArray = new ArrayList<VaccinationdbBean>();
        vacciantionArray.clear();
        // The birth date comes from the app's default shared preferences, read via SessionManager.
        prefs = PreferenceManager.getDefaultSharedPreferences(VaccinationSchduled.this);
        String childDob = SessionManager.get_childDob(prefs);

        try {
            // The stored birth date is day-month-year. It is reparsed and written as
            // year-month-day because getDates parses only that form.
            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(childDob);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            fromDate = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Today's date, in the same yyyy-MM-dd form as fromDate, becomes the end of the day range.
        Date newDate = new Date();
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        toDate = format1.format(newDate);
        // The list is built once per creation of the activity. Nothing else in this class calls
        // data.
        data(fromDate, toDate);

    }

    /**
     * Chooses the bracket from the inclusive day count. Up to 30 maps to 30 "New Born", then 45,
     * 75, 270, 450, 540, 730, 1825, 2920, 3650, 4015, 5110 and 5840 "16 Years". A count above 5840
     * matches no branch, so no list is shown and no fetch runs. Example: a count of 200 passes the
     * 30, 45 and 75 tests and lands in 270, "9 Months".
     */
    public void data(String dob, String currentDate) {
        // Because getDates includes both ends, a child born 29 days ago gives 30 and stays in the
        // first bracket, while one born 30 days ago gives 31 and moves to the 45 bracket.
        int length = getDates(dob, currentDate).size();
        // Also catches a count of 0, which getDates returns when the birth date is after today.
        if (length <= 30) {
            TotalDays = "30";
            Chilldweekdays = "New Born";
            // The whole table is read and filtered in memory. A row is kept only when its days
            // string equals TotalDays, ignoring case.
            vacciantionArray = db.getvacciantionlistdata();
            // An empty table means nothing has been stored yet, so the schedule is fetched from
            // the server instead.
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();
                    // Only stored rows of this bracket are added to the list. Flag records whether
                    // the current row matched the bracket.
                    if (days.equalsIgnoreCase(TotalDays)) {
                        // The row's days go into the schedule date and the add date is blank.
                        // Unlike the fetch path, the row's flag is not copied onto the bean here.
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        // Appended to the shared list, so rows matched earlier in the loop stay in
                        // front of later ones.
                        arrayVaccination.add(bean);
                        Flag ="Y";

                    } else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";

                    }
                    else {
                        // Marks that this row was outside the bracket. A later matching row sets Y
                        // again.
                        Flag ="N";
                    }
                    // The adapter is rebuilt on every pass over all rows added so far, so once the
                    // loop ends the list shows every matching stored row.
                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                // Only the last row's outcome counts here. With stored days 30, 30, 45 and bracket
                // 30, two rows are listed, Flag ends N, and service fetches as well.
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }


            } else {
                // No stored rows at all, so the fetch path builds the list.
                service();

            }
        } else if (length <= 45) {
            // Day counts from 31 to 45. From here on each branch repeats the same read, filter and
            // fetch steps with its own TotalDays and label.
            TotalDays = "45";
            Chilldweekdays = "6 Weeks";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {

                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();
                    // As in every branch, the match is on the days string alone, so rows stored
                    // for other brackets are skipped and only set Flag to N.
                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }


                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                // Same last-row rule as the first bracket: the fetch runs when the final stored
                // row does not match 45.
                if(Flag.equalsIgnoreCase("N")){
                    service();

                }

            } else {
                service();
            }
        } else if (length <= 75) {
            // Day counts from 46 to 75.
            TotalDays = "75";
            Chilldweekdays = "10 Weeks";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();
                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    } else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();

                }

            } else {
                service();
            }
        } else if (length <= 270) {
            // Day counts from 76 to 270.
            TotalDays = "270";
            Chilldweekdays = "9 Months";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }  else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();

            }
        } else if (length <= 450) {
            // Day counts from 271 to 450.
            TotalDays = "450";
            Chilldweekdays = "15 Months";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    } else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();

            }
        } else if (length <= 540) {
            // Day counts from 451 to 540.
            TotalDays = "540";
            Chilldweekdays = "18 Months";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }
            } else {
                service();

            }
        } else if (length <= 730) {
            // Day counts from 541 to 730.
            TotalDays = "730";
            Chilldweekdays = "2 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }
            } else {
                service();
            }
        } else if (length <= 1825) {
            // Day counts from 731 to 1825.
            TotalDays = "1825";
            Chilldweekdays = "5 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();
            }

        } else if (length <= 2920) {
            // Day counts from 1826 to 2920.
            TotalDays = "2920";
            Chilldweekdays = "8 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }   else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();

            }
        } else if (length <= 3650) {
            // Day counts from 2921 to 3650.
            TotalDays = "3650";
            Chilldweekdays = "10 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();
            }

        } else if (length <= 4015) {
            // Day counts from 3651 to 4015.
            TotalDays = "4015";
            Chilldweekdays = "11 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";

                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();
            }
        } else if (length <= 5110) {
            // Day counts from 4016 to 5110.
            TotalDays = "5110";
            Chilldweekdays = "14 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();
            }
        } else if (length <= 5840) {
            // Day counts from 5111 to 5840. This is the last bracket, and larger counts fall out
            // of the chain with nothing done.
            TotalDays = "5840";
            Chilldweekdays = "16 Years";
            vacciantionArray = db.getvacciantionlistdata();
            if (vacciantionArray.size() > 0) {

                for (int i = 0; i < vacciantionArray.size(); i++) {
                    String days = vacciantionArray.get(i).getDays();
                    String flag = vacciantionArray.get(i).getFlag();

                    if (days.equalsIgnoreCase(TotalDays)) {
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }else if (days.equalsIgnoreCase(TotalDays)&&flag.equalsIgnoreCase("1")){
                        VaccinationBean bean = new VaccinationBean();
                        bean.setSchduleDate(vacciantionArray.get(i).getDays());
                        bean.setVaccinationName(vacciantionArray.get(i).getName());
                        bean.setAddDate("");
                        bean.setStatus(vacciantionArray.get(i).getStatus());
                        bean.setVaccinationID(vacciantionArray.get(i).getId());
                        bean.setWeekdadys(vacciantionArray.get(i).getWeekdays());
                        arrayVaccination.add(bean);
                        Flag ="Y";
                    }
                    else {
                        Flag ="N";
                    }

                    Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                    vaccinationlist.setAdapter(Adapter);
                    Adapter.notifyDataSetChanged();
                }
                // As in the other branches, a fetch follows only when the last stored row is
                // outside the 5840 bracket.
                if(Flag.equalsIgnoreCase("N")){
                    service();
                }

            } else {
                service();
            }
        }

    }

    /**
     * Guards the fetch. Without an active network the user gets a toast and the list stays as data
     * left it. Otherwise VaccinationDetails runs.
     */
    public void service() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is connected. A non-null result is
        // taken as enough to try the request.
        if (conMgr.getActiveNetworkInfo() == null)

        {
            Toast.makeText(VaccinationSchduled.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {

            VaccinationDetails();
        }

    }

    /**
     * Requests the schedule for the current TotalDays and stores each returned vaccine as a
     * pending row. It then reloads the table and appends the rows whose days equal TotalDays to
     * the shared list. It relies on data having set TotalDays and Chilldweekdays first.
     */
    private void VaccinationDetails() {


        final ProgressHUD Dialog = ProgressHUD.show(VaccinationSchduled.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        // Made non-cancelable so the user cannot dismiss it mid-request. Every callback path below
        // dismisses it.
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

        // The request carries one field, Days, holding the bracket bound, for example "270" for
        // the 9 Months bracket.
        Map<String, String> map = new HashMap<>();
        map.put("Days", TotalDays);
        Call<ResponseBody> call = ai.getChildVaccineSchedule(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    Dialog.dismiss();
                    JSONArray array;
                    JSONObject object;
                    // Retrofit returns a null body for an unsuccessful HTTP status. The exception
                    // that follows is caught below, which dismisses the dialog and leaves the list
                    // unchanged.
                    String body = response.body().string();
                    // Anything before the first '[' is dropped so the rest parses as a JSON array.
                    // A body with no '[' makes substring throw, and the catch below handles it.
                    int start = body.indexOf("[");
                    body = body.substring(start);
                    array = new JSONArray(body);
                    // Each top-level element is handled on its own: a "status" of true (any case)
                    // is processed, and any other value raises an alert.
                    for (int i = 0; i < array.length(); i++) {
                        object = array.getJSONObject(i);
                        String satus = object.getString("status");
                        if (satus.equalsIgnoreCase("true")) {
                            // The data field is read as text and cut at its first '[' like the
                            // outer body, then parsed as the array of vaccines.
                            String mesage = object.getString("data");
                            int index = mesage.indexOf("[");
                            mesage = mesage.substring(index);
                            JSONArray data = new JSONArray(mesage);
                            for (int j = 0; j < data.length(); j++) {
                                JSONObject object1 = data.getJSONObject(j);

                                // Each vaccine supplies Days, Vaccination_Name and Status. The
                                // server's Status is read but not stored; every row is inserted as
                                // pending P with flag 1.
                                String Days = object1.getString("Days");
                                String Vaccination_Name = object1.getString("Vaccination_Name");
                                String Status = object1.getString("Status");
                                // The database is opened and closed around each insert, so one
                                // vaccine's row is written before the next element is parsed.
                                db.open();
                                db.insertVaccinationList(Days, Vaccination_Name, Chilldweekdays, "P", "1");
                                db.close();

                            }
                            // Reopened for the reload. It stays open after this method until a
                            // click handler or onDestroy closes it.
                            db.open();
                            vacciantionArray.clear();
                            // Rereads the whole table, including rows inserted above and rows
                            // stored earlier for other brackets, and filters them next.
                            vacciantionArray = db.getvacciantionlistdata();
                            for (int k = 0; k < vacciantionArray.size(); k++) {

                                // Only rows whose days equal TotalDays are listed, so fetched
                                // vaccines with a different Days value are stored but not shown.
                                if (vacciantionArray.get(k).getDays().equalsIgnoreCase(TotalDays)) {
                                    VaccinationBean bean = new VaccinationBean();
                                    bean.setSchduleDate(vacciantionArray.get(k).getDays());
                                    bean.setVaccinationName(vacciantionArray.get(k).getName());
                                    bean.setAddDate("");
                                    bean.setStatus(vacciantionArray.get(k).getStatus());
                                    bean.setVaccinationID(vacciantionArray.get(k).getId());
                                    bean.setWeekdadys(vacciantionArray.get(k).getWeekdays());
                                    // The fetch path copies the row's flag onto the bean, so the
                                    // click handlers carry it forward when they rebuild the entry.
                                    bean.setFlag(vacciantionArray.get(k).getFlag());
                                    // Appended to arrayVaccination, which may already hold the
                                    // rows data listed before the fetch.
                                    arrayVaccination.add(bean);

                                }
                            }
                            // A new adapter over the grown list replaces the one data set, and the
                            // click handlers then refresh through it.
                            Adapter = new DoctorList_Adapter(VaccinationSchduled.this, arrayVaccination);
                            vaccinationlist.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();

                        } else {
                            // Raised for each element whose status is not true; the list stays as
                            // it was.
                            AlertDialog.alert(VaccinationSchduled.this, "No vaccination added");
                        }
                    }


                } catch (Exception e) {

                    // Any parse, body or database error is printed and the list keeps its previous
                    // contents.
                    e.printStackTrace();
                    Dialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only dismisses the dialog; no message is shown and nothing is
                // stored.
                Dialog.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection opened in onCreate, or opened again after the vaccines were stored, is
        // closed.
        db.close();
    }
}
