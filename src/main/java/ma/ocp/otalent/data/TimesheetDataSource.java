/*
 * Builds pages of calendar days locally with no network call, one page per month, with the given
 * calendar's month as the last page. Page p holds every day of the month lying p - totalPages + 1
 * months from that anchor month. So page totalPages - 1 is the anchor month itself and page 0 is
 * the earliest month counted. loadInitial opens at the anchor month, loadBefore walks back one
 * month per key down to page 0, and loadAfter stops at the last page.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimesheetDataSource extends PageKeyedDataSource<Integer, Date> {
    private Calendar calendar;
    /**
     * Number of month pages. For example, a calendar in March of the base year has MONTH 2, since
     * Calendar months start at 0, which gives 2 + 1 + 0 = 3 pages.
     */
    private int totalPages;

    public TimesheetDataSource(Calendar calendar) {
        // Cloned so that changing the time zone and the day does not touch the caller's calendar.
        // After the switch to UTC, the month and year are read in UTC.
        this.calendar = (Calendar) calendar.clone();
        this.calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // One page per month, counted from January 2020 up to the given month
        totalPages = this.calendar.get(Calendar.MONTH) + 1 + (this.calendar.get(Calendar.YEAR) - 2020) * 12;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Date> callback) {
        // Starts at the anchor month, where the offset page - totalPages + 1 is 0. With 3 pages,
        // page 2 reports previous key 1 and no next key.
        final int page = totalPages - 1;
        Log.d("TimesheetDataSource", "loadInitial : " + page);
        List<Date> dates = new ArrayList<>();
        // Each load clones the anchor, so adding months never moves the shared calendar, and
        // repeated loads of the same key give the same month.
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MONTH, page - totalPages + 1);
        // The actual maximum follows the month, so February yields 28 or 29 dates and March yields
        // 31.
        int dayMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayMax; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            dates.add(c.getTime());
        }
        // Position 0 and a total equal to this month's day count mean the list is sized only by
        // the days loaded so far.
        callback.onResult(dates, 0, dates.size(), page > 0 ? page - 1 : null, page == totalPages - 1 ? null : page + 1);
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Date> callback) {
        final int page = params.key;
        Log.d("TimesheetDataSource", "loadBefore : " + page);
        List<Date> dates = new ArrayList<>();
        Calendar c = (Calendar) calendar.clone();
        // Key 1 out of 3 pages gives an offset of -1, which is the month before the anchor.
        c.add(Calendar.MONTH, page - totalPages + 1);
        int dayMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayMax; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            dates.add(c.getTime());
        }
        // Key 0 is the earliest month and returns a null previous key, which ends backward
        // loading.
        callback.onResult(dates, page > 0 ? page - 1 : null);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Date> callback) {
        final int page = params.key;
        Log.d("TimesheetDataSource", "loadAfter : " + page);
        List<Date> dates = new ArrayList<>();
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.MONTH, page - totalPages + 1);
        int dayMax = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= dayMax; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            dates.add(c.getTime());
        }
        // Only the anchor month's page returns a null next key; any earlier key returns page + 1.
        callback.onResult(dates, page == totalPages - 1 ? null : page + 1);
    }
}
