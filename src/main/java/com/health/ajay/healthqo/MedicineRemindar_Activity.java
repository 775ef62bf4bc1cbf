/*
 * Shows a month calendar of stored medicine reminders and, below it, a list of the reminders that
 * fall in the shown month, with actions to delete a reminder or mark it taken. Reminders are read
 * from the DataHelper store into MedicineReminderList, which CalendarAdapter reads on every cell
 * draw to colour days by status and to rebuild the list under the grid through DoctorList_Adapter.
 * The activity and CalendarAdapter share one Calendar object, month, and the arrow buttons move it
 * and then call refreshCalendar to rebuild the day cells. Delete and complete actions write to the
 * store, reload MedicineReminderList and notify the calendar adapter, so the grid and the list
 * redraw together. A posted runnable fills the list of day numbers that decides which cells show a
 * marker icon.
 */
package com.health.ajay.healthqo;

import Database.DataHelper;
import Database.DatabaseBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import caldroid.CaldroidFragmentMedcine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class MedicineRemindar_Activity extends AppCompatActivity {
    private CaldroidFragmentMedcine caldroidFragment;
    Bundle savedInstanceState;
    private String StudentId, Status, FilterDate;
    Toolbar toolbar;
    ListView vaccinationlist;
    TextView monthTitle, title;
    public CalendarAdapter adapter;
    public Handler handler;
    /**
     * After the first setItems call this is the very list the calendar adapter holds, so clearing
     * or refilling it here changes the adapter's markers too.
     */
    public ArrayList<String> items; // container to store calendar items which needs showing the event marker
    /**
     * The same Calendar object the calendar adapter stores, so moving it with the arrow buttons
     * moves the adapter's month as well.
     */
    public Calendar month;
    /**
     * Set by the arrow buttons to the shown month as MM-yyyy, e.g. 03-2024; the year-wrap branches
     * leave it unchanged.
     */
    String previoudatenextdate;
    /**
     * Shown month as 1 to 12 rather than Calendar's 0 to 11; CalendarAdapter compares it with the
     * MM part of each stored date to pick the reminders listed under the grid.
     */
    int currentMonthcmp;
    DataHelper db;
    private ListView listview;
    /**
     * MedicineReminderList holds copies of every stored reminder and drives the cell colours;
     * ReminderList first holds the raw store result, then is replaced on each cell draw by the
     * reminders of the shown month.
     */
    private ArrayList<DatabaseBean> ReminderList, MedicineReminderList;

    private boolean undo = false;
    /**
     * Labels start on Sunday to match CalendarAdapter, which puts Sunday in the first column.
     */
    public String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccinationschduled);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        monthTitle = (TextView) findViewById(R.id.calendar_month_year_textview);
        vaccinationlist = (ListView) findViewById(R.id.vaccinationlist);
        toolbar.setTitle("");

        // The store opened here stays open until a delete or completion handler closes it, or
        // until onDestroy.
        db = new DataHelper(getApplicationContext());
        db.open();
        MedicineReminderList = new ArrayList<DatabaseBean>();
        // Each stored reminder is copied field by field into a fresh bean. With no rows, a
        // one-button dialog asks the user to create a reminder and MedicineReminderList stays
        // empty, so every cell is drawn plain.
        if (db.getReminderlistdata().size() > 0) {
            ReminderList = db.getReminderlistdata();
            if (ReminderList.size() > 0) {
                for (int i = 0; i != ReminderList.size(); i++) {
                    DatabaseBean data = new DatabaseBean();
                    data.setId(ReminderList.get(i).getId());
                    data.setFromdate(ReminderList.get(i).getFromdate());
                    data.setTodate(ReminderList.get(i).getTodate());
                    data.setDoctorId(ReminderList.get(i).getDoctorId());
                    data.setPatientId(ReminderList.get(i).getPatientId());
                    data.setStatus(ReminderList.get(i).getStatus());

                    MedicineReminderList.add(data);
                }
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("Medicine Reminder")
                    .setMessage("Please create your medicine reminder from dash board.?")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }

        // month starts at the current date; the calendar adapter's constructor moves it to day 1
        // and keeps today as its selected date.
        month = Calendar.getInstance();
        onNewIntent(getIntent());
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(this, month);
        // gridview holds the day cells; gridview1 holds the seven weekday labels above them.
        final android.widget.GridView gridview = (android.widget.GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        final android.widget.GridView gridview1 = (android.widget.GridView) findViewById(R.id.gridview1);
        gridview1.setAdapter(new MyAdapter(this));

        // Posting puts the marker fill on the main thread's queue, so it runs after onCreate
        // returns and the adapter exists.
        handler = new Handler();
        handler.post(calendarUpdater);
        // Header text such as "March 2024".
        monthTitle.setText(android.text.format.DateFormat.format("MMMM yyyy", month));


        Button nextMonthButton = (Button) this.findViewById(R.id.calendar_right_arrow);
        Button previousMonthButton = (Button) this.findViewById(R.id.calendar_left_arrow);

        // Calendar.MONTH is zero-based, so one is added and the result padded and parsed back;
        // e.g. MONTH 2 gives "03" and currentMonthcmp 3.
        String monthcmp = month.get(Calendar.MONTH) + 1 + "";
        if (monthcmp.length() == 1) {
            monthcmp = "0" + monthcmp;
        }

        currentMonthcmp = Integer.parseInt(monthcmp);

        previousMonthButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(android.view.View v) {
                // January wraps to December of the previous year on day 1, e.g. January 2024
                // becomes December 2023 with currentMonthcmp 12. Any other month is decremented;
                // this cannot roll over a short month because month is on day 1 here, set by the
                // adapter's constructor and by the wrap branches.
                if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) - 1), month.getActualMaximum(Calendar.MONTH), 1);
                    currentMonthcmp = month.get(Calendar.MONTH) + 1;
                } else {
                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
                    String monthcmp = month.get(Calendar.MONTH) + 1 + "";
                    if (monthcmp.length() == 1) {
                        monthcmp = "0" + monthcmp;
                    }
                    currentMonthcmp = Integer.parseInt(monthcmp);
                    previoudatenextdate = monthcmp + "-" + month.get(Calendar.YEAR);
                    // With no active network a toast is shown and the explicit notify is skipped,
                    // but refreshCalendar below still rebuilds and redraws the grid either way.
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() == null) {
                        Toast.makeText(MedicineRemindar_Activity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                refreshCalendar();
            }
        });

        nextMonthButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(android.view.View v) {
                // December wraps to January of the next year on day 1, e.g. December 2024 becomes
                // January 2025 with currentMonthcmp 1; any other month gets one added to MONTH.
                if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
                    month.set((month.get(Calendar.YEAR) + 1), month.getActualMinimum(Calendar.MONTH), 1);
                    currentMonthcmp = month.get(Calendar.MONTH) + 1;
                } else {
                    month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
                    String monthcmp = month.get(Calendar.MONTH) + 1 + "";
                    if (monthcmp.length() == 1) {
                        monthcmp = "0" + monthcmp;
                    }
                    currentMonthcmp = Integer.parseInt(monthcmp);
                    previoudatenextdate = monthcmp + "-" + month.get(Calendar.YEAR);
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() == null) {
                        Toast.makeText(MedicineRemindar_Activity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

                refreshCalendar();
            }
        });
    }

    /**
     * Lays out one month as a Sunday-first grid of day-number strings, colours cells from
     * MedicineReminderList and, while drawing, rebuilds the reminder list shown under the grid.
     */
    public class CalendarAdapter extends BaseAdapter {
        /**
         * Zero puts Sunday in the first column; refreshDays uses it to size the leading blank
         * slots.
         */
        static final int FIRST_DAY_OF_WEEK = 0;



        private Calendar month;
        public String[] days;
        private Context mContext;
        private Calendar selectedDate; // container to store the selected date
        private ArrayList<String> items; // container to store calendar items which needs showing the event marker

        /**
         * monthCalendar is stored, not cloned, so the activity's arrow buttons move this adapter's
         * month. selectedDate is cloned before day 1 is set, so it keeps today's date for the cell
         * that keeps its own look.
         */
        public CalendarAdapter(Context c, Calendar monthCalendar) {
            month = monthCalendar;
            selectedDate = (Calendar) monthCalendar.clone();
            mContext = c;
            month.set(Calendar.DAY_OF_MONTH, 1);
            this.items = new ArrayList<String>();
            refreshDays();
        }

        /**
         * Pads one-digit entries to two digits in the caller's own list, e.g. "7" becomes "07", to
         * match the padded day strings in getView, then keeps that same list rather than a copy.
         */
        public void setItems(ArrayList<String> items) {
            for (int i = 0; i != items.size(); i++) {
                if (items.get(i).length() == 1) {
                    items.set(i, "0" + items.get(i));
                }
            }
            this.items = items;
        }

        /**
         * Leading blank slots plus one slot per day of the month.
         */
        public int getCount() {
            return days.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new view for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view keeps its earlier colours, so each branch below sets them again.
            View v = convertView;
            if (convertView == null) { // if it's not recycled, initialize some attributes
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.calendar_item, null);
            }
            TextView dayView = (TextView) v.findViewById(R.id.date);

            // Blank padding cells are white. The cell for today's date, when today's month is
            // shown, keeps whatever look its view already has; every other day gets a white
            // background and primary-colour text, which the reminder loop may override.
            if (days[position].equals("")) {
                v.setBackgroundColor(Color.WHITE);
            } else {
                if ((month.get(Calendar.YEAR) == selectedDate.get(Calendar.YEAR)) && (month.get(Calendar.MONTH) == selectedDate.get(Calendar.MONTH))
                        && (days[position].equals("" + selectedDate.get(Calendar.DAY_OF_MONTH)))) {
                    // the selected date keeps its current look
                } else {
                    v.setBackgroundColor(Color.WHITE);
                    dayView.setTextColor(getResources().getColor(R.color.colorPrimary));

                }
            }

            dayView.setText(days[position]);

            // Days are padded to two digits, e.g. "7" to "07"; blank cells stay empty and so never
            // match a reminder date or a marker.
            String date = days[position];

            if (date.length() == 1) {
                date = "0" + date;
            }

            String monthStr = "" + (month.get(Calendar.MONTH) + 1);
            if (monthStr.length() == 1) {
                monthStr = "0" + monthStr;
            }

            // Cell date as yyyy-MM-dd, e.g. 2024-03-07, the form each stored date is rebuilt into
            // below.
            String seldateFormat = month.get(Calendar.YEAR) + "-" + monthStr + "-" + date;
            // A new list is made for every cell, so after the last visible cell is drawn
            // ReminderList holds the reminders of the shown month.
            ReminderList = new ArrayList<DatabaseBean>();
            if (MedicineReminderList.size() > 0) {

                for (int i = 0; i != MedicineReminderList.size(); i++) {
                    String mDate = MedicineReminderList.get(i).getFromdate();
                    String Status = MedicineReminderList.get(i).getStatus();

                    // Stored from dates must be dd-MM-yyyy with three dash-separated parts, or the
                    // index reads throw; e.g. 07-03-2024 is rebuilt as 2024-03-07.
                    String[] separateddate = mDate.split("-");
                    String day = separateddate[0]; // dd
                    String MMonth = separateddate[1]; // MM
                    String year = separateddate[2]; // yyyy
                    String reminderDate = year + "-" + MMonth + "-" + day;

                    // currentMonthcmp is 1..12. It is padded to two digits to match the MM part of
                    // the stored date; the year must match the shown month's year too.
                    String currentMonthStr = String.valueOf(currentMonthcmp);
                    if (currentMonthcmp < 10) {
                        currentMonthStr = "0"+currentMonthcmp;
                    }

                    // Month and year must both match, so a March 2023 reminder is not listed while
                    // March 2024 is shown.
                    if (currentMonthStr.equalsIgnoreCase(MMonth) && year.equals("" + month.get(Calendar.YEAR))) {
                        DatabaseBean data = new DatabaseBean();
                        data.setId(MedicineReminderList.get(i).getId());
                        data.setFromdate(MedicineReminderList.get(i).getFromdate());
                        data.setTodate(MedicineReminderList.get(i).getTodate());
                        data.setDoctorId(MedicineReminderList.get(i).getDoctorId());
                        data.setPatientId(MedicineReminderList.get(i).getPatientId());
                        data.setStatus(MedicineReminderList.get(i).getStatus());

                        ReminderList.add(data);

                    }

                    /**
                     * SET THE COLOR
                     *
                     */

                    if (Status.equalsIgnoreCase("D") && seldateFormat.equalsIgnoreCase(reminderDate)) {
                        // Status D draws a green cell and P a red one, compared without case.
                        // Reminders on the same day are applied in list order, so the last
                        // matching one decides the colour.
                        v.setBackgroundColor(Color.parseColor("#06905e"));
                        dayView.setTextColor(Color.WHITE);
                    }
                    if (Status.equalsIgnoreCase("P") && seldateFormat.equalsIgnoreCase(reminderDate)) {
                        v.setBackgroundColor(Color.RED);
                        dayView.setTextColor(Color.WHITE);

                    }
                }
                // A new list adapter is set on every cell draw; the last one set shows the shown
                // month's reminders. This local adapter hides the activity's calendar adapter
                // field only inside this block.
                DoctorList_Adapter adapter = new DoctorList_Adapter(MedicineRemindar_Activity.this, ReminderList);
                vaccinationlist.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // With no reminders at all the cell is plain, and the list under the grid keeps
                // whatever adapter it already had.
                v.setBackgroundColor(Color.WHITE);
                dayView.setTextColor(Color.parseColor("#09a3a3"));
            }
            ImageView iw = (ImageView) v.findViewById(R.id.date_icon);
            // The marker shows only when the padded day is among the items set by calendarUpdater.
            if (date.length() > 0 && items != null && items.contains(date)) {
                iw.setVisibility(View.VISIBLE);
            } else {
                iw.setVisibility(View.INVISIBLE);
            }
            return v;
        }

        /**
         * Rebuilds days for month and clears the marker list shared with the activity until
         * calendarUpdater refills it. E.g. a 30-day month starting on Wednesday (DAY_OF_WEEK 4)
         * gets 33 slots: indexes 0 to 2 stay blank and 3 to 32 hold "1" to "30"; the blank loop
         * also writes index 3, which the number loop then overwrites. A month starting on Sunday
         * gets no blanks.
         */
        public void refreshDays() {
            // clear items
            items.clear();
            int lastDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            int firstDay = month.get(Calendar.DAY_OF_WEEK);
            if (firstDay == Calendar.SUNDAY)
                days = new String[lastDay + (FIRST_DAY_OF_WEEK * 6)];
            else
                days = new String[lastDay + firstDay - (FIRST_DAY_OF_WEEK + 1)];

            int j = FIRST_DAY_OF_WEEK;
            if (firstDay > Calendar.SUNDAY) {
                for (j = 0; j < firstDay - FIRST_DAY_OF_WEEK; j++) {
                    days[j] = "";
                }
            } else {
                j = 1;
            }

            for (int i = 0; j - 1 < days.length; j++, i++) {
               days[j - 1] = "" + (i + 1);
            }
        }
    }


    /**
     * Each of 0 to 30 is added when nextInt(10) returns 7, 8 or 9, about three in ten. 0 pads to
     * "00" and matches no cell. The adapter pads the list and the grid redraws, so the markers
     * change on every refresh.
     */
    public Runnable calendarUpdater = new Runnable() {
        @Override
        public void run() {
            items.clear();

            // Mark some random days of the month
            Random ran = new Random();
            for (int i = 0; i < 31; i++) {
                int a = ran.nextInt(10);
                if (a > 6)
                    items.add(Integer.toString(i));
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Needs to run after month moves: refreshDays resizes the slots for the new month, the grid
     * redraws, markers are regenerated and the header text is reset, e.g. to "March 2024".
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.calendar_month_year_textview);
        adapter.refreshDays();
        adapter.notifyDataSetChanged();

        handler.post(calendarUpdater); // generate some calendar items
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

    }

    /**
     * Feeds the header grid with the seven labels from weekdays, Sunday first.
     */
    public class MyAdapter extends BaseAdapter {

        Context context;

        ViewHolder holder;

        public class ViewHolder {
            TextView tvWeekDay;
        }

        public MyAdapter(Context con) {
            context = con;
        }

        @Override
        public int getCount() {
            return 7;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // The label is set only when a view is inflated, so a recycled view keeps its label.
            // One holder field is shared by all cells and re-tagged on each call. The println
            // calls print the weekday number to standard output and do not change the view.
            if (v == null) {
                LayoutInflater vi = LayoutInflater.from(context);
                v = vi.inflate(R.layout.calendar_item, null);
                holder = new ViewHolder();
                holder.tvWeekDay = (TextView) v.findViewById(R.id.date);

                Calendar calendar = Calendar.getInstance();
                System.out.println(calendar.get(Calendar.DAY_OF_WEEK));

                holder.tvWeekDay.setText(weekdays[position]);

            }
            v.setTag(holder);
            holder = (ViewHolder) v.getTag();
            Calendar calendar = Calendar.getInstance();
            System.out.println(calendar.get(Calendar.DAY_OF_WEEK));

            return v;
        }
    }

    /**
     * Lists the reminders it is given, one row each with the formatted date, a delete button and a
     * taken button inside the linearrefresh section.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        private ArrayList<DatabaseBean> arrayList;
        private Context mContext;
        String Flag = "N";
        ArrayList<DatabaseBean> mStringFilterList;

        /**
         * The list is kept by reference, not copied; the delete and completion handlers clear and
         * replace ReminderList while this adapter still holds a list.
         */
        public DoctorList_Adapter(Context context, ArrayList<DatabaseBean> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
            this.mStringFilterList = arrayList;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.reminderitem, null);

                holder.vaccinedate = (TextView) convertView.findViewById(R.id.txt_vaccinedate);
                holder.btnDelet = (Button) convertView.findViewById(R.id.btn_delete);
                holder.btnRefresh = (Button) convertView.findViewById(R.id.btn_refresh);
                holder.linearrefresh = (LinearLayout) convertView.findViewById(R.id.linearrefresh);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String mDate = arrayList.get(position).getFromdate();

            // Status D hides the linearrefresh section and any other status shows it; this is set
            // on every call because rows are recycled.
            if (arrayList.get(position).getStatus().equalsIgnoreCase("D")) {
                holder.linearrefresh.setVisibility(View.GONE);
            } else {
                holder.linearrefresh.setVisibility(View.VISIBLE);
            }

            // Dates go from dd-MM-yyyy to dd-MMMM-yyyy in the default locale, e.g. 07-03-2024 to
            // 07-March-2024 in English. If parsing throws, the text is not set, so a recycled row
            // keeps its previous row's date.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date d = sdf.parse(mDate);
                SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");
                String date = df.format(d);
                holder.vaccinedate.setText("Reminder Date: " + date);
            } catch (Exception e) {
            }

            // position is captured now, but the row's id is read only when Yes is pressed.
            holder.btnDelet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(MedicineRemindar_Activity.this)
                            .setTitle("Delete Reminder")
                            .setMessage("Do you want to delete this date..?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by id, then reloads every stored reminder into
                                    // MedicineReminderList with the same field copy as onCreate.
                                    // adapter here is the activity's calendar adapter, so
                                    // notifying it redraws the cells, which recolours the days and
                                    // rebuilds the list below from the reloaded data.
                                    String SelectedId = arrayList.get(position).getId();

                                    // delete
                                    db.open();
                                    db.deleteSelectedListRow(SelectedId);
                                    db.close();
                                    ReminderList.clear();
                                    MedicineReminderList.clear();
                                    db.open();
                                    // With no rows left MedicineReminderList stays empty and every
                                    // cell draws plain.
                                    if (db.getReminderlistdata().size() > 0) {
                                        ReminderList = db.getReminderlistdata();
                                        if (ReminderList.size() > 0) {
                                            for (int i = 0; i != ReminderList.size(); i++) {
                                                DatabaseBean data = new DatabaseBean();
                                                data.setId(ReminderList.get(i).getId());
                                                data.setFromdate(ReminderList.get(i).getFromdate());
                                                data.setTodate(ReminderList.get(i).getTodate());
                                                data.setDoctorId(ReminderList.get(i).getDoctorId());
                                                data.setPatientId(ReminderList.get(i).getPatientId());
                                                data.setStatus(ReminderList.get(i).getStatus());

                                                MedicineReminderList.add(data);
                                            }
                                        }
                                    }
                                    db.close();
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });


            holder.btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(MedicineRemindar_Activity.this)
                            .setTitle("Complete Reminder")
                            .setMessage("You have taken your medicine")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    db.open();
                                    // UpdateReminder is given status D, so on redraw the day turns
                                    // green and the row's linearrefresh section is hidden; the
                                    // reload and redraw match the delete path.
                                    db.UpdateReminder(arrayList.get(position).getId(), "D");
                                    db.close();

                                    ReminderList.clear();
                                    MedicineReminderList.clear();
                                    db.open();
                                    if (db.getReminderlistdata().size() > 0) {
                                        ReminderList = db.getReminderlistdata();
                                        if (ReminderList.size() > 0) {
                                            for (int i = 0; i != ReminderList.size(); i++) {
                                                DatabaseBean data = new DatabaseBean();
                                                data.setId(ReminderList.get(i).getId());
                                                data.setFromdate(ReminderList.get(i).getFromdate());
                                                data.setTodate(ReminderList.get(i).getTodate());
                                                data.setDoctorId(ReminderList.get(i).getDoctorId());
                                                data.setPatientId(ReminderList.get(i).getPatientId());
                                                data.setStatus(ReminderList.get(i).getStatus());

                                                MedicineReminderList.add(data);
                                            }
                                        }
                                    }
                                    db.close();
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });

            return convertView;
        }

        public class ViewHolder {
            TextView vaccinedate;
            Button btnDelet, btnRefresh;
            LinearLayout linearrefresh;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection opened in onCreate, or opened again after a delete, is closed.
        db.close();
    }
}
