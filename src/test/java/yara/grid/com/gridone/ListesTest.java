/*
 * Drives each of the thirteen sector list screens, the business detail screen and its map through
 * Robolectric, with rows put straight into the local table by Outils. Each test walks LISTES,
 * whose pairs give a list activity class and the sector it must show. Rows are inserted before the
 * activity is built, because the list already holds its rows right after setup. Navigation is
 * checked by reading the queue of started activities, one intent per tap, so each tap's intent
 * must be taken before the next tap.
 */
package yara.grid.com.gridone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yara.grid.com.gridone.Outils.LISTES;
import static yara.grid.com.gridone.Outils.attendre;
import static yara.grid.com.gridone.Outils.clic;
import static yara.grid.com.gridone.Outils.entreprise;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListesTest {

    /**
     * The cast is unchecked because LISTES stores classes as Object; setup() takes the activity
     * through create, start and resume before the caller looks at its list.
     */
    @SuppressWarnings("unchecked")
    private static Activity ouvrir(Object liste) {
        return Robolectric.buildActivity((Class<Activity>) liste).setup().get();
    }

    private static ListView liste(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView1);
    }

    /**
     * The adapter item is the cursor moved to that row, and getColumnIndexOrThrow fails the test
     * with an IllegalArgumentException if the cursor lacks the nom_entreprise column.
     */
    private static String nom(ListView liste, int position) {
        Cursor ligne = (Cursor) liste.getItemAtPosition(position);
        return ligne.getString(ligne.getColumnIndexOrThrow("nom_entreprise"));
    }

    @Test
    public void eachListShowsItsOwnSectorAndItsMap() {
        // One row per sector, thirteen in all, so a count of 1 in every list shows that each list
        // keeps only its own sector's rows.
        for (Object[] liste : LISTES) {
            entreprise((String) liste[1], "Entreprise " + liste[1]);
        }
        for (Object[] liste : LISTES) {
            Activity activity = ouvrir(liste[0]);
            assertEquals(1, liste(activity).getAdapter().getCount());
            assertEquals("Entreprise " + liste[1], nom(liste(activity), 0));

            // The Carte intent must be read before tapping Accueil, since getNextStartedActivity
            // takes intents off the queue in the order they were started.
            clic(activity, "Carte");
            Intent carte = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity2Activity.class.getName(), carte.getComponent().getClassName());
            assertEquals(liste[1], carte.getStringExtra("secteur"));
            clic(activity, "Accueil");
            assertEquals(Accueilgeneral.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withAnEmptyTableEachListGoesHome() {
        for (Object[] liste : LISTES) {
            Activity activity = ouvrir(liste[0]);
            assertEquals("Synchronisation non Effectué", ShadowToast.getTextOfLatestToast());
            assertEquals(Accueilgeneral.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void filterNarrowsEachList() throws Exception {
        // Two rows per sector, told apart by their first word, so a filter on the second name
        // leaves exactly one match.
        for (Object[] liste : LISTES) {
            entreprise((String) liste[1], "Premier " + liste[1]);
            entreprise((String) liste[1], "Second " + liste[1]);
        }
        // Alimentation's filter keeps to Bamako
        entreprise("RESTO/ALIMENTATION", "Second RESTO/ALIMENTATION de Kayes", "Kayes", "14.44", "-11.44");
        for (Object[] liste : LISTES) {
            Activity activity = ouvrir(liste[0]);
            ((EditText) activity.findViewById(R.id.myFilter)).setText("Second " + liste[1]);
            // The adapter filters off the main thread and posts its result to the main looper, so
            // the count is polled with attendre rather than read at once.
            attendre(() -> liste(activity).getAdapter().getCount() == 1);
            assertEquals("Second " + liste[1], nom(liste(activity), 0));
        }
    }

    @Test
    public void rowTapOpensCarteOnTheBusiness() {
        // The helper stores telephone 70000000 for every row, which the detail screen must show
        // below.
        entreprise("MONEY", "Orange Money Kati", "Kati", "12.74", "-8.07");
        Activity money = ouvrir(Money.class);
        // A click on row 0 with no row view and id 0 acts as a tap on the only row.
        liste(money).performItemClick(null, 0, 0);
        Intent intent = shadowOf(money).getNextStartedActivity();
        assertEquals(Carte.class.getName(), intent.getComponent().getClassName());

        // Carte is built from the intent the list sent, so the title, town, telephone and marker
        // all come from that intent's extras.
        Carte carte = Robolectric.buildActivity(Carte.class, intent).setup().get();
        assertEquals("Orange Money Kati", ((TextView) carte.findViewById(R.id.titre)).getText().toString());
        assertEquals("Kati", ((TextView) carte.findViewById(R.id.ville)).getText().toString());
        assertEquals("70000000", ((TextView) carte.findViewById(R.id.telephone)).getText().toString());
        // The map comes from a support fragment; the map keeps markers in the order they were
        // added, so index 0 is the first one Carte placed.
        GoogleMap map = ((SupportMapFragment) carte.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        Marker marker = map.getMarkers().get(0);
        assertEquals("Orange Money Kati", marker.getTitle());
        // Coordinates travel as text and are parsed back to doubles, so they are compared within
        // 1e-9 rather than exactly.
        assertEquals(12.74, marker.getPosition().latitude, 1e-9);
        assertEquals(-8.07, marker.getPosition().longitude, 1e-9);
        // The camera centred on the business latitude shows that the map was moved onto the
        // business, not only marked.
        assertEquals(12.74, map.getCameraPosition().target.latitude, 1e-9);
    }

    /**
     * Builds Carte directly from string extras, the kind a list sends, so the buttons can be
     * tested for any sector without table rows.
     */
    private static Carte carte(String secteur) {
        Intent intent = new Intent();
        String[][] extras = {{"secteur", secteur}, {"nom", "Orange Money Kati"}, {"email", "kati@annuaire.example"},
                {"telephone", "70000000"}, {"site", "http://annuaire.example/kati"}, {"latitude", "12.74"},
                {"longitude", "-8.07"}};
        for (String[] extra : extras) {
            intent.putExtra(extra[0], extra[1]);
        }
        return Robolectric.buildActivity(Carte.class, intent).setup().get();
    }

    @Test
    public void carteButtonsCallMailOpenTheSiteAndGoBack() {
        Carte carte = carte("MONEY");
        clic(carte, "Appeler");
        Intent appel = shadowOf(carte).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, appel.getAction());
        assertEquals(Uri.parse("tel:70000000"), appel.getData());

        clic(carte, "E-mail");
        // The e-mail tap starts an intent that wraps the send intent under EXTRA_INTENT, as a
        // chooser does, so the send intent is unwrapped before it is checked.
        Intent courrier = shadowOf(carte).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, courrier.getAction());
        assertEquals("kati@annuaire.example", courrier.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        clic(carte, "Site web");
        Intent site = shadowOf(carte).getNextStartedActivity();
        assertEquals(sites.class.getName(), site.getComponent().getClassName());
        sites page = Robolectric.buildActivity(sites.class, site).setup().get();
        // The site screen's WebView is read as the first child of the content frame, and its last
        // loaded URL must be the site extra.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://annuaire.example/kati", shadowOf(web).getLastLoadedUrl());

        // Retour opens the list of the shown sector
        for (Object[] liste : LISTES) {
            Carte autre = carte((String) liste[1]);
            clic(autre, "Retour");
            assertEquals(((Class<?>) liste[0]).getName(),
                    shadowOf(autre).getNextStartedActivity().getComponent().getClassName());
            assertTrue(autre.isFinishing());
        }
    }
}
