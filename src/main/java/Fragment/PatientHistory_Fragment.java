/*
 * Shows the signed-in user's appointment and payment history as a scrolling list. onCreateView
 * inflates the layout, reads the user id and first name from the session stores, sets a greeting
 * by hour of day and, if a network is active, starts DoctorDetailsServiceTask. That method posts
 * the user id to the OpdHistory endpoint and turns each record of the nested JSON reply into a
 * MedicalStoreBean in DoctorList. It then binds a DoctorList_Adapter to the ListView. The adapter
 * renders each bean through a ViewHolder, formats its two dates with the static helpers at the
 * bottom and offers a confirmed phone call per row. The fragment and the adapter share the same
 * DoctorList object.
 */
package Fragment;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.SessionManager;
import com.health.ajay.healthqo.model.MedicalStoreBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ProgressHUD;
import util.UserSessionManager;

public class PatientHistory_Fragment extends Fragment {

    private ListView gridList;
    private DoctorList_Adapter Adapter;
    /**
     * Filled only by the network callback. The adapter is built over this same list object, so
     * reversing or adding to it changes what the adapter reports.
     */
    private ArrayList<MedicalStoreBean> DoctorList;
    private ArrayList<String> arrayStateID, arrayStateName;
    UserSessionManager session;
    private TextView txtNotfound;
    LayerDrawable dicon;
    private Toolbar toolbar;
    TextView title;
    String DoctorId;
    /**
     * Read from UserSessionManager's "userid" entry in onCreateView. It must be set before
     * DoctorDetailsServiceTask runs, because it is the only request parameter.
     */
    private String UserID;
    /**
     * Default shared preferences, read only through SessionManager.get_firstname for the greeting
     * text.
     */
    SharedPreferences prefs;
    boolean doubleBackToExitPressedOnce = false;
    private String count;

    /**
     * Takes no arguments, so the fragment needs no Bundle to start.
     */
    public static PatientHistory_Fragment newInstance() {
        return new PatientHistory_Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.paymenthistory_fragment, container, false);
        gridList = (ListView) view.findViewById(R.id.products_listview);
        txtNotfound = (TextView) view.findViewById(R.id.txt_notfound);
        // The lists are recreated on every view creation, so a recreated view starts empty and is
        // refilled only by a new request.
        DoctorList = new ArrayList<MedicalStoreBean>();
        arrayStateName = new ArrayList<String>();
        arrayStateID = new ArrayList<String>();
        session = new UserSessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        UserID = user.get("userid");
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The hour ranges 0–11, 12–15, 16–20 and 21–23 together cover every value HOUR_OF_DAY can
        // take, so one greeting is always set. For example, 15 gives "Good Afternoon" and 16 gives
        // "Good Evening".
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        TextView txtgreating = (TextView) view.findViewById(R.id.txtusername);

        if(timeOfDay >= 0 && timeOfDay < 12){
            txtgreating.setText("Hi, Good Morning, "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            txtgreating.setText("Hi, Good Afternoon, "+ SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            txtgreating.setText("Hi, Good Evening, "+ SessionManager.get_firstname(prefs));

        }else if(timeOfDay >= 21 && timeOfDay < 24){
            txtgreating.setText("Hi, Good Night, "+ SessionManager.get_firstname(prefs));

        }

        // A null active network means no default connection. In that case only a toast is shown
        // and no request is made, so the list stays empty.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            DoctorDetailsServiceTask();
        }
        return view;
    }

