/*
 * Sends name and value pairs to a web server by POST (as a form) or GET (in the query string) and
 * reads its answer as a JSONObject. When the server can't be reached or answers no JSON, the
 * result is an empty JSONObject, in which every tag is missing.
 */
package yara.grid.com.gridone;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            boolean post = "POST".equals(method);
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(post || query.length() == 0 ? url : url + "?" + query).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                json.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(json.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
