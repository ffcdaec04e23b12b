/*
 * Shows days from a paged list in a strip and keeps the selected day in step with a ViewPager,
 * tracking the selection by date and not only by position. Binding compares each row's date with
 * currentSelectedDate; the matching row sets currentSelectedIndex and moves the pager, so the
 * index is worked out again whenever the selected row is bound. Taps and page swipes both go
 * through toggleSelection, which records the new date and index, rebinds, tells the listener and
 * moves the pager. When items are inserted at or before the selection, the insertion observer
 * shifts the index and the pager by the inserted count.
 */
package ma.ocp.otalent.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ma.ocp.otalent.R;

@SuppressLint("DefaultLocale")
public class TimesheetPagedAdapter extends PagedListAdapter<Date, TimesheetPagedAdapter.ViewHolder> {
  private OnSelectedItemListener listener;
  private ViewPager viewPager;
  /**
   * Holds the current time at construction, so the row for today is the one highlighted until a
   * selection is made.
   */
  private Calendar currentSelectedDate = Calendar.getInstance();

  /**
   * NO_POSITION until a bind or a selection sets it; the insertion observer leaves it alone while
   * it is NO_POSITION.
   */
  private int currentSelectedIndex = RecyclerView.NO_POSITION;

  public int getCurrentSelectedIndex() {
    return currentSelectedIndex;
  }

  public TimesheetPagedAdapter() {
    super(DIFF_CALLBACK);
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;

    registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (viewPager != null && viewPager.getAdapter() != null)
          viewPager.getAdapter().notifyDataSetChanged();
        // Older months are put before the selected day: it moves down, and its page with it.
        if (currentSelectedIndex >= positionStart && currentSelectedIndex != RecyclerView.NO_POSITION) {
          // Example: with index 10 selected and 30 days inserted at position 0, the index becomes
          // 40 and the pager moves to page 40, so the same date stays on screen.
          currentSelectedIndex += itemCount;
          viewPager.setCurrentItem(currentSelectedIndex);
        }
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("viewPager", "onPageScrolled");
      }

      @Override
      public void onPageSelected(int position) {
        Log.d("viewPager", "onPageSelected : " + position);
        // toggleSelection itself calls setCurrentItem, so skipping the page that is already
        // selected avoids handling the same change twice when it started in this adapter.
        if (position != currentSelectedIndex)
          toggleSelection(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
        Log.d("viewPager", "onPageScrollStateChanged");
      }
    });
  }

  @Override
  public TimesheetPagedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false);
    return new ViewHolder(layout);
  }

  public Date getItemAtPosition(int position) {
    Log.d("saad", "getItemAtPosition : " + position + " | " + getItemCount());
    // A position at or past the item count returns null instead of throwing; getItem also marks
    // the position as accessed, which can start loading nearby pages.
    if (position < getItemCount())
      return getItem(position);

    return null;
  }

  @Override
  public void onBindViewHolder(final TimesheetPagedAdapter.ViewHolder holder, int position) {
    Date currentDate = getItem(position);
    Calendar cal = Calendar.getInstance();
    cal.setTime(currentDate);
    holder.day.setText(String.format("%d", cal.get(Calendar.DATE)));
    holder.month.setText(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH).toUpperCase());

    // Compares year, month and day in the default time zone, so any time of day on the selected
    // date matches.
    if (cal.get(Calendar.MONTH) == currentSelectedDate.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == currentSelectedDate.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_MONTH) == currentSelectedDate.get(Calendar.DAY_OF_MONTH)) {
      currentSelectedIndex = position;
      Log.d("currentSelectedIndex", currentSelectedIndex + "");
      holder.indicator.setVisibility(View.VISIBLE);
      holder.day.setAlpha(1.0f);
      holder.month.setAlpha(1.0f);

      // Binding the selected row also moves the pager, so when new data arrives and rows are
      // rebound, the pager returns to the selected day.
      if (viewPager != null)
        viewPager.setCurrentItem(position);
    } else {
      holder.indicator.setVisibility(View.INVISIBLE);
      holder.day.setAlpha(0.4f);
      holder.month.setAlpha(0.4f);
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
      toggleSelection(getAdapterPosition());
    }
  }

  public void toggleSelection(int position) {
    Log.d("saad", "current selected index : " + currentSelectedIndex);

    Date currentDate = getItem(position);
    currentSelectedDate.setTime(currentDate);

    // The old row is refreshed by its old index before the index changes; the full notify that
    // follows rebinds all rows anyway.
    notifyItemChanged(currentSelectedIndex);
    // Binding sets this again to the same value when the row with the matching date is bound.
    currentSelectedIndex = position;
    notifyDataSetChanged();

    if (listener != null)
      listener.onSelectedItemAtPosition(position);

    if (viewPager != null)
      viewPager.setCurrentItem(position);
  }

  public void setOnSelectedItem(TimesheetPagedAdapter.OnSelectedItemListener listener) {
    this.listener = listener;
  }

  public interface OnSelectedItemListener {
    void onSelectedItemAtPosition(int position);
  }

  public static final DiffUtil.ItemCallback<Date> DIFF_CALLBACK = new DiffUtil.ItemCallback<Date>() {
    @Override
    public boolean areItemsTheSame(Date oldItem, Date newItem) {
      // Two rows are the same day only when both Dates hold the same millisecond instant.
      return (oldItem.compareTo(newItem) == 0);
    }

    @Override
    public boolean areContentsTheSame(Date oldItem, @NonNull Date newItem) {
      // Always true, so a Date kept between lists is never rebound by the diff; selection changes
      // rebind through the notify calls instead.
      return true;
    }
  };
}
