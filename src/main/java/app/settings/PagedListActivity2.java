/*
 * Abstract paged list screen that fetches records from a server one page at a time and shows them
 * through a RecordAdapter with a "more" footer. onCreate builds the adapter and listeners, fills
 * userParams and baseUrl, then shows the cached file contents if present and requests page
 * firstPageNo. Replies arrive in onLoadSucceeded and onLoadFailed, which branch on mode: mode 0
 * parses a page with the subclass's parseTaskResult and adds it to itemList, mode 1 reads a JSON
 * reply carrying r_code. Several methods cast this to UserNetCollectionListForm, so that must be
 * the concrete subclass. itemList is static and shared by every instance.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners2.UserNetEndDatePickerListener;
import app.ui.listeners2.UserNetLongClickListener;
import app.ui.listeners2.UserNetQueryToggleListener;
import app.ui.listeners2.UserNetStartDatePickerListener;
import app.ui.listeners2.QueryCollectionClick;
import app.ui.listeners2.TimeSettings;
import app.ui.listeners2.UserProfile;
import app.ui.listeners2.ValuePair;
import app.ui.listeners2.UsageNoteClickListener;

import app.util.StringUtils;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.pp.BzShowForm;
import com.example.mls.mdspaipan.qm.QmActivity;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.zw.ZwView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public abstract class PagedListActivity2 extends TaskActivity {
	/**
	 * Static, so its contents outlive the activity and are shared by every instance and by the
	 * adapter built in onCreate.
	 */
	public static ArrayList<Object> itemList = new ArrayList<Object>();
	@SuppressWarnings("unchecked")
	public static ArrayList<ValuePair> cachedItems = (ArrayList) itemList;
	/**
	 * 0 means page loading and 1 means a collection reply; onCreate sets 0.
	 */
	public int mode;
	public RecordAdapter adapter = null;
	public ListView lv = null;
	/**
	 * Also decides the footer: a page with fewer items than this hides it.
	 */
	public int pageSize = 10;
	public int firstPageNo = 0;
	/**
	 * Raised before a "more" request and lowered again when that request fails or cannot be
	 * parsed, so the next tap retries the same page.
	 */
	public int pageNo = 0;
	/**
	 * Empty or null disables both reading and writing the cache file.
	 */
	public String OBJ_CACHE_KEY = "";
	public String baseUrl = "";
	public String userParams = "";
	/**
	 * True only while a footer-triggered page request is pending; it guards against duplicate
	 * requests and drives the footer text.
	 */
	public Boolean loading = false;
	public StoragePaths fileStore = new StoragePaths();
	public TextFileIo fileCache = new TextFileIo();
	/**
	 * When true, onCreate returns right after building the adapter: the list gets no adapter or
	 * listeners and no request is made.
	 */
	public boolean needViewInit = false;
	/**
	 * Chooses the URL form in both request methods; onCreate sets it to false.
	 */
	public boolean isNotLogged = true;
	public ServerInfo serverInfo = new ServerInfo(this);
	
	
	/**
	 * Returns null for any position outside itemList, including the footer row.
	 */
	public Object getItem(int pos){
		if(pos >= 0 && pos < itemList.size()){
			return itemList.get(pos);
		}

		return null;
	}

	public abstract ArrayList<Object> parseTaskResult(String str);

    public  void refreshView()  
    { 
        if(adapter !=null){
        adapter.notifyDataSetChanged();
        }
    }
	
	/**
	 * Returns true only when a file was read and parsed to a non-null list; on success the
	 * previous itemList contents are fully replaced.
	 */
	public final boolean  initFromFile() {
		String txtDates = null;
		
		if(OBJ_CACHE_KEY != null && OBJ_CACHE_KEY.length() >= 1){
		txtDates = fileCache.readTextFile(
		fileStore.getTempPath(OBJ_CACHE_KEY));
		}
		
		if (txtDates != null) {
			ArrayList<Object> objList = parseTaskResult(txtDates);
			if (objList != null) {
				if(itemList != null){
					Log.v("test", "loadfromfile "+OBJ_CACHE_KEY);
				itemList.clear();
				itemList.addAll(objList);
				}
				refreshView();
				return true;
			}
		}
		return false;
	}
	/**
	 * A logged-out request prefixes "&" onto a copy of userParams; a logged-in one appends "&".
	 * The field itself keeps its value, e.g. "a=1" is sent as "a=1&p_size=..." on every call.
	 */
	public final void requestDataOnPage() {
        if(isNotLogged){
            // A null result aborts the request; onLoadFailed then rolls back pageNo only if
            // loading is set.
            String serverUrl = api.sessionParams();
            if(serverUrl == null) {
                onLoadFailed();
                return;
            }
            String params = userParams;
            if(params != null && params.length() > 0)
            {
                params  = "&" + params;
                
            }
            String url = serverUrl + params + "&p_size="+pageSize+"&p_no="+pageNo;
            runTaskWithDialog(baseUrl, url, "正在加载...");
        }else{
			String params = userParams;
			if(params != null && params.length() > 0)
			{
				params  = params + "&";
				
			}
			// For example userParams "a=1", pageSize 10 and pageNo 2 give "a=1&p_size=10&p_no=2";
			// an empty userParams gives "p_size=10&p_no=2".
			String url = params + "p_size="+pageSize+"&p_no="+pageNo;
			runTask(baseUrl, url);
		}
	}
	
	/**
	 * Differs from requestDataOnPage only in presentation: here the logged-out branch runs without
	 * a dialog and returns silently on a null session string (no onLoadFailed), while the
	 * logged-in branch shows the loading dialog.
	 */
	public final void requestDataOnPageNoBlock() {
        if(isNotLogged){
            String serverUrl = api.sessionParams();
            if(serverUrl == null)
            return;
            String params = userParams;
            if(params != null && params.length() > 0)
            {
                params  = "&" + params;
                
            }
            String url = serverUrl + params + "&p_size="+pageSize+"&p_no="+pageNo;
            runTask(baseUrl, url);
        }else{
	
			String params = userParams;
			if(params != null && params.length() > 0)
			{
				params  = params + "&";
				
			}
			String url = params + "p_size="+pageSize+"&p_no="+pageNo;
            runTaskWithDialog(baseUrl, url, "正在加载...");
        }
	}

	@Override
	public void onLoadSucceeded() {
	    
	    if(mode == 0){
		// result is the raw response text set by the task machinery before this callback.
		String nextPageParams = result;
		boolean parsed = false;
		if (nextPageParams != null) {
			ArrayList<Object> objList = parseTaskResult(nextPageParams);
			if (objList != null) {
				
			    // The footer stays visible only for a full page; with pageSize 10, a page of 7
			    // items hides it and a page of 10 keeps it.
			    adapter.showFooter = true; 
			    if(objList.size() < this.pageSize){
			        adapter.showFooter = false; 
			    }
				if (itemList != null) {
					// The first page replaces the list, so a reload drops cached rows instead of
					// duplicating them; later pages append.
					if (pageNo == firstPageNo) {
						itemList.clear();
					}
					itemList.addAll(objList);
				}

				// Every parsed response overwrites the same file, so the cache holds only the last
				// successful page and initFromFile restores just that page.
				if (OBJ_CACHE_KEY != null && OBJ_CACHE_KEY.length() >= 1) {
					fileCache.writeTextFile(nextPageParams,
							fileStore.getTempPath(OBJ_CACHE_KEY));
				}
				parsed = true;
				
				
			}
		}
		// A failed parse during the initial load (loading false) returns without touching state;
		// during a "more" load pageNo is stepped back.
		if (!parsed) {
			if (!loading) {
				return;
			}
			pageNo -= 1;
		}

		// Cleared before refreshView so the footer shows "更多" again when it is rebuilt.
		loading = false;

		refreshView();
	    }else if(mode == 1){ 
	        
	        // Mode 1 reads r_code from the reply; a missing key or bad JSON throws into the catch
	        // below and is only logged.
	        UserNetCollectionListForm activity= (UserNetCollectionListForm)this;
	        {
                Log.v("test","initViewByString:" +  activity.result);
                ArrayList<Object> objList  = new ArrayList<Object>();
             try {
                 JSONObject   jObj;
                 jObj = new JSONObject(activity.result);

                 int ret_code = jObj.getInt("r_code"); 
                        
                 // A nonzero r_code is passed to LoginManager.handleLoginError first; a toast is shown
                 // only when that returns false, and code 15 gets a "collection full" message.
                 if (ret_code != 0) {
                     if(LoginManager.handleLoginError(ret_code, activity) == false){
                     String msg = "网络收藏失败";     
                     if (ret_code == 15) {
                         Log.v("test","ret_code : " + ret_code);
                         msg = "收藏数目已满";
                     }else{
                         Log.v("test","ret_code : " + ret_code);
                     }
                     Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show();
                     }
                 }else{
                     
                     a.b.k.AppHelpers.showToast(activity, "删除成功"); 
                     
                     // currentPage is range-checked so a stale index leaves the list unchanged.
                     if(activity.currentPage >=0 && activity.currentPage< itemList.size()){
                         itemList.remove(activity.currentPage); 
                     }
                     activity.refreshView();
                 }
             
             } catch (Exception e) {
                 e.printStackTrace();
             }
             }
	    }
	}
	@Override
	public void onLoadFailed() {
	    // Only a pending "more" load is rolled back; a failed initial load leaves pageNo and the
	    // list as they were.
	    if(mode == 0){
		if (loading) {
			loading = false;
			pageNo -= 1;
			refreshView();
		}
	    }else if(mode ==1){ 
	         
            // Mode 1 failures only show a toast; no list state changes.
            a.b.k.AppHelpers.showToast((UserNetCollectionListForm)this, "网络故障");
         
        }   
	     
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_net_collection_list_form);
		
		mode = 0;
		
		lv = (ListView) findViewById(R.id.userlist_userlist_lv);
		TextView tv = (TextView) findViewById(R.id.userlist_title_back_title_tv);
		
	
		 ImageView iv =  (ImageView) findViewById(R.id.userlist_title_back_iv);
		 iv.setOnClickListener(new View.OnClickListener(){
		     
		     @Override
		     public void onClick(View v)
		     { 
		         PagedListActivity2.this.finish();
		     } });
		
		// The adapter is built over the static itemList, so every later change to that list shows
		// after notifyDataSetChanged.
		adapter = new RecordAdapter(itemList, this) {
			@Override
			public View createItemView(Object object, final int position) {
				UserNetCollectionListForm form = (UserNetCollectionListForm) PagedListActivity2.this;
				LinearLayout itemView = (LinearLayout)form.getLayoutInflater().inflate(
						R.layout.user_list_item, null);
				
				 TextView name = (TextView)itemView.findViewById(R.id.user_list_item_name_iv);
	                TextView inputTime = (TextView)itemView.findViewById(R.id.user_list_item_inputtime_iv);
	                
	                TextView collectTime = (TextView)itemView.findViewById(R.id.user_list_item_collecttime_iv);
	                TextView analysis =(TextView)itemView.findViewById(R.id.user_list_item_analysize_tv);
	                
	                // Each element must be a ValuePair whose summary is the profile JSON; total is
	                // later used as the collection time in epoch milliseconds.
	                ValuePair valuePair = (ValuePair)object;
	                UserProfile userProfile = new UserProfile();
	                userProfile.fromJson(valuePair.summary); 
	                
	                // Only sex value 1 gives "男"; any other value, including 0, gives "女".
	                String sex = "男";
                    if (userProfile.sex != 1) {
                        sex = "女";
                    }
	                
	                String nameTxt = userProfile.name;
	                
	                  // parseTitleLine runs before realCity is read, so the city text appended
	                  // below is what that call leaves in place.
	                  form.parseTitleLine(userProfile, userProfile.realCity);
	                if(userProfile.realCity.length() > 0){
	                    nameTxt += "(" + sex + ","
	                            + userProfile.realCity + ")";
	                } else{
	                    nameTxt += "(" + sex  + ")";
	                }
	                
	                
	                userProfile.createdTime = StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", new Date(valuePair.total));
	                String dateLine = "收藏时间:"+ userProfile.createdTime;
	                
	                boolean isNL = userProfile.lunarCalendar ;
                    boolean isRun = userProfile.leapMonth;
                    
                    String timeTxt = userProfile.birthHour + ":" + userProfile.birthMinute;
                    // Any negative hour replaces the time with the unknown-hour note, so "-1:0" is
                    // never shown.
                    if ( userProfile.birthHour < 0 ) {
                        timeTxt = "，时辰不详";
                    }
                    
                    String inputTxt;
                            
                    if(isNL){
                        inputTxt = "阳历:"
                                + userProfile.birthYear +  "年" 
                                    +  userProfile.birthMonth  + "月" 
                                    + userProfile.birthDay 
                                    + "日 " + timeTxt;
                         
                    } else{
                        inputTxt = "农历:";
                        if(isRun){
                            inputTxt += userProfile.lunarYear + "年润"  + userProfile.lunarMonth + "月" + userProfile.lunarDay;
                        }else{
                            inputTxt += userProfile.lunarYear + "年"  + userProfile.lunarMonth + "月" + userProfile.lunarDay;
                            
                        }
                        inputTxt +=  "日 " + timeTxt;
                    }
                    {
                        inputTxt += " " + userProfile.extraC;
                    }
	                
	                String lunStr = userProfile.analysis;
            
                    // 分析文字过长时截断
                    if(lunStr.length() > 20){
                        // For example a 25-character analysis becomes its first 18 characters plus
                        // "...", 21 in all; a 20-character one is kept whole.
                        lunStr = lunStr.substring(0,18) + "..." ;
                    }
            
	                // The two prefixes stack, so a record for which both isQm and isZw are true
	                // shows "紫微.奇门." in front.
	                if(userProfile.isQm()){
	                    lunStr =  "奇门." + lunStr   ;
	                }
	                if(userProfile.isZw()){
                        lunStr = "紫微." + lunStr    ;
                    }
	                
	                name.setText(
	                        nameTxt 
	                        );
	                inputTime.setText(inputTxt  ); 
	                collectTime.setText( dateLine);
	                analysis.setText(lunStr);
	                
                return itemView; 
			}

			@Override
			public View createFooterView() {
				LinearLayout listFooter = (LinearLayout)PagedListActivity2.this.getLayoutInflater().inflate(
						R.layout.list_more_note_item, null);
				TextView tv = (TextView) listFooter
						.findViewById(R.id.list_more_note_tv);
			
				// The text is chosen when the footer view is built, so it reflects loading only as
				// of that moment.
				tv.setText(loading ? "加载..." : "更多");
				
				return listFooter;
			}
		};

		// Returning here leaves lv without an adapter and skips all listener and query setup
		// below.
		if (needViewInit) {
			return;
		}

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v, int pos,
					long vid) {
			 
			    // Positions below itemList.size() are records; any other position is treated as
			    // the footer and loads the next page.
			    if(pos < itemList.size()){
			        Object object = getItem(pos); 
			        
					UserNetCollectionListForm activity= (UserNetCollectionListForm)PagedListActivity2.this;
					
						ValuePair userProfileV =(ValuePair)object;
						UserProfile userProfile = new UserProfile();
						// If the summary fails to parse, the tap does nothing and TimeSettings
						// keeps its previous values.
						if(userProfile.fromJson( userProfileV.summary )){
							// TimeSettings is static, so these assignments are how the record's
							// birth data reaches the activity started below.
							TimeSettings.flagI=true;
						    TimeSettings.timestampJ = userProfileV.count;
						    TimeSettings.yalMode = userProfile.lunarCalendar;
						    TimeSettings.personName =  userProfile.name;
						    TimeSettings.sex = userProfile.sex;
						    TimeSettings.isReal = userProfile.realSolarTime; 

	                         
	                        activity.parseTitleLine(userProfile, userProfile.realCity);
						    
						    TimeSettings.city =  userProfile.realCity;
						    TimeSettings.localSet = userProfile.locationSet ;
						    	   TimeSettings.hasDjjd =  userProfile.eastLongitude ;
		                            TimeSettings.djjdStr =  userProfile.eastLongitudeText;
						 
						    TimeSettings.birthYear =  userProfile.birthYear;
						    TimeSettings.birthMonth = userProfile.birthMonth;
						    TimeSettings.birthDay = userProfile.birthDay;
						    
						    
						    TimeSettings.lunarYear =  userProfile.lunarYear;
                            TimeSettings.lunarMonth = userProfile.lunarMonth;
                            TimeSettings.lunarDay = userProfile.lunarDay;

							TimeSettings.birthHour = userProfile.birthHour;   
							
							TimeSettings.noHour = false; 
							// An hour of exactly -1 marks the hour as unknown; noHour is reset to
							// false first so a previous record's flag does not carry over.
							if(TimeSettings.birthHour == -1){
							    TimeSettings.noHour  = true; 
							}
							
							
							TimeSettings.birthMinute = userProfile.birthMinute;
							TimeSettings.running =userProfile.leapMonth ; 
							
							TimeSettings.zaoMode =userProfile.earlyHour ;
							TimeSettings.summerTime  =userProfile.summerTime;
							TimeSettings.flagF  = true;
							TimeSettings.flagG  = false;
							TimeSettings.flagH  = false;  
							TimeSettings.countK  = userProfile.sortOrder;
												    // The list position is stored so the next screen
												    // knows which row it came from.
												    TimeSettings.ganzhiIndexA = pos;
												    
												    Intent intent;
												    
												    {
												        // Checks run in order isQm, isZw, isSj, isLr, so the
												        // first match wins; a record matching none opens
												        // BzShowForm.
												        if(userProfile.isQm()){
				                                             intent = new Intent(activity, QmActivity.class);
				                                             intent.putExtra("qm_num", userProfile.getYearDigit()); 
				                                             intent.putExtra("qm_yy", userProfile.getYearSign());
				                                        }else if(userProfile.isZw()){
				                                             intent = new Intent(activity, ZwView.class);
				                                        }else if(userProfile.isSj()){
				                                             intent = new Intent(activity, SanjiaoForm.class);
				                                             intent.putExtra("inputtype",2 );
				                                        }else if(userProfile.isLr()){
				                                             intent = new Intent(activity, CalnelixForm.class);
				                                        }else{
				                                            intent = new Intent(activity, BzShowForm.class);
				                                        } 
				                                        
												    } 
												    activity.startActivity(intent); 
												   
											    }
						
						
					} else if (!loading) {
						// loading and pageNo are set before the request so onLoadSucceeded and
						// onLoadFailed can roll pageNo back if the page fails.
						loading = true;
						pageNo += 1;
						requestDataOnPage();
						refreshView();
					}
			}
		});
		
	    UserNetCollectionListForm form = (UserNetCollectionListForm) this;

	    form.contentLayout = (LinearLayout) form.findViewById(R.id.user_collection_query_ll);
	    form.titleView = (TextView) form.findViewById(R.id.user_collection_query_note_tv);
	    form.infoView = (TextView) form.findViewById(R.id.user_collection_query_start_t_tv);
	    form.countView = (TextView) form.findViewById(R.id.user_collection_query_end_t_tv);
	    form.contentLayout.setVisibility(View.GONE);
        form.inputField = (EditText) form.findViewById(R.id.user_collection_query_name_et);
        TextView usersaveBtn = (TextView) form.findViewById(R.id.user_collection_query_go_tv);
        ListView listView = (ListView) form.findViewById(R.id.userlist_userlist_lv);
        
        TextView noteV = (TextView)form.findViewById(R.id.user_collection_use_note_tv);
        noteV.setOnClickListener(new UsageNoteClickListener(form));
        
        listView.setOnItemLongClickListener(new UserNetLongClickListener(form));
        
        form.titleView.setOnClickListener(new UserNetQueryToggleListener(form));
        
        form.infoView.setOnClickListener(new UserNetStartDatePickerListener(form));
        form.countView.setOnClickListener(new UserNetEndDatePickerListener(form));

        
        usersaveBtn.setOnClickListener(new QueryCollectionClick(form));
        
        // Date state is reset first, then the start, end and name fields are cleared so the
        // visible query matches the unfiltered params below.
        form.resetStateToToday(); 
        form.countView.setText("");form.infoView.setText("");
        form.inputField.setText("");
            
        // begin_t and end_t of 0 and an empty name form the default query sent on the first load.
        String params = "u_id=" + LoginManager.mobile + "&app_flag=bz"
                + "&begin_t=" + 0L
                + "&end_t=" + 0L
                + "&name=" + "";
        // With this false, both request methods use the logged-in form: userParams, then
        // "&p_size=...&p_no=...".
        form.isNotLogged = false;
            
        form.userParams = params; 
        ServerInfo serverInfo = form.serverInfo;
           
        form.baseUrl = serverInfo.url + "/mdss/collection/QueryACollection";  
           
        // 首页先尝试读取缓存，成功后再刷新
        if(pageNo == firstPageNo && initFromFile()){
            requestDataOnPage();
        } else {
            requestDataOnPageNoBlock(); 
        }
	}
}
