/*
 * Static helpers that read resources and screen density through the application context, format
 * dates and durations, and schedule callbacks on the main thread through RxJava. They also derive
 * a per-install device identifier and build app version values. getDeviceUUID caches that
 * identifier in Global: on first use it takes the hashed Settings ANDROID_ID, or a Build-field
 * hash when that value is missing. getLastestVersion reads the version held by the
 * RemoteConfigHelper singleton, so it reflects only what that helper last parsed.
 */
package com.cyribex.mobile_controller.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyribex.mobile_controller.app.Cyribex;
import com.cyribex.mobile_controller.common.Global;
import com.cyribex.mobile_controller.data.AppVersionData;
import com.cyribex.mobile_controller.listener.DelayListener;
import com.cyribex.mobile_controller.utils.helper.RemoteConfigHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers. Resource and density lookups go through the application context from
 * Cyribex.getContext(), so they work without an Activity.
 */
public class Utils
{

    public static final String TAG = "Utils";

    public static String getString(int res)
    {
        return Cyribex.getContext().getResources().getString(res);
    }

    public static int getColor(int color)
    {
        return Cyribex.getContext().getResources().getColor(color);
    }

    /**
     * Converts dp to whole pixels by rounding up, so a non-zero size never shrinks to a smaller
     * pixel count; with density 2.75, dp(10) gives ceil(27.5) = 28.
     */
    public static int dp(float value)
    {
        // Zero short-circuits before the context lookup and yields exactly 0.
        if (value == 0)
        {
            return 0;
        }
        return (int) Math.ceil(Cyribex.getContext().getResources().getDisplayMetrics().density * value);
    }

