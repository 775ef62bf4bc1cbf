/*
 * Builds the app's home dashboard: it binds a set of cards, greets the user by time of day, fills
 * a doctor header from the private "DOCTORID" preferences and sends each card tap to its activity.
 * Two dialogs are built in code. The medicine reminder dialog collects a start and end date and
 * stores one reminder row per day through getDates and DataHelper. The vaccination dialog collects
 * a child's birth date and opens the schedule screen. Both dialogs write the shared
 * TexttoDateremindar field. The DataHelper connection is opened when the view is created and
 * closed when it is destroyed.
 */
package Fragment;

import Database.DataHelper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import caldroid.CaldroidFragment2;

import com.health.ajay.healthqo.About_Activity;
import com.health.ajay.healthqo.AdditionalFeature_Activity;
import com.health.ajay.healthqo.Ambulance_Activity;
import com.health.ajay.healthqo.AppInfo_Activity;
import com.health.ajay.healthqo.AppointmentDotorList_Activity;
import com.health.ajay.healthqo.CommonTips_Activity;
import com.health.ajay.healthqo.LabTestList_Activity;
import com.health.ajay.healthqo.MedicalStore_Activity;
import com.health.ajay.healthqo.MedicineRemindar_Activity;
import com.health.ajay.healthqo.Profile_Activity;
import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.SessionManager;
import com.health.ajay.healthqo.Utill;
import com.health.ajay.healthqo.VaccinationSchduled;
import com.health.ajay.healthqo.VedioCalling_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashBoard_Fragment extends Fragment {

    /**
     * Dashboard cards, bound in onCreateView and given click listeners there, so they are null
     * before the view exists.
     */
    private CardView linearHealthtips,linearBabyhealthtips,linearYoga,linearTodo,
            linearVaccination,linearLabreport,linearProfile,linearAppinfo,	linearContact,linearMedicineremindar,linearAmbulance,
            linearMedicalStore,linearOPDRegistration;
    private LinearLayout linearAbout,linearVedioCalling;
    private CaldroidFragment2 dialogCaldroidFragment;
    private Date Disabledate;
    private Date fromDate,enddate,endDateDisble;
    private Calendar cal;
    /**
     * Read from the "DOCTORID" preferences and stored with every reminder row inserted by the
     * reminder dialog.
     */
    String DoctorId;
    private String Teachername,flag1="";
    DataHelper db;
    TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8,txt9,txt10,txt11;
    /**
     * FollupDays receives the same "Speci" preference that is shown as the clinic name;
     * RegisterType comes from the session preferences.
     */
    String FollupDays,RegisterType;
    long days;
    /**
     * Reminder range as dd-MM-yyyy strings, written by the date pickers and read by the
     * set-reminder handler. The vaccination picker also writes TexttoDateremindar.
     */
    String TextfromDateremindar,TexttoDateremindar;
    private String value="";
    /**
     * Takes no arguments, so the new fragment has no arguments bundle.
     */
    public static DashBoard_Fragment newInstance()
    {
        DashBoard_Fragment testFragment = new DashBoard_Fragment();
        return testFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    SharedPreferences prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view lookup below depends on this layout and its ids. A missing id gives null, and
        // the matching setOnClickListener call then throws.
        View rootView = inflater.inflate(R.layout.activity_dashbord1, container, false);
        linearHealthtips=(CardView)rootView.findViewById(R.id.linear_healthtips);
        linearBabyhealthtips=(CardView)rootView.findViewById(R.id.linear_babyhealthtips);
        linearYoga=(CardView)rootView.findViewById(R.id.linear_yoga);
        linearTodo=(CardView)rootView.findViewById(R.id.linear_todo);
        linearVaccination=(CardView)rootView.findViewById(R.id.linear_vaccinationschduled);
        linearLabreport=(CardView)rootView.findViewById(R.id.linear_labreport);
        linearProfile=(CardView)rootView.findViewById(R.id.linear_myprofile);
        linearAppinfo=(CardView)rootView.findViewById(R.id.linear_info);
        linearContact=(CardView)rootView.findViewById(R.id.linear_contact);
        linearAbout=(LinearLayout)rootView.findViewById(R.id.linear_about);
        linearMedicineremindar=(CardView)rootView.findViewById(R.id.linear_medicineremindar);

        linearMedicalStore=(CardView)rootView.findViewById(R.id.linear_medicalstore);
        linearOPDRegistration=(CardView)rootView.findViewById(R.id.linear_opd);
        linearVedioCalling=(LinearLayout) rootView.findViewById(R.id.linear_vedio);
        linearAmbulance=(CardView)rootView.findViewById(R.id.linear_amulence);
        // This connection stays open while the view exists. The reminder handlers call
        // open() again before each use, because the save handler closes it.
        db=new DataHelper(getActivity());
        db.open();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        RegisterType= SessionManager.get_registerType(prefs);
        Calendar c =Calendar. getInstance();
        // Hour in 24-hour form, 0 to 23. The chain below maps 0–11 to morning, 12–15 to afternoon,
        // 16–20 to evening and 21–23 to night. For example, 15:40 gives 15, which is afternoon.
        int timeOfDay = c.get(c.HOUR_OF_DAY);
        TextView txtusername = (TextView)rootView.findViewById(R.id.txtusername);
        if(timeOfDay >= 0 && timeOfDay < 12){
            txtusername.setText("Hi, Good Morning, "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            txtusername.setText("Hi, Good Afternoon, "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            txtusername.setText("Hi, Good Evening, "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 21 && timeOfDay < 24){
            txtusername.setText("Hi, Good Night, "+SessionManager.get_firstname(prefs));
        }
        // A private preferences file named "DOCTORID" holds the selected doctor's id, name,
        // designation, "Speci", city and logo path.
        SharedPreferences   prefdcotr=getActivity().getSharedPreferences("DOCTORID", getActivity().MODE_PRIVATE);
        DoctorId = prefdcotr.getString("DoctorId", null);
        TextView txt_doctorName = (TextView)rootView.findViewById(R.id.txt_doctorName);
        TextView txt_doctorspecializtion = (TextView)rootView.findViewById(R.id.txt_doctorspecializtion);
        CircleImageView logoImage = (CircleImageView) rootView.findViewById(R.id.profile_image12);
        TextView txtClinicname = (TextView)rootView.findViewById(R.id.txt_clicnicname);
        TextView txt_citi = (TextView)rootView.findViewById(R.id.txt_city);

        // Opens the same "DOCTORID" file again, so these reads see the same values as prefdcotr.
        SharedPreferences   pref=getActivity().getSharedPreferences("DOCTORID", getActivity().MODE_PRIVATE);
        txt_doctorName.setText(pref.getString("DoctorName", null));
        txt_doctorspecializtion.setText(pref.getString("Designation", null));
        txtClinicname.setText(pref.getString("Speci", null));
        // The same "Speci" value is stored here and shown in the clinic name view above.
        FollupDays=pref.getString("Speci", null);
        txt_citi.setText(pref.getString("city", null));
        // The logo is loaded only when a "Logo" value is stored.
        String LogoImage=Utill.ImageUrl+prefdcotr.getString("Logo", null);
        if(!prefdcotr.getString("Logo", "").equalsIgnoreCase(""))
        {
            // Backslashes in the stored path become forward slashes before Picasso loads it, so
            // "a\\b.png" becomes "a/b.png".
            String path=LogoImage.replace('\\', '/');
            Picasso.with(getActivity())
                    .load(path)
                    .into(logoImage);
        }

        linearOPDRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),AppointmentDotorList_Activity.class);
                startActivity(go);
            }
        });
        linearHealthtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),CommonTips_Activity.class);
                go.putExtra("Key","Health");
                startActivity(go);
            }
        });
        linearBabyhealthtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),CommonTips_Activity.class);
                go.putExtra("Key","BabyHealth");
                startActivity(go);	}
        });
        linearYoga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),CommonTips_Activity.class);
                go.putExtra("Key","Yoga");
                startActivity(go);
            }
        });
        linearTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),CommonTips_Activity.class);
                go.putExtra("Key","Todo");
                startActivity(go);
            }
        });
        linearAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),About_Activity.class);
                // About, app info and contact send a "Key" extra ("about", "info", "info") to
                // their target activities.
                go.putExtra("Key","about");
                startActivity(go);
            }
        });
        linearAppinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),AdditionalFeature_Activity.class);
                go.putExtra("Key","info");
                startActivity(go);
            }
        });
        linearVaccination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the birth-date dialog instead of going straight to the vaccination
                // schedule.
                AlertDialogBaby();
            }
        });
        linearProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent go=new Intent(getActivity(),Profile_Activity.class);
                startActivity(go);
            }
        });
        linearLabreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),LabTestList_Activity.class);
                startActivity(go);
            }
        });
        linearContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),AppInfo_Activity.class);
                go.putExtra("Key","info");
                startActivity(go);
            }
        });
        linearMedicineremindar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.open();
                // If at least one reminder row exists, the reminder list opens. With none stored,
                // the date-range dialog opens so the first range can be created.
                if(db.getReminderlistdata().size()>0)
                {
                    Intent Document = new Intent(getActivity(),MedicineRemindar_Activity.class);
                    startActivity(Document);
                }
                else
                {
                    AlertDialog();
                }

            }
        });
        linearMedicalStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),MedicalStore_Activity.class);
                startActivity(go);
            }
        });
        linearVedioCalling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Document = new Intent(getActivity(),VedioCalling_Activity.class);
                startActivity(Document);
            }
        });
        linearAmbulance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go=new Intent(getActivity(),Ambulance_Activity.class);
                startActivity(go);
            }
        });
        // A missing active network only shows a toast. The view is still built and returned.
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null){
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }
    @Override
    public void onResume() {
        // Repeats the connectivity check so the warning shows again each time the fragment
        // resumes, for example when returning from a card's activity.
        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null){
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }
        super.onResume();
    }
    /**
     * Dialog for choosing a reminder date range. Both the start and the end default to today until
     * the user picks others.
     */
    public  void  AlertDialog()
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.remider_dialog, null);
        // Uses the layout's own buttons rather than builder buttons, so dismissal is done by hand
        // through the shown dialog.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(dialogView);
        TextView txt_totaldays=(TextView)dialogView.findViewById(R.id.text_totaldays);
        ImageView image_applyleavefrom=(ImageView)dialogView.findViewById(R.id.image_applyleavefrom);
        ImageView image_applyleaveto=(ImageView)dialogView.findViewById(R.id.image_applyleaveto);

        final TextView txt_setfrom=(TextView)dialogView.findViewById(R.id.txt_setfrom);
        final TextView txt_setto=(TextView)dialogView.findViewById(R.id.txt_setto);
        Button	btn_setReminder=(Button)dialogView.findViewById(R.id.btn_setReminder);
        Button btn_cancel=(Button)dialogView.findViewById(R.id.btn_cancel);
        // show() returns the dialog it displays. It is kept as b so the cancel, set and
        // confirmation handlers can dismiss it.
        final AlertDialog b = dialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        btn_setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.open();

                // Expects both fields in dd-MM-yyyy form; both are set when the dialog opens.
                List<Date> dates = getDates(TextfromDateremindar, TexttoDateremindar);
                // Inserts one row per day of the inclusive range. If the end is earlier than the
                // start, getDates returns an empty list and no row is inserted, but the
                // confirmation still appears.
                for (int i = 0; i < dates.size(); i++) {


                    // Formats each day as dd-MM-yyyy, the same format getDates parses.
                    SimpleDateFormat simpTo = new SimpleDateFormat("dd-MM-yyyy");
                    String Todate = simpTo.format(dates.get(i));
                    System.out.println("date: "+Todate);
                    // Each row gets its own day plus the range's end string, the doctor id, an
                    // empty string and "P".
                    db.insertReminderList(Todate, TexttoDateremindar, DoctorId, "", "P");
                }
                // Closes the connection after the inserts. The medicine-reminder card handler
                // reopens it before its next query.
                db.close();
                b.dismiss();
                new AlertDialog.Builder(getActivity())
                        .setTitle("Set Sucessfully")
                        .setMessage("Thanks your medicine reminder has been set")

                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                b.dismiss();
                                // After confirming, the list screen opens so the new rows can be
                                // seen.
                                Intent go=new Intent(getActivity(),MedicineRemindar_Activity.class);
                                startActivity(go);
                            }
                        }).show();
            }
        });
        // The shared cal and fromDate fields are set to the moment the dialog opens, and that
        // instant becomes the default start.
        cal = Calendar.getInstance();
        String formattedDate = null;
        fromDate = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = dateFormat.format(fromDate);
        txt_setfrom.setText(formattedDate);
        TextfromDateremindar=formattedDate;
        // The end starts as today too, so a date left over from the vaccination dialog, or none
        // at all, is never used as the end.
        TexttoDateremindar=formattedDate;
        txt_setto.setText(formattedDate);
        // The start picker opens on today and cannot go earlier than the current time. Picking a
        // date replaces both the field and the shown text.
        image_applyleavefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so January arrives as 0 and is
                                // shifted to 1 here.
                                monthOfYear=monthOfYear+1;
                                TextView txt_date=(TextView)getActivity().findViewById(R.id.txt_date);
                                String monthss=null;
                                String dayss=null;

                                // Pads month and day to two digits, so the string matches the
                                // dd-MM-yyyy pattern getDates parses. For example, month 2 from
                                // the picker becomes 3 and then "03", and day 7 becomes "07",
                                // giving "07-03-" followed by the year.
                                if(monthOfYear>9)
                                {
                                    monthss=String.valueOf(monthOfYear);
                                }else
                                {
                                    monthss="0"+String.valueOf(monthOfYear);
                                }
                                if(dayOfMonth<10)
                                {
                                    dayss="0"+String.valueOf(dayOfMonth);
                                }else
                                {
                                    dayss=String.valueOf(dayOfMonth);
                                }
                                // Display Selected date in textbox
                                TextfromDateremindar = (dayss + "-" + monthss + "-" + year);
                                txt_setfrom.setText(TextfromDateremindar);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.show();
            }
        });
        // The end picker's lower limit is the current time, not the chosen start date. An end
        // before the start can still be picked, and getDates then yields no days.
        image_applyleaveto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                monthOfYear=monthOfYear+1;
                                TextView txt_date=(TextView)getActivity().findViewById(R.id.txt_date);
                                String monthss=null;
                                String dayss=null;

                                if(monthOfYear>9)
                                {
                                    monthss=String.valueOf(monthOfYear);
                                }else
                                {
                                    monthss="0"+String.valueOf(monthOfYear);
                                }
                                if(dayOfMonth<10)
                                {
                                    dayss="0"+String.valueOf(dayOfMonth);
                                }else
                                {
                                    dayss=String.valueOf(dayOfMonth);
                                }
                                // Display Selected date in textbox
                                TexttoDateremindar = (dayss + "-" + monthss + "-" + year);
                                txt_setto.setText(TexttoDateremindar);

                            }
                        }, mYear, mMonth, mDay);
                // Both pickers read the limit from a Calendar taken when the picker opens, not
                // from the dialog's cal field.
                datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                datePickerDialog.show();

            }
        });

    }
    /**
     * Shows the stored child birth date and lets it be changed with a picker limited to today or
     * earlier. Each pick is saved to the session preferences at once, so the new date stays stored
     * even if the dialog is then cancelled. Set reminder opens the vaccination schedule with the
     * stored date as the "setdate" extra.
     */
    public  void  AlertDialogBaby()
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.vaccination_alert, null);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(dialogView);

        ImageView image_applyleaveto=(ImageView)dialogView.findViewById(R.id.image_applyleaveto);

        final TextView txt_setto=(TextView)dialogView.findViewById(R.id.txt_setto);
        Button	btn_setReminder=(Button)dialogView.findViewById(R.id.btn_setReminder);
        Button btn_cancel=(Button)dialogView.findViewById(R.id.btn_cancel);
        // Reloads the default preferences into the shared prefs field before reading the birth
        // date.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        txt_setto.setText(SessionManager.get_childDob(prefs));

        final AlertDialog b = dialog.show();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        btn_setReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
                Intent go=new Intent(getActivity(),VaccinationSchduled.class);
                // Reads the date back from the preferences rather than from the text view. The
                // picker handler has already saved any newly picked date, so both agree.
                go.putExtra("setdate", SessionManager.get_childDob(prefs));
                startActivity(go);
            }
        });

        image_applyleaveto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                monthOfYear=monthOfYear+1;
                                TextView txt_date=(TextView)getActivity().findViewById(R.id.txt_date);
                                String monthss=null;
                                String dayss=null;

                                if(monthOfYear>9)
                                {
                                    monthss=String.valueOf(monthOfYear);
                                }else
                                {
                                    monthss="0"+String.valueOf(monthOfYear);
                                }
                                if(dayOfMonth<10)
                                {
                                    dayss="0"+String.valueOf(dayOfMonth);
                                }else
                                {
                                    dayss=String.valueOf(dayOfMonth);
                                }
                                // Display Selected date in textbox
                                TexttoDateremindar = (dayss + "-" + monthss + "-" + year);
                                txt_setto.setText(TexttoDateremindar);
                                SessionManager.save_childDob(prefs, TexttoDateremindar);
                            }
                        }, mYear, mMonth, mDay);
                // A birth date cannot be in the future, so the picker's upper limit is the current
                // time.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.show();

            }
        });

    }
    /**
     * Parses both dd-MM-yyyy strings to midnight dates, then walks from the first to the second
     * one calendar day at a time. Both ends are included, so equal strings give a one-element
     * list.
     */
    private static List<Date> getDates(String dateString1, String dateString2)
    {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Uses separate Calendar copies so that stepping cal1 forward leaves the parsed end date
        // untouched.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // !after rather than before keeps the end day itself in the list.
        while(!cal1.after(cal2))
        {
            dates.add(cal1.getTime());
            // Calendar.DATE arithmetic rolls over month and year ends. For example, the 31st of a
            // 31-day month steps to the 1st of the next month.
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The connection opened in onCreateView is closed with the view.
        db.close();
    }
}
