package np.com.softwel.householdquestionnaire_sh;

/**
 * One saved survey in the upload and edit lists: the name of its export folder.
 */
public class ReportListviewModel {
    public String report_name = "";

    public String getReport_name() {
        return report_name;
    }

    public void setReport_name(String report_name) {
        this.report_name = report_name;
    }
}
