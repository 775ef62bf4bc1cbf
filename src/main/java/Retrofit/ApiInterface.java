/*
 * Declares the backend's HTTP endpoints as Retrofit calls, to be created through
 * ApiClient.getClient().create(ApiInterface.class). Every method returns Call<ResponseBody>, so
 * the raw response body reaches the caller unparsed and each caller decodes it. The GET methods
 * take no arguments. Each POST method sends its map as a form-encoded body, so the caller chooses
 * every field name and value and nothing here checks them.
 */
package Retrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("Api/NewLogin")
    @FormUrlEncoded
    Call<ResponseBody> NewLogin(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/GenerateorderID")
    @FormUrlEncoded
    Call<ResponseBody> GenerateorderID(@FieldMap Map<String, String> stringStringMap);

    /**
     * Relative path with no leading slash, so it resolves under the path of ApiClient.BASE_URL.
     */
    @GET("Api/getCityList")
    Call<ResponseBody> getCityList();

    @GET("Api/getAmbulancelist")
    Call<ResponseBody> getAmbulancelist();

    @GET("Api/Appversion")
    Call<ResponseBody> getAppversion();

    /**
     * The Java name differs from the path: callers use PatentRegister, while the request goes to
     * Api/NewUserRegister.
     */
    @POST("Api/NewUserRegister")
    @FormUrlEncoded
    Call<ResponseBody> PatentRegister(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/OPDUpdateRegister")
    @FormUrlEncoded
    Call<ResponseBody> OPDUpdateRegister(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/OpdHistory")
    @FormUrlEncoded
    Call<ResponseBody> OpdHistory(@FieldMap Map<String, String> stringStringMap);

    /**
     * Also named apart from its path: getDoctorlist posts to Api/Doctorlist.
     */
    @POST("Api/Doctorlist")
    @FormUrlEncoded
    Call<ResponseBody> getDoctorlist(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getOPDPatientList")
    @FormUrlEncoded
    Call<ResponseBody> getOPDPatientList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/UpdateUser")
    @FormUrlEncoded
    Call<ResponseBody> UpdateUser(@FieldMap Map<String, String> stringStringMap);

    /**
     * Nothing is sent until the caller runs execute() or enqueue(); a Call runs once, so a retry
     * needs clone().
     */
    @POST("Api/UpdateTransaction")
    @FormUrlEncoded
    Call<ResponseBody> UpdateTransaction(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getNofificationDetails")
    @FormUrlEncoded
    Call<ResponseBody> getNofificationDetails(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getToDoList")
    @FormUrlEncoded
    Call<ResponseBody> getToDoList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getMedicalStoreList")
    @FormUrlEncoded
    Call<ResponseBody> getMedicalStoreList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getLabTestList")
    @FormUrlEncoded
    Call<ResponseBody> getLabTestList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getYogaList")
    @FormUrlEncoded
    Call<ResponseBody> getYogaList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getAdditionalStoreList")
    @FormUrlEncoded
    Call<ResponseBody> getAdditionalStoreList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getMotherhealthsTipsList")
    @FormUrlEncoded
    Call<ResponseBody> getMotherhealthsTipsList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getChildhealthsTipsList")
    @FormUrlEncoded
    Call<ResponseBody> getChildhealthsTipsList(@FieldMap Map<String, String> stringStringMap);

    @POST("Api/getChildVaccineSchedule")
    @FormUrlEncoded
    Call<ResponseBody> getChildVaccineSchedule(@FieldMap Map<String, String> stringStringMap);

}
