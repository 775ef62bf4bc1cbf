/*
 * Loads a list of doctors from a web service and lets the user start a new OPD registration, a
 * follow-up registration, or open the registration history for a chosen doctor. onCreateView
 * builds the screen and a time-of-day greeting, and if a network is present it calls
 * DoctorDetailsServiceTask. That method parses the nested JSON reply into DoctorList and binds it
 * to the ListView through DoctorList_Adapter. Tapping a row's booking area opens
 * CustomAlertDialog, a bottom sheet whose options confirm and then start an activity, passing the
 * doctor's id, name, fees and expiry days as extras. The adapter also filters rows by name and
 * toggles the not-found text it shares with the fragment.
 */
package Fragment;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.health.ajay.healthqo.OPDRegsiter_Activity;
import com.health.ajay.healthqo.OldOPDRegsiter_Activity;
import com.health.ajay.healthqo.PatientHistory_Activity;
import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.SessionManager;
import com.health.ajay.healthqo.model.DoctorListModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;

public class AppointmentDotorList_Fragment extends Fragment {
    /**
     * Sent to the service as the CityId parameter; nothing in this class assigns it after
     * construction, so every request sends "0".
     */
    String StateID = "0";
    /**
     * Replaced with a new adapter each time a reply with status "true" or "false" is parsed.
     */
    private DoctorList_Adapter Adapter;
    private ListView gridList;
    /**
     * The adapter is handed this same list object rather than a copy, so clearing or refilling it
     * changes what the adapter shows once it is notified.
     */
    private ArrayList<DoctorListModel> DoctorList;

    private TextView txtNotfound;
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;

    /**
     * Read by SessionManager to get the first name used in the greeting.
     */
    SharedPreferences prefs;

    public AppointmentDotorList_Fragment() {

    }

    /**
     * Takes no arguments and sets no argument bundle; all data is fetched after the view is
     * created.
     */
    public static AppointmentDotorList_Fragment newInstance() {
        AppointmentDotorList_Fragment fragment = new AppointmentDotorList_Fragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.appointment, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        gridList = (ListView) view.findViewById(R.id.products_listview);
        this.txtNotfound = (TextView) view.findViewById(R.id.txt_notfound);
        // The lists are recreated on every view creation, so a recreated view starts empty until a
        // new request returns.
        DoctorList = new ArrayList<>();
        arrayStateName = new ArrayList<>();
        arrayStateID = new ArrayList<>();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        TextView txtusername = (TextView) view.findViewById(R.id.txtusername);
        // The four ranges cover HOUR_OF_DAY's full 0–23 span, so exactly one branch runs: hour 11
        // gives morning, 15 gives afternoon, 16 gives evening and 21 gives night.
        if (timeOfDay >= 0 && timeOfDay < 12) {
            txtusername.setText("Hi, Good Morning, " + SessionManager.get_firstname(prefs));
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            txtusername.setText("Hi, Good Afternoon, " + SessionManager.get_firstname(prefs));
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            txtusername.setText("Hi, Good Evening, " + SessionManager.get_firstname(prefs));
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            txtusername.setText("Hi, Good Night, " + SessionManager.get_firstname(prefs));
        }

        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; only that null case
        // is checked, so a network that exists but is still connecting goes on to the request.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Check if connected to internet, output accordingly
        if (netInfo == null) {
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            // Without a network no request is made and the list stays empty, so only the toast
            // tells the user why.
            DoctorDetailsServiceTask();
        }
        return view;
    }


