package caldroid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.health.ajay.healthqo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar shown as a dialog: the month title between Prev and Next buttons, a weekday
 * header starting on Sunday, and a grid of day cells. Tapping a day calls the listener's
 * onSelectDate; days after the max date are greyed out and cannot be tapped.
 */
public class CaldroidFragment2 extends DialogFragment {
    /**
     * Optional argument keys for the month (1-based) and year to open on. Without them the
     * current month is shown.
     */
    private static final String MONTH = "month";
    private static final String YEAR = "year";

    private CaldroidListener caldroidListener;
    /**
     * Midnight of the last day that can be tapped, or null for no limit.
     */
    private Date lastDay;
    /**
     * Midnight on the first day of the shown month.
     */
    private final Calendar month = Calendar.getInstance();
    private TextView monthTitle;
    private DayAdapter dayAdapter;

    public void setCaldroidListener(CaldroidListener caldroidListener) {
        this.caldroidListener = caldroidListener;
    }

    /**
     * Days after maxDate are disabled. Null means no limit.
     */
    public void setMaxDate(Date maxDate) {
        // A null max date lifts the limit again, so every real day becomes tappable.
        if (maxDate == null) {
            lastDay = null;
            return;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(maxDate);
        // Day cells are midnight, so the time is dropped to compare by day: a max of the 10th at
        // 15:30 becomes the 10th at 00:00, and the 10th stays enabled.
        clearTime(day);
        lastDay = day.getTime();
    }

    /**
     * Redraws the shown month. Before the view exists (or after it is gone) it does nothing.
     */
    public void refreshView() {
        // changeMonth can run before the view exists or after it is gone, so there may be nothing
        // to draw.
        if (monthTitle == null) {
            return;
        }
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                .format(month.getTime()));
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the arguments (month and year) saved in savedState under key, if there are any. The
     * caller shows the dialog itself afterwards, under dialogTag.
     */
    public void restoreDialogStatesFromKey(FragmentManager manager, Bundle savedState, String key,
                                           String dialogTag) {
        Bundle saved = savedState == null ? null : savedState.getBundle(key);
        if (saved != null) {
            setArguments(saved);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // The day is set to 1 before the month changes. Otherwise, on the 31st, setting February
        // would roll the lenient calendar over into March.
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);
        Bundle args = getArguments();
        if (args != null && args.containsKey(MONTH) && args.containsKey(YEAR)) {
            month.set(Calendar.YEAR, args.getInt(YEAR));
            // The argument month is 1-based and Calendar.MONTH is 0-based, so 3 becomes
            // Calendar.MARCH (2).
            month.set(Calendar.MONTH, args.getInt(MONTH) - 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Context context = getActivity();
        // Converts 8dp to pixels, e.g. 16px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("Prev");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTextSize(18);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        Button next = new Button(context);
        next.setText("Next");
        header.addView(previous);
        // A zero width with weight 1 lets the title take all the space between the two buttons.
        header.addView(monthTitle, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        root.addView(header);

        // Weekday names, Sunday first, in the device language.
        ArrayList<String> weekdays = new ArrayList<String>();
        SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        // This moves to the Sunday of the current week. The week does not matter, only that the
        // seven names run Sunday to Saturday.
        day.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        for (int i = 0; i < 7; i++) {
            weekdays.add(weekdayFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        GridView weekdayGrid = new GridView(context);
        weekdayGrid.setNumColumns(7);
        weekdayGrid.setAdapter(new WeekdayArrayAdapter(context, R.layout.weekday_textview,
                weekdays, R.style.AppTheme));
        root.addView(weekdayGrid);

        GridView dayGrid = new GridView(context);
        dayGrid.setNumColumns(7);
        dayAdapter = new DayAdapter();
        dayGrid.setAdapter(dayAdapter);
        root.addView(dayGrid);

        dayGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (caldroidListener != null) {
                    // Blank and disabled cells are never reported, so the date passed here is not
                    // null.
                    caldroidListener.onSelectDate(dayAdapter.getItem(position), view);
                }
            }
        });
        dayGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                if (caldroidListener != null) {
                    caldroidListener.onLongClickDate(dayAdapter.getItem(position), view);
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        // The first call sets the title. The adapter already reads month directly.
        refreshView();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (caldroidListener != null) {
            caldroidListener.onCaldroidViewCreated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these are cleared, refreshView does nothing until a new view exists. month is
        // kept, so the new view opens on the same month.
        monthTitle = null;
        dayAdapter = null;
    }

    private void changeMonth(int amount) {
        // Calendar.add carries into the year, so December plus 1 gives January of the next year.
        // The day stays on the 1st.
        month.add(Calendar.MONTH, amount);
        refreshView();
        if (caldroidListener != null) {
            // The listener gets a 1-based month, the same form as the MONTH argument.
            caldroidListener.onChangeMonth(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR));
        }
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The shown month's days, led by blank cells up to the weekday of the 1st. Blank cells and
     * days after the max date are disabled, so the grid does not report taps on them.
     */
    private class DayAdapter extends BaseAdapter {

        private int blanks() {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. If the 1st is a Wednesday (4),
            // there are 3 blank cells.
            return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            // For example, 3 blanks plus a 30-day month gives 33 cells.
            return blanks() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        /**
         * Midnight of the cell's day, or null for a blank cell.
         */
        @Override
        public Date getItem(int position) {
            if (position < blanks()) {
                return null;
            }
            // A clone keeps the shown month on its 1st.
            Calendar day = (Calendar) month.clone();
            day.add(Calendar.DAY_OF_MONTH, position - blanks());
            return day.getTime();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            Date date = getItem(position);
            if (date == null) {
                return false;
            }
            // Uses "not after" so that the max day itself stays enabled.
            return lastDay == null || !date.after(lastDay);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SquareTextView cell;
            // Reuses the recycled cell. The text and colour below are reset on every call, so
            // nothing from its last position remains.
            if (convertView instanceof SquareTextView) {
                cell = (SquareTextView) convertView;
            } else {
                cell = new SquareTextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(15);
            }
            Date date = getItem(position);
            if (date == null) {
                cell.setText("");
            } else {
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            }
            cell.setTextColor(isEnabled(position) ? Color.BLACK : Color.parseColor("#BDBDBD"));
            return cell;
        }
    }
}
