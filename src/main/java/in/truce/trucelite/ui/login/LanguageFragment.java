/*
 * Lets the user pick one of four app languages (en, gu, hi, mr) with radio buttons, then moves on
 * to the next step. onCreateView inflates the layout and captures a context, and onActivityCreated
 * then runs setupLanguageOptions, which hides options the device can't render, pre-checks the
 * saved choice and wires the click handlers. A click stores the code under "lang_pref", applies a
 * matching Locale to the fragment's Resources and calls continueToNextStep. Inside GenericActivity
 * that shows a progress dialog, runs SaveLanguageTask and finishes with RESULT_OK; elsewhere it
 * adds PermissionFragment to R.id.container.
 */
package in.truce.trucelite.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.truce.trucelite.R;
import in.truce.trucelite.databinding.FragmentSelectLanguageBinding;
import in.truce.trucelite.c.ItemDao;
import in.truce.trucelite.tools.AnalyticsTracker;
import in.truce.trucelite.tools.AppUtils;
import in.truce.trucelite.tools.PrefsStore;
import in.truce.trucelite.ui.GenericActivity;
import in.truce.trucelite.ui.base.BaseFragment;

import java.util.Locale;

public class LanguageFragment extends BaseFragment {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before
     * inflation.
     */
    FragmentSelectLanguageBinding binding;
    /**
     * Taken from the inflated root view; the instanceof GenericActivity checks below use it to
     * choose between the two flows.
     */
    private Context context;

    private void setupLanguageOptions() {
        // Returns before any listener is set, so a detached fragment leaves the radio buttons
        // unwired.
        if (context == null || getActivity() == null || !isAdded()) {
            return;
        }

        // Only the GenericActivity flow gets the alternative title.
        if (context instanceof GenericActivity) {
            binding.tvTitle.setText(getString(R.string.update_your_language));
        }

        hideUnavailableLanguages();

        // The null check is needed because a switch on a null String throws NullPointerException.
        // With no saved value, or a code other than the four cases, no button is checked.
        if (new PrefsStore(context).getString("lang_pref") != null) {
            switch (new PrefsStore(context).getString("lang_pref")) {
                case "en":
                    binding.rdEnglish.setChecked(true);
                    break;
                case "gu":
                    binding.rdGujarati.setChecked(true);
                    break;
                case "hi":
                    binding.rdHindi.setChecked(true);
                    break;
                case "mr":
                    binding.rdMarathi.setChecked(true);
                    break;
            }
        }

        binding.rdEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLanguage("en");
            }
        });

        binding.rdGujarati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLanguage("gu");
            }
        });

        binding.rdHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLanguage("hi");
            }
        });
        binding.rdMarathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLanguage("mr");
            }
        });
    }

    // hides each language option whose text the device cannot render
    private void hideUnavailableLanguages() {
        if (!AppUtils.canRenderText(context, getString(R.string.language_english))) {
            binding.rdEnglish.setVisibility(View.GONE);
        }
        if (!AppUtils.canRenderText(context, getString(R.string.language_gujarati))) {
            binding.rdGujarati.setVisibility(View.GONE);
        }
        if (!AppUtils.canRenderText(context, getString(R.string.language_hindi))) {
            binding.rdHindi.setVisibility(View.GONE);
        }
        if (!AppUtils.canRenderText(context, getString(R.string.language_marathi))) {
            binding.rdMarathi.setVisibility(View.GONE);
        }
    }

    /**
     * Runs deleteAll off the main thread and then closes the host activity on the main thread.
     */
    private class SaveLanguageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // doInBackground runs on a worker thread, so this database call does not block the UI.
            ItemDao itemDao = new ItemDao(context);
            itemDao.deleteAll(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the dialog that continueToNextStep showed before the task started.
            AnalyticsTracker.dismissProgressDialog();
            // RESULT_OK lets the activity that started this one know a language was chosen.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void changeLanguage(String languageToLoad) {

        // The code is saved before the locale is applied, so setupLanguageOptions can pre-check it
        // on a later visit.
        new PrefsStore(context).putString("lang_pref", languageToLoad);
        // Built from the bare language code with no country; for example "hi" gives a Hindi
        // locale.
        Locale locale = new Locale(languageToLoad);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        // Strings fetched after this point, such as the please-wait message in continueToNextStep,
        // resolve against the new locale.
        resources.updateConfiguration(conf, displayMetrics);

        // updating configuration
        onConfigurationChanged(conf);

        continueToNextStep();
    }

    /**
     * The same path is reached from every radio button through selectLanguage and changeLanguage.
     */
    public void continueToNextStep() {
        if (context instanceof GenericActivity) {
            AnalyticsTracker.showProgressDialog(context, getString(R.string.message_please_wait));
            // The dialog stays up until onPostExecute dismisses it.
            new SaveLanguageTask().execute();
        } else {
            addFragment(R.id.container, new PermissionFragment(), true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_language, container, false);
        context = binding.getRoot().getContext();
        return binding.getRoot();
    }

    /**
     * Public entry point; calling it behaves exactly like tapping a radio button.
     */
    public void selectLanguage(String language) {
        changeLanguage(language);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the setup guard also needs getActivity()
        // and isAdded().
        setupLanguageOptions();
    }
}
