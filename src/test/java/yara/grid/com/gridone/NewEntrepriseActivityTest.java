/*
 * Tests the business registration form: filling the position from the GPS, the local checks that
 * stop a send, the no-network alert, and a send to the directory server, both when it answers and
 * when nothing listens. formulaire builds the form with every field valid, and each test then
 * breaks or uses one part of it. Sending runs in the background and reports back on the main
 * looper, so results are awaited with attendre. Only validFormIsStoredByTheAnnuaireThenHome starts
 * the server, and it stops the server in finally.
 */
package yara.grid.com.gridone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yara.grid.com.gridone.Outils.annuaire;
import static yara.grid.com.gridone.Outils.attendre;
import static yara.grid.com.gridone.Outils.clic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import annuaire.AnnuaireServer;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewEntrepriseActivityTest {

    /** The form filled in as it passes every check: MONEY, in Bamako. */
    private static NewEntrepriseActivity formulaire() {
        NewEntrepriseActivity activity = Robolectric.buildActivity(NewEntrepriseActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(12);
        ((Spinner) activity.findViewById(R.id.inputVille)).setSelection(1);
        // Field ids and values are paired by index; the site stays empty, which the server accepts
        // because site is optional, and latitude 12.65 is non-zero so it passes the position
        // check.
        int[] champs = {R.id.inputSociete, R.id.inputAdresse, R.id.inputEmail, R.id.inputActivite,
                R.id.inputTelephone, R.id.inputHoraire, R.id.inputSite, R.id.inputLat, R.id.inputLong};
        String[] valeurs = {"Orange Money Kati", "Kati Marche", "kati@annuaire.example", "Transferts",
                "70000000", "8h-18h", "", "12.65", "-8.0"};
        for (int i = 0; i < champs.length; i++) {
            texte(activity, champs[i]).setText(valeurs[i]);
        }
        return activity;
    }

    private static EditText texte(NewEntrepriseActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void positionButtonFillsTheLastKnownPosition() {
        // Fine location is granted and the GPS provider enabled, so only the last known location
        // decides what the button writes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager localisation = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(localisation).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(12.65);
        position.setLongitude(-7.98);
        shadowOf(localisation).setLastKnownLocation(LocationManager.GPS_PROVIDER, position);
        NewEntrepriseActivity activity = Robolectric.buildActivity(NewEntrepriseActivity.class).setup().get();
        clic(activity, "Ma position GPS");
        // The coordinates are written back as text, giving 12.65 and -7.98 exactly as set.
        assertEquals("12.65", texte(activity, R.id.inputLat).getText().toString());
        assertEquals("-7.98", texte(activity, R.id.inputLong).getText().toString());

        // With no last known GPS position the latitude field is reset to 0.0 and a toast reports
        // that the position is missing.
        shadowOf(localisation).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        clic(activity, "Ma position GPS");
        assertEquals("0.0", texte(activity, R.id.inputLat).getText().toString());
        assertEquals("Position GPS NON Disponible", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksStopTheSending() {
        // Each step breaks one check and restores the one before, so exactly one check fails per
        // tap and its message can be asserted.
        NewEntrepriseActivity activity = formulaire();
        texte(activity, R.id.inputLat).setText("");
        clic(activity, "Inscrire");
        assertEquals("Position GPS NON DISPONIBLE", texte(activity, R.id.inputLat).getError());
        // 0.0, the value the position button writes when there is no fix, counts as missing just
        // like an empty field.
        texte(activity, R.id.inputLat).setText("0.0");
        clic(activity, "Inscrire");
        assertEquals("Position GPS NON DISPONIBLE", texte(activity, R.id.inputLat).getError());

        texte(activity, R.id.inputLat).setText("12.65");
        texte(activity, R.id.inputTelephone).setText("");
        clic(activity, "Inscrire");
        assertEquals("Champ non Remplie", texte(activity, R.id.inputTelephone).getError());

        texte(activity, R.id.inputTelephone).setText("70000000");
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(0);
        clic(activity, "Inscrire");
        assertEquals("Selectionnez votre Secteur D'activité SVP", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(12);
        ((Spinner) activity.findViewById(R.id.inputVille)).setSelection(0);
        clic(activity, "Inscrire");
        assertEquals("Selectionnez votre Ville SVP", ShadowToast.getTextOfLatestToast());
        // no progress dialog: nothing was sent
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutInternetTheAlertShowsAndNothingIsSent() {
        NewEntrepriseActivity activity = formulaire();
        // A null active network means no connection to the check; the alert must then be the last
        // dialog, so no progress dialog opened after it.
        ConnectivityManager reseau = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(reseau).setActiveNetworkInfo(null);
        clic(activity, "Inscrire");
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(ShadowAlertDialog.getLatestAlertDialog(), ShadowDialog.getLatestDialog());
    }

    @Test
    public void validFormIsStoredByTheAnnuaireThenHome() throws Exception {
        // The server binds the port the JVM's HTTP proxy points at, so the app's requests, and the
        // JSONParser query below, reach it.
        AnnuaireServer serveur = annuaire();
        try {
            NewEntrepriseActivity activity = formulaire();
            clic(activity, "Inscrire");
            // Waiting on isFinishing covers the background send; the home intent is read only
            // after it.
            attendre(activity::isFinishing);
            Intent accueil = shadowOf(activity).getNextStartedActivity();
            assertEquals(Accueilgeneral.class.getName(), accueil.getComponent().getClassName());

            // The stored rows are read back through the GET endpoint; keys are the local column
            // names, and longitude keeps the text the form sent, -8.0.
            JSONArray stockees = new JSONParser().makeHttpRequest("http://annuaire.example/api/get_all_entreprises.php",
                    "GET", new ArrayList<NameValuePair>()).getJSONArray("entreprises");
            assertEquals(1, stockees.length());
            assertEquals("MONEY", stockees.getJSONObject(0).getString("secteur_entreprise"));
            assertEquals("Orange Money Kati", stockees.getJSONObject(0).getString("nom_entreprise"));
            assertEquals("-8.0", stockees.getJSONObject(0).getString("longitude"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later test can
            // bind it again.
            serveur.stop();
        }
    }

    @Test
    public void annuaireDownShowsConnectionProblem() throws Exception {
        // No server is started here, so the send fails to connect.
        NewEntrepriseActivity activity = formulaire();
        clic(activity, "Inscrire");
        attendre(() -> "Probléme de Connexion".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The progress dialog must be dismissed after the failure, while the activity stays open
        // and starts nothing.
        attendre(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
