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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return -1;
        }
        try {
            List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            return list == null ? 0 : list.size();
        } catch (SecurityException e) {
            return -1;
        }
    }

    public static List<String> getCarrierNames(Context context) {
        List<String> names = new ArrayList<>();
        for (SubscriptionInfo info : getActiveSubscriptions(context)) {
            names.add(info.getCarrierName().toString());
        }
        return names;
    }

    private static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> list = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            } catch (SecurityException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<SubscriptionInfo>() : list;
    }
}
