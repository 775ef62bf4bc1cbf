/*
 * Shows a searchable list of doctors fetched from a remote service and lets the user pick a
 * registration path for one of them. onCreate builds the toolbar and views, then makes a request
 * only when an active network exists. DoctorDetailsServiceTask posts the city id, parses the JSON
 * reply into DoctorListModel entries and binds them through DoctorList_Adapter. Each row's booking
 * area opens CustomAlertDialog, a bottom sheet whose choices start a registration or history
 * screen and hand over the doctor's id, name, fees and expiry days as Intent extras. The adapter
 * and its name filter use the activity's DoctorList as their unfiltered source, and both the
 * response handler and the filter toggle txtNotfound.
 */
package com.health.ajay.healthqo;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.health.ajay.healthqo.model.DoctorListModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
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

public class AppointmentDotorList_Activity extends AppCompatActivity {
    /**
     * Sent as the "CityId" request parameter; it stays "0" because nothing in this class reassigns
     * it.
     */
    String StateID = "0";
    private ListView gridList;
    /**
     * Backing list for the adapter: the response handler fills it in place and passes it by
     * reference to each new DoctorList_Adapter, so clearing it here also clears the adapter's
     * unfiltered source.
     */
    private ArrayList<DoctorListModel> DoctorList;
    private ArrayList<String> arrayStateName;
    private ArrayList<String> arrayStateID;
    private TextView txtNotfound;
    /**
     * Replaced by a fresh adapter for every status element of a response rather than reused.
     */
    private DoctorList_Adapter Adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctorappoint_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation arrow finishes this activity, returning to the screen below it on the
        // back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.title);
        // Both titles are blanked so that only the layout's own title view can show text; mTitle
        // is looked up but never given text here.
        toolbar.setTitle("");
        setTitle("");

        gridList = (ListView) findViewById(R.id.products_listview);
        txtNotfound = (TextView) findViewById(R.id.txt_notfound);
        DoctorList = new ArrayList<>();
        arrayStateName = new ArrayList<>();
        arrayStateID = new ArrayList<>();


