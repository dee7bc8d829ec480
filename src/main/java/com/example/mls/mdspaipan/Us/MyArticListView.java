/*
 * Sets up the inherited article list to query the signed-in user's own articles, and opens a
 * tapped row in ArticShow, which keeps its edit menu.
 */
package com.example.mls.mdspaipan.Us;

import android.content.Intent;

import app.settings.LoginManager;
import app.ui.listeners2.ArticItem;

/**
 * The signed-in user's own articles (QuerySelfArtic); a row opens ArticShow, where the article can
 * be edited or deleted.
 */
public class MyArticListView extends ArticListView {

    @Override
    public void setupViews() {
        titleView.setText("我的文章");
        useServerBase = false;
        cacheKey = "myartic";
        // The stored mobile number is sent as u_id, so the server query is limited to that user.
        extraParams = "u_id=" + LoginManager.mobile;
        apiPath = api.baseUrl + "/bzpp/user/QuerySelfArtic";
    }

    @Override
    public void onItemSelected(Object item, int position) {
        ArticItem articItem = (ArticItem) item;
        Intent intent = new Intent(this, ArticShow.class);
        // a_index carries the row position for ArticShow, and the other extras come from the
        // tapped row's item.
        intent.putExtra("a_index", position);
        intent.putExtra("a_id", articItem.getId());
        intent.putExtra("up_t", articItem.getTime());
        intent.putExtra("a_zan", articItem.getZan());
        intent.putExtra("a_pl", articItem.getPl());
        startActivity(intent);
    }
}
