package np.com.softwel.householdquestionnaire_sh;

/**
 * Plain holder for one municipality row; all string fields default to empty rather than null.
 */
public class MunicipalityModel {
    public String mun_name = "";
    public String mun_code = "";
    public String province_code = "";
    public String district_code = "";

    public String getDistrict_code() {
        return district_code;
    }

    public String getMun_code() {
        return mun_code;
    }

    public String getMun_name() {
        return mun_name;
    }

    public String getProvince_code() {
        return province_code;
    }
}
