package caldroid;

/**
 * Only used as a field type (VaccinationSchduled); it is the same calendar dialog.
 */
public class CaldroidFragment extends CaldroidFragment2 {
}
