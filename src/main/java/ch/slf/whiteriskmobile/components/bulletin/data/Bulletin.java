/*
 * Immutable model of a downloaded avalanche bulletin, built by fromFolder from one folder.
 * text.json supplies the title, flash, validity, summer flag and map titles. sdwetter.html
 * supplies the weather HTML, into which a link to the MeteoSwiss app is inserted, opening the app
 * if it is installed and otherwise its store page. The number of maps decides the BulletinType.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import android.content.Context;
import android.content.pm.PackageManager;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.core.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bulletin {
    private final BulletinType type;
    private final String title;
    private final String flash;
    private final String validity;
    private final boolean summer;
    private final List<BulletinMap> maps;
    private final String weather;

    public Bulletin(BulletinType type, String title, String flash, String validity, boolean summer, List<BulletinMap> maps, String weather) {
        this.type = type;
        this.title = title;
        this.flash = flash;
        this.validity = validity;
        this.summer = summer;
        this.maps = maps;
        this.weather = weather;
    }

    public BulletinType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFlash() {
        return flash;
    }

    public String getValidity() {
        return validity;
    }

    public boolean isSummer() {
        return summer;
    }

    public List<BulletinMap> getMaps() {
        return maps;
    }

    public String getWeather() {
        return weather;
    }

    /**
     * Throws FileNotFoundException, an IOException, when text.json or sdwetter.html is absent, and
     * JSONException when any required key is missing or has the wrong type.
     */
    public static Bulletin fromFolder(Context context, File folder) throws IOException, JSONException {
        File textJsonFile = new File(folder, "text.json");
        JSONObject jsonObject = new JSONObject(StringHelper.readInInputStream(new FileInputStream(textJsonFile)));

        String title = jsonObject.getString("title");
        String flash = jsonObject.getString("flash");
        String validity = jsonObject.getString("validity");
        boolean summer = jsonObject.getBoolean("summer");

        // Maps
        JSONArray jsonMaps = jsonObject.getJSONArray("map");
        List<BulletinMap> maps = new ArrayList<>();
        for (int i = 0; i < jsonMaps.length(); i++) {
            String name = jsonMaps.getJSONObject(i).getString("title");
            // Map ids are one-based in array order: the first entry gets id 1 and the second id 2.
            // Every map shares the bulletin's validity. BulletinMapDetails.fromMap uses the id as
            // its subfolder name.
            maps.add(new BulletinMap(i + 1, name, validity));
        }

        File sdwetterFile = new File(folder, "sdwetter.html");
        String weather = StringHelper.readInInputStream(new FileInputStream(sdwetterFile));

        // String.replace inserts the link before every occurrence of the footer div marker. If the
        // marker is absent, the weather HTML is returned unchanged and no link appears.
        if(isMeteoAppInstalled(context)) {
            weather = weather.replace("<div class=\"footer-meteo-mobile default-body\"", "<br><a href=\"meteoswiss://\">" + context.getString(R.string.av_bulletin_weather) + "</a><div class=\"footer-meteo-mobile default-body\"");
        } else {
            weather = weather.replace("<div class=\"footer-meteo-mobile default-body\"", "<br><a href=\"market://details?id=ch.admin.meteoswiss\">" + context.getString(R.string.av_bulletin_weather) + "</a><div class=\"footer-meteo-mobile default-body\"");
        }

        // Zero maps give TEXT_ONLY, one gives ONE_MAP and two give TWO_MAPS; three or more also
        // fall back to TEXT_ONLY.
        BulletinType type = BulletinType.TEXT_ONLY;
        if (maps.size() == 1) {
            type = BulletinType.ONE_MAP;
        } else if (maps.size() == 2) {
            type = BulletinType.TWO_MAPS;
        }

        return new Bulletin(type, title, flash, validity, summer, maps, weather);
    }

    /**
     * Detection relies on getPackageInfo throwing NameNotFoundException when the package is not
     * installed; any other exception is not caught here.
     */
    private static boolean isMeteoAppInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("ch.admin.meteoswiss", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException anfe) {
            return false;
        }
    }
}
