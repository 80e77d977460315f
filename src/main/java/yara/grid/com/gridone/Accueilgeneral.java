/*
 * Home screen and launcher. Its buttons open the screens nothing else starts (toutcarte,
 * Categorie, Toutes, NewEntrepriseActivity) and run the synchronisation the sector lists ask for:
 * the directory's businesses are fetched from the annuaire server, beside create_product.php, and
 * replace the local entreprise table. Without internet, or when the server gives no list, the
 * table is left as it was.
 */
package yara.grid.com.gridone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Accueilgeneral extends Activity {
    private static final String TAG_ENTREPRISES = "entreprises";
    // url of the list of all businesses
    private static String url_all_entreprises = "http://annuaire.example/api/get_all_entreprises.php";

    JSONParser jsonParser = new JSONParser();
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accueilgeneral);
        cd = new ConnectionDetector(getApplicationContext());
    }

    public void carte(View v) {
        startActivity(new Intent(this, toutcarte.class));
    }

    public void categorie(View v) {
        Intent intent = new Intent(this, Categorie.class);
        Bundle be = new Bundle();
        // Categorie reads this extra but shows every business.
        be.putString("secteur", "tout");
        intent.putExtras(be);
        startActivity(intent);
    }

    public void toutes(View v) {
        startActivity(new Intent(this, Toutes.class));
    }

    public void inscrire(View v) {
        startActivity(new Intent(this, NewEntrepriseActivity.class));
    }

    public void synchroniser(View v) {
        if (cd.isConnectingToInternet()) {
            new Synchronisation().execute();
        } else {
            Toast.makeText(this, "Pas de connexion Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the list off the UI thread, then empties the table and writes each business; the
     * result is the number of rows the table holds, or null when no list came.
     */
    class Synchronisation extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... args) {
            JSONObject json = jsonParser.makeHttpRequest(url_all_entreprises, "GET", new ArrayList<NameValuePair>());
            List<HashMap<String, String>> entreprises = new ArrayList<HashMap<String, String>>();
            try {
                JSONArray list = json.getJSONArray(TAG_ENTREPRISES);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject entreprise = list.getJSONObject(i);
                    HashMap<String, String> queryValues = new HashMap<String, String>();
                    for (Iterator<String> keys = entreprise.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        queryValues.put(key, entreprise.getString(key));
                    }
                    entreprises.add(queryValues);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            DBAdapter db = new DBAdapter(Accueilgeneral.this);
            db.open();
            db.Truncate();
            DBController controller = new DBController(Accueilgeneral.this);
            for (HashMap<String, String> queryValues : entreprises) {
                controller.insertStructure(queryValues);
            }
            Cursor c = db.nombre();
            c.moveToFirst();
            int nombre = c.getInt(0);
            c.close();
            db.close();
            return nombre;
        }

        @Override
        protected void onPostExecute(Integer nombre) {
            if (nombre == null) {
                Toast.makeText(Accueilgeneral.this, "Probléme de Connexion", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Accueilgeneral.this, nombre + " entreprises synchronisées", Toast.LENGTH_LONG).show();
            }
        }
    }
}
