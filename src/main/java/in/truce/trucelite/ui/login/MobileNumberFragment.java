/*
 * Registers the device by text message. The send button builds a message from a fixed prefix, the
 * stored language and the device id, and sends it on the chosen SIM through
 * AppUtils.sendSmsWithCallback, which reports failures to onError. Login completes when an
 * incoming SMS arrives whose sender address contains one of two fixed tokens. The receiver
 * registered in onActivityCreated parses it, stores the flag LoginBaseActivity checks, and opens
 * HomePageActivity. The send button is wired only once READ_SMS and READ_PHONE_STATE are granted.
 * A 90-second countdown on the button re-enables the controls for a retry; onError cancels it
 * early, and onDestroyView unregisters the receiver.
 */
package in.truce.trucelite.ui.login;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.FragmentMobileNumberBinding;
import in.truce.trucelite.g.MessageListener;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.tools.SimUtils;
import in.truce.trucelite.tools.ToastHelper;
import in.truce.trucelite.ui.base.BaseFragment;
import in.truce.trucelite.ui.home.HomePageActivity;

import java.util.List;

public class MobileNumberFragment extends BaseFragment implements MessageListener {
    private FragmentMobileNumberBinding binding;
    private Context context;
    /**
     * Stays null until the first send; onError resets the controls only when a timer exists.
     */
    private CountDownTimer retryTimer;
    /**
     * Holds the extras of the last received broadcast, and registerSmsReceiver parses them again
     * when it runs; null before any message has arrived.
     */
    private Bundle smsExtras;

