package np.com.softwel.householdquestionnaire_sh;

import android.util.Log;

import java.io.IOException;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the menu's multipart forms to the survey server and reads its JSON answers.
 */
public class OkhttpParser {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Blocks until the server answers, so it runs off the main thread. Returns the JSON object the
     * server answered, or null when there was no answer or it was not a JSON object.
     */
    public JSONObject postRequest(String url, MultipartBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }
            return new JSONObject(responseBody.string());
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Log.e("OkhttpParser", url, e);
            return null;
        }
    }
}
