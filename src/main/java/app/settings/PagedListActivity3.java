/*
 * Drives a paged list screen. onCreate wires the list, an adapter with a footer row and the title
 * buttons, then either shows a cached page that parses and refreshes it quietly, or loads the
 * first page behind a progress dialog. Tapping the footer bumps pageIndex and requests the next
 * page. onLoadSucceeded and onLoadFailed, called from TaskActivity's handler, merge the parsed
 * page into items or roll pageIndex back. Subclasses supply parsing, row views, item selection and
 * the more button.
 */
package app.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mls.mdspaipan.R;

import java.util.ArrayList;

/**
 * Base for paged list screens that request pages with p_size/p_no parameters
 * and cache the first page in a local file.
 */
public abstract class PagedListActivity3 extends TaskActivity {
    public ListView listView = null;
    /**
     * This is the backing list shared with the adapter. The shown code only clears and refills it
     * in place, so the adapter keeps seeing the same object.
     */
    public ArrayList<Object> items;

    public int pageSize = 10;
    public int startPage = 0;
    /**
     * pageIndex starts at startPage. A response for pageIndex == startPage replaces items instead
     * of appending to them.
     */
    public int pageIndex = 0;
    public String cacheKey = "";
    public String apiPath = "";
    public String extraParams = "";

    public RecordAdapter adapter = null;

    public StoragePaths keyEncoder;
    public TextFileIo textStore;
    public TextView titleView = null;
    public boolean skipSetup = false;  // when set, onCreate leaves the list without adapter, listener and initial load
    /**
     * True while a footer-triggered load is in flight. It decides whether a failure rolls
     * pageIndex back and which text the footer shows.
     */
    public Boolean loadingMore = false;
    public boolean useServerBase = true;

    public PagedListActivity3() {
        items = new ArrayList<Object>();
        keyEncoder = new StoragePaths();
        textStore = new TextFileIo();
    }

    @Override
    public void onLoadSucceeded() {
        boolean loadSuccess = false;

        Log.v("test", result);

        if (result != null) {
            ArrayList<Object> list = parseItems(result);

            if (list != null) {
                // 如果查询结果小于pageSize则不显示更多按钮
                adapter.showFooter = true;
                // A short page means the end was reached. With pageSize 10 and 7 parsed rows the
                // footer is hidden; exactly 10 keeps it, so the next tap may return an empty page.
                if(list.size() < pageSize) {
                    adapter.showFooter = false;
                }
                loadSuccess = true;
                if (items != null) {
                    if(pageIndex==startPage) {
                        items.clear();
                    }
                    items.addAll(list);
                }
                // Each successfully parsed response overwrites the cache file, which onCreate
                // later parses as the first page.
                if (cacheKey != null && cacheKey.length() >= 1) {
                    textStore.writeTextFile(result, keyEncoder.getTempPath(cacheKey));
                }
            }
        }

        // A failed parse during a footer load undoes its pageIndex++, so the same page is asked
        // for next time. On a non-footer load nothing changes and no refresh happens.
        if (!loadSuccess) {
            if (loadingMore == true) {
                pageIndex--;
            } else {
                return;
            }
        }

        // 刷新数据
        loadingMore = false;
        notifyDataChanged();
    }

    @Override
    public void onLoadFailed() {
        // Only a footer load needs undoing. A failed first load leaves items, which may hold
        // cached rows, as they are.
        if (loadingMore == true) {
            loadingMore = false;
            pageIndex--;
            notifyDataChanged();
        }
    }

    public abstract ArrayList<Object> parseItems(String result);

    public abstract void onMoreClicked();

    public abstract void onItemSelected(Object item, int index);