    /**
     * The extras are kept in the field before parsing, so a later registerSmsReceiver call sees
     * the same message.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            smsExtras = intent.getExtras();
            readIncomingSms(smsExtras);
        }
    };

    private void startRetryTimer() {
        if (isAdded() && getActivity() != null) {
            // Counts down 90,000 ms in 1,000 ms ticks, with the controls left disabled by the send
            // click until it finishes.
            retryTimer = new CountDownTimer(90000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isAdded() && getActivity() != null) {
                        // Remaining time is shown as minutes and seconds. For 75,000 ms, 75000 /
                        // 60000 gives "01" and (75000 % 60000) / 1000 gives "15", so the button
                        // shows "01 : 15".
                        binding.btnNext.setText(getString(R.string.processing_please_wait,
                                String.format(context.getResources().getConfiguration().locale, "%02d", millisUntilFinished / 60000L) + " : " +
                                        String.format(context.getResources().getConfiguration().locale, "%02d", (millisUntilFinished % 60000L) / 1000L)));
                    }
                }
                @Override
                public void onFinish() {
                    // Ticks and the finish callback can fire after the fragment is detached, so
                    // each checks attachment before touching views.
                    if (isAdded() && getActivity() != null) {
                        binding.rbOne.setEnabled(true);
                        binding.rbTwo.setEnabled(true);
                        binding.btnNext.setEnabled(true);
                        binding.btnNext.setText(R.string.retry_again);
                    }
                }
            };
            retryTimer.start();
        }
    }

    /**
     * Below Android M the permissions are granted at install, so the button is wired at once. From
     * M on, if either permission is missing both are requested with code 1224 and false is
     * returned. The outcome then arrives in onRequestPermissionsResult.
     */
    private boolean checkSmsPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setupSendButton();
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED
                    || android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]
                                {Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE},
                        1224);
                return false;
            } else if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS)
                    == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                setupSendButton();
                return true;
            }
        }
        return false;
    }

    private void readIncomingSms(Bundle smsExtras) {
        if (smsExtras != null) {
            try {
                // "pdus" is the raw PDU array of the SMS_RECEIVED broadcast; each entry is
                // converted to an SmsMessage in turn.
                Object[] pdus = (Object[]) smsExtras.get("pdus");
                if (pdus != null) {
                    SmsMessage[] messages;
                    int pdusLength = pdus.length;
                    messages = new SmsMessage[pdusLength];
                    for (int i = 0; i < messages.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String sender = messages[i].getOriginatingAddress();
                        // A message from the registration sender completes the login
                        if (sender.contains("MXSEND")
                                || sender.contains("BXSEND")) {
                            // The stored value matches the one LoginBaseActivity compares against,
                            // so the next launch skips straight to home.
                            new PrefsStore(context).putString("is_logged_in", "is_logged_in");
                            navigateToHome();
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing failure is sent to crash reporting, and login is not completed for
                // that message.
                FirebaseCrash.report(e);
            }
        }
    }

    /**
     * The saved extras are parsed first and the receiver is then registered. Requiring
     * BROADCAST_SMS means only broadcasters holding that permission can deliver to it, and
     * priority 1000 ranks it ahead of lower-priority receivers.
     */
    public void registerSmsReceiver() {
        readIncomingSms(smsExtras);
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(1000);
        context.registerReceiver(smsReceiver, intentFilter, Manifest.permission.BROADCAST_SMS, null);
    }

    /**
     * Records the login event, opens home and finishes the host activity, so back does not return
     * to the login flow; it does nothing once detached.
     */
    public void navigateToHome() {
        if (getActivity() != null && isAdded()) {
            AnalyticsTracker.trackLogin(context);
            startActivity(new Intent(context, HomePageActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Subscription ids are read once when the button is wired. The first radio button uses index 0
     * and the second uses index 1. A click disables the button and both radio buttons until the
     * timer finishes or onError restores them.
     */
    public void setupSendButton() {
        final List<Integer> subscriptionIds = SimUtils.getSubscriptionIds(context);
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.btnNext.setEnabled(false);
                binding.btnNext.setText(R.string.verifying_please_wait);
                binding.rbOne.setEnabled(false);
                binding.rbTwo.setEnabled(false);
                if (binding.rgSim.getCheckedRadioButtonId() == R.id.rb_one) {
                    startRetryTimer();
                    // With lang_pref "hi" the message becomes "TREG|hi|" followed by the device id
                    // from AppUtils.getDeviceId.
                    String messageToSend = "TREG|" +
                            new PrefsStore(context).getString("lang_pref") + "|";
                    messageToSend += AppUtils.getDeviceId(context);
                    new PrefsStore(context).putInt("subscription_id", subscriptionIds.get(0));
                    // Per-subscription SmsManager instances exist only from Lollipop MR1; earlier
                    // versions always send through the default manager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionIds.get(0));
                        AppUtils.sendSmsWithCallback(context, messageToSend, smsManager, MobileNumberFragment.this);
                    } else {
                        AppUtils.sendSmsWithCallback(context, messageToSend, SmsManager.getDefault(), MobileNumberFragment.this);
                    }
                } else if (binding.rgSim.getCheckedRadioButtonId() == R.id.rb_two) {
                    startRetryTimer();
                    String messageToSend = "TREG|" +
                            new PrefsStore(context).getString("lang_pref") + "|";
                    messageToSend += AppUtils.getDeviceId(context);
                    new PrefsStore(context).putInt("subscription_id", subscriptionIds.get(1));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // The id just stored for the second SIM is read back, so the default
                        // subscription is only a fallback when nothing is stored.
                        SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(
                                new PrefsStore(context).getInt("subscription_id",
                                        SmsManager.getDefaultSmsSubscriptionId()));
                        AppUtils.sendSmsWithCallback(context, messageToSend, smsManager, MobileNumberFragment.this);
                    } else {
                        AppUtils.sendSmsWithCallback(context, messageToSend, SmsManager.getDefault(), MobileNumberFragment.this);
                    }
                }
            }
        });
        // The SIM count sets the labels. With 0 or 1 the second option is hidden and the first
        // carries the first carrier name. With -1 the labels are left as they are. With two SIMs
        // but only one carrier name, the second option is also hidden.
        switch (SimUtils.getSimCount(context)) {
            case 0:
            case 1:
                binding.rbTwo.setVisibility(View.GONE);
                binding.rbOne.setText(getString(R.string.sim_one,
                        AppUtils.capitalizeWords(SimUtils.getCarrierNames(context).get(0))));
                break;
            case -1:
                break;
            default:
                if (SimUtils.getCarrierNames(context).size() >= 2) {
                    binding.rbOne.setText(getString(R.string.sim_one,
                            AppUtils.capitalizeWords(SimUtils.getCarrierNames(context).get(0))));
                    binding.rbTwo.setText(getString(R.string.sim_two,
                            AppUtils.capitalizeWords(SimUtils.getCarrierNames(context).get(1))));
                } else if (SimUtils.getCarrierNames(context).size() >= 1) {
                    binding.rbOne.setText(getString(R.string.sim_one,
                            AppUtils.capitalizeWords(SimUtils.getCarrierNames(context).get(0))));
                    binding.rbTwo.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobile_number, container, false);
        // Exposing the fragment as the layout's view model lets binding expressions in the layout
        // call its public methods.
        binding.setViewModel(this);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1224: {
                // The grant decision rests on the first result, which is READ_SMS because it was
                // requested first.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupSendButton();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ToastHelper.showToast(context, "Permission denied");
                    }
                }
                // Each denied permission gets its own dialog. When the rationale is not to be
                // shown, as after the user chose never to be asked again, the dialog leads to app
                // settings. Otherwise its enable button runs checkSmsPermissions to request again,
                // so denying both can show two dialogs.
                for (int index = 0; index < permissions.length; index++) {
                    String permission = permissions[index];
                    if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(getString(R.string.permission_denied));
                            alertDialog.setPositiveButton(getString(R.string.enable),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AppUtils.openAppSettings(getActivity());
                                        }
                                    });
                            alertDialog.create().show();
                        } else if (Manifest.permission.READ_SMS.equals(permission)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(getString(R.string.sms));
                            alertDialog.setMessage(getString(R.string.to_securely_verify_your_number));
                            alertDialog.setPositiveButton(getString(R.string.enable),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkSmsPermissions();
                                        }
                                    });
                            alertDialog.create().show();
                        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle(getString(R.string.phone_state));
                            alertDialog.setMessage(getString(R.string.to_make_the_app_know_which_mobile_number_to_use));
                            alertDialog.setPositiveButton(getString(R.string.enable),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkSmsPermissions();
                                        }
                                    });
                            alertDialog.create().show();
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onError(String error) {
        // A timer exists only after a send. Cancelling it and restoring the controls lets the user
        // retry at once instead of waiting out the countdown; the error toast shows in every case.
        if (retryTimer != null) {
            retryTimer.cancel();
            binding.rbOne.setEnabled(true);
            binding.rbTwo.setEnabled(true);
            binding.btnNext.setText(getString(R.string.retry_again));
            binding.btnNext.setEnabled(true);
        }
        ToastHelper.showToast(context, error);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered before the permission check wires the send button, so a reply
        // to any message sent is caught.
        if (getActivity() != null && isAdded()) {
            registerSmsReceiver();
            checkSmsPermissions();
            binding.rgSim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Choosing either SIM re-enables the button, even if a previous attempt left
                    // it disabled.
                    binding.btnNext.setEnabled(true);
                }
            });
            // The customer-care text is built as underlined HTML in the primary colour, and
            // tapping it dials customer care through AppUtils.
            String hyperlink = "<u><font color=" + android.support.v4.content.ContextCompat.getColor(context, R.color.colorPrimary)
                    + ">" + getString(R.string.call_customer_care) + "</font></u>";
            binding.tvText1.setText(Html.fromHtml(hyperlink));
            binding.tvText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.dialCustomerCare(context);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the registration in onActivityCreated, so no message is handled
        // after this view is gone.
        context.unregisterReceiver(smsReceiver);
    }
}
