/*
 * Robolectric tests of the map screens: the sector map, the map of all businesses, Categorie,
 * Toutes and the distance helpers. Rows are written through the Outils helpers, the map is reached
 * through carte, and markers are found by title through marqueur. Info window clicks and menu
 * clicks are checked through the next started activity or the map type. Location is driven by
 * granting permission, switching providers and simulating fixes on the shadow LocationManager; the
 * main looper is idled so that callbacks run before the assertions.
 */
package yara.grid.com.gridone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yara.grid.com.gridone.Outils.LISTES;
import static yara.grid.com.gridone.Outils.carte;
import static yara.grid.com.gridone.Outils.clic;
import static yara.grid.com.gridone.Outils.entreprise;
import static yara.grid.com.gridone.Outils.marqueur;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartesTest {

    /**
     * The titles come back in the order the map holds its markers, and several assertions depend
     * on that order.
     */
    private static List<String> titres(GoogleMap map) {
        List<String> titres = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            titres.add(marker.getTitle());
        }
        return titres;
    }

    private static LocationManager localisation() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location position(double latitude, double longitude) {
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        // The fix carries the current time, so it is as fresh as a real one.
        position.setTime(System.currentTimeMillis());
        return position;
    }

    /** Location allowed and GPS on, as after toutcarte's prompt. */
    private static void gps() {
        // Without both of these steps, GPStracker would find no provider or no permission and
        // would place the user at 0.0, 0.0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(localisation()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Checks the intent an info window click produced: it must start Carte with the tapped
     * business's ville, and its latitude kept as the stored string 12.74.
     */
    private static void ouvreCarte(Activity activity, String ville) {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Carte.class.getName(), detail.getComponent().getClassName());
        assertEquals(ville, detail.getStringExtra("ville"));
        assertEquals("12.74", detail.getStringExtra("latitude"));
    }

    private static void bamakoEtKati() {
        // Only the Kati business has its own coordinates; the other two use the helper's defaults,
        // and the hotel is in a different sector.
        entreprise("MONEY", "Orange Money Kati", "Kati", "12.74", "-8.07");
        entreprise("MONEY", "Wave Bamako");
        entreprise("APPART/HOTEL", "Hotel Amitie");
    }

    @Test
    public void sectorMapShowsTheSectorAndOpensCarte() {
        bamakoEtKati();
        gps();
        MainActivity2Activity activity = Robolectric.buildActivity(MainActivity2Activity.class,
                new Intent().putExtra("secteur", "MONEY")).setup().get();
        GoogleMap map = carte(activity);
        // The user's marker comes first, then the MONEY rows in the order they were written; Hotel
        // Amitie is absent because the sector is MONEY.
        assertEquals(Arrays.asList("Vous êtes ici", "Orange Money Kati", "Wave Bamako"), titres(map));
        assertEquals(R.drawable.mark, marqueur(map, "Wave Bamako").getIcon().getResourceId());
        // Tapping a business opens Carte, while tapping the user's own marker must start nothing,
        // so the next started activity is null.
        map.performInfoWindowClick(marqueur(map, "Orange Money Kati"));
        ouvreCarte(activity, "Kati");
        map.performInfoWindowClick(marqueur(map, "Vous êtes ici"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Menu item 100 switches the map to satellite and 1000 switches it back to normal.
        shadowOf(activity).clickMenuItem(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        shadowOf(activity).clickMenuItem(1000);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        // A new fix must move both the user's marker and the camera to 12.6.
        shadowOf(localisation()).simulateLocation(position(12.6, -7.99));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12.6, marqueur(map, "Vous êtes ici").getPosition().latitude, 1e-9);
        assertEquals(12.6, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void mapOfAllAsksPermissionsAndOpensEachSectorList() {
        bamakoEtKati();
        toutcarte activity = Robolectric.buildActivity(toutcarte.class).setup().get();
        // With no sector filter, all three businesses are plotted after the user's marker,
        // whatever their sector.
        assertEquals(Arrays.asList("Vous êtes ici", "Orange Money Kati", "Wave Bamako", "Hotel Amitie"),
                titres(carte(activity)));
        carte(activity).performInfoWindowClick(marqueur(carte(activity), "Vous êtes ici"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog explication = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Telimani requiert les Autorisations Suivantes:", shadowOf(explication).getTitle());
        // Accepting the explanation dialog is what triggers the request for location permission.
        explication.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // For each item i in the fab's sector dialog, the started class must be the one that
        // LISTES pairs with that item's label.
        for (int i = 0; i < LISTES.length; i++) {
            activity.findViewById(R.id.fab).performClick();
            AlertDialog choix = ShadowAlertDialog.getLatestAlertDialog();
            String secteur = shadowOf(choix).getItems()[i].toString();
            shadowOf(choix).clickOnItem(i);
            String ouverte = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
            for (Object[] liste : LISTES) {
                if (liste[1].equals(secteur)) {
                    assertEquals(((Class<?>) liste[0]).getName(), ouverte);
                }
            }
        }
        clic(activity, "Secteurs");
        // The Secteurs button offers the same number of choices as LISTES.
        assertEquals(LISTES.length, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
    }

    @Test
    public void gpsFixReplotsEveryBusinessWithItsDistance() {
        gps();
        // The last known fix and the simulated one are the same point, so the replot measures
        // every business from 12.65, -8.0.
        shadowOf(localisation()).setLastKnownLocation(LocationManager.GPS_PROVIDER, position(12.65, -8.0));
        entreprise("MONEY", "Proche", "Bamako", "12.6545", "-8.0");
        entreprise("APPART/HOTEL", "Loin", "Bamako", "12.67", "-8.0");
        toutcarte activity = Robolectric.buildActivity(toutcarte.class).setup().get();
        shadowOf(localisation()).simulateLocation(position(12.65, -8.0));
        shadowOf(Looper.getMainLooper()).idle();

        GoogleMap map = carte(activity);
        // After a fix the businesses are plotted first and the user's marker last, which is the
        // reverse of the initial layout.
        assertEquals(Arrays.asList("Proche", "Loin", "Vous êtes ici"), titres(map));
        // 12.6545 minus 12.65 is 0.0045 degrees of latitude, about 0.0045 × 110600 ≈ 497 m, which
        // is under a kilometre, so it is shown in metres.
        assertTrue(marqueur(map, "Proche").getSnippet(),
                marqueur(map, "Proche").getSnippet().matches("\\(MONEY\\)est à 49\\d Métre"));
        // 0.02 degrees is about 2212 m, so it is shown as 2 Km plus the remaining 2xx metres, with
        // the Cliquer Ici hint.
        assertTrue(marqueur(map, "Loin").getSnippet(),
                marqueur(map, "Loin").getSnippet().matches("\\(APPART/HOTEL\\)2 Km et 2\\d\\dm\\(Cliquer Ici\\)"));
        assertEquals(12.65, marqueur(map, "Vous êtes ici").getPosition().latitude, 1e-9);
    }

    @Test
    public void withGpsOffTheSettingsAlertShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers off, the screen shows the alert titled as in
        // GPStracker.showSettingsAlert, and its positive button opens the location settings.
        shadowOf(localisation()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(localisation()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        toutcarte activity = Robolectric.buildActivity(toutcarte.class).setup().get();
        AlertDialog alerte = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Paramètres GPS", shadowOf(alerte).getTitle());
        alerte.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void categorieShowsEveryBusinessAndOpensCarte() {
        bamakoEtKati();
        // Categorie receives tout, as home sends it, and plots every business in insertion order
        // after the user's marker.
        Categorie activity = Robolectric.buildActivity(Categorie.class,
                new Intent().putExtra("secteur", "tout")).setup().get();
        GoogleMap map = carte(activity);
        assertEquals(Arrays.asList("Vous êtes ici", "Orange Money Kati", "Wave Bamako", "Hotel Amitie"), titres(map));
        map.performInfoWindowClick(marqueur(map, "Orange Money Kati"));
        ouvreCarte(activity, "Kati");
        map.performInfoWindowClick(marqueur(map, "Vous êtes ici"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).clickMenuItem(100);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    @Test
    public void toutesShowsTheChosenSector() {
        entreprise("Alimentation", "Resto Badala");
        entreprise("Divers", "Quincaillerie Kati");
        entreprise("Divers", "Librairie Bamako");
        Toutes activity = Robolectric.buildActivity(Toutes.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        // The spinner starts on its first sector, Alimentation, and each title prefixes the sector
        // in brackets.
        assertEquals(Arrays.asList("(Alimentation) Resto Badala"), titres(map));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting index 1 replaces the markers with the two Divers businesses only.
        assertEquals(Arrays.asList("(Divers) Quincaillerie Kati", "(Divers) Librairie Bamako"), titres(map));
        map.performInfoWindowClick(map.getMarkers().get(0));
        // An info window click opens a dialog titled with the business's sector instead of
        // starting an activity.
        assertEquals("Divers", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void distancesMeasureDegreesOnTheEarth() {
        // All three screens must agree on the distance between points given in degrees.
        double[][] distances = {
                {new toutcarte().Distances(0, 0, 1, 0), new toutcarte().Distances(0, 0, 0, 1)},
                {new MainActivity2Activity().Distances(0, 0, 1, 0), new MainActivity2Activity().Distances(0, 0, 0, 1)},
                {new Categorie().Distances(0, 0, 1, 0), new Categorie().Distances(0, 0, 0, 1)}};
        for (double[] metres : distances) {
            // one degree of latitude, then of longitude, at the equator
            assertEquals(110574, metres[0], 10);
            assertEquals(111319, metres[1], 10);
        }
        // calculer takes lat1, lat2, lon1, lon2 and gives whole kilometres
        assertEquals(111, new toutcarte().calculer(12, 13, -8, -8), 0);
        // 222 comes from two degrees of longitude at the equator, and 111 from one degree of
        // latitude near 12°N.
        assertEquals(222, new toutcarte().calculer(0, 0, 0, 2), 0);
    }
}
