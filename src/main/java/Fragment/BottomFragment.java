/*
 * Shows a bottom navigation bar and swaps a content fragment into R.id.fragment_frame for each
 * tab. onCreateView inflates the layout, wires up the tab listener and, on a fresh start, places
 * the dashboard. Each later tab tap replaces the frame with a new fragment instance, so the
 * earlier screen state of a tab is not kept.
 */
package Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.health.ajay.healthqo.R;

public class BottomFragment extends Fragment {

    /**
     * Static, so it is shared by all instances and points at the bar of whichever BottomFragment
     * most recently created its view.
     */
    public static BottomNavigationView mBottomNavigationView ;

    public static BottomFragment newInstance() {
        BottomFragment myFragment = new BottomFragment();
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.bottomfragment, container, false);

        setupBottomNavigation(mView);

        // The dashboard is shown first, unless the page and the selected tab are being restored.
        if (savedInstanceState == null) {
            DashBoard_Fragment fragmentYourFragment = DashBoard_Fragment.newInstance();
            // Uses the manager this fragment belongs to, not getChildFragmentManager, so the frame
            // is replaced at the same level as this fragment.
            FragmentManager TempFragmentManager = getFragmentManager();
            FragmentTransaction TempFragmentTransaction = TempFragmentManager.beginTransaction();
            TempFragmentTransaction.replace(R.id.fragment_frame,fragmentYourFragment);
            TempFragmentTransaction.commit();
        }


        return mView;
    }

    //Bottom Navigation View
    private void setupBottomNavigation(View mView) {
        mBottomNavigationView = mView.findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_frame, new DashBoard_Fragment())
                            .commit();
                    return true;

                }
                else if (itemId == R.id.navigation_fees) {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_frame, new PatientHistory_Fragment())
                            .commit();
                    return true;

                }
                else if (itemId == R.id.navigation_homework) {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_frame, new AppointmentDotorList_Fragment())
                            .commit();
                    return true;

                }
                else if (itemId == R.id.navigation_notice) {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_frame, new ProfileFragment())
                            .commit();
                    return true;

                }

                // Returning true marks the tapped item as selected; returning false for any other
                // id leaves the bar's selection unchanged.
                return false;
            }
        });

    }
}
