package com.example.mls.mdspaipan.Us;

import app.settings.LoginManager;

/**
 * The practices that the signed-in user has set (出题记录): the practice list filtered by the
 * author's u_id; a row opens PracticeShow as in the full list.
 */
public class PracticeCtHistory extends PracticeListView {

    /**
     * This is the full practice list narrowed by u_id = the signed-in mobile, using its own
     * cacheKey "myct".
     */
    @Override
    public void setupViews() {
        titleView.setText("出题记录");
        useServerBase = false;
        cacheKey = "myct";
        extraParams = "u_id=" + LoginManager.mobile;
        this.apiPath = api.baseUrl + "/bzpp/user/QueryAPractice";
    }
}
