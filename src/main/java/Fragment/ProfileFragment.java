/*
 * Shows the signed-in user's profile screen: name, mobile number, a greeting chosen by the hour,
 * the profile picture, and a list of notification entries fetched from a server. onCreateView
 * reads stored preferences and session details, wires the sign-out and edit buttons, and, when a
 * network is active, calls DoctorDetailsServiceTask. That method posts the user id, parses the
 * JSON reply into NotitcationBean items appended to arrayList, and binds them to the ListView
 * through DoctorList_Adapter. The adapter formats each item's create date with datetimeforamt2.
 * UserID must be set in onCreateView before the request runs, since it is the only value sent.
 */
package Fragment;

import Retrofit.ApiClient;
import Retrofit.ApiInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.health.ajay.healthqo.Profile_Activity;
import com.health.ajay.healthqo.R;
import com.health.ajay.healthqo.SessionManager;
import com.health.ajay.healthqo.Splash_Activity;
import com.health.ajay.healthqo.Utill;
import com.health.ajay.healthqo.model.NotitcationBean;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class ProfileFragment extends Fragment {

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 5;
    protected static final int SELECT_FILE = 3;
    private TextView txtUsername,txtMobileno,txt_singout,txt_edit;
    SharedPreferences prefs;
    private Uri mHighQualityImageUri = null;
    private final int REQUEST_CODE_HIGH_QUALITY_IMAGE = 2;
    final int CAMERA_CAPTURE = 1;
    CircleImageView profile_image;
    private ListView doctorList;
    /**
     * Created in onCreateView and filled only by the network callback; the same list instance is
     * handed to every adapter built for it.
     */
    private ArrayList<NotitcationBean> arrayList;
    DoctorList_Adapter Adapter;

    UserSessionManager session;
    String UserID;

    public static ProfileFragment newInstance(){
        return new ProfileFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile_fragment, container, false);

        // Profile Details
        txtUsername = (TextView) view.findViewById(R.id.txt_username);
        txtMobileno = (TextView) view.findViewById(R.id.txt_mobileno);
        txt_singout = (TextView) view.findViewById(R.id.txt_singout);
        txt_edit = (TextView) view.findViewById(R.id.txt_edit);
        profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


        session = new UserSessionManager(getActivity());

        HashMap<String, String> user = session.getUserDetails();

        // UserID is the only request parameter, so it has to be read here before
        // DoctorDetailsServiceTask is called further down.
        UserID = user.get("userid");

        String username = SessionManager.get_firstname(prefs);
        String mobileno = SessionManager.get_mobile(prefs);

        txtUsername.setText("Name: "+username);
        txtMobileno.setText("Mobile No: "+mobileno);

        doctorList=(ListView)view.findViewById(R.id.doctor_listview);

        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        TextView textViewMain = (TextView) view.findViewById(R.id.txtusername);

        // HOUR_OF_DAY runs 0 to 23, so exactly one branch fires: 0–11 morning, 12–15 afternoon,
        // 16–20 evening, 21–23 night; for example 15:30 gives 15, which is "Good Afternoon".
        if(timeOfDay >= 0 && timeOfDay < 12){
            textViewMain.setText("Hi, "+"Good Morning"+", "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            textViewMain.setText("Hi, "+"Good Afternoon"+", "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            textViewMain.setText("Hi, "+"Good Evening"+", "+SessionManager.get_firstname(prefs));
        }else if(timeOfDay >= 21 && timeOfDay < 24){
            textViewMain.setText("Hi, "+"Good Night"+", "+SessionManager.get_firstname(prefs));
        }

        arrayList=new ArrayList<>();

        // A builder with no detection options set produces a VM policy that detects nothing, and
        // installing it replaces the process-wide VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        String get_profile_image  = Utill.ImageUrl+SessionManager.get_image(prefs);


        // The picture is requested only when a stored image name exists; backslashes in the stored
        // path are turned into forward slashes so the result is a usable URL, e.g. "uploads\a.jpg"
        // becomes "uploads/a.jpg".
        if(!SessionManager.get_image(prefs).equalsIgnoreCase("")){
            String image = get_profile_image.replace('\\', '/');

            Picasso.with(getActivity())
                    .load(image)
                    .into(profile_image);
        }

        txt_singout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Healthq")
                        .setMessage("Do you want logout?")
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // The session is cleared before the splash screen opens; CLEAR_TOP
                                // together with finishing the host activity keeps Back from
                                // returning to this profile.
                                session.logoutUser();
                                Intent intent = new Intent(getActivity(),Splash_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Clear activities above the splash screen
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .setNegativeButton("No", null)						//Do nothing on no
                        .setIcon(R.drawable.logo)
                        .show();
            }
        });


        // Only checks that some network is reported active; with none, a toast is shown and no
        // request is made, so the list stays empty.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork == null) {
            Toast.makeText(getActivity(), "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }else {
            DoctorDetailsServiceTask();
        }



        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), Profile_Activity.class);
                startActivity(intent);

            }
        });

        return view;

    }

    //Doctor Details
    private void DoctorDetailsServiceTask() {

        // Non-cancelable so the user waits for the reply; every outcome path below (success,
        // exception, failure) dismisses it.
        final ProgressHUD Dialog = ProgressHUD.show(getActivity(), "Please wait..", true, true);
        Dialog.setMessage("Please Wait..");
        Dialog.setCancelable(false);
        Dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserID);

        apiInterface.getNofificationDetails(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                String inputLine = null;
                String result = null;
                try {
                    // Everything before the first '[' is dropped before parsing. A body without
                    // '[' makes indexOf return -1 and substring throw, and a missing body throws
                    // too; both end in the catch block.
                    inputLine = response.body().string();
                    result = inputLine.substring(inputLine.indexOf("["));
                    Dialog.dismiss();

                    JSONArray outerArray = new JSONArray(result);
                    // Each outer element carries a status; only elements whose status is "true"
                    // (any case) contribute rows, and their "data" string is again cut at its
                    // first '['.
                    for (int i = 0; i < outerArray.length(); i++) {
                        JSONObject innerObject = outerArray.getJSONObject(i);
                        String status = innerObject.getString("status");

                        if (status.equalsIgnoreCase("true")) {

                            String data = innerObject.getString("data");
                            data = data.substring(data.indexOf("["));

                            JSONArray jsonarray = new JSONArray(data);

                            for (int j = 0; j < jsonarray.length(); j++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(j);
                                String id = jsonobject.getString("id");
                                String name = jsonobject.getString("name");
                                String create_date = jsonobject.getString("create_date");


                                NotitcationBean notitcationBean = new NotitcationBean();

                                notitcationBean.setId(id);
                                notitcationBean.setName(name);
                                notitcationBean.setCreateDate(create_date);

                                // Items are appended, never replaced, so arrayList accumulates
                                // every row from every successful outer element.
                                arrayList.add(notitcationBean);

                            }

                        }

                        // A fresh adapter over the same arrayList is built and set once per outer
                        // element, including ones whose status is not "true", so the list shows
                        // whatever has been appended so far.
                        Adapter = new DoctorList_Adapter(getActivity(), arrayList);
                        doctorList.setAdapter(Adapter);
                        Adapter.notifyDataSetChanged();


                    }

                } catch (Exception e) {
                    // Any parsing error lands here; the dialog is closed and rows added before the
                    // error stay in arrayList, but no adapter is set afterwards.
                    e.printStackTrace();

                    Dialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog; no message is shown and the list
                // stays as it was.
                Dialog.dismiss();
            }
        });
    }



    /**
     * Reformats a "yyyy-MM-dd hh:mm:ss" string into day, short month name and year separated by
     * dashes. When parsing throws ParseException the empty string is returned, so callers show
     * just their label.
     */
    public static String datetimeforamt2(String createdate) {
        String DateTime = "";
        try {
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date dateObj = curFormater.parse(createdate);
            SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");
            DateTime = postFormater.format(dateObj);
            System.out.println(DateTime);
        } catch (final ParseException e) {

        }
        return DateTime;
    }

    /**
     * Adapter over the notification list; it reads arrayList on every call, so rows appended later
     * appear after notifyDataSetChanged.
     */
    public class DoctorList_Adapter extends BaseAdapter {

        private ArrayList<NotitcationBean> arrayList;
        private Context mContext;

        public DoctorList_Adapter(Context c, ArrayList<NotitcationBean> arraylist) {
            mContext = c;
            arrayList = arraylist;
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
            // Position doubles as the id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            DoctorList_Adapter.ViewHolder holder;

            // A new row is inflated only when there is no view to reuse; the holder stored in the
            // tag spares repeated findViewById calls on recycled rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new DoctorList_Adapter.ViewHolder();

                convertView = inflater.inflate(R.layout.notification_item, null);

                holder.txt_Name = convertView.findViewById(R.id.txt_Name);
                holder.txt_date = convertView.findViewById(R.id.txt_date);


                // Store the holder with the view.
                convertView.setTag(holder);
            } else {
                // Recycle existing view
                holder = (DoctorList_Adapter.ViewHolder) convertView.getTag();
            }


            holder.txt_Name.setText(arrayList.get(position).getName());
            // Shows the formatted create date after a fixed label; an unparseable date leaves only
            // "Create Date: ".
            holder.txt_date.setText("Create Date: "+datetimeforamt2(arrayList.get(position).getCreateDate()));

            return convertView;
        }

        /**
         * Caches the two text views of one notification row.
         */
        public class ViewHolder{
            TextView txt_Name,txt_date;
        }
    }

}
