/*
 * Helpers the Robolectric tests share: rows written straight into the app's local table, taps
 * found by the text a view shows, polling of the main looper while background work runs, and
 * reading markers back from the map. entreprise fills every column so a list and its detail screen
 * have all they show. clic, attendre and marqueur fail the test when a view, a condition or a
 * marker is never found.
 */
package yara.grid.com.gridone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import annuaire.AnnuaireServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: rows in the local table, taps by a button's word, waits for background work. */
final class Outils {
    /** The thirteen sector lists and the stored sector each one shows. */
    static final Object[][] LISTES = {
            {Alimentation.class, "RESTO/ALIMENTATION"}, {Voyage.class, "TRANSPORT/VOYAGE"},
            {Abonnement.class, "ABONNEMENT"}, {Banque.class, "BANQUE/FINANCE"}, {Boutique.class, "COMMERCE/DIVERS"},
            {Btp.class, "MINE/BTP"}, {Ambassades.class, "AUTRES CATEGORIES"}, {garage.class, "GARAGE"},
            {Hotel.class, "APPART/HOTEL"}, {Boite.class, "LOISIRS"}, {Money.class, "MONEY"},
            {Universite.class, "EDUCATION"}, {Station.class, "STATION-SERVICE"}};

    /**
     * Every column is filled; only sector, name, town and coordinates vary, the address is built
     * from the name, for example Rue Premier MONEY, and the telephone is always 70000000.
     */
    static void entreprise(String secteur, String nom, String ville, String latitude, String longitude) {
        HashMap<String, String> valeurs = new HashMap<String, String>();
        valeurs.put("secteur_entreprise", secteur);
        valeurs.put("nom_entreprise", nom);
        valeurs.put("lieu_entreprise", "Rue " + nom);
        valeurs.put("email_entreprise", "contact@annuaire.example");
        valeurs.put("service_entreprise", "Services");
        valeurs.put("telephone_entreprise", "70000000");
        valeurs.put("ville_entreprise", ville);
        valeurs.put("horaire_entreprise", "8h-18h");
        valeurs.put("site_entreprise", "http://annuaire.example/");
        valeurs.put("latitude", latitude);
        valeurs.put("longitude", longitude);
        new DBController(RuntimeEnvironment.getApplication()).insertStructure(valeurs);
    }

    static void entreprise(String secteur, String nom) {
        // Bamako at 12.65, -8.0, the same position formulaire uses.
        entreprise(secteur, nom, "Bamako", "12.65", "-8.0");
    }

    /** Rows in the local table. */
    static int nombre() {
        // moveToFirst is needed because a cursor starts before its first row; the count is read
        // from column 0 of that row.
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        Cursor c = db.nombre();
        c.moveToFirst();
        int nombre = c.getInt(0);
        db.close();
        return nombre;
    }

    /** Taps the view of the activity that shows this word. */
    static void clic(Activity activity, String mot) {
        View vue = chercher(activity.getWindow().getDecorView(), mot);
        // performClick returns false when the view has no click listener, so a label that is found
        // but not clickable also fails.
        assertTrue("no view shows " + mot, vue != null && vue.performClick());
    }

    /**
     * Depth-first, parent before children, and the first match wins; the text must equal the word
     * exactly.
     */
    private static View chercher(View vue, String mot) {
        if (vue instanceof TextView && mot.contentEquals(((TextView) vue).getText())) {
            return vue;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop.
        for (int i = 0; vue instanceof ViewGroup && i < ((ViewGroup) vue).getChildCount(); i++) {
            View trouvee = chercher(((ViewGroup) vue).getChildAt(i), mot);
            if (trouvee != null) {
                return trouvee;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void attendre(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each sleep, so one already true returns at once; after at
        // most 500 rounds of 20 ms, about ten seconds, the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The annuaire stand-in, on the port the JVM's HTTP proxy points at. */
    static AnnuaireServer annuaire() throws IOException {
        // Integer.getInteger gives null when http.proxyPort is unset, and unboxing it then throws
        // NullPointerException.
        return AnnuaireServer.start(Integer.getInteger("http.proxyPort"));
    }

    static GoogleMap carte(Activity activity) {
        // Reads the framework fragment manager, so the map must sit in a MapFragment with id map.
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /**
     * Returns the first marker whose title equals the text; throwing AssertionError makes a
     * missing marker fail the test the way an assert does.
     */
    static Marker marqueur(GoogleMap carte, String titre) {
        for (Marker marker : carte.getMarkers()) {
            if (marker.getTitle().equals(titre)) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + titre);
    }
}