    public static void showSoftKeyboard(final View view)
    {
        if (view == null)
        {
            return;
        }

        // The input manager comes from the view's own context, so the view must already be
        // attached to a context.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(View view)
    {
        if (view == null)
        {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // When no input connection is active there is nothing to hide, so the call is skipped.
        if (!imm.isActive())
        {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the default time zone and locale, so the same millisecond value can print differently
     * on other devices.
     */
    public static String convertMilliSecondToSimpleDate(long milliSecond)
    {
        String result;
        Date date = new Date(milliSecond);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd / HH:mm:ss");
        result = sdf.format(date);
        return result;
    }

    public static String convertMilliSecondToDay(long milliSecond)
    {
        String result;
        Date date = new Date(milliSecond);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MM. dd");
        result = sdf.format(date);
        return result;
    }

    /**
     * Splits a second count into hours, minutes and seconds; 3725 gives 1 hour, a remainder of
     * 125, then 2 minutes and 5 seconds, printed as "01 : 02 : 05".
     */
    public static String convertSecondToTime(long second)
    {
        int hours = (int) Math.floor(second / (3600.));
        double rem = second % 3600.;
        int minutes = (int) Math.floor(rem / 60.);
        int seconds = (int) Math.floor(rem % 60.);
        // Hours are not wrapped at 24, so 90000 seconds prints as "25 : 00 : 00".
        return String.format("%02d : %02d : %02d", hours, minutes, seconds);
    }

    /**
     * Same split as convertSecondToTime, but in a compact form; 3725 gives "01h 02m 05s".
     */
    public static String convertSecondToEstimateTime(long second)
    {
        int hours = (int) Math.floor(second / (3600.));
        double rem = second % 3600.;
        int minutes = (int) Math.floor(rem / 60.);
        int seconds = (int) Math.floor(rem % 60.);
        return String.format("%02dh %02dm %02ds", hours, minutes, seconds);
    }

    /**
     * Returns the date pastDay days before now as yyyy/MM/dd; 0 gives today, and a negative count
     * moves the date forward.
     */
    public static String getPastDay(int pastDay)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Calendar cal = Calendar.getInstance();
        if(pastDay != 0) {
            cal.add(Calendar.DATE, -pastDay);
        }
        return dateFormat.format(cal.getTime());
    }

    public static void initRecyclerView(Activity act, RecyclerView recyclerView)
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        // Fixed size tells the list that item changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Runs listener.delayed() on the main thread after delay milliseconds. The empty Observable
     * completes at once, delay() shifts that completion, and observeOn moves it to the UI thread.
     */
    public static void delay(CompositeDisposable disposable, final int delay, final DelayListener listener)
    {
        // Adding the subscription to the caller's CompositeDisposable means disposing it before
        // the delay ends cancels the callback.
        disposable.add(Observable.empty()
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o ->
                {
                }, throwable ->
                {
                }, () ->
                {
                    // Only the completion handler does work; the empty stream emits no items, and
                    // any error is swallowed by the empty error handler.
                    if (listener != null) {
                        listener.delayed();
                    }
                }));
    }

    /**
     * Same pattern as delay without a wait: the completion is posted to the main thread, so the
     * listener runs there even when called from a background thread.
     */
    public static void runUIThread(CompositeDisposable disposable, final DelayListener listener)
    {
        disposable.add(Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o ->
                {
                }, throwable ->
                {
                }, () ->
                {
                    if (listener != null) {
                        listener.delayed();
                    }
                }));
    }

    /**
     * Lazily computes the device identifier once and persists it through Global, so later calls
     * return the stored value.
     */
    public static String getDeviceUUID()
    {
        String uuid = Global.getDeviceUUID();

        if (TextUtils.isEmpty(uuid))
        {
            uuid = getUUID(Cyribex.getContext());
            Global.setDeviceUUID(uuid);
        }

        return uuid;
    }

    /**
     * Wraps whatever version RemoteConfigHelper currently holds; before a fetch has been parsed
     * this is that helper's fallback string.
     */
    public static AppVersionData getLastestVersion()
    {
        String lastestVersion = RemoteConfigHelper.getInstance().getLastestVersion();
        return new AppVersionData(lastestVersion);
    }

    public static AppVersionData getCurrentVersion()
    {
        // This fixed string equals RemoteConfigHelper's fallback, so without remote data the
        // current and latest versions compare equal.
        String current = "1.0.4";
        return new AppVersionData(current);
    }

    public static String getMobileModel()
    {
        return Build.MODEL;
    }

    /**
     * Lays text out line by line at drawwidth pixels using the view's own Paint, joining the lines
     * with "\n". After maxlen lines it stops and ends the output with "...". The text must be
     * non-null.
     */
    public static void setTextNoneNewLine(TextView textView, int drawwidth, int maxlen, String text)
    {
        String line ="";
        String output = "";
        Paint textpaint = textView.getPaint();

        // breakText measures forward and returns how many leading characters fit within drawwidth.
        int breaktext1 = textpaint.breakText(text, true, drawwidth, null);

        output = text.substring(0,breaktext1);

        text = text.substring(breaktext1);

        int linenum = 1;

        while(true)
        {
            if(text.length() == 0)
            {
                break;
            }
            linenum++;

            int breaktext2 = textpaint.breakText(text, true, drawwidth, null);

            // Reached when a further line would exceed maxlen. The output is cut by maxlen + 1
            // characters and the unprocessed text is dropped.
            if(linenum == maxlen+1)
            {
                output = output.substring(0,output.length()-maxlen-1);
                line = "...";
                output += line;
                break;
            }
            line = text.substring(0, breaktext2);
            text = text.substring(breaktext2);

            output = output + "\n" + line;
        }
        textView.setText(output);
    }

    /**
     * Returns a UUID string derived from Settings.Secure ANDROID_ID. When that ID is unavailable
     * it returns the Build-based UUID from getUniqueID.
     */
    public static String getUUID(Context context)
    {
        String uuid= "";

        try
        {
            // A failed lookup is ignored and leaves uuid empty, which routes to the fallback
            // below.
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        }
        catch(Exception e)
        {

        }

        try
        {
            // An empty ID or one of these fixed values is not used; those cases take the
            // Build-based identifier instead.
            if(TextUtils.isEmpty(uuid) || uuid.equals("9774d56d682e549c") || uuid.equals("unknown") || uuid.equals("000000000000000"))
            {
                uuid = getUniqueID(context);
            }
            else
            {
                // nameUUIDFromBytes produces a name-based (MD5, version 3) UUID, so the same
                // ANDROID_ID always maps to the same UUID string.
                uuid = UUID.nameUUIDFromBytes(uuid.getBytes(StandardCharsets.UTF_8)).toString();
            }
        }
        catch(Exception e)
        {
            // Any exception while checking or hashing also falls back to the Build-based
            // identifier.
            uuid = getUniqueID(context);
        }

        return uuid;
    }

    /**
     * Builds a UUID from device build properties. The most significant 64 bits come from the hash
     * of a digit string, and the least significant bits come from the hash of Build.SERIAL.
     */
    public static String getUniqueID(Context context)
    {
        String serial;
        int abisize;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String abi = Build.SUPPORTED_ABIS[0];
            abisize = abi.length();
        } else {
            String abi = Build.CPU_ABI;
            abisize = abi.length();
        }

        // Each digit is one field's string length modulo 10, after a fixed "35" prefix, so devices
        // with equal field lengths produce the same string.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + abisize % 10 + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10); //13 digits


        try
        {
            serial = Build.SERIAL;

            // Any exception while reading the serial or hashing it skips this return.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
        catch(Exception e)
        {
            // In that case the constant "serial" replaces the serial, so the result still depends
            // on the digit string alone.
            serial = "serial";
        }

        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    public static String getAppUpdateURL()
    {
        return "test";
    }

}
