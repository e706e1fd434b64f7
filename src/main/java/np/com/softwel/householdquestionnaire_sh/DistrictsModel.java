/*
 * Mutable holder for one district row: an int id plus district_code, district_name and
 * province_code strings. They start at 0 or empty strings, so getters never return null unless a
 * setter was given null.
 */
package np.com.softwel.householdquestionnaire_sh;

public class DistrictsModel {
    public int id = 0;
    public String district_code = "";
    public String district_name = "";
    public String province_code = "";

    public String getDistrict_code() {
        return district_code;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public int getId() {
        return id;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }
}
