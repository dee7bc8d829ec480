/*
 * Shows the paged list of comments for one practice entry, lets the signed-in user post a new
 * comment, and updates or removes rows after edit and delete requests. onCreate reads p_id from
 * the intent and builds the query. It then fills the list from the file cache when one parses, and
 * requests page pageNo. Every request goes through the TaskActivity runners. pendingAction records
 * which kind of request was sent, so onLoadSucceeded and onLoadFailed run the matching branch. The
 * shared items list backs the adapter: it is cleared and refilled on the first page, appended to
 * on later pages, and edited in place after add, edit and delete.
 */
package com.example.mls.mdspaipan.Us;

import a.b.k.AppHelpers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings2.AppState;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.settings.RecordAdapter;
import app.settings.ReportText;
import app.settings.StoragePaths;
import app.settings.TaskActivity;
import app.settings.TextFileIo;
import app.ui.listeners2.AccountStatus;
import app.ui.listeners2.OrderEntry;
import app.ui.listeners2.PracticeActionListener;
import app.ui.listeners2.PracticeDeleteListener;
import app.ui.listeners2.PracticeUpdateListener;

import com.example.mls.mdspaipan.R;
import com.example.mls.mdspaipan.pp.NoteForm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 练习评论列表页面
 */
public class PracticePlList extends TaskActivity {

	public ListView listView = null;
	public RecordAdapter adapter;
	/**
	 * Also decides whether more pages exist: a returned page shorter than this hides the load-more
	 * footer.
	 */
	public int pageSize = 10;// 每页显示条数
	public int firstPage = 0;
	/**
	 * Moved forward before a load-more request and moved back if that request fails or returns
	 * unusable data, so a failed load-more leaves it on the last page that loaded.
	 */
	public int pageNo = 0;// 当前显示页
	public int practiceId = 0;
	/**
	 * The list is read from and written to a temp file only when this key is non-empty.
	 */
	public String cacheKey = "";
	public String queryUrl = "";
	public String queryParams = "";
	/**
	 * True while a load-more request is in flight; it blocks a second footer tap and switches the
	 * footer text to "加载...".
	 */
	public Boolean loadingMore = false;
	public ArrayList<Object> items = new ArrayList<Object>();

	public StoragePaths keyHelper = new StoragePaths();
	public TextFileIo fileCache = new TextFileIo();
	public boolean skipList = false;

	/**
	 * Request kinds. pendingAction is set to one of these just before each request, so the shared
	 * success and failure callbacks know which response they are handling.
	 */
	public int actionLoad = 0;
	public int actionAdd = 1;
	public int actionEdit = 2;
	public int actionDelete = 3;
	public int pendingAction = actionLoad;