    /**
     * Shows a non-cancelable progress HUD, then sends the request asynchronously. The HUD is
     * dismissed on every outcome: after the reply is trimmed, in the parse-error catch, and in
     * onFailure.
     */
    private void DoctorDetailsServiceTask() {
        final ProgressHUD Dialog = ProgressHUD.show(getActivity(), "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("userid", UserID);
        // enqueue returns at once. With Retrofit on Android, the callback runs on the main thread,
        // which is why it can touch views directly.
        Call<ResponseBody> call = apiService.OpdHistory(jsonParams);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-successful HTTP reply, body() is null. The resulting exception
                    // lands in the outer catch, which dismisses the HUD.
                    String res = response.body().string();
                    // Skip anything preceding the JSON array
                    int start = res.indexOf("[");
                    // If the reply contains no "[", indexOf gives -1 and substring throws. That
                    // case is also handled by the outer catch.
                    res = res.substring(start);
                    Dialog.dismiss();
                    JSONArray jArray = new JSONArray(res);
                    // Each outer element carries a "status" flag and a "data" payload. Only a
                    // status equal to "true", ignoring case, is expanded into rows.
                    for (int j = 0; j < jArray.length(); j++) {
                        JSONObject jsonObject = jArray.getJSONObject(j);
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            txtNotfound.setVisibility(View.GONE);
                            // "data" is read as a string and cut at its first "[". This parses the
                            // same way whether the server nests a real array or a string with
                            // leading text.
                            String response2 = jsonObject.getString("data");
                            MedicalStoreBean medicalStoreBean;
                            int start2 = response2.indexOf("[");
                            response2 = response2.substring(start2);
                            JSONArray jArray2 = new JSONArray(response2);
                            for (int k = 0; k < jArray2.length(); k++) {
                                JSONObject jsonObject2 = jArray2.getJSONObject(k);
                                String id = jsonObject2.getString("Id");
                                String name = jsonObject2.getString("name");
                                String parent = jsonObject2.getString("parent");
                                String age = jsonObject2.getString("age");
                                String gender = jsonObject2.getString("gender");
                                String mobileno = jsonObject2.getString("mobileno");
                                String address = jsonObject2.getString("address");
                                String type = jsonObject2.getString("type");
                                String appdate = jsonObject2.getString("appdate");
                                String transdate = jsonObject2.getString("date");
                                String orderid = jsonObject2.getString("OrderID");
                                String doctorname = jsonObject2.getString("doctorname");
                                String quie = jsonObject2.getString("quie");
                                // An empty queue number is shown as "Wait" instead of a blank.
                                if (quie.equalsIgnoreCase("")){
                                    quie = "Wait";
                                }
                                String amount = jsonObject2.getString("amount");
                                String transstatys = jsonObject2.getString("TransStatus");
                                try {
                                    String time = jsonObject2.getString("time");
                                    // org.json's getString returns the text "null" for a JSON
                                    // null, so that literal is what gets replaced with "Wait".
                                    if (time.equalsIgnoreCase("null")){
                                        time = "Wait";
                                    }

                                    String vedioid = jsonObject2.getString("vedioID");
                                    String vediostatus = jsonObject2.getString("vediostatus");

                                    // Any status other than "Txn Success", ignoring case, is
                                    // stored as "Faild" with the amount forced to "0". For
                                    // example, "Pending" with amount "500" becomes "Faild" and
                                    // "0". The adapter matches this exact spelling to style failed
                                    // rows.
                                    if (!transstatys.equalsIgnoreCase("Txn Success")) {
                                        transstatys = "Faild";
                                        amount = "0";
                                    }
                                    medicalStoreBean = new MedicalStoreBean();
                                    medicalStoreBean.setId(id);
                                    // The patient name goes into the medicalstore slot and the age
                                    // into the name slot. getView reads them back through the same
                                    // getters, so both ends must change together.
                                    medicalStoreBean.setMedicalstore(name);
                                    medicalStoreBean.setName(age);
                                    medicalStoreBean.setParent(parent);
                                    medicalStoreBean.setMobileno(mobileno);
                                    medicalStoreBean.setAddress(address);
                                    medicalStoreBean.setGender(gender);
                                    medicalStoreBean.setRegisttraionType(type);
                                    medicalStoreBean.setApntDate(appdate);
                                    medicalStoreBean.setTransDate(transdate);
                                    medicalStoreBean.setOrderNo(orderid);
                                    medicalStoreBean.setQuie(quie);
                                    medicalStoreBean.setAmount(amount);
                                    medicalStoreBean.setTransStatus(transstatys);
                                    medicalStoreBean.setApointtime(time);
                                    medicalStoreBean.setVedioID(vedioid);
                                    medicalStoreBean.setVedioStatus(vediostatus);
                                    medicalStoreBean.setDoctorname(doctorname);
                                } catch (Exception e) {
                                    throw e;
                                }
                                // A bean is added only after all of its fields parsed. A missing
                                // key throws before this line and aborts the rest of the reply.
                                DoctorList.add(medicalStoreBean);

                                System.out.print("under for loop: " + DoctorList);
                            }
                        } else {
                            // A non-true status shows the not-found text and binds whatever
                            // DoctorList already holds.
                            txtNotfound.setVisibility(View.VISIBLE);
                            Collections.reverse(DoctorList);
                            Adapter = new DoctorList_Adapter(getActivity(), DoctorList);
                            gridList.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                        }
                        // After each outer element, the list is reversed and rebound. With one
                        // successful element and server order A, B, C, the rows show as C, B, A.
                        Collections.reverse(DoctorList);
                        Adapter = new DoctorList_Adapter(getActivity(), DoctorList);
                        gridList.setAdapter(Adapter);
                        Adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Beans parsed before the error stay in DoctorList, but the adapter is bound
                    // only if the loop reached a binding step.
                    e.printStackTrace();

                    Dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the HUD is dismissed, so a network failure leaves the list empty with no
                // message.
                Dialog.dismiss();
            }
        });
    }

    /**
     * Read-only BaseAdapter over the list handed in. Both arrayList and mStringFilterList refer to
     * that same list object, so later changes to it are visible here.
     */
    public class DoctorList_Adapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<MedicalStoreBean> arrayList;
        ArrayList<MedicalStoreBean> mStringFilterList;
        String Flag = "N";

        public DoctorList_Adapter(Context context, ArrayList<MedicalStoreBean> mListData) {
            mContext = context;
            this.arrayList = mListData;
            mStringFilterList = mListData;

        }

        @Override
        public int getCount() {
            // Reads the size live, so the row count follows any later change to the shared list.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        /**
         * Inflates a row and caches its views in a ViewHolder only when there is no recycled view.
         * Every field, visibility and color is then reset on each call, so a recycled row never
         * keeps the values of the item it last showed.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                // A null parent means the row's root layout parameters are not applied from the
                // ListView.
                convertView = vi.inflate(R.layout.paymenthistory_item, null);
                holder.txtmedicalstore = (TextView) convertView
                        .findViewById(R.id.txt_medicalstore);
                holder.txtname = (TextView) convertView.findViewById(R.id.txt_onwanname);
                holder.txtaddress = (TextView) convertView.findViewById(R.id.txt_onwaneraddress);
                holder.txtmobileno = (TextView) convertView.findViewById(R.id.txt_ownermobileno);
                holder.phncall = (Button) convertView.findViewById(R.id.phncall);
                holder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                holder.txtDAte = (TextView) convertView.findViewById(R.id.txt_date);
                holder.txtorerID = (TextView) convertView.findViewById(R.id.txt_orderid);
                holder.txtTransDate = (TextView) convertView.findViewById(R.id.txt_transdate);
                holder.txtAmount = (TextView) convertView.findViewById(R.id.txt_amount);
                holder.txtPaymentstatys = (TextView) convertView.findViewById(R.id.txt_transtattus);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
                holder.txtQuie = (TextView) convertView.findViewById(R.id.txt_quie);
                holder.linearVedio = (LinearLayout) convertView.findViewById(R.id.linear_vedioconnect);
                holder.card_view = (LinearLayout) convertView.findViewById(R.id.linearLayout_main1);

                holder.txtfaild = (TextView) convertView.findViewById(R.id.txt_faild);
                holder.txtParent = (TextView) convertView.findViewById(R.id.txt_parent);
                holder.txt_doctorname = (TextView) convertView.findViewById(R.id.txt_doctorname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The type and date views are made visible on every bind, so a recycled row always
            // shows them.
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtDAte.setVisibility(View.VISIBLE);
            holder.txt_doctorname.setText(arrayList.get(position).getDoctorname());
            holder.txtmedicalstore.setText(arrayList.get(position).getMedicalstore());
            holder.txtParent.setText("F/H Name: " + arrayList.get(position).getParent());
            // getName holds the age, as stored in the callback. For example, a bean with age 34
            // and gender Male shows "Age: 34 Years   Gender: Male".
            holder.txtname.setText("Age: " + arrayList.get(position).getName() + " Years" + "   Gender: " + arrayList.get(position).getGender());
            holder.txtorerID.setText("OrderID: " + arrayList.get(position).getOrderNo());
            holder.txtaddress.setText("Address: " + arrayList.get(position).getAddress());
            holder.txtmobileno.setText("Mobile No: " + arrayList.get(position).getMobileno());
            // The transaction date and the appointment date use different input patterns, so each
            // goes through its own helper. An unparsable value renders as the label with an empty
            // date.
            holder.txtTransDate.setText("Trans Date: " + datetimeforamt2(arrayList.get(position).getTransDate()));
            // For failed transactions, the callback has already set the amount to "0", so this
            // shows the currency string followed by 0.
            holder.txtAmount.setText("Paid Amount: " + getResources().getString(R.string.rs) + arrayList.get(position).getAmount());
            holder.txtPaymentstatys.setText("Trans Status: " + arrayList.get(position).getTransStatus());
            holder.txtTime.setText("Appoint Time(Approx): " + arrayList.get(position).getApointtime());
            holder.txtQuie.setText("Patient Queue No: " + arrayList.get(position).getQuie());
            // Only "New", ignoring case, gets the first color. Every other registration type,
            // including an empty one, gets the second.
            if (arrayList.get(position).getRegisttraionType().equalsIgnoreCase("New")) {
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#036F13"));
            } else {
                holder.txtType.setText(arrayList.get(position).getRegisttraionType());
                holder.txtType.setTextColor(Color.parseColor("#250DBE"));
            }

            holder.txtDAte.setText(datetimeforamt(arrayList.get(position).getApntDate()));
            holder.txtDAte.setTextColor(Color.parseColor("#036F13"));

            // Matches the "Faild" value written by the response callback. Both branches set the
            // visibility and colors, because recycled rows may carry the other state.
            if (arrayList.get(position).getTransStatus().equalsIgnoreCase("Faild")) {
                holder.txtPaymentstatys.setTextColor(Color.parseColor("#d81126"));
                holder.txtfaild.setVisibility(View.VISIBLE);
                holder.card_view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.txtfaild.setVisibility(View.GONE);
                holder.txtPaymentstatys.setTextColor(Color.parseColor("#036F13"));
                holder.card_view.setBackgroundColor(Color.parseColor("#E6FFFB"));
            }

            if (arrayList.get(position).getVedioStatus().equalsIgnoreCase("Yes")) {
                holder.linearVedio.setVisibility(View.GONE);
            } else {
                holder.linearVedio.setVisibility(View.GONE);
            }
            // A fresh listener is attached on each bind and captures this call's position, so a
            // recycled row dials the number of its current item.
            holder.phncall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final String no = arrayList.get(position).getMobileno();
                    // The confirmation dialog is titled with the patient name, which is stored in
                    // the medicalstore field.
                    new AlertDialog.Builder(getActivity()).setTitle(arrayList.get(position).getMedicalstore()).setMessage("Do you want to make call....?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // ACTION_CALL with a tel: URI dials directly, with no dialer screen in
                            // between.
                            Intent call = new Intent(Intent.ACTION_CALL);
                            call.setData(Uri.parse("tel:" + no));

                            call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Without the CALL_PHONE permission, the tap does nothing: no call is
                            // placed and no permission is requested.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(call);
                        }
                    }).setNegativeButton("No", null).show();
                }
            });


            holder.linearVedio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });


            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        /**
         * Holds the row's child views so getView looks them up once per inflated row instead of on
         * every bind.
         */
        public class ViewHolder {

            TextView txtmedicalstore;
            TextView txtname;
            TextView txtaddress;
            TextView txtmobileno;
            Button phncall;
            TextView txtType;
            TextView txtDAte;

            TextView txtorerID;
            TextView txtTransDate;
            TextView txtAmount;
            TextView txtPaymentstatys;
            LinearLayout linearVedio;
            LinearLayout card_view;
            TextView txtfaild;
            TextView txtTime;
            TextView txtQuie;
            TextView txtParent;
            TextView txt_doctorname;

        }
    }

    /**
     * Parses day-month-year with a numeric month and returns it with a three-letter month name in
     * the default locale. If parsing fails, the ParseException is swallowed and an empty string is
     * returned.
     */
    public static String datetimeforamt(String inputString) {
        String date = "";
        // SimpleDateFormat is created per call instead of shared, since instances are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
        try {

            Date d = sdf.parse(inputString);
            date = output.format(d);
            System.out.println(date);


        } catch (ParseException e) {
        }

        return date;
    }

    /**
     * Parses a date-time with a 12-hour "hh" field and returns only the date, as day, abbreviated
     * month and year. The time part is dropped, and a parse failure returns an empty string.
     */
    public static String datetimeforamt2(String input) {
        String date = "";
        // The pattern must match the server's transaction date format exactly up to the seconds. A
        // value with no time part does not parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
        try {

            Date d = sdf.parse(input);
            date = output.format(d);
            System.out.println(date);


        } catch (ParseException e) {
        }

        return date;
    }


}
