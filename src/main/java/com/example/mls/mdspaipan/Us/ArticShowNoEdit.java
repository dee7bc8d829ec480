package com.example.mls.mdspaipan.Us;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.mls.mdspaipan.R;

/**
 * An article opened from the public lists (ArticListView, ExpertArticList): ArticShow without
 * its edit and delete menu. ExpertArticList gives no list index, so the article is shown as the
 * first row.
 */
public class ArticShowNoEdit extends ArticShow {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Done before super.onCreate, which reads a_index; a missing or negative index becomes 0,
        // the first row.
        if (intent != null && intent.getIntExtra("a_index", -1) < 0) {
            intent.putExtra("a_index", 0);
        }
        super.onCreate(savedInstanceState);
        canEdit = false;
        // The edit menu is hidden as well as disabled.
        findViewById(R.id.activity_artic_show_title_more_iv).setVisibility(View.GONE);
    }
}
