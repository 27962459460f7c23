/*
 * Page of user actions: it opens two web pages and the language chooser, dials customer care and
 * offers a share dialog with three ways to share. The web pages and the chooser are started
 * through the activity's startActivityForResult, under codes 123 and 1124. Their results therefore
 * reach the host activity's onActivityResult and not this fragment. refreshLabels and
 * onActivityCreated write text views from string resources.
 */
package in.truce.trucelite.ui.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crash.FirebaseCrash;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.FragmentOtherBinding;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.CustomChromeTab;
import in.truce.trucelite.ui.GenericActivity;

/**
 * Extends the plain support Fragment, not BaseFragment, and hands itself to the layout through
 * binding.setViewModel.
 */
public class OtherFragment extends Fragment {

    private Context context;
    FragmentOtherBinding binding;

    /**
     * Needs an attached activity, since getActivity() is used directly. HomePageActivity matches
     * the code 123 when the page returns.
     */
    public void openWebsite() {
        getActivity().startActivityForResult(new Intent(context, CustomChromeTab.class)
                .putExtra("url", "https://www.vendor.example"), 123);
    }

    public void openPrivacyPolicy() {
        getActivity().startActivityForResult(new Intent(context, CustomChromeTab.class)
                .putExtra("url", "https://vendor.example/privacy_policy.html"), 123);
    }

    /**
     * When this returns RESULT_OK under 1124, HomePageActivity calls HomeFragment.refreshTabs,
     * which in turn calls refreshLabels here.
     */
    public void openLanguageChooser() {
        getActivity().startActivityForResult(new Intent(context, GenericActivity.class)
                .putExtra("fragment", "choose_language"), 1124);
    }

    public void shareApp() {
        // No dialog is built when getActivity() is null.
        if (getActivity() != null) {
            showShareDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other, container, false);
        binding.setViewModel(this);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    /**
     * Uses the context saved in onCreateView, so it needs the view to have been created.
     */
    public void callCustomerCare() {
        AppUtils.dialCustomerCare(context);
    }

    /**
     * Called from HomeFragment.refreshTabs. It reads binding, so before onCreateView it throws,
     * and that call site catches and reports the exception.
     */
    public void refreshLabels(){
        binding.tvAboutUs.setText(getString(in.truce.trucelite.R.string.about_us));
        binding.tvChangeLanguage.setText(getString(in.truce.trucelite.R.string.change_lanugage));
        binding.tvCustomerCare.setText(getString(in.truce.trucelite.R.string.call_customer_care));
        binding.tvPrivacy.setText(getString(in.truce.trucelite.R.string.privacy_policy));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The version shown is the literal "1.0" formatted into the version string, not a value
        // read from the package.
        binding.tvVersion.setText(getString(in.truce.trucelite.R.string.version, "1.0"));
    }


    /**
     * Builds a dialog from dialog_share_app with three actions, and each click dismisses the
     * dialog first. The positive action shares the APK only while attached. The second sends the
     * message to one named app and falls back to a chooser if starting it throws. The third goes
     * straight to the chooser.
     */
    private void showShareDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.MyDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.dialog_share_app, null);

        builder.setView(itemView);

        // Created before the listeners are set so each click handler can capture and dismiss it.
        final AlertDialog dialog = builder.create();

        itemView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(getActivity() != null){
                    AppUtils.shareApk(getActivity());
                }
            }
        });

        itemView.findViewById(R.id.tv_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setType("text/plain");
                // setPackage limits the intent to that one app, so startActivity throws
                // ActivityNotFoundException when the app is not installed, and the catch below
                // opens the chooser instead.
                share.setPackage("com.whatsapp");
                // The text is the share message followed directly by the store link string, with
                // no separator added.
                share.putExtra(Intent.EXTRA_TEXT, getString(in.truce.trucelite.R.string.share_app_message) + getString(in.truce.trucelite.R.string.app_playstore_link));
                try {
                    AnalyticsTracker.track();
                    startActivity(share);
                } catch (Exception exc) {
                    AnalyticsTracker.track();
                    try {
                        Intent localIntent = new Intent();
                        localIntent.setAction(Intent.ACTION_SEND);
                        localIntent.setType("text/plain");
                        localIntent.putExtra(Intent.EXTRA_TEXT, getString(in.truce.trucelite.R.string.share_app_message) + getString(in.truce.trucelite.R.string.app_playstore_link));
                        AnalyticsTracker.track();
                        startActivity(Intent.createChooser(localIntent, context.getString(in.truce.trucelite.R.string.share_app)));
                    } catch (Exception chooserExc) {
                        FirebaseCrash.report(exc);
                    }
                }
            }
        });

        itemView.findViewById(R.id.tv_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent localIntent = new Intent();
                    localIntent.setAction(Intent.ACTION_SEND);
                    localIntent.setType("text/plain");
                    localIntent.putExtra(Intent.EXTRA_TEXT, getString(in.truce.trucelite.R.string.share_app_message) + getString(in.truce.trucelite.R.string.app_playstore_link));
                    AnalyticsTracker.track();
                    startActivity(Intent.createChooser(localIntent, context.getString(in.truce.trucelite.R.string.share_app)));
                } catch (Exception exc) {
                    FirebaseCrash.report(exc);
                }
            }
        });
        dialog.show();
    }
}
