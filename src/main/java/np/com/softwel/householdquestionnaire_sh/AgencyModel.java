/*
 * Mutable holder for one agency row: an int id plus org_id, org_name and prg_short_name strings.
 * They start at 0 or empty strings, so getters return no null until a setter passes null.
 */
package np.com.softwel.householdquestionnaire_sh;

public class AgencyModel {
    public int id = 0;
    public String org_id = "";
    public String org_name = "";
    public String prg_short_name = "";

    public int getId() {
        return id;
    }

    public String getOrg_id() {
        return org_id;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPrg_short_name() {
        return prg_short_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setPrg_short_name(String prg_short_name) {
        this.prg_short_name = prg_short_name;
    }
}
