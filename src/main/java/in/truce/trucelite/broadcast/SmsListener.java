/*
 * Turns incoming SMS broadcasts into order status updates. Each message is rebuilt from the PDUs
 * in the intent extras, and only messages whose sender address contains one of two markers are
 * used. From those, an "<id>:<value>" pair is read out of the last "|"-separated segment of the
 * body. attachSmsToItem then loads every stored order through OrderDao, finds the order that holds
 * the item with that local detail id, gives that item a new status whose description is the value,
 * and writes the order back.
 */
package in.truce.trucelite.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import in.truce.trucelite.c.OrderDao;
import in.truce.trucelite.d.Order;
import in.truce.trucelite.d.OrderItem;
import in.truce.trucelite.d.OrderStatus;

import java.util.ArrayList;
import java.util.List;

public class SmsListener extends BroadcastReceiver {

    private String TAG = "SMSLISTENER";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = "";


        // Only the SMS-received action is handled; a broadcast with any other action does nothing.
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {

            Bundle bundle = intent.getExtras();

            SmsMessage[] msgs = null;

            // To store numbers
            String number = "";

            if (bundle != null) {

                try {
                    Object[] pdu = (Object[])
                            bundle.get("pdus");

                    if (pdu != null) {

                        // One SmsMessage is built per PDU and each is checked on its own, so a
                        // multipart message is matched and parsed part by part rather than as one
                        // joined body.
                        msgs = new SmsMessage[pdu.length];

                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdu[i]);

                            number = msgs[i].getOriginatingAddress();
                            message = msgs[i].getMessageBody();
                            // The sender test is a substring match, so any address that merely
                            // contains either marker passes.
                            if (number.contains("MTRUCE") || number.contains("BBAZAR") ) {

                                // the last "|" segment is expected as "<id>:<value>"
                                String[] segments = message.split("\\|");
                                // For a body "a|b|c:7" the last segment is "c:7", which splits
                                // into ["c", "7"] and calls attachSmsToItem(context, "c", "7"); a
                                // body with no "|" is treated as one segment.
                                if (segments.length > 0) {
                                    String[] split = segments[segments.length - 1].split(":");

                                    // Exactly two parts are required: "c:7:9" gives three and is
                                    // ignored, and "c:" gives just ["c"] because String.split
                                    // drops trailing empty strings.
                                    if (split.length == 2) {
                                        attachSmsToItem(context, split[0], split[1]);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    // The catch sits outside the PDU loop, so an exception on one PDU skips the
                    // remaining PDUs of the same broadcast.
                    Log.d("Exception caught",e.getMessage());
                }
            }
        }

    }

    /**
     * orderLOD is matched against each item's local order detail id, and orderCount becomes the
     * description of that item's new status; nothing happens if any argument is null.
     */
    private void attachSmsToItem(Context context, String orderLOD, String orderCount) {
        if (context != null && orderLOD != null && orderCount != null) {
            List<OrderItem> orderItems;
            // A freshly constructed Order is the fallback, so when no stored item matches, the
            // size check below is made against this unsaved instance.
            Order order = new Order();

            ArrayList<Order> orders = new OrderDao(context).getAll();
            // The scan has no early exit: if several orders contain the id, the last one visited
            // wins, and because getAll sorts by created_at descending, that is the oldest such
            // order.
            for (Order storedOrder : orders) {
                for (OrderItem orderItem : storedOrder.getOrderDetails()) {
                    if (orderLOD.equals(orderItem.getLocalOrderDetailId())) {
                        order = storedOrder;
                    }
                }

            }


            if (order.getOrderDetails() != null && order.getOrderDetails().size() > 0) {
                // The item list is rebuilt in its original order. Every item is kept, and only
                // items with the matching id get a new OrderStatus that replaces their old one.
                orderItems = new ArrayList<>();
                for (OrderItem orderItem : order.getOrderDetails()) {
                    if (orderLOD.equals(orderItem.getLocalOrderDetailId())) {
                        OrderStatus orderStatus = new OrderStatus();
                        orderStatus.setDescription(orderCount);
                        orderItem.setStatus(orderStatus);
                        orderItems.add(orderItem);
                    } else {
                        orderItems.add(orderItem);
                    }
                }
                order.setOrderDetails(orderItems);
                // The update selects rows by localOrderId, so this only changes an order that is
                // already stored under that id.
                new OrderDao(context).update(order);
            }

        }

    }
}