        // getActiveNetworkInfo returns null when no network is active; in that case only a toast
        // is shown and no request is made, so the list stays empty.
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            DoctorDetailsServiceTask();
        }

    }

    private void DoctorDetailsServiceTask() {
        // The progress dialog is made non-cancelable so it stays up until onResponse or onFailure
        // dismisses it; every path through both callbacks calls dismiss.
        final ProgressHUD Dialog = ProgressHUD.show(AppointmentDotorList_Activity.this, "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> param = new HashMap<String, String>();
        // The only request parameter is the city id, taken from StateID.
        param.put("CityId", StateID);

        Call<ResponseBody> call = apiService.getDoctorlist(param);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so views can be touched directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    Dialog.dismiss();
                    // Cleared once per response, before the outer loop, so entries from an earlier
                    // call are dropped but entries from several "true" elements of one response
                    // accumulate.
                    DoctorList.clear();

                    JSONObject jsonObject = null;
                    JSONArray jsonArray = null;
                    JSONArray jsonArray1 = null;
                    JSONObject json_data = null;

                    // The body is read once here; substring from the first '[' drops any wrapper
                    // text before the array, and a body with no '[' makes indexOf return -1, so
                    // substring throws and the catch below dismisses the dialog and shows the
                    // not-found text, leaving the previous list on screen.
                    String str = response.body().string();
                    String json = str.substring(str.indexOf("["));
                    jsonArray1 = new JSONArray(json);

                    // The outer array holds status envelopes, and each one rebinds the list, so
                    // the last envelope decides what is shown. Example: a reply of
                    // [{"status":"true","data":"[...3 doctors...]"},{"status":"false"}] first
                    // binds three rows, then the false branch clears DoctorList and shows
                    // txtNotfound.
                    for (int ii = 0; ii < jsonArray1.length(); ii++) {
                        json_data = jsonArray1.getJSONObject(ii);

                        // "status" is compared to "true" without regard to case, so "TRUE" also
                        // takes this branch; a missing key throws JSONException and lands in the
                        // catch.
                        if (json_data.getString("status").equalsIgnoreCase("true")) {
                            // "data" is read as a string and cut from its first '[', so it may
                            // hold an embedded array or a string wrapping one; with no '['
                            // substring(-1) throws and the catch shows txtNotfound.
                            String s = json_data.getString("data");
                            String dataJson = s.substring(s.indexOf("["));
                            jsonArray = new JSONArray(dataJson);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Every key is read with getString, which throws when the key is
                                // absent, so one doctor missing any field aborts the parse;
                                // doctors added before it remain in DoctorList.
                                String id = jsonObject.getString("id");
                                String email = jsonObject.getString("email");
                                String conno = jsonObject.getString("conno");
                                String name = jsonObject.getString("name");
                                String city = jsonObject.getString("city");
                                String dob = jsonObject.getString("dob");
                                String sps = jsonObject.getString("sps");
                                String shift = jsonObject.getString("shift");
                                String gender = jsonObject.getString("gender");
                                String logo = jsonObject.getString("logo");
                                String website = jsonObject.getString("website");
                                String img = jsonObject.getString("img");
                                String bgtheme = jsonObject.getString("bgtheme");
                                String activekey = jsonObject.getString("activekey");
                                String address = jsonObject.getString("address");
                                String About = jsonObject.getString("About");
                                String Desigation = jsonObject.getString("Desigation");
                                String OldUrl = jsonObject.getString("OldUrl");
                                String NewUrl = jsonObject.getString("NewUrl");
                                String NewFee = jsonObject.getString("newfee");
                                String OldFee = jsonObject.getString("oldfee");
                                String newexpiredays = jsonObject.getString("newexpiredays");
                                String oldexpiredays = jsonObject.getString("oldexpiredays");

                                // Argument order must match the DoctorListModel constructor: image
                                // and address come fifth and sixth, logo twelfth. Because every
                                // argument is a String, swapped positions would compile and
                                // silently mislabel fields.
                                DoctorList.add(new DoctorListModel(name, id, email, conno, img, address, city, shift, dob, gender, bgtheme, logo, sps, activekey, About, Desigation, OldUrl, NewUrl, website, NewFee, OldFee, newexpiredays, oldexpiredays));
                                System.out.print("under for loop: " + DoctorList);
                            }

                            // The adapter is rebuilt after each envelope's inner loop, so a "true"
                            // envelope with an empty data array binds an empty list and still
                            // hides txtNotfound.
                            txtNotfound.setVisibility(View.GONE);
                            Adapter = new DoctorList_Adapter(AppointmentDotorList_Activity.this, DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();

                        } else {
                            // Clears the list and binds an empty adapter so earlier rows disappear
                            // before the not-found text is shown.
                            DoctorList.clear();
                            Adapter = new DoctorList_Adapter(AppointmentDotorList_Activity.this, DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();

                            txtNotfound.setVisibility(View.VISIBLE);

                        }
                    }


                } catch (Exception e) {
                    // Any read or parse failure ends here: the dialog is dismissed and txtNotfound
                    // shown, but the adapter is not reset, so rows bound earlier in the same
                    // response stay visible.
                    e.printStackTrace();
                    Dialog.dismiss();
                    txtNotfound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure only the dialog is dismissed; no message is
                // shown and the list keeps whatever it held.
                Dialog.dismiss();
            }
        });
    }

    /**
     * Opens the registration bottom sheet for one doctor. The click handlers capture the six
     * strings and forward them unchanged as Intent extras, so both registration screens receive
     * the new and follow-up fees and expiry days whichever option is chosen.
     */
    public void CustomAlertDialog(final String doctorid, final String newamount, final String oldamount, final String name, final String newdays, final String olddays) {

        View view = getLayoutInflater().inflate(R.layout.popupwindow, null);
        final BottomSheetDialog dialogLayout = new BottomSheetDialog(this);
        dialogLayout.setContentView(view);

        final Button ordersave = dialogLayout.findViewById(R.id.btn_accountordersave);
        Button ordercalcel = dialogLayout.findViewById(R.id.btn_acountordercancel);
        LinearLayout linearnewregsiter = dialogLayout.findViewById(R.id.linear_opdregistration);
        LinearLayout linearolsregsiter = dialogLayout.findViewById(R.id.linear_followupregistration);
        LinearLayout linearhistory = dialogLayout.findViewById(R.id.linear_registrationhistory);

        // The window and the sheet container are both made transparent so only the inflated popup
        // layout's own background shows.
        dialogLayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogLayout.show();

        // The inflated view's parent is the container the bottom sheet wraps it in, and that
        // container's default background is what gets cleared.
        final View bottomSheet = (View) view.getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

        ordercalcel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLayout.dismiss();
            }
        });

        // New registration first shows a non-cancelable Hindi notice asking the patient to check
        // the transaction status after paying; only its positive button goes on to
        // OPDRegsiter_Activity.
        linearnewregsiter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(AppointmentDotorList_Activity.this);

                // A custom TextView replaces the standard title so it can carry the primary-dark
                // background and centred white text.
                TextView msg = new TextView(AppointmentDotorList_Activity.this);
                msg.setText("CarePoint");
                msg.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                msg.setPadding(10, 10, 10, 10);
                msg.setGravity(Gravity.CENTER);
                msg.setTextColor(getResources().getColor(R.color.white));
                msg.setTextSize(20);
                alertDialog1.setCustomTitle(msg);


                alertDialog1.setCancelable(false);

                alertDialog1.setMessage(("डियर पैसेंट,\n" +
                        "जब भी आप “OPD Registration”  के लिए  “New Registration” या “Followup Registration”  में पेमेंट डन करते है तो कृपया  Register Record के “Trans Status” ज़रूर जाँच कर लें| यदि “Txn Success” हो तब ही आपकी जमा की हुई राशि हम तक पहुचती है अन्यथा “Failed” होने पर दुबारा कोशिश करनी होगी|\n" +
                        "धन्यवाद"));

                alertDialog1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the bottom sheet and the notice are dismissed before the
                        // registration screen starts, so returning from it lands on the list
                        // rather than on the sheet.
                        dialogLayout.dismiss();

                        dialog.dismiss();
                        Intent intent = new Intent(AppointmentDotorList_Activity.this, OPDRegsiter_Activity.class);
                        // "Key" tells the target screen which registration kind started it: "New"
                        // here, "Old" in the follow-up branch.
                        intent.putExtra("Key", "New");
                        intent.putExtra("doctorid", doctorid);
                        intent.putExtra("name", name);
                        intent.putExtra("newdays", newdays);
                        intent.putExtra("olddays", olddays);
                        intent.putExtra("newamount", newamount);
                        intent.putExtra("oldamount", oldamount);
                        intent.putExtra("Message", "OPD Registration Successfully");
                        startActivity(intent);
                    }
                });

                alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // The message TextView is looked up after show(), since AlertDialog builds its
                // content views only when shown; left alignment replaces the default for the long
                // notice.
                AlertDialog dialog = alertDialog1.show();
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.LEFT);


            }
        });

        // Follow-up registration uses the same notice flow as above, but starts
        // OldOPDRegsiter_Activity with Key "Old" and a follow-up success message.
        linearolsregsiter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(AppointmentDotorList_Activity.this);

                TextView msg = new TextView(AppointmentDotorList_Activity.this);
                msg.setText("CarePoint");
                msg.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                msg.setPadding(10, 10, 10, 10);
                msg.setGravity(Gravity.CENTER);
                msg.setTextColor(getResources().getColor(R.color.white));
                msg.setTextSize(20);
                alertDialog1.setCustomTitle(msg);


                alertDialog1.setCancelable(false);

                alertDialog1.setMessage(("डियर पैसेंट,\n" +
                        "जब भी आप “OPD Registration”  के लिए  “New Registration” या “Followup Registration”  में पेमेंट डन करते है तो कृपया  Register Record के “Trans Status” ज़रूर जाँच कर लें| यदि “Txn Success” हो तब ही आपकी जमा की हुई राशि हम तक पहुचती है अन्यथा “Failed” होने पर दुबारा कोशिश करनी होगी|\n" +
                        "धन्यवाद"));

                alertDialog1.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialogLayout.dismiss();

                        dialog.dismiss();
                        Intent intent = new Intent(AppointmentDotorList_Activity.this, OldOPDRegsiter_Activity.class);
                        intent.putExtra("Key", "Old");
                        intent.putExtra("doctorid", doctorid);
                        intent.putExtra("name", name);
                        intent.putExtra("newdays", newdays);
                        intent.putExtra("olddays", olddays);
                        intent.putExtra("newamount", newamount);
                        intent.putExtra("oldamount", oldamount);
                        intent.putExtra("Message", "FollowUP Registration Successfully");
                        startActivity(intent);
                    }
                });

                alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = alertDialog1.show();
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.LEFT);
            }
        });

        // History opens without the notice dialog and passes no doctor details, only Key "Old" and
        // a message.
        linearhistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLayout.dismiss();
                Intent intent = new Intent(AppointmentDotorList_Activity.this, PatientHistory_Activity.class);
                intent.putExtra("Key", "Old");
                intent.putExtra("Message", "FollowUP Registration Successfully");
                startActivity(intent);
            }
        });
    }

    /**
     * Inner class, so it can reach the activity's txtNotfound, resources and CustomAlertDialog
     * directly. It holds arrayList, the rows currently shown, and mStringFilterList, the
     * unfiltered source.
     */
    public class DoctorList_Adapter extends BaseAdapter implements Filterable {


        String Flag = "N";
        ArrayList<DoctorListModel> mStringFilterList;
        ValueFilter valueFilter;
        private Context mContext;
        private ArrayList<DoctorListModel> arrayList;

        public DoctorList_Adapter(Context c, ArrayList<DoctorListModel> arrayList) {
            mContext = c;
            this.arrayList = arrayList;
            // Both fields start as the same list object. Filtering later points arrayList at a new
            // list while mStringFilterList stays on the original, which lets an empty query bring
            // every row back.
            mStringFilterList = arrayList;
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
            // The row id is just the position, so ids change when filtering reorders or removes
            // rows.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // View-holder recycling: child views are looked up once per inflated row and cached in
            // the tag, and recycled rows reuse that holder and only have their contents reset
            // below.
            if (convertView == null) {
//create a new view of my layout
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.doctor_appointlist_item, null);

                holder.text_applicantName = (TextView) convertView.findViewById(R.id.txt_doctorName);
                holder.txt_qualification = (TextView) convertView.findViewById(R.id.txt_doctorspecializtion);

                holder.imageView = (CircleImageView) convertView.findViewById(R.id.profile_image);

                holder.txtspecilizaton = (TextView) convertView.findViewById(R.id.txt_clicnicname);
                holder.txtcity = (TextView) convertView.findViewById(R.id.txt_city);
                holder.txt_feeamount = (TextView) convertView.findViewById(R.id.txt_feeamount);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linearLayout_main);

                holder.txtCollagaName = (TextView) convertView.findViewById(R.id.txt_collagename);

                holder.lineareBooking = (LinearLayout) convertView.findViewById(R.id.linear_book);
                holder.linearVideocall = (LinearLayout) convertView.findViewById(R.id.linear_videocall);
                holder.txtExp = (TextView) convertView.findViewById(R.id.txt_exp);
                holder.txtConsultantionfee = (TextView) convertView.findViewById(R.id.txt_consultantfee);
                holder.txtEmergencyFee = (TextView) convertView.findViewById(R.id.txt_emergencyfee);
                holder.linearlocation = (LinearLayout) convertView.findViewById(R.id.linnear_location);

                // These two views are hidden only at inflation, and nothing below shows them
                // again, so recycled rows keep them hidden.
                holder.txtExp.setVisibility(View.GONE);
                holder.txtEmergencyFee.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // All text is reset on every call because a recycled row still carries the previous
            // doctor's values.
            holder.text_applicantName.setText(arrayList.get(position).getName());
            holder.txt_qualification.setText(arrayList.get(position).getDesigation());
            // Specialization and city are shown in lower case, so "Cardiology" becomes
            // "Specilization: cardiology".
            holder.txtspecilizaton.setText("Specilization: " + arrayList.get(position).getSpecilization().toLowerCase());
            holder.txtcity.setText("City: " + arrayList.get(position).getCity().toLowerCase());
            // Both fee views show the new-patient fee after the currency string resource; newfee
            // "500" gives that symbol followed by 500.
            holder.txt_feeamount.setText(getResources().getString(R.string.Rs) + arrayList.get(position).getNewFee());
            holder.txtCollagaName.setText("Availbility: " + arrayList.get(position).getShift());
            holder.txtConsultantionfee.setText(getResources().getString(R.string.Rs) + arrayList.get(position).getNewFee());

            // The picture address is the doctor's logo path appended to a fixed base address.
            String concatenated = "https://doctors.clinic-app.example/public/profilepic/" + arrayList.get(position).getLogo();

            if (!concatenated.equalsIgnoreCase("")) {

                // Backslashes in the stored path become forward slashes, so img\a.jpg turns into
                // img/a.jpg. The placeholder shows until Picasso finishes, and a recycled image
                // view is handed the new request.
                String url = concatenated.replace('\\', '/');
                Picasso.with(AppointmentDotorList_Activity.this).load(url).placeholder(R.drawable.photo).into(holder.imageView);

            }

            // The listener is set again on every bind with this call's position and reads
            // arrayList at click time, so in a filtered view it opens the sheet for the doctor in
            // that row.
            holder.lineareBooking.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomAlertDialog(arrayList.get(position).getId(), arrayList.get(position).getNewFee(), arrayList.get(position).getOldFee(), arrayList.get(position).getName(), arrayList.get(position).getNewExpiredays(), arrayList.get(position).getOldExpiredays());
                }
            });


            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created on first use and then reused, so every getFilter call returns the same
            // filter.
            if (valueFilter == null) {

                valueFilter = new ValueFilter();
            }

            return valueFilter;
        }

        public class ViewHolder {
            TextView text_applicantName;
            TextView txt_qualification;
            CircleImageView imageView;
            TextView txtspecilizaton;
            TextView txtcity;
            LinearLayout linear;
            TextView txt_feeamount;
            TextView txtCollagaName;
            LinearLayout lineareBooking;
            LinearLayout linearVideocall;
            TextView txtExp;
            TextView txtConsultantionfee;
            TextView txtEmergencyFee;
            LinearLayout linearlocation;
        }

        /**
         * Filter Class
         */
        private class ValueFilter extends Filter {
            //Invoked in a worker thread to filter the data according to the constraint.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query returns the unfiltered source; otherwise names are matched
                // as substrings regardless of case, so "ra" keeps "Meera" and "Rajesh" but drops
                // "Anil".
                if (constraint != null && constraint.length() > 0) {
                    List<DoctorListModel> filterList = new ArrayList<DoctorListModel>();
                    //  CHECK FOR THE VALUES
                    for (int i = 0; i < mStringFilterList.size(); i++) {
                        if ((mStringFilterList.get(i).getName()
                                .toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {
                            // Matches are copied into new model objects, and the copy passes "" in
                            // the About position, so filtered rows carry no About text.
                            DoctorListModel doctor = new DoctorListModel(mStringFilterList.get(i).getName(), mStringFilterList.get(i).getId(), mStringFilterList.get(i).getEmailId(), mStringFilterList.get(i).getMobile(), mStringFilterList.get(i).getLogo(), mStringFilterList.get(i).getAddress(), mStringFilterList.get(i).getCity(), mStringFilterList.get(i).getShift(), mStringFilterList.get(i).getDob(), mStringFilterList.get(i).getGender(), mStringFilterList.get(i).getBackgroundTheme(), mStringFilterList.get(i).getLogo(), mStringFilterList.get(i).getSpecialization(), mStringFilterList.get(i).getActivrKey(), "", mStringFilterList.get(i).getDesigation(), mStringFilterList.get(i).getOldurl(), mStringFilterList.get(i).getNewurl(), mStringFilterList.get(i).getWebsite(), mStringFilterList.get(i).getNewFee(), mStringFilterList.get(i).getOldFee(), mStringFilterList.get(i).getNewExpiredays(), mStringFilterList.get(i).getOldExpiredays());
                            filterList.add(doctor);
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
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swaps the shown list for the results and sets txtNotfound to match: no matches
                // shows it, any match hides it.
                arrayList = (ArrayList<DoctorListModel>) results.values;

                if (arrayList.size() > 0) {
                    txtNotfound.setVisibility(View.GONE);
                } else {
                    txtNotfound.setVisibility(View.VISIBLE);
                }

                notifyDataSetChanged();
            }

        }

    }


}
