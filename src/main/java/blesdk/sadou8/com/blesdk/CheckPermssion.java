/*
 * Checks six Wi-Fi, location and network permissions and, if any is missing, asks the user for
 * just the missing ones.
 */
package blesdk.sadou8.com.blesdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermssion
{
    /**
     * Returns true only when all six are already granted. Otherwise it starts a request and
     * returns false at once, so the caller must wait for the activity's
     * onRequestPermissionsResult, which receives i_type as the request code.
     */
    public static  boolean checkPermission(Activity context, int i_type)
    {
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(android.Manifest.permission.CHANGE_WIFI_MULTICAST_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED){
            permissionsList.add(android.Manifest.permission.CHANGE_NETWORK_STATE);
        }

        // Each permission is added at most once, so the array holds only those still denied. For
        // example, if just the two location permissions are missing, the request carries two
        // entries.
        if (permissionsList.size() > 0){
            ActivityCompat.requestPermissions(context, permissionsList.toArray(new String[permissionsList.size()]),
                    i_type);
            return false;
        }
        return true;
    }

}
