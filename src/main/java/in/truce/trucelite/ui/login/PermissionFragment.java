/*
 * Onboarding step that asks for READ_SMS and READ_PHONE_STATE and opens MobileNumberFragment once
 * both are held. While waiting, it cycles three promotional messages through one TextView, fading
 * each in. The Next button calls checkPermissions. Below Android M that moves on at once;
 * otherwise it requests both permissions with code 342 when either is missing.
 * onRequestPermissionsResult records grants in two flags and shows a snackbar for each denial. The
 * snackbar's action either asks again or opens the app settings, depending on whether the system
 * will still show the prompt.
 */
package in.truce.trucelite.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.FragmentPermissionBinding;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends BaseFragment {

    FragmentPermissionBinding binding;
    private Context context;
    /**
     * Set only in onRequestPermissionsResult and never reset, so a grant from an earlier request
     * round still counts in a later one.
     */
    private boolean smsGranted = false;
    private boolean phoneStateGranted = false;

    /**
     * Returns true when it moved on to the login screen and false when it requested permissions
     * instead.
     */
    private boolean checkPermissions() {
        // Runtime permission prompts exist only from API 23 (M); older devices grant permissions
        // at install time, so the screen moves on directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openLoginScreen();
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 342 is the request code handled in onRequestPermissionsResult
                requestPermissions(new String[]{
                        Manifest.permission.READ_SMS,
                        Manifest.permission.READ_PHONE_STATE
                }, 342);
                // The user's answer arrives later, asynchronously, in onRequestPermissionsResult.
                return false;
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                openLoginScreen();
                return true;
            }
        }
        return false;
    }

    private void openLoginScreen() {
        addFragment(R.id.container, new MobileNumberFragment(), true);
    }

    /**
     * Starts empty and is refilled in onActivityCreated before the first showNextMessage call.
     */
    private List<String> messages = new ArrayList<>();
    /**
     * Index of the message now fading in; onAnimationEnd advances it.
     */
    int messageIndex = 0;

    /**
     * Fades in messages[messageIndex], then shows the next one 450 ms after the fade ends, looping
     * without end. Only indices 0 to 2 animate, matching the three messages added in onActivityCreated(). The list
     * must not be empty, because get(0) would throw.
     */
    public void showNextMessage() {
        String message;
        // After the third message fades, the index reaches 3; it resets here to 0 and the first
        // message shows again.
        if (messageIndex >= messages.size()) {
            messageIndex = 0;
            message = messages.get(0);
        } else {
            message = messages.get(messageIndex);
        }

        if (messageIndex == 0) {
            // Each call loads a fresh Animation, so the listener set below belongs to this run
            // only.
            Animation fadeInRight = AnimationUtils.loadAnimation(context, R.anim.fade_in_long);
            binding.tvText1.setText(message);
            binding.tvText1.startAnimation(fadeInRight);
            fadeInRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Incremented before the delayed call so that the next showNextMessage picks
                    // the following message.
                    messageIndex++;
                    // The no-argument Handler binds to the current thread's Looper, which here is
                    // the UI thread where animation callbacks run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextMessage();
                        }
                    }, 450);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (messageIndex == 1) {
            Animation fadeInRight = AnimationUtils.loadAnimation(context, R.anim.fade_in_long);
            binding.tvText1.setText(message);
            binding.tvText1.startAnimation(fadeInRight);
            fadeInRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    messageIndex++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextMessage();
                        }
                    }, 450);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (messageIndex == 2) {
            Animation fadeInRight = AnimationUtils.loadAnimation(context, R.anim.fade_in_long);
            binding.tvText1.setText(message);
            binding.tvText1.startAnimation(fadeInRight);
            fadeInRight.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    messageIndex++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNextMessage();
                        }
                    }, 450);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission, container, false);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any request code other than 342 are ignored.
        switch (requestCode) {
            case 342:
                //check if all permissions are granted
                for (int position = 0; position < permissions.length; position++) {
                    String permission = permissions[position];
                    if (grantResults[position] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) { //never ask again checked
                            // canRequest is false here, so the snackbar's action opens the app
                            // settings instead of asking again.
                            showPermissionSnackbar(context, getString(R.string.permission_denied), false);
                        } else {
                            // The prompt can still be shown, so a message specific to the
                            // permission is used, and its action asks again through
                            // checkPermissions.
                            if (Manifest.permission.READ_SMS.equals(permission)) {
                                showPermissionSnackbar(context, getString(R.string.sms_permission_denied), true);
                            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                showPermissionSnackbar(context, getString(R.string.phone_state_permission_denied), true);
                            }
                        }
                    } else {
                        // The matching flag is set so that a later entry, or a later request
                        // round, can complete the pair.
                        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                            phoneStateGranted = true;
                        } else if (Manifest.permission.READ_SMS.equals(permission)) {
                            smsGranted = true;
                        }
                        // Checked after each grant. The login screen opens once, at the first entry
                        // that finds both granted, and the rest of the result is not read.
                        if (smsGranted && phoneStateGranted) {
                            openLoginScreen();
                            break;
                        }
                    }
                }
                // Exits the switch; the break above only leaves the for loop.
                break;
        }
    }

    /**
     * The context must be an Activity, because it is cast to one to find the content view the
     * snackbar attaches to.
     */
    public void showPermissionSnackbar(Context context, String message, boolean canRequest) {
        Snackbar snackbar = Snackbar
                .make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content),
                        message, Snackbar.LENGTH_LONG);
        // The colour comes from the context field, not from the parameter.
        snackbar.setActionTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        View snackbarView = snackbar.getView();
        snackbar.setAction(getString(R.string.enable), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canRequest is captured from the method parameter, so each snackbar keeps the
                // mode it was created with.
                if (canRequest) {
                    checkPermissions();
                } else {
                    AppUtils.openAppSettings(getActivity());
                }
            }
        });

        // snackbar_text is the design library's message TextView inside the snackbar; its text is
        // forced to white.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Besides the snackbar action, this button is the only way into checkPermissions.
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissions();
            }
        });

        // Exactly three entries, matching the three indices that showNextMessage animates.
        messages = new ArrayList<>();
        messages.add(getString(R.string.more_than_120_fruits_amp_vegetables_to_choose_from));
        messages.add(getString(R.string._100_trusted_and_verified_sellers));
        messages.add(getString(R.string.get_free_quotes_from_multiple_sellers));

        // Starts the message loop at index 0.
        showNextMessage();
    }
}
