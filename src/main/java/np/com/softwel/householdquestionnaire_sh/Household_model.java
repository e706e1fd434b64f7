/*
 * Holds one household survey record as a flat set of public fields, one per answer, with get and
 * set methods that read and write those same fields and do nothing more. Nothing is checked,
 * converted or copied: a setter stores whatever value or reference it gets, null included, and a
 * getter returns that same value. Since every field is public, callers may skip the accessors, and
 * for some fields they must, because only a setter exists. A new instance, built by the implicit
 * no-argument constructor, has every string and photo null and every coordinate 0.0 until a caller
 * fills it.
 */
package np.com.softwel.householdquestionnaire_sh;

/**
 * One tbl_household row as ExternalDatabase reads it and the survey forms write it: coordinates
 * are doubles, photos raw JPEG bytes (null when none was taken) and every answer a string.
 */
public class Household_model {
    /**
     * Fields are declared in alphabetical order of name, and the accessors below follow the same
     * order, so a field and its methods can be found by name rather than by survey section.
     */
    public String accessibility_of_water;
    public String agency_name;
    public String availability_of_soap_water;
    /**
     * Head counts such as this one, girl_below_5_num, male_num, female_num, other_num and
     * disabled_member_num are strings, so adding them takes Integer.parseInt first: "3" + "2"
     * gives "32", not 5. Integer.parseInt throws NumberFormatException on null, on an empty string
     * or on text such as "3 persons".
     */
    public String boy_below_5_num;
    public String cleaning_facilities;
    public String contact_no;
    public String cover_for_pit;
    /**
     * The date is free text with no format enforced here. Comparing two values with compareTo
     * orders them character by character, which matches calendar order only if every writer used
     * the same fixed-width, year-first pattern.
     */
    public String date;
    /**
     * Has a setter but no getter, so readers must use the public field directly.
     */
    public String db_name;
    public String defecation;
    public String disabled_friendly_toilet;
    public String disabled_member_num;
    public String dish_waste_water_dest;
    /**
     * District, province and municipality codes are strings, so any leading zero is kept as
     * written; turning one into an int would change "05" into 5 and break matching on the string
     * form.
     */
    public String district_code;
    public String dry_dishes_in_sun_status;
    public String dry_dishes_place;
    /**
     * Like latitude and longitude this is a primitive double, so it is never null, and an unset
     * value reads as 0.0, which cannot be told apart from a real reading of zero.
     */
    public double elevation;
    public String faecal_sludge_treatment;
    public String faecal_waste_transportation;
    public String fam_head_contact_no;
    public String fam_head_ethnicity;
    public String fam_head_name;
    public String fam_no;
    public String female_below_18_num;
    public String female_fam_head_status;
    public String female_num;
    public String female_using_toilet_during_period_status;
    public String fixed_dish_wash_station;
    public String full_tank_period;
    public String girl_below_5_num;
    public String hand_washing_facilities;
    public String hand_washing_time_with_soap;
    public String house_cleanliness_observed;
    public String house_cleanliness_status;
    public String households_using_tubewell;
    public String informer_age;
    public String informer_ethnicity;
    public String informer_gender;
    public String informer_name;
    public String land_field_distance_from_community;
    public String land_field_location;
    /**
     * Latitude and longitude are set by separate calls, so between those two calls the record
     * holds a new latitude with the old longitude; set both before anything reads the pair.
     */
    public double latitude;
    public String latrine_floor_type;
    public double longitude;
    public String main_fam_income_source;
    public String male_below_18_num;
    public String male_num;
    public String muni_code;
    public String num_using_toilet;
    public String other_income_source;
    public String other_num;
    public String other_water_purification_method;
    /**
     * Each of the six numbered photo fields and tubewell_photo is independent of the others. Each
     * holds the exact array reference passed to its setter, so the record and whoever supplied the
     * array share one buffer.
     */
    public byte[] photo_1;
    public byte[] photo_2;
    public byte[] photo_3;
    public byte[] photo_4;
    public byte[] photo_5;
    public byte[] photo_6;
    public String pit_leakage_status;
    public String pit_line_status;
    public String population_using_tubewell;
    public String private_toilet;
    public String province_code;
    public String public_space_for_sludge_treatment;
    public String recyclable_nonrecyclable_separation;
    public String separate_waste_mgmt;
    public String service_satisfaction;
    public String soap_hand_washing_facilities;
    public String soap_in_hand_washing_station;
    public String solid_waste_transport_cost;
    public String solid_waste_transport_facility;
    public String solid_waste_transporter;
    public String source_of_water;
    public String space_for_pit_construction;
    public String tank_cleaner;
    /**
     * Costs here, in toilet_construction_cost, tubewell_construction_cost and
     * solid_waste_transport_cost are strings. Comparing them as text gives wrong order:
     * "900".compareTo("1000") is positive because '9' sorts after '1', so parse them to numbers
     * before comparing or summing.
     */
    public String tank_cleaning_cost;
    public String time_to_bring_water;
    public String toilet_availability;
    public String toilet_cleanliness_observed;
    public String toilet_connection;
    public String toilet_construction_cost;
    /**
     * Year and month share one string with no split or format check here, so any parsing of the
     * two parts happens outside this class.
     */
    public String toilet_construction_yr_mnth;
    public String toilet_gas_pipe_used;
    public String toilet_pit_cleaner;
    public String toilet_renovation_status;
    public String toilet_renovation_type;
    public String toilet_roof_material;
    public String toilet_superstructure_type;
    public String toilet_type;
    public String toilet_type_used;
    public String toilet_used_by_neighbours;
    public String toilet_used_status;
    public String toilet_wall_material;
    public String treatment_land_area;
    public String tubewell_arsenic_contamination;
    public String tubewell_arsenic_test;
    public String tubewell_arsenic_test_status;
    public String tubewell_clothes_stained;
    public String tubewell_condition;
    public String tubewell_constructed_year;
    public String tubewell_construction_cost;
    /**
     * Depth is a string with no unit attached in this class, so any unit conversion is up to the
     * code that reads or writes it.
     */
    public String tubewell_depth;
    public String tubewell_fecal_contamination;
    /**
     * Kept apart from photo_1 to photo_6, so code that walks the numbered photos does not see this
     * image unless it reads it separately.
     */
    public byte[] tubewell_photo;
    public String tubewell_pipe_sys_project_status;
    public String tubewell_platform;
    public String tubewell_treatment_system;
    public String tubewell_type;
    public String tubewell_water_adequacy;
    public String tubewell_water_color;
    public String tubewell_water_effect_on_teeth;
    public String tubewell_water_smell;
    public String tubewell_water_taste;
    public String tubewell_water_turbidity;
    public String used_water_drinkable_perception;
    /**
     * This class never creates a uuid; it stays null until setUuid or a direct write supplies one,
     * so code that keys records by it must set it first.
     */
    public String uuid;
    public String village;
    public String ward_no;
    public String waste_transport_period;
    public String water_12mnths_availability;
    public String water_in_hand_washing_station;
    public String water_purification_done;
    public String water_purification_method;
    /**
     * Last declared field; everything above it is filled only by the setters or by direct writes,
     * with no defaults beyond Java's null and 0.0.
     */
    public String water_source_distance_from_pit;

