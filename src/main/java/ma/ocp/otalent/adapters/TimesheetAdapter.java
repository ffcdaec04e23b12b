/*
 * Shows a horizontal strip of days from a fixed list and keeps one selected day in step with a
 * ViewPager. A tap or a page swipe both go through toggleSelection, which stores the index,
 * rebinds every row, tells the listener and moves the pager; binding then reads the stored index
 * to decide which row is fully opaque. Any change to this list's data is forwarded to the pager's
 * adapter, so both views are refreshed together. Days that are not selected show their indicator
 * only when their formatted date appears in the comparison list.
 */
package ma.ocp.otalent.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ma.ocp.otalent.R;

@SuppressLint("DefaultLocale")
public class TimesheetAdapter extends RecyclerView.Adapter<TimesheetAdapter.ViewHolder> {
  /**
   * Each position is both a row in this strip and a page index in the pager.
   */
  private List<Date> days;
  /**
   * Date keys in the yyyy-MM-dd pattern; a day whose key is in this list keeps its indicator
   * visible even when it is not selected.
   */
  private List<String> comparison;
  private TimesheetPagedAdapter.OnSelectedItemListener listener;
  private ViewPager viewPager;
  /**
   * Formats in the device's default time zone, so keys in comparison only match when they are
   * built the same way.
   */
  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

  private Calendar currentSelectedDate = Calendar.getInstance();
  /**
   * Starts at 0, so the first day is shown as selected before any tap or swipe.
   */
  private int currentSelectedIndex = 0;

  public TimesheetAdapter(List<Date> days, List<String> comparison) {
    this.days = days;
    this.comparison = comparison;

    Log.e("OTALENT", "TimesheetAdapter: " + new Gson().toJson(comparison));
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;

    // Every change callback forwards a full notifyDataSetChanged to the pager's adapter, so the
    // pages are recomputed whenever this list changes; the null checks cover a pager that has no
    // adapter yet.
    registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        toggleSelection(position);
      }

      @Override public void onPageScrollStateChanged(int state) {}
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
    return new ViewHolder(layout);
  }

  @Override
  public int getItemCount() {
    return days.size();
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    Date currentDate = days.get(position);
    Calendar cal = Calendar.getInstance();
    cal.setTime(currentDate);
    // Setting the zone after setTime keeps the instant but recomputes the fields in UTC, so the
    // day and month shown are the UTC calendar date.
    cal.setTimeZone(TimeZone.getTimeZone("UTC"));

    holder.day.setText(String.format(Locale.FRANCE, "%d", cal.get(Calendar.DATE)));
    // The short English month name is uppercased whatever the device language, for example "Mar"
    // becomes "MAR".
    holder.month.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase());

    // The selected row is always fully opaque with its indicator visible; every other row fades to
    // 40% and shows its indicator only for days listed in comparison.
    if (currentSelectedIndex == position) {
      holder.indicator.setVisibility(View.VISIBLE);
      holder.day.setAlpha(1.0f);
      holder.month.setAlpha(1.0f);
      holder.indicator.setAlpha(1.0f);
    } else {
      holder.indicator.setVisibility(comparison.contains(format.format(currentDate)) ? View.VISIBLE : View.INVISIBLE);
      holder.day.setAlpha(0.4f);
      holder.month.setAlpha(0.4f);
      holder.indicator.setAlpha(0.4f);
    }
  }

  public class ViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    TextView day;
    TextView month;
    View indicator;

    public ViewHolder(View itemView) {
      super(itemView);
      this.day = itemView.findViewById(R.id.calendar_day);
      this.month = itemView.findViewById(R.id.calendar_month);
      this.indicator = itemView.findViewById(R.id.calendar_indicator);

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // getAdapterPosition gives the row's position in the adapter at the moment of the tap.
      toggleSelection(getAdapterPosition());
    }
  }

  /**
   * The position must be a valid index into days. All items are rebound, then the listener is
   * told, then the pager is moved.
   */
  public void toggleSelection(int position) {
    Date currentDate = days.get(position);
    currentSelectedDate.setTime(currentDate);

    currentSelectedIndex = position;
    // Every row is rebound because the previous selection's index is not kept, and its row must be
    // dimmed too.
    notifyDataSetChanged();

    if (listener != null)
      listener.onSelectedItemAtPosition(currentSelectedIndex);

    if (viewPager != null)
      viewPager.setCurrentItem(currentSelectedIndex);
  }

  /**
   * Takes the listener type declared in TimesheetPagedAdapter, so one listener object can be given
   * to either adapter.
   */
  public void setOnSelectedItem(TimesheetPagedAdapter.OnSelectedItemListener listener) {
    this.listener = listener;
  }

  public interface OnSelectedItemListener {
    void onSelectedItemAtPosition(int position);
  }
}
