/*
 * Builds a chooser that lists only apps able to handle a mailto: address, each entry carrying a
 * copy of the caller's intent pinned to that app. createEmailOnlyChooserIntent gets one labelled
 * intent per resolving package from getIntents. It makes the first the chooser's target and passes
 * the rest as extra initial intents. With no mail app it falls back to a plain chooser over the
 * source intent.
 */
package com.mivaro.sdk.util.Intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

public class IntentEmailHelper
{
    public static Intent createEmailOnlyChooserIntent(Context context, Intent source, CharSequence chooserTitle)
    {
        Stack<LabeledIntent> intents = getIntents(context, source, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@domain.com", null)));
        if (!intents.isEmpty())
        {
            // Stack inherits Vector.remove(int), so this takes the first entry added as the main
            // target. For example, three mail apps give one target plus a two-element
            // EXTRA_INITIAL_INTENTS array.
            Intent chooserIntent = Intent.createChooser(intents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        }

        return Intent.createChooser(source, chooserTitle);
    }

    private static Stack<LabeledIntent> getIntents(Context context, Intent intent, Intent queryIntent)
    {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(queryIntent, 0);

        // Keeps one entry per package name
        Set<ResolveInfo> set = new TreeSet<>((info1, info2) -> {
            // Returns 0 only when package names match ignoring case, which TreeSet treats as an
            // existing element and does not add; every other pair compares as 1.
            if (info1.activityInfo.packageName.equalsIgnoreCase(info2.activityInfo.packageName))
            {
                return 0;
            }
            return 1;
        });

        set.addAll(activities);

        activities = new ArrayList<>(set);

        Stack<LabeledIntent> intents = new Stack<>();

        for (ResolveInfo ri : activities)
        {
            Intent target = new Intent(intent);
            target.setPackage(ri.activityInfo.packageName);
            // The copy is pinned to the exact resolved activity, so picking it in the chooser
            // needs no further resolution.
            target.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));

            CharSequence applicationName;

            try
            {
                applicationName = packageManager.getApplicationLabel(packageManager
                        .getApplicationInfo(ri.activityInfo.packageName, 0));
            } catch (Exception e)
            {
                // If the application info cannot be read, the resolved activity's own label is
                // used instead.
                applicationName = ri.loadLabel(packageManager);
            }

            intents.add(new LabeledIntent(target, ri.activityInfo.packageName, applicationName, ri.icon));
        }

        return intents;
    }
}
