/*
 * Base screen for a paged list: subclasses turn response text into items, build item views and
 * handle taps, while this class requests pages through the inherited task runner and keeps them in
 * one shared list. onCreate builds the list and its footer, shows a cached first page from a
 * per-keyword temp file when that text parses, then sends a request. Tapping the footer advances
 * pageNo and loads the next page. The loading flag and pageNo together track a pending footer
 * request, and onLoadSucceeded or onLoadFailed either keep that page number or roll it back.
 */
package app.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

public abstract class PagedListActivity extends TaskActivity {

    public int pageSize;
    public int firstPageNo;
    /**
     * pageNo is the page the next request asks for; a reply for firstPageNo replaces the list
     * instead of extending it.
     */
    public int pageNo;
    public String keyword;
    public String apiUrl;
    public String query;
    /**
     * True only while a footer-triggered request is pending; it blocks further footer taps and
     * decides whether a failed reply rolls pageNo back.
     */
    public Boolean loading = false;
    /**
     * The adapter is built over this same list, so it is changed in place and never replaced.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    public ListView listView = null;
    public RecordAdapter adapter;
    public StoragePaths pathHelper = new StoragePaths();
    public TextFileIo pageCache = new TextFileIo();
    public TextView titleView = null;

    /**
     * When true, onCreate stops right after creating the adapter: nothing is attached to the list
     * view, initViews is not called and nothing loads.
     */
    public boolean skipSetup = false;
    /**
     * Chooses the URL form, and which of loadMore and refresh shows the progress dialog.
     */
    public boolean useRemote = true;
    public PagedListActivity() {
        super();
        this.pageSize = 10;
        this.firstPageNo = 0;
        this.pageNo = 0;
        this.keyword = "";
        this.apiUrl = "";
        this.query = "";
    }

    /**
     * Returns null outside the list, for example at the footer position, which equals
     * items.size().
     */
    public Object getItem(int p){
        if(p>=0&&p<items.size()){
            return items.get(p);
        }else{
            return null;
        }

    }

    public abstract ArrayList<Object> parseItems(String text);

    public abstract View createView(Object object, int type);

    public abstract void onItemSelected(Object item, int p);

    @Override
    public void onLoadSucceeded() {
        // result is filled by the task runner before this callback; missing text or a null parse
        // both count as failure.
        String str = result;
        boolean ok = false;
        ArrayList<Object> pageItems = null;
        do {
            if (str == null) {
                break;
            }
            pageItems = this.parseItems(str);
            if (pageItems == null) {
                break;
            }

            ok = true;

            adapter.showFooter=true;
            // With pageSize 10, a 10-item page keeps the "more" footer and a 7-item page hides it,
            // ending paging.
            if(pageItems.size()<pageSize){
                adapter.showFooter=false;
            }
            if (items != null) {
                if (pageNo == firstPageNo) {

                    items.clear();

                }
                items.addAll(pageItems);
            }

            // Every successful page overwrites the keyword's temp file, so it holds the text of
            // the most recently loaded page.
            if (keyword != null && keyword.length() >= 1) {
                String sontempFile = pathHelper.getTempPath(keyword);
                pageCache.writeTextFile(str, sontempFile);
            }

        } while (false);
        // On failure a pending footer load rolls back its increment (pageNo 3 returns to 2);
        // without a pending load nothing changes and the view is not refreshed.
        if (!ok) { //either pageItems null or str null
            if (loading) {
                pageNo--;
            } else {
                return;

            }

        }
        loading = false;

        notifyDataChanged();

    }

    @Override
    public void onLoadFailed() {
        if (loading) {
            loading = false;
            pageNo--;

            notifyDataChanged();
        }

    }

    //初始化页面控件，赋默认值
    public abstract void initViews();

