package caldroid;

/**
 * Only used as a field type (MedicineRemindar_Activity, which draws its own calendar); it is the
 * same calendar dialog.
 */
public class CaldroidFragmentMedcine extends CaldroidFragment2 {
}
