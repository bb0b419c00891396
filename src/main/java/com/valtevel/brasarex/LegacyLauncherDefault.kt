/*
 * Turns LauncherAction values into Activity starts: invoke matches the action and calls a helper,
 * which builds an explicit Intent, attaches a Bundle of extras and starts it from the given
 * Context.
 */
package com.valtevel.brasarex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtevel.brasarex.ui.legal.LegalActivity
import com.valtevel.brasarex.ui.working_hours.wh_settings.WorkingHoursSettingsActivity
import launcher.EventHandler
import launcher.LauncherAction
import org.koin.core.annotation.Single

@Single
class LegacyLauncherDefault : EventHandler {

    override fun invoke(contextActivity: Context, activity: LauncherAction) {
        // WorkingHoursSettings is the only action matched, and its isReminderHidden flag is
        // forwarded to the helper.
        when (activity) {
            is LauncherAction.WorkingHoursSettings -> launchWorkingHoursSettings(contextActivity, activity.isReminderHidden)
        }
    }

    private fun launchWorkingHoursSettings(contextActivity: Context, isReminderHidden: Boolean) {
        val intent = Intent(contextActivity, WorkingHoursSettingsActivity::class.java)
        val bundle = Bundle()
        // The started activity receives the flag under the key "hide_reminder".
        bundle.putBoolean("hide_reminder", isReminderHidden)
        intent.putExtras(bundle)
        contextActivity.startActivity(intent)
    }

    private fun launchTermsOfUser(contextActivity: Context) {
        val intent = Intent(contextActivity, LegalActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("type_legal", 10)
        intent.putExtras(bundle)
        contextActivity.startActivity(intent)
    }
}
