/*
 * Shows the wiki list of one category under a toolbar. onCreate reads the category identifier,
 * client id and area name from the launching intent. It looks the category up in the stored login
 * response, or builds a bare Category from those extras when that fails. The category's name
 * titles the action bar, and the category and client id go to a WikiListFragment placed in the
 * container. With no intent the activity just finishes.
 */
package com.valtevel.brasarex.ui.wall.wiki;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.lacasadelascarcasas.casebook.R;
import com.valtevel.brasarex.beans.Category;
import com.valtevel.brasarex.dto.response.ResponseLogin;
import com.valtevel.brasarex.utils.CommonUtils;

import app.base.BaseActivity;

import app.binding.ActivitySurveyBinding;

import app.res.attrs.DrawableLoader;

import app.ui.wiki.WikiListFragment;

public class WikiActivity extends BaseActivity {

    /**
     * Inflated in onCreate before setupActionBar runs, which reads its toolbar.
     */
    private ActivitySurveyBinding binding = null;
    
    private void setupActionBar(String title) {
        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // A null or empty name, for example when neither the company nor the area_name extra
            // supplies one, falls back to the fixed title.
            if (TextUtils.isEmpty(title)) {
                supportActionBar.setTitle("\u00ffWiki");
            } else {
                supportActionBar.setTitle(title);
            }
            Drawable img = DrawableLoader.getDrawable(getResources(), 2131231384, null);
            // A null drawable leaves the default up indicator in place.
            if (img != null) {
                img.setColorFilter(CommonUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                supportActionBar.setHomeAsUpIndicator(img);
            }
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setElevation(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent() != null) {
            String idCategory = getIntent().getStringExtra("identifier");
            // Defaults to -1 when the extra is absent and is passed on unchanged to the fragment.
            int idClient = getIntent().getIntExtra("client_id", -1);
            Category categoryHappy = null;
            ResponseLogin responseLogin = ResponseLogin.getInstance(this);
            if (responseLogin != null) {
                categoryHappy = responseLogin.getCompany().getCategoryById(idCategory);
            }

            // Covers both a missing stored login and an id the company does not know, so the
            // screen still opens from the extras alone.
            if (categoryHappy == null) {
                categoryHappy = new Category();
                categoryHappy.setId(idCategory);
                categoryHappy.setName(getIntent().getStringExtra("area_name"));
            }

            setupActionBar(categoryHappy.getName());

            WikiListFragment fragment = WikiListFragment.newInstanceForClient(categoryHappy, null, idClient);
            // After recreation the fragment manager restores the earlier fragment, so adding again
            // would stack a second one in the container.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }
        } else {
            finish();
        }
    }
}
