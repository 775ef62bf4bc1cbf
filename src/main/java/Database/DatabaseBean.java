/*
 * Holds one reminder-table row as strings; DataHelper's reader fills it column by column, and
 * callers read it back through the getters.
 */
package Database;

public class DatabaseBean {
    /**
     * The fields are package-private, so other classes in Database can set them without the
     * setters; each one stays null until it is set, and Id carries the numeric key as text.
     */
    String Id,Fromdate,Todate,DoctorId,PatientId,Status;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFromdate() {
        return Fromdate;
    }

    public void setFromdate(String fromdate) {
        Fromdate = fromdate;
    }

    public String getTodate() {
        return Todate;
    }

    public void setTodate(String todate) {
        Todate = todate;
    }

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