    /**
     * Bounds-checked so the footer row, whose index equals items.size(), yields null instead of
     * throwing.
     */
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }

        return null;
    }

    public abstract void setupViews();

    public abstract View buildView(Object itemData, int index);

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the query and starts a background request without a dialog. With useServerBase,
     * extraParams "a=1" and pageSize 10 on page 2, it sends sessionParams() +
     * "&a=1&p_size=10&p_no=2"; without useServerBase it sends "a=1&p_size=10&p_no=2". A null
     * session string reports failure at once, which also rolls back a pending footer load.
     */
    public final void requestPage() {
        String baseURL = null;
        StringBuilder urlPath = null;
        String params = extraParams;

        if (useServerBase) {
            baseURL = api.sessionParams();
            if (baseURL == null) {
                onLoadFailed();
                return;
            }
            // The "&" is added in front of a local copy, so the field keeps its original value.
            if(params!=null&&params.length()>0) {
                params = "&" + params ;
            }
            urlPath = new StringBuilder(baseURL);
            urlPath.append(params);
            urlPath.append("&p_size=");
            urlPath.append(pageSize);
            urlPath.append("&p_no=");
        } else {
            // Likewise here, with "&" added at the end of the local copy.
            if(params!=null&&params.length()>0) {
                params = params + "&" ;
            }
            urlPath = new StringBuilder();
            urlPath.append(params);
            urlPath.append("p_size=");
            urlPath.append(pageSize);
            urlPath.append("&p_no=");
        }

        urlPath.append(pageIndex);
        runTask(apiPath, urlPath.toString());
    }

    /**
     * Builds the same query as requestPage but shows a progress dialog, and a null session string
     * returns silently without calling onLoadFailed.
     */
    public final void requestPageWithDialog() {
        String baseURL = null;
        StringBuilder urlPath = null;
        String params = extraParams;

        if (useServerBase) {
            baseURL = api.sessionParams();
            if (baseURL == null) {
                return;
            }
            if(params!=null&&params.length()>0) {
                params = "&" + params ;
            }
            urlPath = new StringBuilder(baseURL);
            urlPath.append(params);
            urlPath.append("&p_size=");
            urlPath.append(pageSize);
            urlPath.append("&p_no=");
        } else {
            if(params!=null&&params.length()>0) {
                params = params + "&" ;
            }
            urlPath = new StringBuilder();
            urlPath.append(params);
            urlPath.append("p_size=");
            urlPath.append(pageSize);
            urlPath.append("&p_no=");
        }

        urlPath.append(pageIndex);
        runTaskWithDialog(apiPath, urlPath.toString(),"正在加载...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_easy_listrt);

        listView = (ListView) findViewById(R.id.activity_easyrt_listrt_view_lv);
        titleView = (TextView) findViewById(R.id.activity_easyrt_title_title_iv);
        ImageView ivBack = (ImageView) findViewById(R.id.activity_easyrt_title_back_iv);
        ImageView moreBtn = (ImageView) findViewById(R.id.activity_easyrt_title_more_iv);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClicked();
            }
        });

        // The adapter is built even when skipSetup is set, so notifyDataChanged and the load
        // callbacks still have an adapter to use.
        adapter = new RecordAdapter(items, this) {
            @Override
            public View createItemView(Object itemData, int index) {
                return buildView(itemData, index);
            }

            @Override
            public View createFooterView() {
                LinearLayout v = (LinearLayout) getLayoutInflater().inflate(R.layout.list_more_note_item, null);//最后加一个loding页面

                String itemName;
                if (loadingMore == true) {
                    itemName = "加载...";
                } else {
                    itemName = "更多";
                }

                ((TextView) v.findViewById(R.id.list_more_note_tv)).setText(itemName);
                return v;
            }
        };

        if(skipSetup) {
            return;
        }

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int index, long longIndex) {

                // Rows beyond the items are the footer. The loadingMore check keeps repeated taps
                // from requesting more than one page at a time, and the refresh switches the
                // footer text to the loading label.
                if (index < items.size()) {
                    onItemSelected(getItem(index), index);
                } else {
                    if (!loadingMore) {
                        loadingMore = true;
                        pageIndex++;
                        requestPage();
                        notifyDataChanged();
                    }
                }
            }
        });

        // setupViews runs before the cache read and the first request, so values it sets for
        // cacheKey, apiPath or pageIndex take effect.
        setupViews();

        // 第一页尝试加载缓存数据
        if (pageIndex == startPage) {
            // A cached response that parses is shown at once and then refreshed in the background
            // without a dialog. A missing, empty or unparsable cache falls through to the dialog
            // load.
            String content = null;
            boolean handled = false;

            if (cacheKey != null && cacheKey.length() >= 1) {
                content = textStore.readTextFile(keyEncoder.getTempPath(cacheKey));
            }

            if (content != null) {
                ArrayList<Object> list = parseItems(content);
                if (list != null) {
                    if (items != null) {
                        items.clear();
                        items.addAll(list);
                    }

                    handled = true;
                    notifyDataChanged();
                }
            }

            if (handled) {
                requestPage();
                return;
            }
        }

        // 显示进度加载
        requestPageWithDialog();
    }
}