    /**
     * Every String getter here returns the field unchanged, so it yields null for any answer never
     * set; check for null before calling methods such as trim or equals on the result.
     */
    public String getAccessibility_of_water() {
        return accessibility_of_water;
    }

    public void setAccessibility_of_water(String accessibility_of_water) {
        this.accessibility_of_water = accessibility_of_water;
    }

    public String getAgency_name() {
        return agency_name;
    }

    public void setAgency_name(String agency_name) {
        this.agency_name = agency_name;
    }

    /**
     * No matching getter exists for this field; read availability_of_soap_water directly when it
     * is needed.
     */
    public void setAvailability_of_soap_water(String availability_of_soap_water) {
        this.availability_of_soap_water = availability_of_soap_water;
    }

    public String getBoy_below_5_num() {
        return boy_below_5_num;
    }

    public void setBoy_below_5_num(String boy_below_5_num) {
        this.boy_below_5_num = boy_below_5_num;
    }

    public String getCleaning_facilities() {
        return cleaning_facilities;
    }

    public void setCleaning_facilities(String cleaning_facilities) {
        this.cleaning_facilities = cleaning_facilities;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getCover_for_pit() {
        return cover_for_pit;
    }

    public void setCover_for_pit(String cover_for_pit) {
        this.cover_for_pit = cover_for_pit;
    }

    /**
     * Returns the stored text unparsed, so callers that need a calendar value must parse it and
     * handle a null or malformed string themselves.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Only a setter exists for db_name; read the public field to get the value back.
     */
    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    /**
     * No getter pairs with this setter; the value is read through the public defecation field.
     */
    public void setDefecation(String defecation) {
        this.defecation = defecation;
    }

    public String getDisabled_friendly_toilet() {
        return disabled_friendly_toilet;
    }

    public void setDisabled_friendly_toilet(String disabled_friendly_toilet) {
        this.disabled_friendly_toilet = disabled_friendly_toilet;
    }

    public String getDisabled_member_num() {
        return disabled_member_num;
    }

    public void setDisabled_member_num(String disabled_member_num) {
        this.disabled_member_num = disabled_member_num;
    }

    public String getDish_waste_water_dest() {
        return dish_waste_water_dest;
    }

    public void setDish_waste_water_dest(String dish_waste_water_dest) {
        this.dish_waste_water_dest = dish_waste_water_dest;
    }

    /**
     * district_code and province_code have setters only, while muni_code has both a getter and a
     * setter; read the first two through their public fields.
     */
    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDry_dishes_in_sun_status(String dry_dishes_in_sun_status) {
        this.dry_dishes_in_sun_status = dry_dishes_in_sun_status;
    }

    public String getDry_dishes_place() {
        return dry_dishes_place;
    }

    public void setDry_dishes_place(String dry_dishes_place) {
        this.dry_dishes_place = dry_dishes_place;
    }

    /**
     * Returns a primitive, so it never returns null; an unset elevation comes back as 0.0.
     */
    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    /**
     * Setter only; faecal_sludge_treatment has no getter and is read through the field.
     */
    public void setFaecal_sludge_treatment(String faecal_sludge_treatment) {
        this.faecal_sludge_treatment = faecal_sludge_treatment;
    }

    /**
     * Setter only; read faecal_waste_transportation through the public field.
     */
    public void setFaecal_waste_transportation(String faecal_waste_transportation) {
        this.faecal_waste_transportation = faecal_waste_transportation;
    }

    public String getFam_head_contact_no() {
        return fam_head_contact_no;
    }

    public void setFam_head_contact_no(String fam_head_contact_no) {
        this.fam_head_contact_no = fam_head_contact_no;
    }

    public String getFam_head_ethnicity() {
        return fam_head_ethnicity;
    }

    public void setFam_head_ethnicity(String fam_head_ethnicity) {
        this.fam_head_ethnicity = fam_head_ethnicity;
    }

    public String getFam_head_name() {
        return fam_head_name;
    }

    public void setFam_head_name(String fam_head_name) {
        this.fam_head_name = fam_head_name;
    }

    public String getFam_no() {
        return fam_no;
    }

    public void setFam_no(String fam_no) {
        this.fam_no = fam_no;
    }

    /**
     * female_below_18_num and male_below_18_num have setters but no getters, unlike female_num and
     * male_num, which have both.
     */
    public void setFemale_below_18_num(String female_below_18_num) {
        this.female_below_18_num = female_below_18_num;
    }

    public String getFemale_fam_head_status() {
        return female_fam_head_status;
    }

    public void setFemale_fam_head_status(String female_fam_head_status) {
        this.female_fam_head_status = female_fam_head_status;
    }

    public String getFemale_num() {
        return female_num;
    }

    public void setFemale_num(String female_num) {
        this.female_num = female_num;
    }

    public String getFemale_using_toilet_during_period_status() {
        return female_using_toilet_during_period_status;
    }

    public void setFemale_using_toilet_during_period_status(String female_using_toilet_during_period_status) {
        this.female_using_toilet_during_period_status = female_using_toilet_during_period_status;
    }

    public String getFixed_dish_wash_station() {
        return fixed_dish_wash_station;
    }

    public void setFixed_dish_wash_station(String fixed_dish_wash_station) {
        this.fixed_dish_wash_station = fixed_dish_wash_station;
    }

    public String getFull_tank_period() {
        return full_tank_period;
    }

    public void setFull_tank_period(String full_tank_period) {
        this.full_tank_period = full_tank_period;
    }

    public String getGirl_below_5_num() {
        return girl_below_5_num;
    }

    public void setGirl_below_5_num(String girl_below_5_num) {
        this.girl_below_5_num = girl_below_5_num;
    }

    public String getHand_washing_facilities() {
        return hand_washing_facilities;
    }

    public void setHand_washing_facilities(String hand_washing_facilities) {
        this.hand_washing_facilities = hand_washing_facilities;
    }

    /**
     * No getter for hand_washing_time_with_soap; the stored string is read through the field.
     */
    public void setHand_washing_time_with_soap(String hand_washing_time_with_soap) {
        this.hand_washing_time_with_soap = hand_washing_time_with_soap;
    }

    public String getHouse_cleanliness_observed() {
        return house_cleanliness_observed;
    }

    public void setHouse_cleanliness_observed(String house_cleanliness_observed) {
        this.house_cleanliness_observed = house_cleanliness_observed;
    }

    public String getHouse_cleanliness_status() {
        return house_cleanliness_status;
    }

    public void setHouse_cleanliness_status(String house_cleanliness_status) {
        this.house_cleanliness_status = house_cleanliness_status;
    }

    public String getHouseholds_using_tubewell() {
        return households_using_tubewell;
    }

    public void setHouseholds_using_tubewell(String households_using_tubewell) {
        this.households_using_tubewell = households_using_tubewell;
    }

    public String getInformer_age() {
        return informer_age;
    }

    public void setInformer_age(String informer_age) {
        this.informer_age = informer_age;
    }

    public String getInformer_ethnicity() {
        return informer_ethnicity;
    }

    public void setInformer_ethnicity(String informer_ethnicity) {
        this.informer_ethnicity = informer_ethnicity;
    }

    public String getInformer_gender() {
        return informer_gender;
    }

    public void setInformer_gender(String informer_gender) {
        this.informer_gender = informer_gender;
    }

    public String getInformer_name() {
        return informer_name;
    }

    public void setInformer_name(String informer_name) {
        this.informer_name = informer_name;
    }

    /**
     * Both land_field fields have setters only; their values are read straight from the public
     * fields.
     */
    public void setLand_field_distance_from_community(String land_field_distance_from_community) {
        this.land_field_distance_from_community = land_field_distance_from_community;
    }

    public void setLand_field_location(String land_field_location) {
        this.land_field_location = land_field_location;
    }

    /**
     * Returns 0.0 when nothing was set, since the field is a primitive double with that default.
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Stores the value with no range check, so an out-of-range number such as 95.0 or a NaN is
     * kept exactly as given.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLatrine_floor_type() {
        return latrine_floor_type;
    }

    public void setLatrine_floor_type(String latrine_floor_type) {
        this.latrine_floor_type = latrine_floor_type;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Like setLatitude, this stores any double unchecked; a longitude of 200.0 is kept as is.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMain_fam_income_source() {
        return main_fam_income_source;
    }

    public void setMain_fam_income_source(String main_fam_income_source) {
        this.main_fam_income_source = main_fam_income_source;
    }

    public void setMale_below_18_num(String male_below_18_num) {
        this.male_below_18_num = male_below_18_num;
    }

    public String getMale_num() {
        return male_num;
    }

    public void setMale_num(String male_num) {
        this.male_num = male_num;
    }

    public String getMuni_code() {
        return muni_code;
    }

    public void setMuni_code(String muni_code) {
        this.muni_code = muni_code;
    }

    /**
     * Setter only; num_using_toilet is read through the public field.
     */
    public void setNum_using_toilet(String num_using_toilet) {
        this.num_using_toilet = num_using_toilet;
    }

    /**
     * Setter only; read other_income_source directly from the field.
     */
    public void setOther_income_source(String other_income_source) {
        this.other_income_source = other_income_source;
    }

    public String getOther_num() {
        return other_num;
    }

    public void setOther_num(String other_num) {
        this.other_num = other_num;
    }

    public String getOther_water_purification_method() {
        return other_water_purification_method;
    }

    public void setOther_water_purification_method(String other_water_purification_method) {
        this.other_water_purification_method = other_water_purification_method;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * record's photo as well.
     */
    public byte[] getPhoto_1() {
        return photo_1;
    }

    /**
     * Keeps the caller's array reference; later writes to that array show through this record, and
     * passing null clears the photo.
     */
    public void setPhoto_1(byte[] photo_1) {
        this.photo_1 = photo_1;
    }

    /**
     * Same reference semantics as getPhoto_1: the caller receives the record's own buffer.
     */
    public byte[] getPhoto_2() {
        return photo_2;
    }

    /**
     * Stores the reference as given; null leaves the slot empty.
     */
    public void setPhoto_2(byte[] photo_2) {
        this.photo_2 = photo_2;
    }

    /**
     * Returns the stored reference for the third photo, which may be null.
     */
    public byte[] getPhoto_3() {
        return photo_3;
    }

    /**
     * Same sharing rule: the record and the caller hold one array after this call.
     */
    public void setPhoto_3(byte[] photo_3) {
        this.photo_3 = photo_3;
    }

    /**
     * Returns the fourth photo's array as stored, or null if none was set.
     */
    public byte[] getPhoto_4() {
        return photo_4;
    }

    /**
     * Stores the reference unchanged; no size or content check is made on the bytes.
     */
    public void setPhoto_4(byte[] photo_4) {
        this.photo_4 = photo_4;
    }

    /**
     * Returns the fifth photo's array by reference.
     */
    public byte[] getPhoto_5() {
        return photo_5;
    }

    /**
     * Keeps the given array for the fifth photo; later changes to it show through.
     */
    public void setPhoto_5(byte[] photo_5) {
        this.photo_5 = photo_5;
    }

    /**
     * Returns the sixth and last numbered photo slot, null if unset.
     */
    public byte[] getPhoto_6() {
        return photo_6;
    }

    /**
     * Last numbered photo setter; like the others it stores the reference without copying.
     */
    public void setPhoto_6(byte[] photo_6) {
        this.photo_6 = photo_6;
    }

    public String getPit_leakage_status() {
        return pit_leakage_status;
    }

    public void setPit_leakage_status(String pit_leakage_status) {
        this.pit_leakage_status = pit_leakage_status;
    }

    public String getPit_line_status() {
        return pit_line_status;
    }

    public void setPit_line_status(String pit_line_status) {
        this.pit_line_status = pit_line_status;
    }

    public String getPopulation_using_tubewell() {
        return population_using_tubewell;
    }

    public void setPopulation_using_tubewell(String population_using_tubewell) {
        this.population_using_tubewell = population_using_tubewell;
    }

    public String getPrivate_toilet() {
        return private_toilet;
    }

    public void setPrivate_toilet(String private_toilet) {
        this.private_toilet = private_toilet;
    }

    /**
     * Setter only; read province_code through its public field.
     */
    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    /**
     * Setter only; public_space_for_sludge_treatment is read through the field.
     */
    public void setPublic_space_for_sludge_treatment(String public_space_for_sludge_treatment) {
        this.public_space_for_sludge_treatment = public_space_for_sludge_treatment;
    }

    /**
     * Setter only; read recyclable_nonrecyclable_separation directly.
     */
    public void setRecyclable_nonrecyclable_separation(String recyclable_nonrecyclable_separation) {
        this.recyclable_nonrecyclable_separation = recyclable_nonrecyclable_separation;
    }

    public String getSeparate_waste_mgmt() {
        return separate_waste_mgmt;
    }

    public void setSeparate_waste_mgmt(String separate_waste_mgmt) {
        this.separate_waste_mgmt = separate_waste_mgmt;
    }

    /**
     * Setter only; service_satisfaction has no getter.
     */
    public void setService_satisfaction(String service_satisfaction) {
        this.service_satisfaction = service_satisfaction;
    }

    public String getSoap_hand_washing_facilities() {
        return soap_hand_washing_facilities;
    }

    public void setSoap_hand_washing_facilities(String soap_hand_washing_facilities) {
        this.soap_hand_washing_facilities = soap_hand_washing_facilities;
    }

    public String getSoap_in_hand_washing_station() {
        return soap_in_hand_washing_station;
    }

    public void setSoap_in_hand_washing_station(String soap_in_hand_washing_station) {
        this.soap_in_hand_washing_station = soap_in_hand_washing_station;
    }

    public String getSolid_waste_transport_cost() {
        return solid_waste_transport_cost;
    }

    public void setSolid_waste_transport_cost(String solid_waste_transport_cost) {
        this.solid_waste_transport_cost = solid_waste_transport_cost;
    }

    /**
     * Setter only; read solid_waste_transport_facility through the field.
     */
    public void setSolid_waste_transport_facility(String solid_waste_transport_facility) {
        this.solid_waste_transport_facility = solid_waste_transport_facility;
    }

    public String getSolid_waste_transporter() {
        return solid_waste_transporter;
    }

    public void setSolid_waste_transporter(String solid_waste_transporter) {
        this.solid_waste_transporter = solid_waste_transporter;
    }

    public String getSource_of_water() {
        return source_of_water;
    }

    public void setSource_of_water(String source_of_water) {
        this.source_of_water = source_of_water;
    }

    public String getSpace_for_pit_construction() {
        return space_for_pit_construction;
    }

    public void setSpace_for_pit_construction(String space_for_pit_construction) {
        this.space_for_pit_construction = space_for_pit_construction;
    }

    public String getTank_cleaner() {
        return tank_cleaner;
    }

    public void setTank_cleaner(String tank_cleaner) {
        this.tank_cleaner = tank_cleaner;
    }

    public String getTank_cleaning_cost() {
        return tank_cleaning_cost;
    }

    public void setTank_cleaning_cost(String tank_cleaning_cost) {
        this.tank_cleaning_cost = tank_cleaning_cost;
    }

    public String getTime_to_bring_water() {
        return time_to_bring_water;
    }

    public void setTime_to_bring_water(String time_to_bring_water) {
        this.time_to_bring_water = time_to_bring_water;
    }

    public String getToilet_availability() {
        return toilet_availability;
    }

    public void setToilet_availability(String toilet_availability) {
        this.toilet_availability = toilet_availability;
    }

    public String getToilet_cleanliness_observed() {
        return toilet_cleanliness_observed;
    }

    public void setToilet_cleanliness_observed(String toilet_cleanliness_observed) {
        this.toilet_cleanliness_observed = toilet_cleanliness_observed;
    }

    public String getToilet_connection() {
        return toilet_connection;
    }

    public void setToilet_connection(String toilet_connection) {
        this.toilet_connection = toilet_connection;
    }

    public String getToilet_construction_cost() {
        return toilet_construction_cost;
    }

    public void setToilet_construction_cost(String toilet_construction_cost) {
        this.toilet_construction_cost = toilet_construction_cost;
    }

    public String getToilet_construction_yr_mnth() {
        return toilet_construction_yr_mnth;
    }

    public void setToilet_construction_yr_mnth(String toilet_construction_yr_mnth) {
        this.toilet_construction_yr_mnth = toilet_construction_yr_mnth;
    }

    public String getToilet_gas_pipe_used() {
        return toilet_gas_pipe_used;
    }

    public void setToilet_gas_pipe_used(String toilet_gas_pipe_used) {
        this.toilet_gas_pipe_used = toilet_gas_pipe_used;
    }

    public String getToilet_pit_cleaner() {
        return toilet_pit_cleaner;
    }

    public void setToilet_pit_cleaner(String toilet_pit_cleaner) {
        this.toilet_pit_cleaner = toilet_pit_cleaner;
    }

    public String getToilet_renovation_status() {
        return toilet_renovation_status;
    }

    public void setToilet_renovation_status(String toilet_renovation_status) {
        this.toilet_renovation_status = toilet_renovation_status;
    }

    public String getToilet_renovation_type() {
        return toilet_renovation_type;
    }

    public void setToilet_renovation_type(String toilet_renovation_type) {
        this.toilet_renovation_type = toilet_renovation_type;
    }

    public String getToilet_roof_material() {
        return toilet_roof_material;
    }

    public void setToilet_roof_material(String toilet_roof_material) {
        this.toilet_roof_material = toilet_roof_material;
    }

    public String getToilet_superstructure_type() {
        return toilet_superstructure_type;
    }

    public void setToilet_superstructure_type(String toilet_superstructure_type) {
        this.toilet_superstructure_type = toilet_superstructure_type;
    }

    public String getToilet_type() {
        return toilet_type;
    }

    public void setToilet_type(String toilet_type) {
        this.toilet_type = toilet_type;
    }

    /**
     * toilet_type_used has a setter but no getter, while toilet_type, a separate field, has both.
     */
    public void setToilet_type_used(String toilet_type_used) {
        this.toilet_type_used = toilet_type_used;
    }

    public String getToilet_used_by_neighbours() {
        return toilet_used_by_neighbours;
    }

    public void setToilet_used_by_neighbours(String toilet_used_by_neighbours) {
        this.toilet_used_by_neighbours = toilet_used_by_neighbours;
    }

    public String getToilet_used_status() {
        return toilet_used_status;
    }

    public void setToilet_used_status(String toilet_used_status) {
        this.toilet_used_status = toilet_used_status;
    }

    public String getToilet_wall_material() {
        return toilet_wall_material;
    }

    public void setToilet_wall_material(String toilet_wall_material) {
        this.toilet_wall_material = toilet_wall_material;
    }

    /**
     * Setter only; treatment_land_area is read through the public field.
     */
    public void setTreatment_land_area(String treatment_land_area) {
        this.treatment_land_area = treatment_land_area;
    }

    public String getTubewell_arsenic_contamination() {
        return tubewell_arsenic_contamination;
    }

    public void setTubewell_arsenic_contamination(String tubewell_arsenic_contamination) {
        this.tubewell_arsenic_contamination = tubewell_arsenic_contamination;
    }

    public String getTubewell_arsenic_test() {
        return tubewell_arsenic_test;
    }

    public void setTubewell_arsenic_test(String tubewell_arsenic_test) {
        this.tubewell_arsenic_test = tubewell_arsenic_test;
    }

    public String getTubewell_arsenic_test_status() {
        return tubewell_arsenic_test_status;
    }

    public void setTubewell_arsenic_test_status(String tubewell_arsenic_test_status) {
        this.tubewell_arsenic_test_status = tubewell_arsenic_test_status;
    }

    public String getTubewell_clothes_stained() {
        return tubewell_clothes_stained;
    }

    public void setTubewell_clothes_stained(String tubewell_clothes_stained) {
        this.tubewell_clothes_stained = tubewell_clothes_stained;
    }

    public String getTubewell_condition() {
        return tubewell_condition;
    }

    public void setTubewell_condition(String tubewell_condition) {
        this.tubewell_condition = tubewell_condition;
    }

    public String getTubewell_constructed_year() {
        return tubewell_constructed_year;
    }

    public void setTubewell_constructed_year(String tubewell_constructed_year) {
        this.tubewell_constructed_year = tubewell_constructed_year;
    }

    public String getTubewell_construction_cost() {
        return tubewell_construction_cost;
    }

    public void setTubewell_construction_cost(String tubewell_construction_cost) {
        this.tubewell_construction_cost = tubewell_construction_cost;
    }

    public String getTubewell_depth() {
        return tubewell_depth;
    }

    public void setTubewell_depth(String tubewell_depth) {
        this.tubewell_depth = tubewell_depth;
    }

    public String getTubewell_fecal_contamination() {
        return tubewell_fecal_contamination;
    }

    public void setTubewell_fecal_contamination(String tubewell_fecal_contamination) {
        this.tubewell_fecal_contamination = tubewell_fecal_contamination;
    }

    /**
     * Returns the tubewell photo array itself, so changes to the returned array alter the record.
     */
    public byte[] getTubewell_photo() {
        return tubewell_photo;
    }

    /**
     * Stores the given reference unchanged; passing null removes the tubewell photo.
     */
    public void setTubewell_photo(byte[] tubewell_photo) {
        this.tubewell_photo = tubewell_photo;
    }

    public String getTubewell_pipe_sys_project_status() {
        return tubewell_pipe_sys_project_status;
    }

    public void setTubewell_pipe_sys_project_status(String tubewell_pipe_sys_project_status) {
        this.tubewell_pipe_sys_project_status = tubewell_pipe_sys_project_status;
    }

    public String getTubewell_platform() {
        return tubewell_platform;
    }

    public void setTubewell_platform(String tubewell_platform) {
        this.tubewell_platform = tubewell_platform;
    }

    public String getTubewell_treatment_system() {
        return tubewell_treatment_system;
    }

    public void setTubewell_treatment_system(String tubewell_treatment_system) {
        this.tubewell_treatment_system = tubewell_treatment_system;
    }

    public String getTubewell_type() {
        return tubewell_type;
    }

    public void setTubewell_type(String tubewell_type) {
        this.tubewell_type = tubewell_type;
    }

    public String getTubewell_water_adequacy() {
        return tubewell_water_adequacy;
    }

    public void setTubewell_water_adequacy(String tubewell_water_adequacy) {
        this.tubewell_water_adequacy = tubewell_water_adequacy;
    }

    public String getTubewell_water_color() {
        return tubewell_water_color;
    }

    public void setTubewell_water_color(String tubewell_water_color) {
        this.tubewell_water_color = tubewell_water_color;
    }

    public String getTubewell_water_effect_on_teeth() {
        return tubewell_water_effect_on_teeth;
    }

    public void setTubewell_water_effect_on_teeth(String tubewell_water_effect_on_teeth) {
        this.tubewell_water_effect_on_teeth = tubewell_water_effect_on_teeth;
    }

    public String getTubewell_water_smell() {
        return tubewell_water_smell;
    }

    public void setTubewell_water_smell(String tubewell_water_smell) {
        this.tubewell_water_smell = tubewell_water_smell;
    }

    public String getTubewell_water_taste() {
        return tubewell_water_taste;
    }

    public void setTubewell_water_taste(String tubewell_water_taste) {
        this.tubewell_water_taste = tubewell_water_taste;
    }

    public String getTubewell_water_turbidity() {
        return tubewell_water_turbidity;
    }

    public void setTubewell_water_turbidity(String tubewell_water_turbidity) {
        this.tubewell_water_turbidity = tubewell_water_turbidity;
    }

    public String getUsed_water_drinkable_perception() {
        return used_water_drinkable_perception;
    }

    public void setUsed_water_drinkable_perception(String used_water_drinkable_perception) {
        this.used_water_drinkable_perception = used_water_drinkable_perception;
    }

    /**
     * Returns null until a uuid has been set, since nothing in this class assigns one.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Accepts any string, including null or a duplicate of another record's uuid; this class keeps
     * no registry to detect repeats.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getWard_no() {
        return ward_no;
    }

    public void setWard_no(String ward_no) {
        this.ward_no = ward_no;
    }

    /**
     * Setter only; read waste_transport_period through the public field.
     */
    public void setWaste_transport_period(String waste_transport_period) {
        this.waste_transport_period = waste_transport_period;
    }

    public String getWater_12mnths_availability() {
        return water_12mnths_availability;
    }

    public void setWater_12mnths_availability(String water_12mnths_availability) {
        this.water_12mnths_availability = water_12mnths_availability;
    }

    public String getWater_in_hand_washing_station() {
        return water_in_hand_washing_station;
    }

    public void setWater_in_hand_washing_station(String water_in_hand_washing_station) {
        this.water_in_hand_washing_station = water_in_hand_washing_station;
    }

    public String getWater_purification_done() {
        return water_purification_done;
    }

    public void setWater_purification_done(String water_purification_done) {
        this.water_purification_done = water_purification_done;
    }

    public String getWater_purification_method() {
        return water_purification_method;
    }

    public void setWater_purification_method(String water_purification_method) {
        this.water_purification_method = water_purification_method;
    }

    public String getWater_source_distance_from_pit() {
        return water_source_distance_from_pit;
    }

    /**
     * Last accessor; like every setter here it overwrites the field with no check, so a second
     * call replaces the first value.
     */
    public void setWater_source_distance_from_pit(String water_source_distance_from_pit) {
        this.water_source_distance_from_pit = water_source_distance_from_pit;
    }
}
