/*
 * Static helpers for the cricket screens: picking a team's short name from a match, turning server
 * times into local display strings, checking connectivity, showing a retry dialog that reruns a
 * NetworkTask, and logging Firebase events. None of the methods keep state between calls.
 */
package com.belvavio.cricket.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvavio.cricket.R;
import com.belvavio.cricket.network.task.NetworkCallback;
import com.belvavio.cricket.network.task.NetworkTask;
import com.belvavio.cricket.data.livematches.Matches;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppUtils {

    /**
     * Compares the batting team's id with team1's, ignoring case; any other id, even one that
     * matches neither team, gives team2's short name.
     */
    public static String getBatTeamShortName(Matches match) {
        if (match.getBat_team().getId().equalsIgnoreCase(match.getTeam1().getId())) {
            return match.getTeam1().getS_name();
        } else {
            return match.getTeam2().getS_name();
        }
    }

    /**
     * Uses the same rule for the bowling team: anything other than a case-insensitive match with
     * team1 falls through to team2.
     */
    public static String getBowlTeamShortName(Matches match) {
        if (match.getBow_team().getId().equalsIgnoreCase(match.getTeam1().getId())) {
            return match.getTeam1().getS_name();
        } else {
            return match.getTeam2().getS_name();
        }
    }

    /**
     * Takes seconds since the epoch as text, so the value is multiplied by 1000 for Date;
     * non-numeric text throws NumberFormatException. The result is in the device's default zone:
     * day, short month, then 12-hour time with AM/PM, followed by the short zone name.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd/MM/yyyy:HH:mm:ss");
        simpledateformat.setTimeZone(TimeZone.getTimeZone("IST"));
        long refreshedRate = Long.parseLong(timestamp);
        Date date = new Date(refreshedRate * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, hh:mm a");
        TimeZone tz = Calendar.getInstance().getTimeZone();
        Log.d("Time zone", "=" + tz.getDisplayName());
        return sdf.format(date) + " " + tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Reads the joined day and time as an IST clock time and rewrites only the time in the
     * device's zone, so on a device set to IST a time of 14:30 becomes 02:30 PM plus the zone's
     * short name. If parsing fails, the raw time string is returned unchanged.
     */
    public static String formatDateTime(String day, String time) {
        String dateTime = day + " " + time;
        SimpleDateFormat parser = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        parser.setTimeZone(TimeZone.getTimeZone("IST"));
        String displayTime = "" + time;
        try {
            Date timeStamp = parser.parse(dateTime);
            Log.i("Date ", timeStamp + "");
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
            TimeZone tz = Calendar.getInstance().getTimeZone();
            Log.d("Time zone", "=" + tz.getID());
            displayTime = formatter.format(timeStamp) + " " + tz.getDisplayName(false, TimeZone.SHORT);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayTime;
    }


    /* Check Internet connection */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available; when there is no active network
        // this returns false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a full-screen dialog with the message. Retry closes it, runs a fresh NetworkTask with
     * the same url, param and id, and then calls onRetry; by then the task's onPreExecute has
     * already called onPrepare during execute.
     */
    public static void showNoConnectionDialog(final Context context, final NetworkCallback callback, final String url, final String param, final String id, String message) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_overlay);
        dialog.setContentView(R.layout.dialog_no_connection);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(message);

        dialog.show();

        Button retry = (Button) dialog.findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                NetworkTask networkTask = new NetworkTask(context, callback, url, param, id);
                networkTask.execute();
                callback.onRetry();
            }
        });
    }

    /* For Firebase analytics reporting */
    public static void logScreenView(final String screenName, Activity activity) {
        // The screen name is both the Firebase event name and the value under "screen", so it must
        // follow Firebase's event-name rules.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("screen", screenName);
        mFirebaseAnalytics.logEvent(screenName, bundle);
    }

    public static void logAction(final String action, Activity activity) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("event", action);
        mFirebaseAnalytics.logEvent(action, bundle);
    }
}
