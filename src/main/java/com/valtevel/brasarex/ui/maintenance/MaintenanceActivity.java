/*
 * Shows a maintenance screen: onCreate reads an optional "message" extra and hands it to a
 * MaintenanceFragment that fills the whole content area, while Back sends the user to the home
 * screen instead of closing the activity. A static flag with a getter and setter holds whether
 * maintenance mode is on.
 */
package com.valtevel.brasarex.ui.maintenance;

import android.content.Intent;
import android.os.Bundle;

import app.base.BaseActivity;

import maintenance.MaintenanceFragment;

public class MaintenanceActivity extends BaseActivity {

    /**
     * Static, so one value is shared by every instance for the life of the process; it starts
     * false.
     */
    private static boolean maintenanceMode = false;

    public static boolean getMaintenanceMode() {
        return maintenanceMode;
    }

    public static void setMaintenanceMode(boolean maintenanceMode) {
        MaintenanceActivity.maintenanceMode = maintenanceMode;
    }

    @Override
    public void onBackPressed() {
        Intent launchNextActivity;
        // super.onBackPressed is not called, so this activity is not finished; launching the home
        // category with NEW_TASK just moves the user to the launcher.
        launchNextActivity = new Intent(Intent.ACTION_MAIN);
        launchNextActivity.addCategory(Intent.CATEGORY_HOME);
        launchNextActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchNextActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = "";
        if(getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                // getString returns null when the key is absent, so message can be null here, not
                // the empty default.
                message = bundle.getString("message");
            }
        }
        // Only on first creation; after a recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            MaintenanceFragment fragment = MaintenanceFragment.newInstance(message);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

}