    /**
     * Shows a progress dialog, then enqueues the doctor-list call so it runs off the main thread.
     * Retrofit on Android delivers onResponse and onFailure on the main thread, which lets both
     * callbacks touch views directly. Each path dismisses the dialog first, so it never stays on
     * screen after a reply or a failure.
     */
    private void DoctorDetailsServiceTask() {

        final ProgressHUD Dialog = ProgressHUD.show(getActivity(), "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        // Overrides the cancelable flag given to show(), so the user cannot dismiss the dialog
        // while the request is still running.
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("CityId", StateID);
        Call<ResponseBody> call = apiService.getDoctorlist(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Dialog.dismiss();
                    // The list is cleared before parsing so that a repeat call replaces the rows
                    // instead of appending to them; if parsing then fails, the catch shows the
                    // not-found text.
                    DoctorList.clear();
                    // For an unsuccessful HTTP status, Retrofit's body() is null; the resulting
                    // NullPointerException falls into the catch below, which shows the not-found
                    // text.
                    String webServicesString = response.body().string();
                    // The body is cut from its first '[' so any prefix before the JSON array is
                    // dropped; a body with no '[' makes indexOf return -1 and substring throws.
                    String newstate = webServicesString.substring(webServicesString.indexOf("["));
                    JSONArray jsonArray = new JSONArray(newstate);

                    // Each element of the outer array carries its own status and data; the rows
                    // from every element with status "true" are added to the same DoctorList.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        String Status = jsonObj.getString("status");
                        // The match ignores case, so "True" or "TRUE" are treated the same as
                        // "true".
                        if (Status.equalsIgnoreCase("true")) {
                            // data is read as a string and then cut from its first '[' like the
                            // outer body, so it must contain an array, or the substring call
                            // throws.
                            String Data = jsonObj.getString("data");
                            String jsonData = Data.substring(Data.indexOf("["));
                            JSONArray jsonArrayData = new JSONArray(jsonData);


                            for (int j = 0; j < jsonArrayData.length(); j++) {
                                JSONObject jsonObject = jsonArrayData.getJSONObject(j);
                                // getString throws JSONException when a key is absent. One missing
                                // key stops the whole parse, leaving the rows added so far in
                                // DoctorList while the catch shows the not-found text. Keys are
                                // case-sensitive, so "About" and "Desigation" must match the reply
                                // exactly.
                                String Drid = jsonObject.getString("id");
                                String DrEmail = jsonObject.getString("email");
                                String Drcnno = jsonObject.getString("conno");
                                String Drname = jsonObject.getString("name");
                                String Drcity = jsonObject.getString("city");
                                String Drdob = jsonObject.getString("dob");
                                String Drsps = jsonObject.getString("sps");
                                String Drshift = jsonObject.getString("shift");
                                String Drgender = jsonObject.getString("gender");
                                String Drlogo = jsonObject.getString("logo");
                                String DrWebsite = jsonObject.getString("website");
                                String Drimg = jsonObject.getString("img");
                                String Drbgtheme = jsonObject.getString("bgtheme");
                                String Dractivkey = jsonObject.getString("activekey");
                                String DrAddress = jsonObject.getString("address");
                                String DrAbout = jsonObject.getString("About");
                                String DrDesignation = jsonObject.getString("Desigation");
                                String DrOldUrl = jsonObject.getString("OldUrl");
                                String DrNewUrl = jsonObject.getString("NewUrl");
                                String Newfee = jsonObject.getString("newfee");
                                String Oldfee = jsonObject.getString("oldfee");
                                String Newexpire = jsonObject.getString("newexpiredays");
                                String Oldexpire = jsonObject.getString("oldexpiredays");


                                // The arguments follow the DoctorListModel constructor's order,
                                // not the order they were read: name comes before id, and img is
                                // fifth.
                                DoctorList.add(new DoctorListModel(Drname, Drid, DrEmail, Drcnno, Drimg, DrAddress, Drcity, Drshift, Drdob,
                                        Drgender, Drbgtheme, Drlogo, Drsps, Dractivkey, DrAbout, DrDesignation, DrOldUrl, DrNewUrl, DrWebsite,Newfee,Oldfee,Newexpire,Oldexpire));

                                System.out.print("under for loop: " + DoctorList);

                            }

                            // Each element with status "true" replaces the adapter with one over
                            // the whole accumulated DoctorList, so the ListView ends up showing
                            // the rows from every such element seen so far.
                            txtNotfound.setVisibility(View.GONE);
                            Adapter = new DoctorList_Adapter(getActivity(), DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                        } else {
                            // A "false" element wipes the rows that earlier elements added. For
                            // example, [{status true, 3 doctors}, {status false}] ends with an
                            // empty list and the not-found text visible.
                            DoctorList.clear();
                            Adapter = new DoctorList_Adapter(getActivity(), DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                            txtNotfound.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Dialog.dismiss();
                    txtNotfound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure only removes the dialog; the list and the
                // not-found text keep whatever state they had before.
                Dialog.dismiss();
            }
        });
    }


    /**
     * arrayList is the list that rows are drawn from, and it changes with each filter result.
     * mStringFilterList is the source that every filter pass searches. Both start as the same list
     * passed in.
     */
    public class DoctorList_Adapter extends BaseAdapter implements Filterable {
        String Flag = "N";


        private Context mContext;
        private ArrayList<DoctorListModel> arrayList;
        ArrayList<DoctorListModel> mStringFilterList;
        ValueFilter valueFilter;


        public DoctorList_Adapter(Context context, ArrayList<DoctorListModel> alphabetList) {

            mContext = context;
            arrayList = alphabetList;
            mStringFilterList = alphabetList;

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
            // Row ids are positions, so after a filter the same id can refer to a different
            // doctor.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // View-holder pattern: a new row view is inflated and its child lookups are cached in
            // the tag once, and a recycled row reuses the cached holder without calling
            // findViewById again.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                viewHolder = new ViewHolder();
                // Inflating with a null parent means the root layout parameters from the item
                // layout are not applied until the ListView lays out the row.
                convertView = inflater.inflate(R.layout.doctor_appointlist_item, null);
                viewHolder.text_applicantName = (TextView) convertView.findViewById(R.id.txt_doctorName);
                viewHolder.txt_qualification = (TextView) convertView.findViewById(R.id.txt_doctorspecializtion);
                viewHolder.imageView = (CircleImageView) convertView.findViewById(R.id.profile_image);
                viewHolder.txtspecilizaton = (TextView) convertView.findViewById(R.id.txt_clicnicname);
                viewHolder.txtcity = (TextView) convertView.findViewById(R.id.txt_city);
                viewHolder.txt_feeamount = (TextView) convertView.findViewById(R.id.txt_feeamount);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linearLayout_main);
                viewHolder.txtCollagaName = (TextView) convertView.findViewById(R.id.txt_collagename);
                viewHolder.lineareBooking = (LinearLayout) convertView.findViewById(R.id.linear_book);
                viewHolder.linearVideocall = (LinearLayout) convertView.findViewById(R.id.linear_videocall);
                viewHolder.txtExp = (TextView) convertView.findViewById(R.id.txt_exp);
                viewHolder.txtConsultantionfee = (TextView) convertView.findViewById(R.id.txt_consultantfee);
                viewHolder.txtEmergencyFee = (TextView) convertView.findViewById(R.id.txt_emergencyfee);
                viewHolder.linearlocation = (LinearLayout) convertView.findViewById(R.id.linnear_location);
                // These two views are hidden only when a row is first inflated; nothing else in
                // this adapter shows them, so recycled rows keep them hidden.
                viewHolder.txtExp.setVisibility(View.GONE);
                viewHolder.txtEmergencyFee.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.text_applicantName.setText(arrayList.get(position).getName());
            viewHolder.txt_qualification.setText(arrayList.get(position).getDesigation());
            // Specialization and city are shown in lower case after a fixed label.
            viewHolder.txtspecilizaton.setText("Specilization: " + arrayList.get(position).getSpecilization().toLowerCase());
            viewHolder.txtcity.setText("City: " + arrayList.get(position).getCity().toLowerCase());
            // The currency string from resources is prepended; both this view and the
            // consultation-fee view show the new-patient fee.
            viewHolder.txt_feeamount.setText(getResources().getString(R.string.Rs)+arrayList.get(position).getNewFee());
            viewHolder.txtCollagaName.setText("Availbility: " + arrayList.get(position).getShift());
            viewHolder.txtConsultantionfee.setText(getResources().getString(R.string.Rs)+ arrayList.get(position).getNewFee());


            // The logo value is appended to a fixed base path to form the image address for this
            // row.
            final String Img = "https://profiles.example/public/profilepic/" + arrayList.get(position).getLogo();


            if (!Img.equalsIgnoreCase("")) {
                // Backslashes in the logo path become forward slashes, so a logo of "a\b.png"
                // loads as ".../a/b.png". The placeholder shows until Picasso finishes the load,
                // and also shows if the load fails.
                String photo = Img.replace('\\', '/');
                Picasso.with(getActivity())
                        .load(photo)
                        .placeholder(R.drawable.photo)
                        .into(viewHolder.imageView);
            }


            // The listener is set on every bind and replaces the one on a recycled row, so a click
            // acts on the position most recently bound. arrayList is read at click time, so after
            // filtering the position indexes the filtered list.
            viewHolder.lineareBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arguments are passed in CustomAlertDialog's order: id, new fee, old fee,
                    // name, new expiry days, old expiry days.
                    CustomAlertDialog(arrayList.get(position).getId(),arrayList.get(position).getNewFee(),arrayList.get(position).getOldFee(),arrayList.get(position).getName(),arrayList.get(position).getNewExpiredays(),arrayList.get(position).getOldExpiredays());
                }
            });
            return convertView;

        }

        public class ViewHolder {
            TextView text_applicantName, txtspecilizaton, txtCollagaName;
            TextView txt_qualification, txt_feeamount, txtcity, txtExp, txtConsultantionfee, txtEmergencyFee;
            CircleImageView imageView;
            LinearLayout linear;
            LinearLayout lineareBooking, linearVideocall, linearlocation;
        }

        @Override
        public Filter getFilter() {
            // The filter is created on first request and the same instance is returned afterwards.
            if (valueFilter == null) {

                valueFilter = new ValueFilter();
            }

            return valueFilter;
        }

        private class ValueFilter extends Filter {
            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty constraint returns the whole source list, which clears any
                // earlier filter.
                if (constraint != null && constraint.length() > 0) {
                    List<DoctorListModel> filterList = new ArrayList<DoctorListModel>();
                    for (int i = 0; i < mStringFilterList.size(); i++) {
                        // Matching is a case-insensitive substring test on the name only, so "sha"
                        // matches "Dr. Sharma" anywhere in the name.
                        if ((mStringFilterList.get(i).getName().toUpperCase()).contains(constraint.toString().toUpperCase())) {

                            // Each match is rebuilt through the constructor from the source row's
                            // getters, so the filtered list holds new model objects rather than
                            // the source ones.
                            DoctorListModel contacts = new DoctorListModel(mStringFilterList.get(i).getName(),
                                    mStringFilterList.get(i).getId(),
                                    mStringFilterList.get(i).getEmailId(),
                                    mStringFilterList.get(i).getMobile(),
                                    mStringFilterList.get(i).getLogo(),
                                    mStringFilterList.get(i).getAddress(),
                                    mStringFilterList.get(i).getCity(),
                                    mStringFilterList.get(i).getShift(),
                                    mStringFilterList.get(i).getDob(),
                                    mStringFilterList.get(i).getGender(),
                                    mStringFilterList.get(i).getBackgroundTheme(),
                                    mStringFilterList.get(i).getLogo(),
                                    mStringFilterList.get(i).getSpecialization(),
                                    mStringFilterList.get(i).getActivrKey(),
                                    "",
                                    mStringFilterList.get(i).getDesigation(),
                                    mStringFilterList.get(i).getOldurl(),
                                    mStringFilterList.get(i).getNewurl(),
                                    mStringFilterList.get(i).getWebsite(),
                                    mStringFilterList.get(i).getNewFee(),
                                    mStringFilterList.get(i).getOldFee(),
                                    mStringFilterList.get(i).getNewExpiredays(),
                                    mStringFilterList.get(i).getOldExpiredays());

                            filterList.add(contacts);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = mStringFilterList.size();
                    results.values = mStringFilterList;
                }
                return results;

            }


            //Invoked in the UI thread to publish the filtering results in the user interface.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only the displayed list is swapped; mStringFilterList stays the same. Typing
                // "sh" and then backspacing to "s" therefore searches all doctors again, not just
                // the earlier matches.
                arrayList = (ArrayList<DoctorListModel>) results.values;
                // The not-found text is shared with the fragment, so an empty filter result shows
                // it even though the fetched list is not empty.
                if (arrayList.size() > 0) {
                    txtNotfound.setVisibility(View.GONE);
                } else {
                    txtNotfound.setVisibility(View.VISIBLE);
                }
                notifyDataSetChanged();

            }
        }

    }


    /**
     * Opens a bottom sheet with three options for one doctor. The parameters are captured by the
     * click listeners below and passed on as intent extras, so they must already be in the order
     * the target activities read them.
     */
    public void CustomAlertDialog(final String item,String newamount, String oldamount, String name, String newexpiredays, String oldexpiredays) {
        View view = getLayoutInflater().inflate(R.layout.popupwindow, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(view);
        Button btnOK = dialog.findViewById(R.id.btn_accountordersave);
        Button btnNO = dialog.findViewById(R.id.btn_acountordercancel);
        LinearLayout linearcardorder = dialog.findViewById(R.id.linear_opdregistration);
        LinearLayout linearcardtrack = dialog.findViewById(R.id.linear_followupregistration);
        LinearLayout linearhistory = dialog.findViewById(R.id.linear_registrationhistory);

        // The dialog window background and, below, the sheet container that holds view are both
        // made transparent, so only the popup layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        // The cancel button closes only the sheet.
        btnNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The new-registration option first shows a notice that cannot be cancelled. Its positive
        // button closes both the notice and the sheet, then starts OPDRegsiter_Activity with Key
        // "New" and the doctor's details.
        linearcardorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                TextView titleView = new TextView(getActivity());
                titleView.setText("HealthQ");
                titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                titleView.setPadding(10, 10, 10, 10);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(getResources().getColor(R.color.white));
                titleView.setTextSize(20);
                builder.setCustomTitle(titleView);
                // With cancel disabled, the back key and taps outside the dialog do nothing; only
                // the two buttons close it.
                builder.setCancelable(false);
                builder.setMessage("डियर पैसेंट,\n" +
                        "जब भी आप “OPD Registration”  के लिए  “New Registration” या “Followup Registration”  में पेमेंट डन करते है तो कृपया  Register Record के “Trans Status” ज़रूर जाँच कर लें| यदि “Txn Success” हो तब ही आपकी जमा की हुई राशि हम तक पहुचती है अन्यथा “Failed” होने पर दुबारा कोशिश करनी होगी|\n" +
                        "धन्यवाद");

                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        dialogInterface.dismiss();
                        Intent intent = new Intent(getActivity(), OPDRegsiter_Activity.class);
                        intent.putExtra("Key", "New");
                        intent.putExtra("doctorid", item);
                        intent.putExtra("name", name);
                        intent.putExtra("newdays", newexpiredays);
                        intent.putExtra("olddays", oldexpiredays);
                        intent.putExtra("newamount", newamount);
                        intent.putExtra("oldamount", oldamount);
                        intent.putExtra("Message", "OPD Registration Successfully");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The message TextView exists only after show() has built the dialog, which is why
                // it is looked up from the shown AlertDialog and not from the builder.
                AlertDialog alert= builder.show();
                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.LEFT);
            }

        });

        // The follow-up option works like the new-registration option but starts
        // OldOPDRegsiter_Activity with Key "Old" and a follow-up message.
        linearcardtrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
                TextView titleView = new TextView(getActivity());
                titleView.setText("HealthQ");
                titleView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                titleView.setPadding(10, 10, 10, 10);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(getResources().getColor(R.color.white));
                titleView.setTextSize(20);
                builder.setCustomTitle(titleView);
                builder.setCancelable(false);
                builder.setMessage("डियर पैसेंट,\n" +
                        "जब भी आप “OPD Registration”  के लिए  “New Registration” या “Followup Registration”  में पेमेंट डन करते है तो कृपया  Register Record के “Trans Status” ज़रूर जाँच कर लें| यदि “Txn Success” हो तब ही आपकी जमा की हुई राशि हम तक पहुचती है अन्यथा “Failed” होने पर दुबारा कोशिश करनी होगी|\n" +
                        "धन्यवाद");

                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {

                        dialog.dismiss();
                        dialogInterface.dismiss();
                        Intent intent=new Intent(getActivity(), OldOPDRegsiter_Activity.class);
                        intent.putExtra("Key","Old");
                        intent.putExtra("doctorid",item);
                        intent.putExtra("name",name);
                        intent.putExtra("newdays", newexpiredays);
                        intent.putExtra("olddays", oldexpiredays);
                        intent.putExtra("newamount", newamount);
                        intent.putExtra("oldamount", oldamount);
                        intent.putExtra("Message","FollowUP Registration Successfully");
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert= builder.show();
                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.LEFT);
            }
        });

        // The history option starts PatientHistory_Activity right away, with no notice, and passes
        // only Key and Message; none of the doctor's details are sent.
        linearhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(getActivity(), PatientHistory_Activity.class);
                intent.putExtra("Key","Old");
                intent.putExtra("Message","FollowUP Registration Successfully");
                startActivity(intent);
            }
        });
    }

}