    /**
     * adapter is null until onCreate creates it.
     */
    public void notifyDataChanged(){
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The '&' is added to a local copy, so query keeps its value across calls. Remote URLs are
     * base + "&query&p_size=10&p_no=N" with the defaults.
     */
    public final void loadMore() {
        if (useRemote) {
            // A null base is passed to onLoadFailed, which rolls back a pending footer load.
            String base_url = api.sessionParams();
            if (base_url != null) {
                String q = query;
                if (q != null && q.length() > 0) {
                    q = "&" + q;
                }

                String url = base_url + q + "&p_size=" + pageSize + "&p_no=" + pageNo;

                //custom the loading window style.
                runTaskWithDialog(apiUrl, url, "正在加载...");
            } else {
                onLoadFailed();
            }


        } else {
            // Local requests carry no base; with query "k=a" and the defaults the string is
            // "k=a&p_size=10&p_no=0", and with an empty query "p_size=10&p_no=0".
            String q = query;
            if (q != null && q.length() > 0) {
                q += "&";
            }

            String url = q + "p_size=" + pageSize + "&p_no=" + pageNo;
            runTask(apiUrl, url);
        }

    }

    /**
     * Builds the same URL as loadMore, but remote requests run without the dialog and local ones
     * with it; when the remote base is null nothing is sent and no failure is reported.
     */
    public final void refresh() {
        if (useRemote) {
            String base_url = api.sessionParams();
            if (base_url != null) {
                String q = query;
                if (q != null && q.length() > 0) {
                    q = "&" + q;
                }

                String url = base_url + q + "&p_size=" + pageSize + "&p_no=" + pageNo;

                runTask(apiUrl, url);
            }


        } else {
            String q = query;
            if (q != null && q.length() > 0) {
                q += "&";
            }

            String url = q + "p_size=" + pageSize + "&p_no=" + pageNo;
            runTaskWithDialog(apiUrl, url, "正在加载...");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sample_share_list_view);
        listView = (ListView) findViewById(R.id.share_sample_list_view_slist_lv);//listview id
        titleView = (TextView) findViewById(R.id.share_sample_list_view_title_iv);
        View v = findViewById(R.id.share_sample_list_view_back_iv);//back id
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PagedListActivity.this.finish();
            }
        });
        // The footer appears after the items, so a click position equal to items.size() means the
        // footer.
        adapter= new RecordAdapter(items, this) {
            @Override
            public View createItemView(Object item, int p) {
                return createView(item, p);

            }

            @Override
            public View createFooterView() {
                // The label is chosen from loading when the view is built, so callers must call
                // notifyDataChanged after changing loading to redraw it.
                PagedListActivity page = PagedListActivity.this;

                LinearLayout view = (LinearLayout) page.getLayoutInflater().inflate(R.layout.list_more_note_item, null);

                TextView tv = (TextView) view.findViewById(R.id.list_more_note_tv);
                String label = "更多";
                if (page.loading)
                    label = "加载...";
                tv.setText(label);
                return view;
            }
        };
        if(skipSetup){
            return;
        }
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                // Positions past the items belong to the footer, and a footer tap while a load is
                // pending is ignored.
                if (p < items.size()) {
                    Object item = getItem(p);
                    onItemSelected(item, p);
                } else if (!loading) {//触底
                    // loading and pageNo are set before loadMore because the URL is built from
                    // pageNo and the load callbacks check loading.
                    loading = true;
                    pageNo++;
                    loadMore();

                    notifyDataChanged();

                }

            }
        });

        // Subclasses may set keyword, query and apiUrl here, since the cache read and first
        // request follow.
        initViews();
//加载当前缓冲的数据第一页
        boolean cached = false;
        // Only the first page is read from the cache, keyed by a non-empty keyword.
        if (pageNo == firstPageNo) {
            String cached_text = null;
            if (keyword != null && keyword.length() >= 1) {
                String sontempFile = pathHelper.getTempPath(keyword);
                cached_text = pageCache.readTextFile(sontempFile);

            }


            do {

                if (cached_text == null) {
                    break;

                }
                ArrayList<Object> pageItems = this.parseItems(cached_text);
                if (pageItems == null) {
                    break;
                }
                cached = true;

                if (items != null) {
                    Log.v("test", "loadfromfile " + keyword);
                    items.clear();
                    items.addAll(pageItems);
                }
                notifyDataChanged();
            }
            while (false);


            // The cached items are shown and a fresh request follows with loading false, so a
            // failed reply leaves the cached items in place.
            if (cached) {
                loadMore();
                return;
            }
        }
        refresh();

    }

}
