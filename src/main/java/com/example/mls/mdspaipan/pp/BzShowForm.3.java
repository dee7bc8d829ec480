package com.example.mls.mdspaipan.pp;

import a.b.k.o;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.calendar.NotePopup;
import app.bazi.analysis.FlagState;
import app.bazi.core.base.chart.ChartSettings;
import app.ui.listeners2.UserProfile;
import app.bazi.core.base.report.AnalysisState;
import app.settings.AppSettings;
import app.bazi.core.base.settings.AppState;
import app.settings.LoginManager;
import app.settings.MemberAuth;
import app.bazi.core.base.settings.SettingsState;
import app.settings.ZodiacSettings;
import app.ui.listeners.BzShowFormConfirmListener;
import app.ui.listeners.GanZhiTables;
import app.ui.listeners.LuckAdapter;
import app.ui.listeners.LunarCalendar;
import app.ui.listeners.ShowFormDialogListener;
import app.common.text.util.StringUtils;
import com.example.mls.mdspaipan.astrology.SimpleAstrologyCicleView;
import com.example.mls.mdspaipan.cs.SummaryAndAllLucksView;
import com.example.mls.mdspaipan.calnelix.CalnelixForm;
import com.example.mls.mdspaipan.liunian.ShiErGongView;
import com.example.mls.mdspaipan.liunian.SimpleAnalysizeView;
import com.example.mls.mdspaipan.qizheng.QizhengForm;
import com.example.mls.mdspaipan.sanjiao.HealthForm;
import com.example.mls.mdspaipan.sanjiao.SanjiaoForm;
import com.example.mls.mdspaipan.wnl.WnlSingleForm;
import com.example.mls.mdspaipan.wuyun.WuyunForm;
import com.example.mls.mdspaipan.zw.MingciNoteView;
import com.example.mls.mdspaipan.zw.ZwView;

