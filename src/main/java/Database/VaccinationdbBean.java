package Database;

/**
 * Holds one row of the vacination table as read by getvacciantionlistdata. Every field is a
 * string and may be null; Weekdays holds the age bracket label.
 */
public class VaccinationdbBean {
    /**
     * Every field is package-private and starts null, so readers in this package see exactly what
     * the setters stored.
     */
    String Id,Days,Name,Status,Weekdays,Flag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Despite its name this returns the age bracket label, not a day of the week.
     */
    public String getWeekdays() {
        return Weekdays;
    }

    public void setWeekdays(String weekdays) {
        Weekdays = weekdays;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}
