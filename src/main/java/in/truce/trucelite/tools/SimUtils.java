/*
 * Every public method reads the active SIM list afresh through readActiveSubscriptions, which
 * separates "cannot read" (null) from "no SIMs" (an empty list). getSimCount keeps that difference
 * as -1 versus 0, while the list methods turn both into an empty list.
 */
package in.truce.trucelite.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the active SIM subscriptions. Reading needs READ_PHONE_STATE and API 22; without them the
 * lists are empty and the count is -1.
 */
public class SimUtils {

    public static List<Integer> getSubscriptionIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (SubscriptionInfo info : getActiveSubscriptions(context)) {
            ids.add(info.getSubscriptionId());
        }
        return ids;
    }

    /**
     * The number of active SIMs, or -1 when they cannot be read.
     */
    public static int getSimCount(Context context) {
        List<SubscriptionInfo> list = readActiveSubscriptions(context);
        return list == null ? -1 : list.size();
    }

    /**
     * Names and ids come from separate reads, so the two lists line up by index only if the SIMs
     * do not change between the calls.
     */
    public static List<String> getCarrierNames(Context context) {
        List<String> names = new ArrayList<>();
        for (SubscriptionInfo info : getActiveSubscriptions(context)) {
            names.add(info.getCarrierName().toString());
        }
        return names;
    }

    private static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> list = readActiveSubscriptions(context);
        return list == null ? new ArrayList<SubscriptionInfo>() : list;
    }

    /**
     * Null when the subscriptions cannot be read, an empty list when there are none.
     */
    private static List<SubscriptionInfo> readActiveSubscriptions(Context context) {
        // SubscriptionManager appeared in API 22, so older devices cannot be read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        try {
            List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            // The system returns null when no SIM is active. Turning that into an empty list
            // leaves null for failures only.
            return list == null ? new ArrayList<SubscriptionInfo>() : list;
        } catch (SecurityException e) {
            return null;
        }
    }
}
