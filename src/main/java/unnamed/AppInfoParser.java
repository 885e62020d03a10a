package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the more-apps answer: a JSON array of {"name", "package", "description"} objects. The app
 * that asks (args KEY_APP_PACKAGE) is left out of the list. A malformed answer gives null.
 */
public class AppInfoParser {
    public static ArrayList<AppInfo> parse(String response, Activity activity, Bundle args) {
        String ownPackage = args == null ? null : args.getString(BundleKeys.KEY_APP_PACKAGE);
        try {
            JSONArray apps = new JSONArray(response);
            ArrayList<AppInfo> items = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                String packageName = app.optString("package");
                if (packageName.equals(ownPackage)) continue;
                items.add(new AppInfo(app.optString("name"), packageName, app.optString("description")));
            }
            return items;
        } catch (JSONException e) {
            Log.d("AppInfoParser", e.toString());
            return null;
        }
    }
}
