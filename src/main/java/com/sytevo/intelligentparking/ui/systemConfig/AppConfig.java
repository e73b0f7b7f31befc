package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The app's settings, kept as a Properties file in its private "config" directory.
 */
public class AppConfig {
    private static final String APP_CONFIG = "config";
    private final Context context;

    private AppConfig(Context context) {
        this.context = context;
    }

    public static AppConfig getAppConfig(Context context) {
        return new AppConfig(context);
    }

    /**
     * A fresh copy read from the file, so the caller may remove keys while going through it.
     */
    public Properties get() {
        Properties props = new Properties();
        File file = configFile();
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                props.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    public void remove(String... keys) {
        Properties props = get();
        for (String key : keys) {
            props.remove(key);
        }
        try {
            FileOutputStream out = new FileOutputStream(configFile());
            props.store(out, null);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File configFile() {
        return new File(context.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }
}
