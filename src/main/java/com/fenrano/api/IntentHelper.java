package com.fenrano.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents into the system settings.
 */
final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * The app's details page in the system settings, where the permission can be switched on; null
     * when no settings app handles it.
     */
    static Intent getSettingsIntent(Context context, String permission) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
