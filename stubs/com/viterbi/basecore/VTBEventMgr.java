// Stands in for the maker's ad and statistics service (com.viterbi.basecore): shows no ads, keeps the personalisation switch.
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public interface EventCallback { void eventFinish(); }

    public static VTBEventMgr getInstance() { return INSTANCE; }

    public void statEventExpress(Activity activity, ViewGroup container) {}

    public void statEventBanner(Activity activity, ViewGroup container) {}

    public void statEventTab(Activity activity, String page) {}

    public void statEventCommon(Activity activity, EventCallback callback) { callback.eventFinish(); }

    private static SharedPreferences sp(Context context) { return context.getSharedPreferences("event_settings", Context.MODE_PRIVATE); }

    public boolean statEventPersonalType(Context context) { return sp(context).getBoolean("personal", true); }

    public void statEventPersonalType(Context context, boolean enable) { sp(context).edit().putBoolean("personal", enable).apply(); }
}
