/*
 * Opens the asset and scans it line by line on every lookup, returning the first matching value;
 * nothing is cached, and getInstance builds a new reader on each call.
 */
package cn.evtelix.gamesdk.base.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel config, an INI-style file in the app's assets: "[group]" lines open a group,
 * "key=value" lines fill it.
 */
public class ClConfigUtils {
    private static final String CONFIG_FILE = "cl_config.ini";
    private final Context context;

    private ClConfigUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ClConfigUtils getInstance(Context context) {
        return new ClConfigUtils(context);
    }

    /**
     * Returns the value of key under [group], or null where the file, the group or the key is missing.
     */
    public String readProperties(String group, String key) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8))) {
            // Stays null until the first header, so key lines above any "[group]" never match.
            String current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                // Headers and keys are trimmed, so "[ XiaomiGroup ]" opens XiaomiGroup. A key line
                // needs eq > 0, which skips lines without '=' or with an empty key. The first
                // match wins, e.g. " xiaomi_appKey = abc " gives "abc".
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = line.substring(1, line.length() - 1).trim();
                } else if (group.equals(current) && eq > 0 && key.equals(line.substring(0, eq).trim())) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (IOException e) {
            // Also reached when the asset is missing, because AssetManager.open throws
            // FileNotFoundException.
            Logger.e("read " + CONFIG_FILE + " failed: " + e.getMessage());
        }
        return null;
    }
}