	/**
	 * When true, page requests are prefixed with api.sessionParams() and are not sent if that
	 * returns null; onCreate sets it false once a valid p_id is found.
	 */
	public boolean useSession = true;
	public String flagValue = "bz";
	public String practiceType = "prac";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_artic_pl_list);

		this.listView = (ListView) this.findViewById(R.id.artic_pl_slist_lv);
		TextView titleView = (TextView) this.findViewById(R.id.share_sample_list_view_title_iv);
		ImageView backView = (ImageView) this.findViewById(R.id.share_sample_list_view_back_iv);
		this.inputEditText = (EditText) this.findViewById(R.id.artic_pl_input_et);
		this.inputClickView = (TextView) this.findViewById(R.id.artic_pl_input_click_tv);
		TextView inputNoteView = (TextView) this.findViewById(R.id.artic_pl_input_note_tv);

		inputNoteView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PracticePlList.openNoteForm(PracticePlList.this);
			}
		});
		backView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PracticePlList.closeActivity(PracticePlList.this);
			}
		});
		this.inputClickView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PracticePlList.submitComment(PracticePlList.this);
			}
		});
		// Every row is inflated fresh from pl_list_item, and each item is cast to OrderEntry, so
		// items must hold only OrderEntry objects.
		this.adapter = new RecordAdapter(items, this) {
			@Override
			public View createItemView(Object item, int placePosition) {
				PracticePlList that = PracticePlList.this;
				LinearLayout infoLayout = (LinearLayout) that.getLayoutInflater().inflate(R.layout.pl_list_item, null);

				TextView infoNameTv = (TextView) infoLayout.findViewById(R.id.pl_list_item_name_tv);
				TextView infoContentTv = (TextView) infoLayout.findViewById(R.id.pl_list_item_content_tv);
				TextView infoTimeTv = (TextView) infoLayout.findViewById(R.id.pl_list_item_time_tv);
				TextView infoUpdateTv = (TextView) infoLayout.findViewById(R.id.pl_list_item_update_tv);
				TextView infoDelTv = (TextView) infoLayout.findViewById(R.id.pl_list_item_del_tv);

				OrderEntry info = (OrderEntry) item;

				String name = info.title;
				// Names longer than 20 characters are cut to the first 19 plus "...", so a
				// 25-character name is shown as 22 characters.
				if (name.length() > 20) {
					name = name.substring(0, 19) + "...";
				}
				// info.time is in epoch milliseconds, as stored by parseList from pl_time and by
				// addLocalComment from System.currentTimeMillis().
				Date date = new Date(info.time);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String timeString = sdf.format(date);

				infoNameTv.setText(name);
				infoTimeTv.setText("" + timeString);
				infoContentTv.setText(info.note);
				String userCode = info.code;
				infoNameTv.setOnClickListener(new PracticeActionListener(that, userCode));
				// Edit and delete controls are shown and wired only on rows whose author code
				// equals LoginManager.mobile; the listeners receive the row position so the later
				// response can find that row.
				if (userCode.equals(LoginManager.mobile)) {
					infoUpdateTv.setVisibility(TextView.VISIBLE);
					infoDelTv.setVisibility(TextView.VISIBLE);

					infoUpdateTv.setOnClickListener(new PracticeUpdateListener(that, placePosition));
					infoDelTv.setOnClickListener(new PracticeDeleteListener(that, placePosition));
				}

				return infoLayout;
			}

			@Override
			public View createFooterView() {
				// The footer text depends on loadingMore when the footer is built, so
				// refreshAdapter must run after loadingMore changes.
				return PracticePlList.createLoadMoreView(PracticePlList.this);
			}

		};

		// With skipList set, no adapter, click handler or initial load is installed.
		if (this.skipList)
			return;

		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				PracticePlList that = PracticePlList.this;
				// Positions below items.size() are comment rows; anything at or past it is the
				// footer. With 10 rows, position 10 is the footer tap that starts the next page.
				if (position < that.items.size()) {
					if (position >= 0 && position <= that.items.size()) {
						Object subItem = that.items.get(position);

					}
					that.onItemSelected();
				} else {// 加载更多
					if (!that.loadingMore) {
						that.pendingAction = that.actionLoad;
						that.loadingMore = true;
						// The page number advances before the request is sent; the success and
						// failure handlers step it back if that page cannot be used.
						that.pageNo++;

						that.fetchPageWithDialog();
						// Redraws so the footer shows "加载..." while the page loads.
						that.refreshAdapter();
					}
				}

			}
		});

		// 加载数据
		{

			Intent intent = this.getIntent();
			// A missing intent, or a p_id below 0 (including the -1 default when the extra is
			// absent), only shows a toast: queryParams and queryUrl keep their initial values and
			// useSession stays true.
			if (intent == null || (this.practiceId = intent.getIntExtra("p_id", -1)) < 0) {
				Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
			} else {
				useSession = false;

				// For p_id 42 this gives "p_id=42&flag=bz"; the fetch methods add the page size
				// and page number later.
				queryParams = new StringBuilder("p_id=").append(practiceId).append("&flag=" + flagValue).toString();
				queryUrl = api.baseUrl + "/bzpp/user/QueryPracticePl";
			}
		}

		// 自动加载
		boolean isOk = false;
		// A first page read from cache is shown at once and then a fresh request follows; without
		// a usable cache, fetchPageSilently loads it.
		if (this.pageNo == this.firstPage) {

			String s = (this.cacheKey != null && this.cacheKey.length() >= 1)
					? this.fileCache.readTextFile(this.keyHelper.getTempPath(this.cacheKey)) : null;
			ArrayList<Object> cache = null;
			if (s != null && (cache = this.parseList(s)) != null) {
				isOk = true;
				if (this.items != null) {

					StringBuilder sb = new StringBuilder("loadfromfile ");
					sb.append(this.cacheKey);
					Log.v("test", sb.toString());

					this.items.clear();
					this.items.addAll(cache);
				}
				this.refreshAdapter();
			}

			if (!isOk) {
				this.fetchPageSilently();
			} else {
				this.fetchPageWithDialog();
			}
		} else {
			this.fetchPageSilently();
		}

	}

	public void onItemSelected() {
	}

	public static void openNoteForm(PracticePlList that) {
		ReportText.content = "articplnote";
		Intent intent = new Intent(that, NoteForm.class);
		that.startActivity(intent);
	}

	public static void closeActivity(PracticePlList that) {
		that.finish();
	}

	public TextView inputClickView;
	public EditText inputEditText;
	public String commentContent;

	/**
	 * Posts the text box contents as a new comment only after three checks pass:
	 * LoginManager.requireLogin, an AccountStatus.status other than 2, and MemberAuth.checkMember.
	 */
	public static void submitComment(PracticePlList that) {

		if (LoginManager.requireLogin(that)) {

			if (AccountStatus.status == 2) {
				AppHelpers.showToast(that, "操作失败");
			} else if (MemberAuth.checkMember(that)) {

				that.commentContent = that.inputEditText.getEditableText().toString();
				// Empty or whitespace-only input sends nothing. The trimmed text stays in
				// commentContent because addLocalComment shows exactly this text after success.
				if (that.commentContent != null && (that.commentContent = that.commentContent.trim()).length() >= 1) {
					// Text of up to 801 characters is sent whole; anything longer is cut to its
					// first 800, so 900 characters become 800.
					if (that.commentContent.length() > 801) {
						that.commentContent = that.commentContent.substring(0, 800);
					}

					// The request goes out only when AppHelpers.hasSpecialChars returns false for this content.
					if (!AppHelpers.hasSpecialChars(that, "评论", that.commentContent)) {
						StringBuilder paramBuilder = new StringBuilder("p_id=");
						paramBuilder.append(that.practiceId);
						paramBuilder.append("&flag=" + that.flagValue + "&pl_content=");
						// The comment is URI-encoded so characters such as & or = cannot split the
						// parameter string before api.encodeParams handles it.
						paramBuilder.append(android.net.Uri.encode(that.commentContent));

						String params = that.api.encodeParams(paramBuilder.toString());
						String url = that.api.baseUrl + "/bzpp/user/PracticePl";
						if (params == null) {
							Toast.makeText(that, "数据错误", Toast.LENGTH_SHORT).show();
						} else {
							// Set before sending so the reply runs the add branch of
							// onLoadSucceeded or onLoadFailed.
							that.pendingAction = that.actionAdd;
							that.runTaskWithDialog(url, params, "");
						}
					}
				}
			}
		}
	}

	public void refreshAdapter() {
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The session branch sends the request with runTask. The non-session branch, which onCreate
	 * selects for a valid p_id, sends it with runTaskWithDialog and the "正在加载..." text.
	 */
	public final void fetchPageSilently() {
		String params = null;
		if (useSession) {
			String session = api.sessionParams();
			if (session != null) {
				if (this.queryParams != null && this.queryParams.length() > 0) {
					this.queryParams = new StringBuilder("&").append(this.queryParams).toString();
				}

				params = new StringBuilder(session).append((this.queryParams)).append("&p_size=").append(this.pageSize)
						.append("&p_no=").append(this.pageNo).toString();
				this.runTask(queryUrl, params);
			}
		} else {
			// The separator is written back into queryParams itself; on a first call,
			// "p_id=42&flag=bz" becomes the request "p_id=42&flag=bz&p_size=10&p_no=0".
			if (this.queryParams != null && this.queryParams.length() > 0) {
				this.queryParams = new StringBuilder().append(this.queryParams).append("&").toString();
			}
			params = this.queryParams + "p_size=" + this.pageSize + "&p_no=" + this.pageNo;
			this.runTaskWithDialog(queryUrl, params, "正在加载...");
		}
	}

	/**
	 * Builds the same parameters as fetchPageSilently with the runners swapped: here the session
	 * branch shows the dialog and the non-session branch uses runTask.
	 */
	public final void fetchPageWithDialog() {
		String params = null;
		if (useSession) {
			String session = api.sessionParams();
			if (session != null) {
				if (this.queryParams != null && this.queryParams.length() > 0) {
					this.queryParams = new StringBuilder("&").append(this.queryParams).toString();
				}
				params = new StringBuilder(session).append((this.queryParams)).append("&p_size=").append(this.pageSize)
						.append("&p_no=").append(this.pageNo).toString();
				this.runTaskWithDialog(queryUrl, params, "正在加载...");
			}
		} else {
			if (this.queryParams != null && this.queryParams.length() > 0) {
				this.queryParams = new StringBuilder().append(this.queryParams).append("&").toString();
			}
			params = this.queryParams + "p_size=" + this.pageSize + "&p_no=" + this.pageNo;
			this.runTask(queryUrl, params);
		}
	}

	public static View createLoadMoreView(PracticePlList that) {
		LinearLayout found = (LinearLayout) that.getLayoutInflater().inflate(R.layout.list_more_note_item, null);
		TextView moreTv = (TextView) found.findViewById(R.id.list_more_note_tv);

		String moreString = "更多";
		if (that.loadingMore)
			moreString = "加载...";

		moreTv.setText(moreString);

		return found;
	}

	/**
	 * Returns null rather than an empty list on any failure, so callers can tell unusable data
	 * from a page with zero comments; a non-zero r_code is passed to LoginManager.handleLoginError
	 * first.
	 */
	public final ArrayList<Object> parseList(String str) {

		Log.v("test", "initViewByString:" + str);
		ArrayList<Object> ret = new ArrayList<Object>();
		try {
			JSONObject object = new JSONObject(str);
			int r_code = object.getInt("r_code");// retcode

			if (r_code == 0) {
				JSONArray ary = object.getJSONArray("r_page");// recordpage
				for (int i = 0; i < ary.length(); i++) {
					JSONObject entry = (JSONObject) ary.get(i);

					OrderEntry info = new OrderEntry();
					info.title = entry.getString("u_name");
					// u_p_id and u_sex are read but not stored. getString and getInt throw when a
					// key is missing, so an entry without them makes the whole parse return null.
					entry.getString("u_p_id");
					entry.getInt("u_sex");
					info.kind = entry.getInt("pl_id");
					info.code = entry.getString("u_id");
					info.note = entry.getString("pl_content");
					info.time = entry.getLong("pl_time");

					ret.add(info);
				}
			} else {
				LoginManager.handleLoginError(r_code, this);
				return null;
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Opens UserView for one author, passing the author code as the "u_id" extra.
	 */
	public static void openUserView(PracticePlList that, String code) {
		Intent intent = new Intent(that, UserView.class);
		intent.putExtra("u_id", code);
		that.startActivity(intent);
	}

	@Override
	public void onLoadSucceeded() {
		if (pendingAction == actionLoad) {
			String result = this.result;
			Log.v("test", result);
			boolean isOk = false;
			ArrayList<Object> items = null;

			if (result != null && (items = parseList(result)) != null) {
				adapter.showFooter = true;
				// Only a full page keeps the footer: with pageSize 10, a page of 7 rows hides it.
				if (items.size() < pageSize) {
					adapter.showFooter = false;
				}

				if (this.items != null) {
					// The first page replaces the list, and later pages are appended.
					if (pageNo == firstPage) {
						this.items.clear();
					}
					this.items.addAll(items);
				}
				isOk = true;

				// Only a response that parsed is cached, so the next onCreate can show it before
				// refreshing.
				if ((this.cacheKey != null && this.cacheKey.length() >= 1)) {
					this.fileCache.writeTextFile(result, keyHelper.getTempPath(cacheKey));
				}
			}
			if (!isOk) {

				// Only a failed load-more is rolled back; a failed first-page load leaves the list
				// as it was.
				if (loadingMore) {// 不是真正刷新
					this.pageNo--;
					loadingMore = false;
					this.refreshAdapter();
				}
			} else {
				loadingMore = false;
				this.refreshAdapter();
			}

		}

		// 评论
		if (pendingAction == actionAdd) {

			String result = this.result;

			StringBuilder sb = new StringBuilder();
			sb.append("onPlSucced:");
			sb.append(result);
			Log.v("test", sb.toString());

			try {

				JSONObject object = new JSONObject(result);
				int r_code = object.getInt("r_code");
				if (r_code == 0) {
					Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
					AppState.plDelta++;
					AppState.newCommentTotal++;
					this.inputEditText.setText("");

					// The new comment is inserted locally at the top instead of reloading the
					// list.
					addLocalComment();
				} else {
					LoginManager.handleLoginError(r_code, this);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}

		// 修改
		if (pendingAction == actionEdit) {

			String result = this.result;

			StringBuilder sb = new StringBuilder();
			sb.append("onPlSucced:");
			sb.append(result);
			Log.v("test", sb.toString());

			try {

				JSONObject object = new JSONObject(result);
				int r_code = object.getInt("r_code");
				if (r_code == 0) {
					Toast.makeText(this, "评论修改成功", Toast.LENGTH_SHORT).show();
					// selectedIndex and editedContent must already hold the target row and its new
					// text when this response arrives; the size check skips the update if the list
					// has shrunk.
					if (selectedIndex < items.size()) {

						OrderEntry info = (OrderEntry) items.get(selectedIndex);
						info.note = this.editedContent;
						this.refreshAdapter();
					}
				} else {
					LoginManager.handleLoginError(r_code, this);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "评论修改失败", Toast.LENGTH_SHORT).show();
			}
		}
		if (pendingAction == actionDelete) {

			String result = this.result;

			StringBuilder sb = new StringBuilder();
			sb.append("onPlSucced:");
			sb.append(result);
			Log.v("test", sb.toString());

			try {

				JSONObject object = new JSONObject(result);
				int r_code = object.getInt("r_code");
				if (r_code == 0) {
					Toast.makeText(this, "评论删除成功", Toast.LENGTH_SHORT).show();
					AppState.plMinus++;
					AppState.deletedCommentTotal++;
					this.inputEditText.setText("");
					// The row is removed only while selectedIndex is still below the list size.
					if (selectedIndex < items.size()) {
						items.remove(selectedIndex);
						this.refreshAdapter();
					}
				} else {
					LoginManager.handleLoginError(r_code, this);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "评论删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onLoadFailed() {
		// Only page loads have state to undo; the other request kinds just report failure with a
		// toast.
		if (pendingAction == actionLoad) {
			if (loadingMore) {// 不是真正刷新
				loadingMore = false;
				this.pageNo--;
				this.refreshAdapter();
			}

		}
		if (pendingAction == actionAdd) {
			Toast.makeText(PracticePlList.this, "评论失败", Toast.LENGTH_SHORT).show();
		}
		if (pendingAction == actionEdit) {
			Toast.makeText(PracticePlList.this, "评论修改失败", Toast.LENGTH_SHORT).show();
		}
		if (pendingAction == actionDelete) {
			Toast.makeText(PracticePlList.this, "评论删除失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a row from local values instead of server data: the posted commentContent, the
	 * nickname (empty if null), the current time, and LoginManager.mobile as the author code, so
	 * the row shows edit and delete controls.
	 */
	public final void addLocalComment() {

		OrderEntry info = new OrderEntry();
		info.note = this.commentContent;
		info.title = LoginManager.nickname;
		if(info.title==null)
			info.title="";
		info.time = System.currentTimeMillis();
		info.code = LoginManager.mobile;
		items.add(0, info);
		this.refreshAdapter();
	}

	public EditText spareInputEditText = null;
	public int selectedIndex = 0;
	public String editedContent = "";
	public int pendingCount = 0;

}
