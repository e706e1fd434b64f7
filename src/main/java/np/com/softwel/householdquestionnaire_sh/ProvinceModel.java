package np.com.softwel.householdquestionnaire_sh;

/**
 * Plain holder for one province row; fields start as 0 or empty strings, never null.
 */
public class ProvinceModel {
    public int id = 0;
    public String province_name = "";
    public String province_code = "";

    public String getProvince_code() {
        return province_code;
    }

    public String getProvince_name() {
        return province_name;
    }
}
