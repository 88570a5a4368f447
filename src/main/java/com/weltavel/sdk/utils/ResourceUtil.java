/*
 * Looks up a resource id by type and name in the app's own package; the lookup gives 0 when
 * nothing matches.
 */
package com.weltavel.sdk.utils;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
        // Cannot instantiate
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
