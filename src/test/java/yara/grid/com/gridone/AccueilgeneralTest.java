/*
 * Robolectric tests of the home screen, its synchronisation and some older database calls. Each
 * test writes rows through the Outils helpers, drives Accueilgeneral by its button labels, and
 * checks the results through toasts, started intents and the local tables. The synchronisation
 * test only passes while the annuaire server it starts is running, so that server is stopped in a
 * finally block. AsyncTask results arrive later, so attendre polls for the toast before the test
 * asserts.
 */
package yara.grid.com.gridone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static yara.grid.com.gridone.Outils.annuaire;
import static yara.grid.com.gridone.Outils.attendre;
import static yara.grid.com.gridone.Outils.clic;
import static yara.grid.com.gridone.Outils.entreprise;
import static yara.grid.com.gridone.Outils.nombre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.ListView;

import annuaire.AnnuaireServer;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccueilgeneralTest {

    /**
     * Each button must start its own screen, and that screen must then build with only the extras
     * home put in the intent.
     */
    @Test
    public void homeOpensItsFourScreens() {
        Accueilgeneral accueil = Robolectric.buildActivity(Accueilgeneral.class).setup().get();
        Object[][] boutons = {{"Carte des entreprises", toutcarte.class}, {"Catégories", Categorie.class},
                {"Par secteur", Toutes.class}, {"Inscrire une entreprise", NewEntrepriseActivity.class}};
        for (Object[] bouton : boutons) {
            clic(accueil, (String) bouton[0]);
            Intent intent = shadowOf(accueil).getNextStartedActivity();
            assertEquals(((Class<?>) bouton[1]).getName(), intent.getComponent().getClassName());
            // the screen opens with what home hands it
            Robolectric.buildActivity(((Class<?>) bouton[1]).asSubclass(Activity.class), intent).setup();
        }
    }

    /**
     * The annuaire server must run for the whole test, because both the POST registrations and the
     * later GET for the list go to it.
     */
    @Test
    public void synchronisationReplacesTheTableWithTheAnnuaireList() throws Exception {
        AnnuaireServer serveur = annuaire();
        try {
            inscrire("APPART/HOTEL", "Hotel Amitie");
            inscrire("MONEY", "Orange Money Kati");
            // The GARAGE row exists only locally, so the count of 2 proves that Truncate dropped
            // it and only the two registered businesses came back.
            entreprise("GARAGE", "Ancien garage");
            Accueilgeneral accueil = Robolectric.buildActivity(Accueilgeneral.class).setup().get();
            clic(accueil, "Synchronisation");
            attendre(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("2 entreprises synchronisées", ShadowToast.getTextOfLatestToast());

            ListView liste = Robolectric.buildActivity(Hotel.class).setup().get().findViewById(R.id.listView1);
            // Only the APPART/HOTEL business lands in Hotel's list, and its ville, sent as Bamako
            // by inscrire, must reach the ville_entreprise column.
            assertEquals(1, liste.getAdapter().getCount());
            Cursor ligne = (Cursor) liste.getItemAtPosition(0);
            assertEquals("Hotel Amitie", ligne.getString(ligne.getColumnIndexOrThrow("nom_entreprise")));
            assertEquals("Bamako", ligne.getString(ligne.getColumnIndexOrThrow("ville_entreprise")));
        } finally {
            serveur.stop();
        }
    }

    /** Registers a business on the annuaire as the form does. */
    private static void inscrire(String secteur, String nom) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[][] champs = {{"structure", secteur}, {"nom", nom}, {"adresse", "Rue " + nom}, {"email", ""},
                {"activites", "Services"}, {"telephone", "70000000"}, {"ville", "Bamako"}, {"jour", "8h-18h"},
                {"site", ""}, {"latitude", "12.65"}, {"longitude", "-8.0"}};
        for (String[] champ : champs) {
            params.add(new BasicNameValuePair(champ[0], champ[1]));
        }
        // The server answers success 1 when it stores the business; any other answer, including
        // the empty JSONObject that JSONParser returns on failure, fails the test here.
        assertEquals(1, new JSONParser().makeHttpRequest("http://annuaire.example/api/create_product.php", "POST", params)
                .optInt("success"));
    }

    @Test
    public void withoutInternetOrAnswerTheTableStays() throws Exception {
        entreprise("MONEY", "Orange Money Kati");
        Accueilgeneral accueil = Robolectric.buildActivity(Accueilgeneral.class).setup().get();
        ConnectivityManager reseau = (ConnectivityManager) accueil.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connecte = reseau.getActiveNetworkInfo();
        // With no active network, isConnectingToInternet is false and only the toast appears; no
        // task starts.
        shadowOf(reseau).setActiveNetworkInfo(null);
        clic(accueil, "Synchronisation");
        assertEquals("Pas de connexion Internet", ShadowToast.getTextOfLatestToast());

        shadowOf(reseau).setActiveNetworkInfo(connecte);
        clic(accueil, "Synchronisation");
        // The network is back but no annuaire server runs, so JSONParser returns an empty
        // JSONObject, getJSONArray throws, and the task gives null.
        attendre(() -> "Probléme de Connexion".equals(ShadowToast.getTextOfLatestToast()));
        // Because the task returned before Truncate, the one row written at the start of the test
        // survives.
        assertEquals(1, nombre());
    }

    @Test
    public void olderQueriesAndTablesKeepTheirRows() {
        entreprise("Alimentation", "Resto Badala");
        entreprise("Boulangerie", "Pain de Bamako");
        Cursor alimentation = new DBAdapter(RuntimeEnvironment.getApplication()).open().recupereralimentation();
        assertEquals(1, alimentation.getCount());
        alimentation.moveToFirst();
        // Column 2 of the recupereralimentation cursor holds the business name; only the
        // Alimentation row matches, and the Boulangerie row is left out.
        assertEquals("Resto Badala", alimentation.getString(2));

        HashMap<String, String> medecin = new HashMap<String, String>();
        medecin.put("nom_med", "Dr Traore");
        DBController controller = new DBController(RuntimeEnvironment.getApplication());
        // insertmedecin writes into its own medecin table, whose nom_med column is read back
        // directly.
        controller.insertmedecin(medecin);
        Cursor medecins = controller.getReadableDatabase().rawQuery("select nom_med from medecin", null);
        medecins.moveToFirst();
        assertEquals("Dr Traore", medecins.getString(0));
    }
}