public class BzShowForm extends Activity {
	public NotePopup noteDialog;
	public TextView noteTextView;
	public MessageHandler handler = new MessageHandler(this);
	public TextView titleText = null;
	public RelativeLayout headerLayout = null;
	public ImageView spinnerImage = null;
	public ImageView collectionIcon = null;
	public TextView dateTextView = null;
	public RelativeLayout subHeaderLayout = null;
	public RelativeLayout footerLayout = null;
	public LinearLayout contentLayout = null;
	public TextView labelText = null;
	public TextView infoText = null;
	public TextView birthTimeKeyView = null;
	public TextView dateText = null;
	public TextView genderKeyView = null;
	public TextView hourText = null;
	public TextView mainYunView = null;
	public TextView dayView = null;
	public TextView dayLabel = null;
	public TextView mangNianKeyView = null;
	public TextView mangNianValueView = null;
	public TextView dayStemLabel = null;
	public TextView dayValueView = null;
	public TextView dayBranchText = null;
	public TextView ageTextView = null;
	public TextView ageValueView = null;
	public TextView customCangYear = null;
	public TextView customCangTime = null;
	public TextView cangGanMonth = null;
	public TextView genderView = null;
	public TextView ageLabelText = null;
	public LinearLayout cangGanLayout = null;
	public TextView liuyunKeyView = null;
	public TextView monthKeyView = null;
	public TextView monthValueView = null;
	public TextView secondDayKeyView = null;
	public TextView secondDayValueView = null;
	public TextView endAgeView = null;
	public TextView liuyunValueView = null;
	public TextView noteValueView = null;
	public TextView maxAgeKeyView = null;
	public TextView maxAgeValueView = null;
	public TextView kongWangKeyView = null;
	public TextView kongWangValueView = null;
	public TextView bookmarkView = null;
	public TextView altText = null;
	public LinearLayout bottomLayout = null;
	public TextView infoLineView = null;
	public TextView startInfoView = null;
	public TextView xiaoyunView = null;
	public TextView mangXiaoyunView = null;
	public TextView yearPillarView = null;
	public LinearLayout extraLayout = null;
	public TextView dayPillarView = null;
	public TextView timePillarView = null;
	public TextView luckChangeView = null;
	public TextView currentLuckNameText = null;
	public TextView currentLabel = null;
	public TextView luckStartView = null;
	public TextView luckAgeView = null;
	public TextView flowDayGanTv = null;
	public TextView branchTextView = null;
	public TextView pillarNoteView = null;
	public TextView ganZhiBirthText = null;
	public TextView shiShenView = null;
	public LunarCalendar bz = null;
	public TextView luckFxView = null;
	public TextView liuyearFxView = null;
	public int savedStorageMode = -1;
	public boolean fxExpanded = false;
	public boolean liuyearFxExpanded = false;
	public TextView flowLuckSsMoreBtnTv = null;
	public TextView flowYearSsMoreBtnTv = null;
	public TextView dayShenShaTv = null;
	public TextView firstCangGanView = null;
	public TextView secondCangGanView = null;
	public TextView thirdCangGanView = null;
	public TextView fourthCangGanView = null;
	public TextView firstCangShenView = null;
	public TextView secondCangShenView = null;
	public TextView thirdCangShenView = null;
	public TextView fourthCangShenView = null;
	public TextView customLiuYearTv = null;
	public TextView customLiuDayTv = null;
	public LinearLayout analysisContainer = null;
	public TextView analysisNoteView = null;
	public TextView expandToggleView = null;
	public boolean analysisExpanded = false;
	/**
	 * The index order matters: ShowFormDialogListener receives the chosen position from this
	 * array.
	 */
	public String[] modeNames = { "传统", "全屏", "精简", "分析" };
	public int modeIndex = 0;
	public LuckAdapter luckAdapter = null;
	public boolean finishing = false;
	public UserProfile bzOtherSet = null;
	public View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == com.example.mls.mdspaipan.R.id.pp_bottom_note_edit_tv) {
				// Mode 4 must be set before editNote runs so the edit screen opens in the right
				// mode.
				AppState.mode = 4;
				BzShowForm.editNote(BzShowForm.this);
			}
		}
	};
	public TextView extraView = null;

	public static void openSettings(BzShowForm form) {
		// Clearing fromPaipan here, and setting it to true in openChartSettings, tells SetForm
		// which entry point opened it. The "bfrompp" extra carries the same flag.
		SettingsState.fromPaipan = false;
		Intent intent = new Intent(form, SetForm.class);
		intent.putExtra("bfrompp", false);
		form.startActivity(intent);
	}

	public static void openLuckAnalysis(BzShowForm form) {
		// The screen opens only when both the access check and checkAuth pass. checkAuth is not
		// reached if access fails.
		if (LoginManager.requireAccess(form) && form.checkAuth()) {
			AnalysisState.target = "luck";
			form.startActivity(new Intent(form, SimpleAnalysizeView.class));
		}
	}

	public static void openLiuyearAnalysis(BzShowForm form) {
		if (LoginManager.requireAccess(form) && form.checkAuth()) {
			AnalysisState.target = "liuyear";
			form.startActivity(new Intent(form, SimpleAnalysizeView.class));
		}
	}

	/**
	 * 切换最简显示模式并保存设置
	 */
	public static void setMostSimpleType(BzShowForm form, boolean mostSimple) {
		if (mostSimple) {
			form.birthTimeKeyView.setVisibility(View.GONE);
			form.mangNianKeyView.setVisibility(View.GONE);
			form.dayStemLabel.setVisibility(View.GONE);
			form.ageTextView.setVisibility(View.GONE);
			// The kongwang views use INVISIBLE rather than GONE, so they keep their space in the
			// row.
			form.kongWangKeyView.setVisibility(View.INVISIBLE);
			form.kongWangValueView.setVisibility(View.INVISIBLE);
		} else {
			form.restoreDetailViews();
			form.restoreExtraViews();
		}
		// commit() writes synchronously, so the saved flag is stored before the list and display
		// are refreshed.
		SharedPreferences.Editor editor = form.getSharedPreferences("bzotherset", 0).edit();
		editor.putBoolean("mostsimpletype", mostSimple);
		editor.commit();
		StringUtils.appendAndLog(new StringBuilder(), "_mostsimpletype ", mostSimple, "test");
		// The adapter must be refreshed after the visibility change so the list rows pick up the
		// new mode.
		form.luckAdapter.notifyDataSetChanged();
		form.refreshDisplay();
	}

	public static void finishForm(BzShowForm form) {
		form.finish();
	}

	public static void openZwView(BzShowForm form) {
		// When the form is already finishing, the chart is not opened and the form just closes.
		if (form.finishing) {
			form.finish();
		} else {
			String alert;
			// Years before 1901 are rejected, as are charts without an exact hour. Both cases end
			// in the alert below.
			if (ChartSettings.birthYear < 1901) {
				alert = "不支持1901年以前的紫微排盘";
			} else {
				if (!ChartSettings.noHour) {
					Intent intent = new Intent(form, ZwView.class);
					intent.putExtra("from_bz", true);
					LunarCalendar chart = form.bz;
					String luckText = "";
					if (chart != null) {
						int num = 0;
						String gan = "";
						String zhi = "";
						// 第一项记起运数，其余各项拆成天干行和地支行
						for (int i = 1; i < form.bz.entries.size(); i++) {
							if (i == 1) {
								num = form.bz.entries.get(i).value;
							}
							String name = form.bz.entries.get(i).label;
							gan = StringUtils.substringWith(name, 0, 1, StringUtils.newBuilder(gan), " ");
							zhi = StringUtils.substringWith(name, 1, 2, StringUtils.newBuilder(zhi), " ");
						}
						// Trimming removes the separator spaces left at the line ends. The result
						// is "num\nstems\nbranches", for example "3\n甲 乙\n子 丑". When bz is null,
						// an empty string is sent instead.
						String ganLine = gan.trim();
						String zhiLine = zhi.trim();
						luckText = StringUtils.joinWith(new StringBuilder().append("").append(num).append("\n").append("").append(ganLine),
								"\n", zhiLine);
					}
					intent.putExtra("bz_luck", luckText);
					form.startActivity(intent);
					return;
				}
				alert = "不支持时辰不确定的紫微排盘";
			}
			o.b(form, alert);
		}
	}

	public static void showFxMore(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			// Flips the luck detail panel and its button label together. The label always shows
			// the action the next tap will perform.
			if (form.fxExpanded) {
				form.flowLuckSsMoreBtnTv.setText("[展开]");
				form.luckFxView.setVisibility(View.GONE);
				form.fxExpanded = false;
			} else {
				form.flowLuckSsMoreBtnTv.setText("[收起]");
				form.luckFxView.setVisibility(View.VISIBLE);
				form.fxExpanded = true;
			}
		}
	}

	public static void showLiuyearFxMore(BzShowForm form) {
		Log.v("test", "showLiuyearFxMore");
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			// Same toggle as showFxMore, for the flow-year panel.
			if (form.liuyearFxExpanded) {
				form.flowYearSsMoreBtnTv.setText("[展开]");
				form.liuyearFxView.setVisibility(View.GONE);
				form.liuyearFxExpanded = false;
			} else {
				form.flowYearSsMoreBtnTv.setText("[收起]");
				form.liuyearFxView.setVisibility(View.VISIBLE);
				form.liuyearFxExpanded = true;
			}
		}
	}

	/**
	 * 收藏案例；未设置存储方式时先询问
	 */
	public static void saveCollection(BzShowForm form, int action) {
		// Cases opened from a record or a note always go to the save form in mode 4, whatever the
		// action.
		if (!ChartSettings.fromRecord && !ChartSettings.fromNote) {
			// For a case not yet saved locally or in the cloud, the storage mode is read first and
			// kept in savedStorageMode. Mode 1 opens the save form in mode 2. Any value other than
			// 1 or 2 asks the user to choose. Mode 2 falls through to the action dispatch.
			if (!ChartSettings.savedLocal && !ChartSettings.savedCloud) {
				int storageMode = o.w0(form);
				form.savedStorageMode = storageMode;
				if (storageMode == 1) {
					AppState.mode = 2;
					form.openSaveForm();
					return;
				}
				if (storageMode != 2) {
					AlertDialog.Builder builder = new AlertDialog.Builder(form);
					builder.setMessage("请设置收藏的存储方式");
					builder.setPositiveButton("确定", new BzShowFormConfirmListener(form)).setNegativeButton("取消", null)
							.create();
					builder.show();
					return;
				}
				// Action 0 saves a new case and action 2 updates the existing one. Any other
				// action does nothing.
				if (action == 0) {
					form.saveCase();
					return;
				}
				if (action != 2) {
					return;
				}
			} else {
				// Already-saved cases skip the storage question and use the same action dispatch.
				if (action == 0) {
					form.saveCase();
					return;
				}
				if (action != 2) {
					return;
				}
			}
			form.updateCase();
		} else {
			AppState.mode = 4;
			form.openSaveForm();
		}
	}

	public static void toggleAnalysis(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LinearLayout layout = form.analysisContainer;
			// Does nothing when the analysis container is absent from this layout.
			if (layout != null) {
				TextView view;
				String label;
				if (!form.analysisExpanded) {
					layout.setVisibility(View.VISIBLE);
					form.analysisExpanded = true;
					view = form.analysisNoteView;
					label = "[收起]";
				} else {
					layout.setVisibility(View.GONE);
					form.analysisExpanded = false;
					view = form.analysisNoteView;
					label = "[展开]";
				}
				view.setText(label);
			}
		}
	}

	public static void toggleAnalysisBoth(BzShowForm form) {
		if (LoginManager.requireLogon(form) && form.checkAuth()) {
			LinearLayout layout = form.analysisContainer;
			if (layout != null) {
				TextView view;
				String label;
				if (!form.analysisExpanded) {
					layout.setVisibility(View.VISIBLE);
					form.analysisExpanded = true;
					view = form.analysisNoteView;
					label = "[收起]";
				} else {
					layout.setVisibility(View.GONE);
					form.analysisExpanded = false;
					view = form.analysisNoteView;
					label = "[展开]";
				}
				view.setText(label);
				// Keeps the second toggle label in step with the first one.
				form.expandToggleView.setText(label);
			}
		}
	}

	public static void openShiErGong(BzShowForm form) {
		form.startActivity(new Intent(form, ShiErGongView.class));
	}

	public static void openQizheng(BzShowForm form) {
		if (LoginManager.requireAccess(form) && form.checkAuth()) {
			Intent intent = new Intent(form, QizhengForm.class);
			intent.putExtra("isfrombz", true);
			form.startActivity(intent);
		}
	}

	public static void openAstrology(BzShowForm form) {
		if (LoginManager.requireAccess(form) && form.checkAuth()) {
			Intent intent = new Intent(form, SimpleAstrologyCicleView.class);
			intent.putExtra("year", ChartSettings.solarYear);
			intent.putExtra("month", ChartSettings.solarMonth);
			intent.putExtra("day", ChartSettings.solarDay);
			intent.putExtra("hour", ChartSettings.solarHour);
			intent.putExtra("minute", ChartSettings.solarMinute);
			form.startActivity(intent);
		}
	}

	public static void openCalnelix(BzShowForm form) {
		if (ChartSettings.noHour) {
			o.b(form, "不支持时辰不确定的大六壬排盘");
		} else if (LoginManager.requireAccess(form) && form.checkAuth()) {
			LunarCalendar chart = form.bz;
			// Prefers the next qi name when nextQiCount > 0. Otherwise it uses the previous qi
			// name if prevQiCount > 0, and otherwise an empty string.
			String prevQi = chart.prevQiCount > 0 ? chart.prevQiName : "";
			LunarCalendar chart2 = form.bz;
			String beforeQi = chart2.nextQiCount > 0 ? chart2.nextQiName : prevQi;
			Intent intent = new Intent(form, CalnelixForm.class);
			// The extra key here is "beforeqi". The Wuyun screen reads "before_qi" for the same
			// value.
			intent.putExtra("beforeqi", beforeQi);
			intent.putExtra("from_bz", true);
			form.startActivity(intent);
		}
	}

	public static void showNotePopup(BzShowForm form) {
		// Closes any open popup first so that only one note popup exists at a time.
		form.closeNoteDialog();
		(form.noteDialog = new NotePopup(form, form.menuClickListener, form.bzOtherSet)).show();
	}

	public static void openWnl(BzShowForm form) {
		if (ChartSettings.birthYear < 1901) {
			o.b(form, "不支持1901年以前的万年历");
		} else {
			form.startActivity(new Intent(form, WnlSingleForm.class));
		}
	}

	public static void openSanjiao(BzShowForm form) {
		if (form.checkAuth()) {
			String alert;
			// Years up to and including 1901 are rejected here. The Zw and Wnl screens reject only
			// years below 1901.
			if (ChartSettings.birthYear <= 1901) {
				alert = "不支持1900年以前的三角排盘";
			} else {
				if (!ChartSettings.noHour) {
					Intent intent = new Intent(form, SanjiaoForm.class);
					intent.putExtra("current_bzyear", form.bz.currentYear);
					intent.putExtra("isinput", false);
					form.startActivity(intent);
					return;
				}
				alert = "不支持时辰不确定的三角排盘";
			}
			o.b(form, alert);
		}
	}

	public static void openWuyun(BzShowForm form) {
		if (ChartSettings.noHour) {
			o.b(form, "不支持时辰不确定的五运六气排盘");
		} else if (LoginManager.requireAccess(form) && form.checkAuth()) {
			LunarCalendar chart = form.bz;
			// Same qi-name choice as in openCalnelix.
			String prevQi = chart.prevQiCount > 0 ? chart.prevQiName : "";
			LunarCalendar chart2 = form.bz;
			String beforeQi = chart2.nextQiCount > 0 ? chart2.nextQiName : prevQi;
			Intent intent = new Intent(form, WuyunForm.class);
			intent.putExtra("before_qi", beforeQi);
			intent.putExtra("start_flag", 1);
			form.startActivity(intent);
		}
	}

	public static void showChartMode(BzShowForm form) {
		// View mode 3 is set before showModeView so that the method reads the new mode.
		ChartSettings.viewMode = 3;
		form.showModeView();
	}

	public static void openHealth(BzShowForm form) {
		form.startActivity(new Intent(form, HealthForm.class));
	}

	public static void openLuMa(BzShowForm form) {
		form.startActivity(new Intent(form, LuMaForm.class));
	}

	public static void openRenYuanSiLing(BzShowForm form) {
		form.startActivity(new Intent(form, RenYuanSiLingNote.class));
		// Marks the chart for refresh because the opened note screen may change settings that
		// affect it.
		AppSettings.needRefresh = true;
	}

	public static void openMingGong(BzShowForm form) {
		form.startActivity(new Intent(form, MingGongNote.class));
		AppSettings.needRefresh = true;
	}

	/**
	 * 切换调整选项后重新打开本界面
	 */
	public static void toggleAdjust(BzShowForm form) {
		// Flips the stored adjust flag, then restarts this screen so the whole chart is rebuilt
		// with it.
		AppSettings.setAdjusted(form, !AppSettings.isAdjusted(form));
		o.b(form, "已经调整");
		form.startActivity(new Intent(form, BzShowForm.class));
		form.finish();
	}

	public static void openMingciNote(BzShowForm form, String term) {
		Intent intent = new Intent(form, MingciNoteView.class);
		intent.putExtra("m", term);
		form.startActivity(intent);
	}

	public static void openChartSettings(BzShowForm form) {
		SettingsState.fromPaipan = true;
		Intent intent = new Intent(form, SetForm.class);
		intent.putExtra("bfrompp", true);
		form.startActivity(intent);
		// The refresh flag is set after launching settings so this screen rebuilds when it
		// resumes.
		AppSettings.needRefresh = true;
	}

	public static void openSummary(BzShowForm form) {
		int uncertain;
		// Without an exact hour, the summary never opens and the user gets the no-hour notice
		// before the alert below.
		if (ChartSettings.noHour) {
			o.b(form, "请输入确定的出生点时");
			uncertain = 1;
		} else {
			uncertain = 0;
		}
		String alert;
		if (uncertain != 0) {
			alert = "能不分析时间不确定的案例";
		} else {
			if (LoginManager.requireLogon(form)) {
				Intent intent;
				// Members get a "gm" case with flags reset. Everyone else gets the "sample" case.
				// Both open the same view.
				if (MemberAuth.isMember(form)) {
					FlagState.caseType = "gm";
					FlagState.isSample = false;
					FlagState.reset();
					String currentName = form.bz.currentEntryName;
					FlagState.editing = false;
					intent = new Intent(form, SummaryAndAllLucksView.class);
				} else {
					FlagState.caseType = "sample";
					FlagState.isSample = true;
					FlagState.editing = false;
					intent = new Intent(form, SummaryAndAllLucksView.class);
				}
				form.startActivity(intent);
				return;
			}
			alert = "请先登录";
		}
		o.b(form, alert);
	}

	public static void chooseDisplayMode(BzShowForm form) {
		AlertDialog.Builder builder = new AlertDialog.Builder(form);
		builder.setItems(form.modeNames, new ShowFormDialogListener(form));
		builder.show();
	}

	/**
	 * 显示交脱大运信息，交运年干标红
	 */
	public final void showLuckChangeInfo() {
		// Builds "即每逢<stems>年交脱大运" and colors only the stems red. The prefix "即每逢" is 3
		// characters, so the span runs from 3 to stems.length() + 3. For example, stems "甲己" give
		// the span 3..5. The flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
		String stems = bz.luckChangeStems;
		String text = StringUtils.concat("即每逢", stems, "年", "交脱大运");
		int end = stems.length() + 3;
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(Color.rgb(240, 10, 10)), 3, end, 34);
		luckChangeView.setText(builder);
		LunarCalendar chart = bz;
		String entryName = chart.currentEntryName;
		int entryIndex = chart.currentEntryIndex;
		// The current luck name is shown only when a non-empty name and a non-negative index both
		// exist. Otherwise the label keeps whatever text it had.
		if (entryName != null && entryName.length() > 0 && entryIndex >= 0) {
			currentLabel.setText(",当前: ");
			currentLuckNameText.setText(entryName);
		}
		Log.v("test", StringUtils.newBuilder("bz.bDefaultTime ").append(bz.bDefaultTime).toString());
		// With the default time, the current-luck label and name are hidden even if they were just
		// filled in above.
		if (bz.bDefaultTime) {
			currentLabel.setVisibility(View.GONE);
			currentLuckNameText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示一柱干支及其藏干
	 */
	public final void showPillar(String ganzhi) {
		// Needs a string of at least two characters: the stem is taken from char 0 and the branch
		// from char 1.
		String gan = ganzhi.substring(0, 1);
		String zhi = ganzhi.substring(1, 2);
		flowDayGanTv.setText(gan);
		branchTextView.setText(zhi);
		String shiShen = GanZhiTables.stemBranchLabel(ChartSettings.dayStem, gan);
		shiShenView.setText(shiShen);
		setElementColorByName(flowDayGanTv, gan);
		setElementColorByCode(branchTextView, zhi);
		flowDayGanTv.getPaint().setFakeBoldText(true);
		branchTextView.getPaint().setFakeBoldText(true);
		ganZhiBirthText.setText(ganzhi);
		// Reads slotZhi[0]..[3], so the slot table must hold four entries. "0" marks an empty
		// slot.
		String[] slotZhi = ZodiacSettings.slotsFor(zhi);
		String dayGan = ChartSettings.dayStem;
		// The custom marker is only ever made visible here, never hidden. It stays shown once the
		// slots have differed from the standard table.
		if (!ZodiacSettings.sameSlots(slotZhi, GanZhiTables.branchSlots(zhi))) {
			customLiuDayTv.setVisibility(View.VISIBLE);
		}
		// Only the first three slot pairs are cleared here. The fourth pair is either overwritten
		// or hidden below.
		firstCangGanView.setText("");
		firstCangShenView.setText("");
		secondCangGanView.setText("");
		secondCangShenView.setText("");
		thirdCangGanView.setText("");
		thirdCangShenView.setText("");
		// "0" 表示该位置没有藏干
		String stem0 = slotZhi[0];
		// Empty first and second slots are left blank but stay visible, which keeps the layout
		// width. Empty third and fourth slots are hidden with GONE.
		if (!stem0.equals("0")) {
			String label0 = normalizeCode(GanZhiTables.stemBranchLabel(dayGan, stem0));
			setElementColorByName(firstCangGanView, stem0);
			setElementColorByName(firstCangShenView, stem0);
			firstCangGanView.setText(stem0);
			firstCangShenView.setText(label0);
		}
		String stem1 = slotZhi[1];
		if (!stem1.equals("0")) {
			String label1 = normalizeCode(GanZhiTables.stemBranchLabel(dayGan, stem1));
			setElementColorByName(secondCangGanView, stem1);
			setElementColorByName(secondCangShenView, stem1);
			secondCangGanView.setText(stem1);
			secondCangShenView.setText(label1);
		}
		String stem2 = slotZhi[2];
		if (!stem2.equals("0")) {
			String label2 = normalizeCode(GanZhiTables.stemBranchLabel(dayGan, stem2));
			setElementColorByName(thirdCangGanView, stem2);
			setElementColorByName(thirdCangShenView, stem2);
			thirdCangGanView.setText(stem2);
			thirdCangShenView.setText(label2);
			thirdCangGanView.setVisibility(View.VISIBLE);
			thirdCangShenView.setVisibility(View.VISIBLE);
		} else {
			thirdCangGanView.setVisibility(View.GONE);
			thirdCangShenView.setVisibility(View.GONE);
		}
		String stem3 = slotZhi[3];
		if (!stem3.equals("0")) {
			String label3 = normalizeCode(GanZhiTables.stemBranchLabel(dayGan, stem3));
			setElementColorByName(fourthCangGanView, stem3);
			setElementColorByName(fourthCangShenView, stem3);
			fourthCangGanView.setText(stem3);
			fourthCangShenView.setText(label3);
			fourthCangGanView.setVisibility(View.VISIBLE);
			fourthCangShenView.setVisibility(View.VISIBLE);
		} else {
			fourthCangGanView.setVisibility(View.GONE);
			fourthCangShenView.setVisibility(View.GONE);
		}
	}
}
