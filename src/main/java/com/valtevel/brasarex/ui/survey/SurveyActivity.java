package com.valtevel.brasarex.ui.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.base.BaseActivity;
import app.binding.ActivitySurveyBinding;
import app.survey.SurveyFragment;

/**
 * Hosts a SurveyFragment for the survey in the "survey_id" extra, or in "identifier" as push
 * notifications and favourites send it. The fragment sets this screen's result and finishes it;
 * it also sets the toolbar title and the leave control: a mandatory survey can't be left until it
 * is answered.
 */
public class SurveyActivity extends BaseActivity {
    private ActivitySurveyBinding binding;
    private boolean mandatory;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setControlState(false, true);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String surveyId = intent.getStringExtra("survey_id");
            if (surveyId == null) {
                surveyId = intent.getStringExtra("identifier");
            }
            SurveyFragment fragment = SurveyFragment.newInstance(surveyId,
                    intent.getBooleanExtra("notification", false),
                    intent.getStringExtra("process_id"), intent.getStringExtra("action"));
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), fragment).commit();
        }
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * visible: the survey is mandatory; enabled: it is already answered or finished.
     */
    public void setControlState(boolean visible, boolean enabled) {
        mandatory = visible;
        answered = enabled;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(canLeave());
        }
    }

    private boolean canLeave() {
        return !mandatory || answered;
    }

    @Override
    public void onBackPressed() {
        if (canLeave()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
