package caldroid;

import android.view.View;

import java.util.Date;

/**
 * Only onSelectDate must be implemented. The other callbacks are optional hooks with empty default
 * bodies.
 */
public abstract class CaldroidListener {
	
	/**
	 * Triggered when user selects a date.
	 * `view` is the cellview that the user has touched
	 */
	public abstract void onSelectDate(Date date, View view);

	/**
	 * Triggered when user long clicks on a date. Does nothing by default.
	 */
	public void onLongClickDate(Date date, View view) {

	}

	/**
	 * Triggered when the displayed month changes. Does nothing by default.
	 */
	public void onChangeMonth(int month, int year) {

	}

	/**
	 * Called after the calendar view is created. Does nothing by default.
	 */
	public void onCaldroidViewCreated() {

	}
}
