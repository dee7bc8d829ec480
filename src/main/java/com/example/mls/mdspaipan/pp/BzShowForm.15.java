package com.example.mls.mdspaipan.pp;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.settings.HistoryDb;
import app.settings.HistoryDatabase;
import app.ui.listeners2.ChartSettings;
import java.lang.ref.WeakReference;

public class BzShowForm extends Activity {

    /**
     * Message codes handled by MessageHandler: MSG_PROGRESS redraws the chart and stores history,
     * and MSG_INPUTERROR shows the input error.
     */
    private final static int MSG_PROGRESS = 1000111;
    private final static int MSG_INPUTERROR = 1000222;

    public TextView errorText;
    public BzShowForm.MessageHandler handler = new MessageHandler(this);
    public TextView titleText = null;
    public RelativeLayout headerLayout = null;
    public ImageView spinnerImage = null;
    public TextView dateText = null;
    public TextView headerTextV = null;
    public TextView bzText = null;
    public TextView fortuneText = null;
    public TextView ganzhiText = null;
    public TextView dayGanzhiView = null;
    public TextView detailTitleText = null;
    public LinearLayout contentLayout = null;
    public TextView resultText = null;
    public TextView datatableText = null;
    public TextView altText = null;
    public TextView infoText = null;
    public TextView addressText = null;
    public TextView extraText = null;
    public TextView lunarMonthText = null;
    public TextView analysisView = null;
    public TextView bottomLabel = null;
    public TextView summaryText = null;
    public int dayGanzhi = 0;

    public static class MessageHandler extends Handler {
        public WeakReference<BzShowForm> activity;

        public MessageHandler(BzShowForm activity) {
            this.activity = new WeakReference<BzShowForm>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the activity only weakly, so a message that arrives after the
            // activity is gone is logged and dropped.
            BzShowForm outerActivity = this.activity.get();
            if (outerActivity == null) {
                Log.v("mds", "Activity WeakReference fail");
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS:
                    // The spinner animation is stopped and the header hidden before the result
                    // views are redrawn.
                    outerActivity.spinnerImage.clearAnimation();
                    outerActivity.headerLayout.setVisibility(View.GONE);

                    // Modes 0 to 2 share one refresh path, with mode 1 and mode 2 adding their own
                    // view; every other mode uses the bazi refresh path.
                    if (ChartSettings.chartMode == 0 || ChartSettings.chartMode == 1 ||
                            ChartSettings.chartMode == 2) {
                        outerActivity.refreshDisplay();
                        if (ChartSettings.chartMode == 1) {
                            outerActivity.showDetailView();
                        }
                        if (ChartSettings.chartMode == 2) {
                            outerActivity.showSimpleView();
                        }
                        outerActivity.resetTextColors();
                        outerActivity.setZoomLevel(0);
                    } else {
                        outerActivity.refreshBaziView();
                        outerActivity.refreshViews(0);
                    }

                    // store history
                    if (HistoryDatabase.historyLoaded && !HistoryDatabase.historyEnabled) {
                        String name = ChartSettings.personName;
                        // Keeps only the first 10 characters of the name; a 14-character name
                        // becomes its first 10.
                        if (name.length() > 10) {name = name.substring(0, 10);}
                        String title = ChartSettings.buildTitle() + " " + name;

                        String param = ChartSettings.toFullJson();
                        String sData = "";
                        HistoryDatabase historyObject = new HistoryDatabase(outerActivity, 1);
                        historyObject.insertHistory(1, title, param, sData);

                        HistoryDatabase.historyEnabled = true;
                    }

                    // store data -----------------------------------------------
                    if (HistoryDb.created && !HistoryDb.verbose) {
                        HistoryDb db0 = new HistoryDb();
                        String name = ChartSettings.personName;
                        String address = ChartSettings.city;
                        boolean canRun = db0.database != null;
                        if (canRun) {
                            String title = ChartSettings.buildTitle();
                            String param = ChartSettings.toJson();
                            ContentValues cvalues = new ContentValues();
                            cvalues.put("h_name", name);
                            cvalues.put("h_location", address);
                            cvalues.put("h_bz", title);
                            cvalues.put("h_param", param);
                            cvalues.put("h_time", Long.valueOf(System.currentTimeMillis()));
                            String tablename = db0.tableName;
                            SQLiteDatabase db = db0.database;
                            if (db != null) {
                                // A failed insert is only printed, so the close below still runs.
                                try {
                                    db.insert(tablename, null, cvalues);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            db0.database.close();
                        }
                        // Set even when no database was available, so there is no retry on a later
                        // progress message.
                        HistoryDb.verbose = true;
                    }

                    break;
                case MSG_INPUTERROR:
                    BzShowForm.showInputError(outerActivity);
                    break;
            }

            // Runs for every message, including codes matched by neither case.
            super.handleMessage(msg);
        }

    }


}
